/*
 * Writes the variables of ReportUserGeneratedContentMutation as JSON for Apollo. user, type and
 * lang are written on every request. scene, nickname, comment, avatar, reason and reg are written
 * only when Present, so an Absent one is left out of the request. Reading variables back is not
 * supported.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.qualanix.artbook.online.graphql.ReportUserGeneratedContentMutation

/**
 * Writes the variables of ReportUserGeneratedContentMutation under the names its OPERATION_DOCUMENT
 * declares; Absent optional values are left out.
 */
object ReportUserGeneratedContentMutation_VariablesAdapter : Adapter<ReportUserGeneratedContentMutation> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportUserGeneratedContentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReportUserGeneratedContentMutation,
  ) {
    // user and type are non-null and are sent on every request.
    writer.name("user")
    StringAdapter.toJson(writer, customScalarAdapters, value.user)
    writer.name("type")
    IntAdapter.toJson(writer, customScalarAdapters, value.type)
    // Each optional field follows the same pattern: Absent skips the name, and Present(null) sends
    // an explicit JSON null. With only scene set, the object is
    // {"user":…,"type":…,"scene":…,"lang":…}.
    if (value.scene is Optional.Present) {
      writer.name("scene")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.scene)
    }
    if (value.nickname is Optional.Present) {
      writer.name("nickname")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.nickname)
    }
    if (value.comment is Optional.Present) {
      writer.name("comment")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.comment)
    }
    if (value.avatar is Optional.Present) {
      writer.name("avatar")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.avatar)
    }
    if (value.reason is Optional.Present) {
      writer.name("reason")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reason)
    }
    // lang sits between the optional fields but, unlike them, is written unconditionally as a
    // non-null string.
    writer.name("lang")
    StringAdapter.toJson(writer, customScalarAdapters, value.lang)
    // reg is written last, so leaving it Absent ends the object after lang.
    if (value.reg is Optional.Present) {
      writer.name("reg")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reg)
    }
  }
}
