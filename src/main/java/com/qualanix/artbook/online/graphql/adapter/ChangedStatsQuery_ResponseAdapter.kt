/*
 * Converts the JSON response of the changed-stats query into ChangedStatsQuery.Data and back. Data
 * reads the single top-level field and hands each list element to ChangedStat, which reads five
 * per-element fields into local variables before building the immutable result. Both fromJson
 * methods match field names by their position in RESPONSE_NAMES, so each list and its numbered
 * when branches must stay in the same order. toJson walks the same fields in the same order,
 * writing each name and then its value.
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
import com.qualanix.artbook.online.graphql.ChangedStatsQuery

object ChangedStatsQuery_ResponseAdapter {

  object Data : Adapter<ChangedStatsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangedStatsQuery.Data {
      var _changedStats: List<ChangedStatsQuery.ChangedStat?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper chain reads from the inside out: each element is an object that may be
          // null, and the list itself may be null. For example, [{...}, null] yields a two-item
          // list whose second entry is null.
          0 -> _changedStats = ChangedStat.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChangedStatsQuery.Data(
        changedStats = _changedStats
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangedStatsQuery.Data) {
      writer.name("changedStats")
      ChangedStat.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.changedStats)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "changedStats",
    )
  }

  object ChangedStat : Adapter<ChangedStatsQuery.ChangedStat> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangedStatsQuery.ChangedStat {
      var _scene: String? = null
      var _likes: Int? = null
      var _dislikes: Int? = null
      var _views: Int? = null
      var _comments: Int? = null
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
      // Every field is required. If the response lacks any of the five keys, its variable stays
      // null and the !! throws NullPointerException instead of building a partial stat.
      return ChangedStatsQuery.ChangedStat(
        scene = _scene!!,
        likes = _likes!!,
        dislikes = _dislikes!!,
        views = _views!!,
        comments = _comments!!
      )
    }

    /**
     * Only name/value pairs are written here; opening and closing the surrounding JSON object is
     * left to the obj() wrapper that Data applies.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangedStatsQuery.ChangedStat) {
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

    val RESPONSE_NAMES: List<String> = listOf(
      "scene",
      "likes",
      "dislikes",
      "views",
      "comments",
    )
  }
}
