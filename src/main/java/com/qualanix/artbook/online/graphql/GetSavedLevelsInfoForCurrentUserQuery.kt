/*
 * Describes a GraphQL query with no variables that lists the current user's saves as pairs of
 * scene name and progress. The class has no fields, so its equality and hashing depend only on its
 * runtime class. The response adapter builds Data from the reply. The companion object supplies
 * the name, id and document that the Apollo runtime sends.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetSavedLevelsInfoForCurrentUserQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.GetSavedLevelsInfoForCurrentUserQuerySelections

/**
 * Lists the current user's saves as short (name, progress) pairs; it takes no variables.
 */
class GetSavedLevelsInfoForCurrentUserQuery : Query<GetSavedLevelsInfoForCurrentUserQuery.Data> {
  /**
   * Any two instances of exactly this class are equal; null, or an instance of another class
   * including a subclass, is not.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    return other::class == this::class
  }

  /**
   * Matches equals, so every instance has the same hash.
   */
  override fun hashCode(): Int = this::class.hashCode()

  /**
   * Both the list and each of its entries may be null.
   */
  data class Data(
    val getSavedLevelsInfoForCurrentUser: List<GetSavedLevelsInfoForCurrentUser?>?,
  ) : Query.Data

  /**
   * i is the scene name and p its saved progress.
   */
  data class GetSavedLevelsInfoForCurrentUser(
    val i: String,
    val p: Int,
  )

  companion object {
    const val OPERATION_NAME: String = "GetSavedLevelsInfoForCurrentUser"

    const val OPERATION_ID: String = "cde43b6afd2b500162b225e39d15719ec47fd7d45da1d9cae773b9706b5cf69e"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query GetSavedLevelsInfoForCurrentUser {
     *   getSavedLevelsInfoForCurrentUser {
     *     i
     *     p
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetSavedLevelsInfoForCurrentUser { getSavedLevelsInfoForCurrentUser { i p } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing, since the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = GetSavedLevelsInfoForCurrentUserQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type,
  )
    .selections(selections = GetSavedLevelsInfoForCurrentUserQuerySelections.__root)
    .build()
}
