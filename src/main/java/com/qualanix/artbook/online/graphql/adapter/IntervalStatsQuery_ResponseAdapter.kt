/*
 * Converts the interval statistics query response between JSON and its Kotlin model across three
 * nested adapters. Data holds an optional intervalStats object, IntervalStats holds a required
 * last7Days list, and Last7Day decodes each entry's scene name and its like and comment counts.
 * Each fromJson gathers fields while selectName reports the next listed key, then builds the model
 * after the loop and throws on a missing required field. Each toJson writes the keys in list
 * order.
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
import com.qualanix.artbook.online.graphql.IntervalStatsQuery

public object IntervalStatsQuery_ResponseAdapter {
  public object Data : Adapter<IntervalStatsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "intervalStats"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IntervalStatsQuery.Data {
      // Stays null when intervalStats is absent or null, and is passed to the model unchecked.
      var _intervalStats: IntervalStatsQuery.IntervalStats? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _intervalStats = IntervalStats.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IntervalStatsQuery.Data(_intervalStats)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IntervalStatsQuery.Data,
    ) {
      writer.name("intervalStats")
      IntervalStats.obj().nullable().toJson(writer, customScalarAdapters, value.intervalStats)
    }
  }

  public object IntervalStats : Adapter<IntervalStatsQuery.IntervalStats> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "last7Days"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IntervalStatsQuery.IntervalStats {
      var _last7Days: List<IntervalStatsQuery.Last7Day?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list must be present, but its entries may be null. The number of entries is not
          // checked, so a list of any length, including an empty one, is accepted.
          0 -> _last7Days = Last7Day.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws if last7Days never appeared, even when the enclosing intervalStats object was
      // present.
      return IntervalStatsQuery.IntervalStats(
        last7Days = _last7Days!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IntervalStatsQuery.IntervalStats,
    ) {
      writer.name("last7Days")
      Last7Day.obj().nullable().list().toJson(writer, customScalarAdapters, value.last7Days)
    }
  }

  public object Last7Day : Adapter<IntervalStatsQuery.Last7Day> {
    /**
     * The order scene, likes, comments matches branches 0 to 2 below.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "scene",
      "likes",
      "comments"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IntervalStatsQuery.Last7Day {
      var _scene: String? = null
      var _likes: Int? = null
      var _comments: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _scene = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _comments = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required; an entry such as {"scene":"a","likes":3} with no comments
      // throws NullPointerException here.
      return IntervalStatsQuery.Last7Day(
        scene = _scene!!,
        likes = _likes!!,
        comments = _comments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IntervalStatsQuery.Last7Day,
    ) {
      // The model fields are non-null, so plain adapters without nullable() are used for all three
      // keys.
      writer.name("scene")
      StringAdapter.toJson(writer, customScalarAdapters, value.scene)

      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)

      writer.name("comments")
      IntAdapter.toJson(writer, customScalarAdapters, value.comments)
    }
  }
}
