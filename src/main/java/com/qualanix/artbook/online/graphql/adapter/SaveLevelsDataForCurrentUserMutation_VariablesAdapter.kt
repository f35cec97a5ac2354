/*
 * Turns the mutation's single variable into request JSON: toJson writes the key and then the list
 * through a composed adapter, and fromJson always throws because these variables are only ever
 * written out.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SaveLevelsDataForCurrentUserMutation
import com.qualanix.artbook.online.graphql.type.adapter.LevelSaveDataInput_InputAdapter

/**
 * Writes the variables of SaveLevelsDataForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares.
 */
object SaveLevelsDataForCurrentUserMutation_VariablesAdapter : Adapter<SaveLevelsDataForCurrentUserMutation> {
  /**
   * Variables only go out with the request, so reading them back is refused with an
   * IllegalStateException rather than half-parsed.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveLevelsDataForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SaveLevelsDataForCurrentUserMutation,
  ) {
    // The key is written before its value because the writer pairs each value with the name that
    // came just before it.
    writer.name("saveList")
    // The adapters apply from the inside out: each element is written as an object or as null, and
    // the list itself is not nullable; for example, a two-entry list whose second entry is null
    // becomes an array holding one object and one null.
    LevelSaveDataInput_InputAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.saveList)
  }
}
