/*
 * Writes page, the only variable of GetSavedLevelsForCurrentUserWithProgressQuery, as JSON for
 * Apollo; reading variables back is not supported.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.GetSavedLevelsForCurrentUserWithProgressQuery

/**
 * Writes the variables of GetSavedLevelsForCurrentUserWithProgressQuery under the names its
 * OPERATION_DOCUMENT declares.
 */
object GetSavedLevelsForCurrentUserWithProgressQuery_VariablesAdapter : Adapter<GetSavedLevelsForCurrentUserWithProgressQuery> {
  /**
   * Any attempt to read the variables throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSavedLevelsForCurrentUserWithProgressQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetSavedLevelsForCurrentUserWithProgressQuery,
  ) {
    writer.name("page")
    // IntAdapter writes page as a plain JSON number, so page 3 gives "page":3 inside the variables
    // object.
    IntAdapter.toJson(writer, customScalarAdapters, value.page)
  }
}
