/*
 * Describes the GraphQL query that fetches the comments for one scene, identified by name, for use
 * with the Apollo runtime. An instance carries the sceneName variable. serializeVariables passes
 * it to the variables adapter, and adapter() returns the parser that turns the response into Data.
 * rootField() attaches the selection set to the schema's root Query type. The id, name and
 * document come from constants in the companion object.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetCommentsForSceneQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.GetCommentsForSceneQuery_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.GetCommentsForSceneQuerySelections
import java.io.IOException

data class GetCommentsForSceneQuery(
    val sceneName: String,
) : Query<GetCommentsForSceneQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes this instance's sceneName as the operation variables; the document declares it as
        // String!, so it is always sent.
        GetCommentsForSceneQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field-level response adapter so that it reads a whole JSON object into Data.
     */
    override fun adapter(): Adapter<Data> = GetCommentsForSceneQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.qualanix.artbook.online.graphql.type.Query.type
    )
    .selections(GetCommentsForSceneQuerySelections.__root)
    .build()

    /**
     * Both the list and each entry may be null, so callers must handle a missing list as well as
     * missing individual comments.
     */
    data class Data(
        val getCommentsForScene: List<GetCommentsForScene?>?,
    ) : Query.Data

    data class GetCommentsForScene(
        val sceneName: String,
        val comment: String,
        val commentDate: String,
        val grade: Int,
        val nickName: String,
        val avatar: String?,
        val username: String,
    )

    companion object {
        const val OPERATION_ID: String = "d9674d677ec5b043093862661a02bf9efe94ddb9f5a7085a7a8c0ea0e1547255"

        const val OPERATION_NAME: String = "GetCommentsForScene"

        /**
         * ${'$'} inserts a literal dollar sign, which stops Kotlin from treating $sceneName as a
         * string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetCommentsForScene(${'$'}sceneName: String!) { getCommentsForScene(sceneName: ${'$'}sceneName) { sceneName comment commentDate grade nickName avatar username } }"
    }
}
