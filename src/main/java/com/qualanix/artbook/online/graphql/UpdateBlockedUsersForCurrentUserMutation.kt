/*
 * Describes a GraphQL mutation that sends the current user's block list as one string and reads
 * back the stored blockedUsers value. The Apollo runtime writes the variable through
 * serializeVariables and sends the document. It then parses the reply with adapter() into Data,
 * whose nested shape mirrors the selection set in the document.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.UpdateBlockedUsersForCurrentUserMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.UpdateBlockedUsersForCurrentUserMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.UpdateBlockedUsersForCurrentUserMutationSelections

/**
 * blockedUsers is a single non-null String rather than a list, and this type sets no format for
 * its contents.
 */
data class UpdateBlockedUsersForCurrentUserMutation(
  val blockedUsers: String,
) : Mutation<UpdateBlockedUsersForCurrentUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    UpdateBlockedUsersForCurrentUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  override fun adapter(): Adapter<Data> =
      UpdateBlockedUsersForCurrentUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
      .selections(UpdateBlockedUsersForCurrentUserMutationSelections.__root).build()

  data class Data(
    val updateBlockedUsersForCurrentUser: UpdateBlockedUsersForCurrentUser?,
  ) : Mutation.Data

  /**
   * blockedUsers here is nullable, so callers cannot rely on an echoed value even when the
   * mutation field is present.
   */
  data class UpdateBlockedUsersForCurrentUser(
    val blockedUsers: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "e74a696822a701ca9108371e17aecff93915ff10678569d9297818b2c152e218"

    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateBlockedUsersForCurrentUser(${'$'}blockedUsers: String!) { updateBlockedUsersForCurrentUser(blockList: ${'$'}blockedUsers) { blockedUsers } }"

    const val OPERATION_NAME: String = "UpdateBlockedUsersForCurrentUser"
  }
}
