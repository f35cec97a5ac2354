/*
 * Writes a comment post on a scene into an object opened by the caller. sceneName, comment, grade
 * and lang are always written in that order; reg and os are written only when Present. Reading
 * throws IllegalStateException, as the adapter serves input only.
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
import com.qualanix.artbook.online.graphql.type.PostDataInput

/**
 * Writes a PostDataInput as a JSON object; Absent fields are left out.
 */
object PostDataInput_InputAdapter : Adapter<PostDataInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostDataInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PostDataInput,
  ) {
    // Required fields use non-null adapters, so each must hold a value.
    writer.name("sceneName")
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)
    writer.name("comment")
    StringAdapter.toJson(writer, customScalarAdapters, value.comment)
    writer.name("grade")
    IntAdapter.toJson(writer, customScalarAdapters, value.grade)
    writer.name("lang")
    StringAdapter.toJson(writer, customScalarAdapters, value.lang)
    // The check is on the Optional wrapper, not the string: Absent drops the key, while
    // Present(null) writes it with JSON null.
    if (value.reg is Optional.Present) {
      writer.name("reg")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reg)
    }
    if (value.os is Optional.Present) {
      writer.name("os")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.os)
    }
  }
}
