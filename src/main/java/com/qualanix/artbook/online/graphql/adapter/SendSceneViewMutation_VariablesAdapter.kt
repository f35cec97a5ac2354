/*
 * Puts the view mutation's scene id into the request variables as a JSON string under "sceneId";
 * the adapter only writes, and fromJson always throws.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.SendSceneViewMutation

/**
 * Writes the variables of SendSceneViewMutation under the names its OPERATION_DOCUMENT declares.
 */
object SendSceneViewMutation_VariablesAdapter : Adapter<SendSceneViewMutation> {
  /**
   * The variables are output-only, so any read throws IllegalStateException instead of building a
   * mutation from JSON.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneViewMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SendSceneViewMutation,
  ) {
    // Writing the name first binds the next value to it; the id is non-null and goes out as a JSON
    // string.
    writer.name("sceneId")
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneId)
  }
}
