/*
 * Describes one GraphQL mutation that sends a list of level save inputs and gets back a save count
 * and two save dates. Apollo first calls serializeVariables to write saveList through the
 * variables adapter. It then sends the text from document(), tagged with name() and id(). The
 * reply is parsed into Data by the adapter from adapter(), and rootField() gives the same
 * selections as a field tree.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.SaveLevelsDataForCurrentUserMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SaveLevelsDataForCurrentUserMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.SaveLevelsDataForCurrentUserMutationSelections
import com.qualanix.artbook.online.graphql.type.LevelSaveDataInput

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
data class SaveLevelsDataForCurrentUserMutation(
  val saveList: List<LevelSaveDataInput?>,
) : Mutation<SaveLevelsDataForCurrentUserMutation.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes saveList as the operation's variables; the whole instance is passed so the adapter
   * reads its fields from it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SaveLevelsDataForCurrentUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Roots the selection tree at a field named data of the schema's Mutation type, so response
   * handling walks the same fields the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
  .selections(selections = SaveLevelsDataForCurrentUserMutationSelections.__root)
  .build()

  override fun adapter(): Adapter<Data> = SaveLevelsDataForCurrentUserMutation_ResponseAdapter.Data.obj()

  /**
   * saveLevelsDataForCurrentUser is nullable, so a reply that lacks this field still parses, with
   * null here.
   */
  data class Data(
    val saveLevelsDataForCurrentUser: SaveLevelsDataForCurrentUser?,
  ) : Mutation.Data

  data class SaveLevelsDataForCurrentUser(
    val saveCount: Int,
    val currentSaveDate: String?,
    val beforeSaveDate: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "9474334ff243171da237a74e5c0af8f0301f858a338cef1ba50b392925fff7be"

    /**
     * The backslash stops Kotlin from expanding $saveList, so the text keeps a GraphQL variable;
     * [LevelSaveDataInput]! requires the list itself while allowing null entries, matching
     * List<LevelSaveDataInput?>.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SaveLevelsDataForCurrentUser(\$saveList: [LevelSaveDataInput]!) { saveLevelsDataForCurrentUser(saveList: \$saveList) { saveCount currentSaveDate beforeSaveDate } }"

    const val OPERATION_NAME: String = "SaveLevelsDataForCurrentUser"
  }
}
