/*
 * Sends a GraphQL mutation that starts a scene for the given scene id, and reads back the scene
 * name the server returns. The Apollo runtime writes sceneId through the generated variables
 * adapter and sends either the document text or its operation id. It then decodes the reply with
 * the response adapter into Data and its nested StartScene.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.adapter.SendSceneStartMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SendSceneStartMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.SendSceneStartMutationSelections

data class SendSceneStartMutation(
  val sceneId: String
): Mutation<SendSceneStartMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes this instance's sceneId as the $sceneId variable; the document then passes it to the
   * server argument sceneName.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = SendSceneStartMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SendSceneStartMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  ).selections(SendSceneStartMutationSelections.__root).build()

  /**
   * startScene is nullable, so callers must handle a reply in which the startScene field is null.
   */
  data class Data(
    val startScene: StartScene?
  ) : Mutation.Data

  data class StartScene(
    val scene: String
  )

  companion object {
    const val OPERATION_ID: String =
        "b928b8a78617644869ed527f9e5a4ec60b15c643b751ffaba988acea67de2fab"

    const val OPERATION_NAME: String = "SendSceneStart"

    /**
     * A backslash escapes the $ so Kotlin keeps $sceneId as literal text and does not read it as a
     * string template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation SendSceneStart(\$sceneId: String!) { startScene(sceneName: \$sceneId) { scene } }"
  }
}
