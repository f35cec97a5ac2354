/*
 * Describes one paged GraphQL query, whose members the Apollo runtime calls to send and parse it.
 * The page number is the only variable, and the variables adapter writes it. The response adapter
 * builds Data and its nested types from the reply. id, document and name pass on the companion
 * object's constants, and rootField supplies the compiled selection tree under data. Besides the
 * page of saves, each reply carries totalSaves and savesInDatabase.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetSavedLevelsForCurrentUserWithProgressQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.GetSavedLevelsForCurrentUserWithProgressQuery_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.GetSavedLevelsForCurrentUserWithProgressQuerySelections

/**
 * One page of the current user's saves, with the total count and the names of all saves stored
 * on the server.
 */
data class GetSavedLevelsForCurrentUserWithProgressQuery(
  val page: Int,
) : Query<GetSavedLevelsForCurrentUserWithProgressQuery.Data> {
  /**
   * A null result field yields a Data with null here instead of an error.
   */
  data class Data(
    val getSavedLevelsForCurrentUserWithProgress: GetSavedLevelsForCurrentUserWithProgress?,
  ) : Query.Data

  /**
   * Both saveList and savesInDatabase may hold null entries, so callers must skip them.
   */
  data class GetSavedLevelsForCurrentUserWithProgress(
    val saveList: List<SaveList?>,
    val page: Int,
    val pageSize: Int,
    val totalSaves: Int,
    val savesInDatabase: List<String?>,
  )

  /**
   * Has the same fields as GetSavedLevelsForCurrentUserQuery.SaveList but is a separate type, so
   * values must be copied field by field between the two.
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
    const val OPERATION_NAME: String = "GetSavedLevelsForCurrentUserWithProgress"

    /**
     * Identifies OPERATION_DOCUMENT when Apollo sends persisted queries, so the two belong
     * together exactly as written.
     */
    const val OPERATION_ID: String = "354034d958aad5991cf6262db334e44b6e31ef7343213aa069d8d8e5409075bb"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query GetSavedLevelsForCurrentUserWithProgress($page: Int!) {
     *   getSavedLevelsForCurrentUserWithProgress(page: $page) {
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
     *     totalSaves
     *     savesInDatabase
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetSavedLevelsForCurrentUserWithProgress(${'$'}page: Int!) { getSavedLevelsForCurrentUserWithProgress(page: ${'$'}page) { saveList { sceneName progressValue progressData64 progressThumbData64 saveDate del } page pageSize totalSaves savesInDatabase } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes only page, the one variable the document declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetSavedLevelsForCurrentUserWithProgressQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = GetSavedLevelsForCurrentUserWithProgressQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type,
  )
    .selections(selections = GetSavedLevelsForCurrentUserWithProgressQuerySelections.__root)
    .build()
}
