/*
 * Writes the variables of GetSavedLevelsForCurrentUserQuery as JSON for Apollo: page on every
 * request, and sceneNames only when it holds a value.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.qualanix.artbook.online.graphql.GetSavedLevelsForCurrentUserQuery

/**
 * Writes the variables of GetSavedLevelsForCurrentUserQuery under the names its OPERATION_DOCUMENT
 * declares; Absent optional values are left out.
 */
object GetSavedLevelsForCurrentUserQuery_VariablesAdapter : Adapter<GetSavedLevelsForCurrentUserQuery> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSavedLevelsForCurrentUserQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetSavedLevelsForCurrentUserQuery,
  ) {
    writer.name("page")
    IntAdapter.toJson(writer, customScalarAdapters, value.page)
    // Absent writes neither the name nor a value, while Present(null) writes sceneNames: null.
    // With page 2, Absent gives {"page":2}, and Present(listOf("a", null)) gives
    // {"page":2,"sceneNames":["a",null]}.
    if (value.sceneNames is Optional.Present) {
      writer.name("sceneNames")
      // present() unwraps the Optional; the list itself and each of its strings may be null.
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.sceneNames)
    }
  }
}
