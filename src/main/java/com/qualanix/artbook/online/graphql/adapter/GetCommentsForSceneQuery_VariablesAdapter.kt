/*
 * Writes the one variable of GetCommentsForSceneQuery, the sceneName string, as JSON for Apollo;
 * reading variables back is not supported.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery

/**
 * Writes the variables of GetCommentsForSceneQuery under the names its OPERATION_DOCUMENT declares.
 */
object GetCommentsForSceneQuery_VariablesAdapter : Adapter<GetCommentsForSceneQuery> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommentsForSceneQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommentsForSceneQuery,
  ) {
    writer.name("sceneName")
    // StringAdapter writes a non-null JSON string, so sceneName is sent on every request.
    StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)
  }
}
