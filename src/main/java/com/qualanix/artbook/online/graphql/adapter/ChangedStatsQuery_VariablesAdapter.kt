/*
 * Writes timeOffset, the one variable of ChangedStatsQuery, as JSON for Apollo; reading variables
 * back is not supported.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.ChangedStatsQuery

/**
 * Writes the variables of ChangedStatsQuery under the names its OPERATION_DOCUMENT declares.
 */
object ChangedStatsQuery_VariablesAdapter : Adapter<ChangedStatsQuery> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangedStatsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangedStatsQuery,
  ) {
    writer.name("timeOffset")
    // Written as a plain JSON number; the name written before it must match the variable that the
    // query document declares.
    IntAdapter.toJson(writer, customScalarAdapters, value.timeOffset)
  }
}
