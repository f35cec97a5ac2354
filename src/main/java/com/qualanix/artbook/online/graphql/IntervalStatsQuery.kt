/*
 * Defines a GraphQL query with no variables for Apollo Kotlin that fetches `intervalStats`, a
 * `last7Days` list of per-scene like and comment counts. The client sends the fixed document text
 * and operation ID and writes no variables. It parses the reply through the generated response
 * adapter into the nested `Data`, `IntervalStats` and `Last7Day` classes, and `rootField` ties the
 * same selections to the schema's `Query` type.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.IntervalStatsQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.IntervalStatsQuerySelections

class IntervalStatsQuery() : Query<IntervalStatsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Suppress("UNCHECKED_CAST")
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  override fun adapter(): Adapter<Data> = IntervalStatsQuery_ResponseAdapter.Data
      .obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type
  ).selections(IntervalStatsQuerySelections.__root).build()

  /**
   * The class has no fields, so every instance counts as equal and shares one hash code; any two
   * `IntervalStatsQuery` objects act as the same operation.
   */
  override fun equals(other: Any?) = other != null && other::class == this::class

  override fun hashCode() = this::class.hashCode()

  data class Data(
    val intervalStats: IntervalStats?,
  ) : Query.Data

  /**
   * The `last7Days` list itself is required, but each of its entries may be null.
   */
  data class IntervalStats(
    val last7Days: List<Last7Day?>,
  )

  data class Last7Day(
    val scene: String,
    val likes: Int,
    val comments: Int,
  )

  companion object {
    const val OPERATION_ID: String =
        "cc9cab3974417f3018f2f5cb26650016745a3ad5f80d1515bf3bf0b042ccd03f"

    val OPERATION_DOCUMENT: String
      get() = "query IntervalStats { intervalStats { last7Days { scene likes comments } } }"

    const val OPERATION_NAME: String = "IntervalStats"
  }
}
