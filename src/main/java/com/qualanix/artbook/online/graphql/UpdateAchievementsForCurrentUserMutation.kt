/*
 * Describes one GraphQL mutation that sends a list of achievement tuples for the current user and
 * reads back the nickname and each achievement's key, claimed level and progress. The Apollo
 * runtime writes the achievements list as JSON through serializeVariables and sends the document
 * or its identifier. It then parses the reply with adapter() into Data, and rootField hands it the
 * same selection tree, so the nested classes must mirror the fields the document asks for.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.UpdateAchievementsForCurrentUserMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.UpdateAchievementsForCurrentUserMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.UpdateAchievementsForCurrentUserMutationSelections
import com.qualanix.artbook.online.graphql.type.AchievementMapTupleInputList

data class UpdateAchievementsForCurrentUserMutation(
  val achievements: List<AchievementMapTupleInputList>,
) : Mutation<UpdateAchievementsForCurrentUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter and passes this instance so the adapter can read the
   * achievements property.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    UpdateAchievementsForCurrentUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  override fun adapter(): Adapter<Data> =
      UpdateAchievementsForCurrentUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
      .selections(UpdateAchievementsForCurrentUserMutationSelections.__root).build()

  /**
   * Every level from the mutation field down to each list element is nullable, so callers must
   * handle a missing result at any depth.
   */
  data class Data(
    val updateAchievementsForCurrentUser: UpdateAchievementsForCurrentUser?,
  ) : Mutation.Data

  data class UpdateAchievementsForCurrentUser(
    val nickName: String?,
    val achievements: List<Achievement?>?,
  )

  data class Achievement(
    val key: String?,
    val value: Value?,
  )

  /**
   * claimedLevel and progress are declared non-null, unlike every field above them.
   */
  data class Value(
    val claimedLevel: Int,
    val progress: Int,
  )

  companion object {
    const val OPERATION_ID: String =
        "e2f0316fb253d9ccf8352c9c136258249224ed8448955530ffe9d34654d848c3"

    /**
     * ${'$'} yields a literal dollar sign, so Kotlin does not read $achievements as a string
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateAchievementsForCurrentUser(${'$'}achievements: [AchievementMapTupleInputList]!) { updateAchievementsForCurrentUser(achievements: ${'$'}achievements) { nickName achievements { key value { claimedLevel progress } } } }"

    const val OPERATION_NAME: String = "UpdateAchievementsForCurrentUser"
  }
}
