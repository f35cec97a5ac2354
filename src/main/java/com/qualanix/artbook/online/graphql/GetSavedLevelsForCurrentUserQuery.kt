package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetSavedLevelsForCurrentUserQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.GetSavedLevelsForCurrentUserQuery_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.GetSavedLevelsForCurrentUserQuerySelections

/**
 * One page of the current user's saves. sceneNames limits the page to those scenes; Absent leaves
 * the variable out of the request.
 */
data class GetSavedLevelsForCurrentUserQuery(
  val page: Int,
  val sceneNames: Optional<List<String?>?> = Optional.Absent,
) : Query<GetSavedLevelsForCurrentUserQuery.Data> {
  /**
   * The whole result is nullable, so check it before reading saveList or the paging fields.
   */
  data class Data(
    val getSavedLevelsForCurrentUser: GetSavedLevelsForCurrentUser?,
  ) : Query.Data

  /**
   * saveList entries may be null and need skipping. In SaveList, progressThumbData64 and del may
   * be null; a null del is neither true nor false.
   */
  data class GetSavedLevelsForCurrentUser(
    val saveList: List<SaveList?>,
    val page: Int,
    val pageSize: Int,
  )

  /**
   * saveDate is the save time in epoch milliseconds, as a string.
   */
  data class SaveList(
    val sceneName: String,
    val progressValue: Int,
    val progressData64: String,
    val progressThumbData64: String?,
    val saveDate: String,
    val del: Boolean?,
  )

  companion object {
    /**
     * Returned by name(); it matches the operation name inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "GetSavedLevelsForCurrentUser"

    /**
     * Returned by id() to identify the operation; keep it in step with OPERATION_DOCUMENT whenever
     * the query text changes.
     */
    const val OPERATION_ID: String = "2cc5239b0981d13bc5d20638b5683b5cb92e7d57f881cb0c5a6ac2fc436c092e"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query GetSavedLevelsForCurrentUser($page: Int!, $sceneNames: [String]) {
     *   getSavedLevelsForCurrentUser(page: $page, sceneNames: $sceneNames) {
     *     saveList {
     *       sceneName
     *       progressValue
     *       progressData64
     *       progressThumbData64
     *       saveDate
     *       del
     *     }
     *     page
     *     pageSize
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetSavedLevelsForCurrentUser(${'$'}page: Int!, ${'$'}sceneNames: [String]) { getSavedLevelsForCurrentUser(page: ${'$'}page, sceneNames: ${'$'}sceneNames) { saveList { sceneName progressValue progressData64 progressThumbData64 saveDate del } page pageSize } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The names written there must match $page and $sceneNames. $page is Int!, so a request
    // without it fails GraphQL validation.
    GetSavedLevelsForCurrentUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses the JSON response into Data.
   */
  override fun adapter(): Adapter<Data> = GetSavedLevelsForCurrentUserQuery_ResponseAdapter.Data.obj()

  /**
   * Lists the selected fields so the Apollo normalized cache can read and write this response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type,
  )
    .selections(selections = GetSavedLevelsForCurrentUserQuerySelections.__root)
    .build()
}
