/*
 * Sends a GraphQL mutation that opens a scene for the given scene id, and reads back the scene
 * name the server returns. Apollo serializes sceneId with the generated variables adapter and
 * identifies the request by OPERATION_ID or OPERATION_DOCUMENT. It decodes the response through
 * the response adapter into Data, which holds an OpenScene.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.adapter.SendSceneViewMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SendSceneViewMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.SendSceneViewMutationSelections

data class SendSceneViewMutation(
  val sceneId: String
): Mutation<SendSceneViewMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Emits sceneId as $sceneId; in the document this value goes to the openScene argument named
   * sceneName.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = SendSceneViewMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SendSceneViewMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  ).selections(SendSceneViewMutationSelections.__root).build()

  /**
   * openScene may be null, so callers must check it before they read scene.
   */
  data class Data(
    val openScene: OpenScene?
  ) : Mutation.Data

  data class OpenScene(
    val scene: String
  )

  companion object {
    const val OPERATION_ID: String =
        "80343ad00dcef53bf1e514a3a6b5383aeceae6f98ae6ae0857f95f499f381aae"

    const val OPERATION_NAME: String = "SendSceneView"

    /**
     * The escaped \$ keeps each variable reference literal inside this ordinary string rather than
     * letting Kotlin interpolate it.
     */
    val OPERATION_DOCUMENT: String =
        "mutation SendSceneView(\$sceneId: String!) { openScene(sceneName: \$sceneId) { scene } }"
  }
}
