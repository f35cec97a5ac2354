/*
 * Writes the paint-hint count variable as a JSON integer keyed "paintHintCount"; reading the
 * variables back always throws.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.UpdatePaintHintsForCurrentUserMutation

/**
 * Writes the variables of UpdatePaintHintsForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares.
 */
object UpdatePaintHintsForCurrentUserMutation_VariablesAdapter : Adapter<UpdatePaintHintsForCurrentUserMutation> {
  /**
   * Variables are output-only; any read throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePaintHintsForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePaintHintsForCurrentUserMutation,
  ) {
    // The key is written before the number; IntAdapter emits the count as a JSON integer, so 0 is
    // sent as 0.
    writer.name("paintHintCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.paintHintCount)
  }
}
