/*
 * Describes one GraphQL mutation that sends a paint hint count for the current user and reads back
 * the resulting paintHints value. serializeVariables writes paintHintCount through the variables
 * adapter, the request carries document() or id(), and adapter() decodes the reply into Data, with
 * rootField() listing the selected fields under the data root.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UpdatePaintHintsForCurrentUserMutation(
  val paintHintCount: Int,
) : Mutation<UpdatePaintHintsForCurrentUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    com.qualanix.artbook.online.graphql.adapter.UpdatePaintHintsForCurrentUserMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      com.qualanix.artbook.online.graphql.adapter.UpdatePaintHintsForCurrentUserMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
  .selections(com.qualanix.artbook.online.graphql.selections.UpdatePaintHintsForCurrentUserMutationSelections.__root)
  .build()

  data class UpdatePaintHintsForCurrentUser(
    val paintHints: Int,
  )

  /**
   * updatePaintHintsForCurrentUser is nullable, so callers must check it for null before reading
   * paintHints.
   */
  data class Data(
    val updatePaintHintsForCurrentUser: UpdatePaintHintsForCurrentUser?,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "25173624ac0740559707b9753f98e9bd5caa3d8dbb7dc8a3698d151f0c14ae66"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template;
     * the text therefore reads $paintHintCount: Int!.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdatePaintHintsForCurrentUser(${'$'}paintHintCount: Int!) { updatePaintHintsForCurrentUser(paintHintCount: ${'$'}paintHintCount) { paintHints } }"

    const val OPERATION_NAME: String = "UpdatePaintHintsForCurrentUser"
  }
}
