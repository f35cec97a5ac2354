/*
 * Serializes the Google sign-in variables in a fixed order, five string fields and then two
 * integer hint counts, each key followed by its value; fromJson always throws because the adapter
 * is write-only.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.SignInGoogleMutation

/**
 * Writes the variables of SignInGoogleMutation under the names its OPERATION_DOCUMENT declares.
 */
object SignInGoogleMutation_VariablesAdapter : Adapter<SignInGoogleMutation> {
  /**
   * Reading these variables is not supported and always fails with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInGoogleMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignInGoogleMutation,
  ) {
    // The writer expects a name before each value, so each key is paired with the value written
    // straight after it; all five strings are non-null and always present.
    writer.name("username")
    StringAdapter.toJson(writer, customScalarAdapters, value.username)
    writer.name("nickName")
    StringAdapter.toJson(writer, customScalarAdapters, value.nickName)
    writer.name("clientID")
    StringAdapter.toJson(writer, customScalarAdapters, value.clientID)
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("googleToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.googleToken)
    // Both counts are written as JSON numbers; for example, pixelHintCount 5 and paintHintCount 2
    // produce numeric values 5 and 2.
    writer.name("pixelHintCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.pixelHintCount)
    writer.name("paintHintCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.paintHintCount)
  }
}
