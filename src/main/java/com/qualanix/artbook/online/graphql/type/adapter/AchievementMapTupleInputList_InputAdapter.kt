/*
 * Writes one key/value entry of an achievement map into an object opened by the caller: a nullable
 * string key and a nested AchievementInput. Each field is written only when its Optional is
 * Present. Reading throws, since the adapter serves input only.
 */
package com.qualanix.artbook.online.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.qualanix.artbook.online.graphql.type.AchievementMapTupleInputList

/**
 * Writes an AchievementMapTupleInputList as a JSON object; Absent fields are left out.
 */
object AchievementMapTupleInputList_InputAdapter : Adapter<AchievementMapTupleInputList> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementMapTupleInputList =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AchievementMapTupleInputList,
  ) {
    // Absent omits the field; Present(null) still writes the name followed by JSON null.
    if (value.key is Optional.Present) {
      writer.name("key")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.key)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // obj() opens and closes the nested object, nullable() permits null, and present() unwraps
      // the Optional.
      AchievementInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.value)
    }
  }
}
