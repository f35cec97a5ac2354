/*
 * Writes the two integer fields of an AchievementInput, claimedLevel then progress, as name/value
 * pairs into an object the caller has already opened, such as the obj() wrapper in
 * AchievementMapTupleInputList_InputAdapter. Reading throws IllegalStateException because this
 * adapter serves input only.
 */
package com.qualanix.artbook.online.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.type.AchievementInput

/**
 * Writes an AchievementInput as a JSON object.
 */
object AchievementInput_InputAdapter : Adapter<AchievementInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AchievementInput,
  ) {
    // Both fields are required and always written.
    writer.name("claimedLevel")
    IntAdapter.toJson(writer, customScalarAdapters, value.claimedLevel)
    writer.name("progress")
    IntAdapter.toJson(writer, customScalarAdapters, value.progress)
  }
}
