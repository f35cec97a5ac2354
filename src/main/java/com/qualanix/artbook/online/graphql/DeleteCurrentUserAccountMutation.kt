/*
 * Describes the GraphQL mutation for deleting the current user's account, which takes no
 * arguments. It gives the Apollo runtime the operation text, name and identifier, an adapter that
 * reads the JSON reply into Data, and a root field built on the schema's Mutation type with the
 * deleteUserAccount selection.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.DeleteCurrentUserAccountMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.DeleteCurrentUserAccountMutationSelections

class DeleteCurrentUserAccountMutation : Mutation<DeleteCurrentUserAccountMutation.Data> {
    /**
     * deleteUserAccount is nullable, so a reply may carry no result object; callers must check it
     * before reading the counts or the success flag.
     */
    data class Data(
        val deleteUserAccount: DeleteUserAccount?
    ) : Mutation.Data

    data class DeleteUserAccount(
        val savesDeleted: Int,
        val postsDeleted: Int,
        val success: Boolean
    )

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = DeleteCurrentUserAccountMutation_ResponseAdapter.Data.obj()

    /**
     * Left empty because the operation declares no variables, so nothing is written to writer.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.qualanix.artbook.online.graphql.type.Mutation.type).selections(DeleteCurrentUserAccountMutationSelections.__root).build()

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "mutation DeleteCurrentUserAccount { deleteUserAccount { savesDeleted postsDeleted success } }"

        const val OPERATION_ID: String = "27d1bce2d816bf2e49d293166cb2cc1b7e12ef9aa123e7a88b4b9eadcbc10acb"
        const val OPERATION_NAME: String = "DeleteCurrentUserAccount"
    }

    /**
     * The class holds no state, so any two instances are equal and share one hash taken from the
     * class itself.
     */
    override fun equals(other: Any?): Boolean = other is DeleteCurrentUserAccountMutation
    override fun hashCode(): Int = this::class.hashCode()
}
