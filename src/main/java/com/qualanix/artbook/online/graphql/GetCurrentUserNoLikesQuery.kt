/*
 * Describes the variable-free GraphQL query for the current user's profile for use with the Apollo
 * runtime. Its response parses into an optional user record holding hint counts, user type,
 * avatar, blocked users and a list of achievements. Each achievement is a key paired with a value
 * that records claimed level and progress. The class has no properties, so its equals and hashCode
 * make every instance interchangeable. The operation id, name and document text come from
 * companion constants.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetCurrentUserNoLikesQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.GetCurrentUserNoLikesQuerySelections

class GetCurrentUserNoLikesQuery : Query<GetCurrentUserNoLikesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The document declares no variables, so nothing is written to the writer.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This operation has no variables
    }

    override fun adapter(): Adapter<Data> = GetCurrentUserNoLikesQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.qualanix.artbook.online.graphql.type.Query.type
    )
    .selections(GetCurrentUserNoLikesQuerySelections.__root)
    .build()

    data class Data(
        val getCurrentUserNoLikes: GetCurrentUserNoLikes?,
    ) : Query.Data

    data class GetCurrentUserNoLikes(
        val username: String,
        val nickName: String?,
        val paintHints: Int,
        val pixelHints: Int,
        val lastSaveDate: String,
        val userType: String,
        val avatar: String?,
        val achievements: List<Achievement?>?,
        val blockedUsers: String?,
    )

    /**
     * Either part of the pair may be null, so an entry can exist without a key or without progress
     * data.
     */
    data class Achievement(
        val key: String?,
        val value: Value?,
    )

    data class Value(
        val claimedLevel: Int,
        val progress: Int,
    )

    /**
     * Because the query holds no state, any two instances of the same runtime class compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other == null) return false
      return other::class == this::class
    }

    /**
     * This stays consistent with equals: every instance shares the class's hash, so instances can
     * stand in for one another as map keys.
     */
    override fun hashCode(): Int = this::class.hashCode()

    companion object {
        const val OPERATION_ID: String = "1b9996fb23c0ec6c2f8e8833ac555ddde2c2f00569e0bc8f82df05d1a9b83faa"

        const val OPERATION_NAME: String = "GetCurrentUserNoLikes"

        // No variables are referenced, so unlike queries with parameters this text needs no
        // escaped dollar signs.
        val OPERATION_DOCUMENT: String
            get() = "query GetCurrentUserNoLikes { getCurrentUserNoLikes { username nickName paintHints pixelHints lastSaveDate userType avatar achievements { key value { claimedLevel progress } } blockedUsers } }"
    }
}
