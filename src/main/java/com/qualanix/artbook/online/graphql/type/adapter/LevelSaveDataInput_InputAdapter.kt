/*
 * Writes one level save for upload into an object opened by the caller. sceneName, progressData64
 * and progressValue are required and always written; progressThumbData64 and saveDate are written
 * only when Present. Reading throws IllegalStateException, as the adapter serves input only.
 */
package com.qualanix.artbook.online.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.qualanix.artbook.online.graphql.type.LevelSaveDataInput

/**
 * Writes a LevelSaveDataInput as a JSON object; Absent fields are left out.
 */
object LevelSaveDataInput_InputAdapter : Adapter<LevelSaveDataInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LevelSaveDataInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LevelSaveDataInput,
  ) {
    writer.name("sceneName")
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)
    writer.name("progressData64")
    StringAdapter.toJson(writer, customScalarAdapters, value.progressData64)
    // Absent leaves the key out, so no thumbnail field is sent at all; Present(null) sends the key
    // with JSON null.
    if (value.progressThumbData64 is Optional.Present) {
      writer.name("progressThumbData64")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.progressThumbData64)
    }
    writer.name("progressValue")
    IntAdapter.toJson(writer, customScalarAdapters, value.progressValue)
    // saveDate goes out as a plain nullable string with no custom scalar adapter, so its format is
    // whatever the caller set.
    if (value.saveDate is Optional.Present) {
      writer.name("saveDate")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.saveDate)
    }
  }
}
