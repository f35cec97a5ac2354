/*
 * Describes one GraphQL mutation that sends a required nickname and an optional avatar id and
 * reads back two nullable flags, isBadWord and isValid. The client runtime gets the request text,
 * name and id from the companion constants through document(), name() and id(). It writes the
 * variables through serializeVariables and parses the reply into Data through adapter().
 * rootField() supplies the selection tree under the root Mutation type. The instance's own
 * properties are the variable values, so each call needs a new instance.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.UpdateProfileForCurrentUserMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.UpdateProfileForCurrentUserMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.UpdateProfileForCurrentUserMutationSelections

/**
 * avatarId defaults to Optional.Absent, which is a separate state from Optional.Present(null), so
 * a caller can tell "not given" apart from an explicit null; how each state is written is left to
 * the variables adapter.
 */
data class UpdateProfileForCurrentUserMutation(
  val nickName: String,
  val avatarId: Optional<String?> = Optional.Absent
) : Mutation<UpdateProfileForCurrentUserMutation.Data> {

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this instance so that the adapter reads nickName and avatarId straight from the
    // properties.
    UpdateProfileForCurrentUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * obj() wraps the field-level Data adapter so that it also consumes the surrounding JSON object
   * of the response.
   */
  override fun adapter(): Adapter<Data> =
      UpdateProfileForCurrentUserMutation_ResponseAdapter.Data.obj()

  /**
   * The field is named "data" and typed as the schema's Mutation root, with the generated
   * selections for isBadWord and isValid beneath it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
      .selections(UpdateProfileForCurrentUserMutationSelections.__root)
      .build()

  /**
   * The single field is nullable, so a null result from the server gives a Data whose field is
   * null instead of failing to parse.
   */
  data class Data(
    val updateProfileForCurrentUser: UpdateProfileForCurrentUser?
  ) : Mutation.Data

  data class UpdateProfileForCurrentUser(
    val isBadWord: Boolean?,
    val isValid: Boolean?
  )

  /**
   * In OPERATION_DOCUMENT, ${'$'} stops Kotlin from treating $ as a string template, so the
   * GraphQL variable markers are sent literally.
   */
  companion object {
    const val OPERATION_ID: String =
        "08d628c4acb328d142e1435200bdd977ec6846a89a716c3992e7b18bbc49b51e"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * mutation UpdateProfileForCurrentUser($nickName: String!, $avatarId: String) {
     *   updateProfileForCurrentUser(nickName: $nickName, avatar: $avatarId) {
     *     isBadWord
     *     isValid
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String =
        "mutation UpdateProfileForCurrentUser(${'$'}nickName: String!, ${'$'}avatarId: String) { updateProfileForCurrentUser(nickName: ${'$'}nickName, avatar: ${'$'}avatarId) { isBadWord isValid } }"

    /**
     * This must equal the operation name inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "UpdateProfileForCurrentUser"
  }
}
