/*
 * Writes the pixel-hint variable as a JSON integer under "pixelHints", a key that differs from the
 * "pixelHintCount" key the sign-in adapters use; fromJson always throws.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.UpdatePixelHintsForCurrentUserMutation

/**
 * Writes the variables of UpdatePixelHintsForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares.
 */
object UpdatePixelHintsForCurrentUserMutation_VariablesAdapter : Adapter<UpdatePixelHintsForCurrentUserMutation> {
  /**
   * No JSON is read here; the call always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePixelHintsForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePixelHintsForCurrentUserMutation,
  ) {
    // The name must match the variable declared in the operation, so "pixelHints" is written as it
    // stands before the integer value.
    writer.name("pixelHints")
    IntAdapter.toJson(writer, customScalarAdapters, value.pixelHints)
  }
}
