/*
 * Describes a GraphQL mutation that asks the server to restart a scene given by sceneId and reads
 * back the returned scene value. The variables adapter writes sceneId, and the document text goes
 * out together with its name and id. adapter() parses the reply into Data, and rootField()
 * supplies the matching selection tree under a data field of the Mutation type.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.SendSceneRestartMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SendSceneRestartMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.SendSceneRestartMutationSelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
data class SendSceneRestartMutation(
  val sceneId: String,
) : Mutation<SendSceneRestartMutation.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this instance so the variables adapter can write its one field, sceneId.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SendSceneRestartMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
  .selections(selections = SendSceneRestartMutationSelections.__root)
  .build()

  override fun adapter(): Adapter<Data> = SendSceneRestartMutation_ResponseAdapter.Data.obj()

  /**
   * restartScene may be null, so a reply that lacks it still yields a Data object.
   */
  data class Data(
    val restartScene: RestartScene?,
  ) : Mutation.Data

  data class RestartScene(
    val scene: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "017ef892ba42f7c8cada50fc01f972d7f6b35161f8b0086ee8f15c4ef13ec6de"

    /**
     * The escaped $sceneId stays a literal GraphQL variable and is handed to restartScene as its
     * sceneName argument; String! makes the variable required.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SendSceneRestart(\$sceneId: String!) { restartScene(sceneName: \$sceneId) { scene } }"

    const val OPERATION_NAME: String = "SendSceneRestart"
  }
}
