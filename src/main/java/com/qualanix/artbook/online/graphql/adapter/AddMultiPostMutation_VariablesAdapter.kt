/*
 * Writes the variables of AddMultiPostMutation as JSON for Apollo; these variables are never read
 * back.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.AddMultiPostMutation
import com.qualanix.artbook.online.graphql.type.adapter.PostDataInput_InputAdapter

/**
 * Writes the variables of AddMultiPostMutation under the names its OPERATION_DOCUMENT declares.
 */
object AddMultiPostMutation_VariablesAdapter : Adapter<AddMultiPostMutation> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddMultiPostMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddMultiPostMutation,
  ) {
    writer.name("postList")
    // Read the chain from the inside out: each post goes through PostDataInput_InputAdapter as an
    // object, any entry may be null, and the whole is written as a JSON list that itself may not
    // be null.
    PostDataInput_InputAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.postList)
  }
}
