/*
 * Writes the profile-update variables: nickName is always written, while avatarId is written only
 * when it is Optional.Present. This lets the request tell apart "leave the avatar as it is" (key
 * absent) from "set it to null" (key with null); fromJson always throws.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.qualanix.artbook.online.graphql.UpdateProfileForCurrentUserMutation

/**
 * Writes the variables of UpdateProfileForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares; Absent optional values are left out.
 */
object UpdateProfileForCurrentUserMutation_VariablesAdapter : Adapter<UpdateProfileForCurrentUserMutation> {
  /**
   * Decoding is unsupported because the variables only go out with the request, so this always
   * throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateProfileForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateProfileForCurrentUserMutation,
  ) {
    // nickName is non-null and always written, first.
    writer.name("nickName")
    StringAdapter.toJson(writer, customScalarAdapters, value.nickName)
    // For example, Optional.Absent writes no avatarId key at all, Present(null) writes "avatarId":
    // null, and Present("a1") writes the string; the check also means the present adapter only
    // ever gets a Present value.
    if (value.avatarId is Optional.Present) {
      writer.name("avatarId")
      // present() unwraps the Present value, and NullableStringAdapter then writes either the
      // string or JSON null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.avatarId)
    }
  }
}
