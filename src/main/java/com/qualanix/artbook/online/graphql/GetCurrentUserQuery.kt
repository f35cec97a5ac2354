package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.GetCurrentUserQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.GetCurrentUserQuerySelections

/**
 * Query to fetch current user's data from GraphQL.
 */
class GetCurrentUserQuery : Query<GetCurrentUserQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * The query has no variables or state, so any two instances are equal regardless of where they
     * were created.
     */
    override fun equals(other: Any?): Boolean = other?.javaClass == this.javaClass

    /**
     * Hashing the class keeps this consistent with equals: every instance gets the same hash.
     */
    override fun hashCode() = GetCurrentUserQuery::class.hashCode()

    /**
     * The adapter parses the response by field name, so it must list the same fields as the
     * document; a field added only to the document would not reach Data.
     */
    override fun adapter(): Adapter<Data> = GetCurrentUserQuery_ResponseAdapter.Data.obj()

    /**
     * These selections describe the same fields as the document and must change together with it.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.qualanix.artbook.online.graphql.type.Query.type,
    )
        .selections(GetCurrentUserQuerySelections.__root)
        .build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables.
    }

    /**
     * Query response model.
     */
    data class Data(
        /**
         * Current user object.
         */
        val getCurrentUser: GetCurrentUser?,
    ) : Query.Data

    /**
     * Current user object.
     */
    data class GetCurrentUser(
        /**
         * user name.
         */
        val username: String,
        /**
         * user nick name.
         */
        val nickName: String?,
        /**
         * list of liked scenes.
         */
        val likes: List<Like?>?,
        /**
         * available paintHints count.
         */
        val paintHints: Int,
        /**
         * available pixelHints count.
         */
        val pixelHints: Int,
        /**
         * date of last data save.
         */
        val lastSaveDate: String,
        /**
         * user type.
         */
        val userType: String,
        /**
         * user avatar.
         */
        val avatar: String?,
        /**
         * achievements.
         */
        val achievements: List<Achievement?>?,
        /**
         * the black list of user.
         */
        val blockedUsers: String?,
    )

    /**
     * Achievement data class.
     */
    data class Achievement(
        /**
         * achievement code.
         */
        val key: String?,
        /**
         * achievement code's value.
         */
        val value: Value?,
    )

    /**
     * Achievement value data class.
     */
    data class Value(
        /**
         * achieved level number.
         */
        val claimedLevel: Int,
        /**
         * goal achievement progress.
         */
        val progress: Int,
    )

    /**
     * Scene like data class.
     */
    data class Like(
        /**
         * liked scene name.
         */
        val sceneName: String,
    )

    companion object {
        /**
         * The id is tied to this exact document, so any change to the document text calls for a
         * matching new id.
         */
        const val OPERATION_ID: String =
            "cad7193346fdcd935134508974fac4b1bf19651f28a428e7a60ec35fa4536965"
        const val OPERATION_NAME: String = "GetCurrentUser"
        /**
         * Each fragment ends in a space so that the joined words stay separate tokens; dropping
         * one would merge names such as "username" and "nickName".
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetCurrentUser { " +
                    "getCurrentUser { " +
                    "username " +
                    "nickName " +
                    "likes { sceneName } " +
                    "paintHints " +
                    "pixelHints " +
                    "lastSaveDate " +
                    "userType " +
                    "avatar " +
                    "achievements { key value { claimedLevel progress } } " +
                    "blockedUsers " +
                    "} }"
    }
}
