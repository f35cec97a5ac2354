/*
 * Writes the start mutation's scene id into the request variables as a JSON string, keyed by its
 * declared name; fromJson always throws because nothing parses these variables back.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.SendSceneStartMutation

/**
 * Writes the variables of SendSceneStartMutation under the names its OPERATION_DOCUMENT declares.
 */
object SendSceneStartMutation_VariablesAdapter : Adapter<SendSceneStartMutation> {
  /**
   * Always throws IllegalStateException, because the variables are written for the request and
   * never read from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneStartMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SendSceneStartMutation,
  ) {
    // The key precedes the value; StringAdapter writes the non-null id as a plain JSON string,
    // with no conversion.
    writer.name("sceneId")
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneId)
  }
}
