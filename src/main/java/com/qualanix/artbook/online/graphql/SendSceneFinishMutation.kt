/*
 * Describes a GraphQL mutation that reports a finished scene by sceneId and reads back the scene
 * value the server returns. Apollo writes sceneId through the variables adapter and sends the
 * document text with its name and id. It then turns the reply into Data through adapter().
 * rootField() exposes the same selections as a field tree rooted at data.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.SendSceneFinishMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SendSceneFinishMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.SendSceneFinishMutationSelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
data class SendSceneFinishMutation(
  val sceneId: String,
) : Mutation<SendSceneFinishMutation.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Only sceneId is written; the variables adapter reads it from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SendSceneFinishMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
  .selections(selections = SendSceneFinishMutationSelections.__root)
  .build()

  override fun adapter(): Adapter<Data> = SendSceneFinishMutation_ResponseAdapter.Data.obj()

  /**
   * finishScene is nullable, so Data holds null when the server returns no result for it.
   */
  data class Data(
    val finishScene: FinishScene?,
  ) : Mutation.Data

  data class FinishScene(
    val scene: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "2770a6b16f74e73c81acf8e236e0d271f02ae02a11e43cd6baac928929d04103"

    /**
     * The Kotlin property sceneId is sent as the variable $sceneId, which the document passes to
     * the finishScene argument named sceneName, not sceneId.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SendSceneFinish(\$sceneId: String!) { finishScene(sceneName: \$sceneId) { scene } }"

    const val OPERATION_NAME: String = "SendSceneFinish"
  }
}
