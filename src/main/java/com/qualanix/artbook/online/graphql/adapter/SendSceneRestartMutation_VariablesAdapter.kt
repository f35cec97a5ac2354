/*
 * Serializes the scene id variable of the restart mutation as a string under the "sceneId" key;
 * reading variables back always throws, since this adapter is one-way.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.SendSceneRestartMutation

/**
 * Writes the variables of SendSceneRestartMutation under the names its OPERATION_DOCUMENT declares.
 */
object SendSceneRestartMutation_VariablesAdapter : Adapter<SendSceneRestartMutation> {
  /**
   * Reading is unsupported: the variables exist only in the outgoing request, so this always
   * throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneRestartMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SendSceneRestartMutation,
  ) {
    // The name is written ahead of its value; the string goes out unchanged, so an empty id is
    // sent as an empty string and is not left out.
    writer.name("sceneId")
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneId)
  }
}
