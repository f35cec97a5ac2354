/*
 * Describes the GraphQL query getAppConfig, which takes no arguments and returns an integer day
 * and a string today. Like the mutations, it gives the Apollo runtime its text, name, identifier
 * and response adapter. Its rootField is built on the schema's Query type instead of Mutation.
 * Instances hold no state, so any two of them compare equal.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetAppConfigQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.GetAppConfigQuerySelections

class GetAppConfigQuery : Query<GetAppConfigQuery.Data> {
    data class Data(
        val getAppConfig: GetAppConfig?
    ) : Query.Data

    /**
     * Both fields are non-null; only the enclosing getAppConfig in Data can be null.
     */
    data class GetAppConfig(
        val day: Int,
        val today: String
    )

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GetAppConfigQuery_ResponseAdapter.Data.obj()

    /**
     * Empty because the query declares no variables.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.qualanix.artbook.online.graphql.type.Query.type).selections(GetAppConfigQuerySelections.__root).build()

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query GetAppConfig { getAppConfig { day today } }"

        const val OPERATION_ID: String = "a27655e3adea8c4a2d3258542ffa344a3ecbd75373ecedb612cc379004e011ab"
        const val OPERATION_NAME: String = "GetAppConfig"
    }

    override fun equals(other: Any?): Boolean = other is GetAppConfigQuery
    override fun hashCode(): Int = this::class.hashCode()
}
