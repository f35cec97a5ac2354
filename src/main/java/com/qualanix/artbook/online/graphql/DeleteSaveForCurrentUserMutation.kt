/*
 * Describes the GraphQL mutation that deletes a save for the scene named by sceneName. Its reply
 * holds a saveCount and two nullable date strings. The runtime calls serializeVariables to write
 * sceneName through the variables adapter, sends the operation text or identifier, then parses the
 * reply with adapter(). Because this is a data class, two instances are equal exactly when their
 * sceneName values match.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.DeleteSaveForCurrentUserMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.DeleteSaveForCurrentUserMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.DeleteSaveForCurrentUserMutationSelections

/**
 * sceneName is non-null, matching the String! type of the variable declared in the operation text.
 */
data class DeleteSaveForCurrentUserMutation(
    val sceneName: String
) : Mutation<DeleteSaveForCurrentUserMutation.Data> {
    data class Data(
        val deleteSaveForCurrentUser: DeleteSaveForCurrentUser?
    ) : Mutation.Data

    /**
     * The dates are plain nullable strings, not parsed date types, so callers must handle null and
     * do any parsing themselves.
     */
    data class DeleteSaveForCurrentUser(
        val saveCount: Int,
        val currentSaveDate: String?,
        val beforeSaveDate: String?
    )

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = DeleteSaveForCurrentUserMutation_ResponseAdapter.Data.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // Passes this instance so the adapter can read sceneName from it and write it as the
        // single variable.
        DeleteSaveForCurrentUserMutation_VariablesAdapter.toJson(
            writer,
            customScalarAdapters,
            this
        )
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.qualanix.artbook.online.graphql.type.Mutation.type).selections(DeleteSaveForCurrentUserMutationSelections.__root).build()

    companion object {
        // ${'$'} inserts a literal dollar sign, so the text holds $sceneName as a GraphQL variable
        // and not a Kotlin string template.
        val OPERATION_DOCUMENT: String
            get() = "mutation DeleteSaveForCurrentUser(${'$'}sceneName: String!) { deleteSaveForCurrentUser(sceneName: ${'$'}sceneName) { saveCount currentSaveDate beforeSaveDate } }"

        const val OPERATION_ID: String = "7eece8073e53ead8a074f3ec07754d795c502bb575f86b19c7fa7fbd980b865e"
        const val OPERATION_NAME: String = "DeleteSaveForCurrentUser"
    }
}
