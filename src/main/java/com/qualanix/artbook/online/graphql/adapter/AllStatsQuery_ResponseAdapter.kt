/*
 * Converts the JSON reply of the AllStats query to and from Kotlin objects. The Data adapter reads
 * "allStats" as a nullable list of nullable entries. The AllStat adapter reads each entry as one
 * scene name plus four integer counters. Each toJson writes the same keys back in a fixed order.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.AllStatsQuery

public object AllStatsQuery_ResponseAdapter {
  public object Data : Adapter<AllStatsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("allStats")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AllStatsQuery.Data {
      var _allStats: List<AllStatsQuery.AllStat?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read the adapter chain from the inside out: obj() parses one stat object, the first
          // nullable() allows a null entry, list() parses the array, and the last nullable()
          // allows the whole field to be null. For example, [null, {...}] yields a list of two
          // whose first item is null.
          0 -> _allStats = AllStat.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return AllStatsQuery.Data(
        allStats = _allStats
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AllStatsQuery.Data
    ) {
      writer.name("allStats")
      AllStat.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.allStats)
    }
  }

  public object AllStat : Adapter<AllStatsQuery.AllStat> {
    /**
     * The order of this list sets the index that each when branch below tests, so 0 is scene and 4
     * is comments.
     */
    public val RESPONSE_NAMES: List<String> = listOf("scene", "likes", "dislikes", "views",
        "comments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AllStatsQuery.AllStat {
      var _scene: String? = null
      var _likes: Int? = null
      var _dislikes: Int? = null
      var _views: Int? = null
      var _comments: Int? = null
      // Keys are matched by name, so they may arrive in any order within the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _scene = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _dislikes = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _views = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _comments = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All five fields are required. An entry that has scene, likes, dislikes and views but no
      // comments throws at _comments!!, which fails the whole parse.
      return AllStatsQuery.AllStat(
        scene = _scene!!,
        likes = _likes!!,
        dislikes = _dislikes!!,
        views = _views!!,
        comments = _comments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AllStatsQuery.AllStat
    ) {
      // Writes the keys in a fixed order, whatever order they were read in.
      writer.name("scene")
      StringAdapter.toJson(writer, customScalarAdapters, value.scene)
      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("dislikes")
      IntAdapter.toJson(writer, customScalarAdapters, value.dislikes)
      writer.name("views")
      IntAdapter.toJson(writer, customScalarAdapters, value.views)
      writer.name("comments")
      IntAdapter.toJson(writer, customScalarAdapters, value.comments)
    }
  }
}
