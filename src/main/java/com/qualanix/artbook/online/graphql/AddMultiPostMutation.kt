/*
 * Describes the AddMultiPost GraphQL mutation for the Apollo Kotlin client. Each instance carries
 * the list of posts to send, which serializeVariables writes through the variables adapter. The
 * client builds the request from document(), name() and id(), and parses the reply into Data with
 * adapter(). rootField() gives the selection tree rooted at the schema's Mutation type, and the
 * reply holds only a nullable count of posts.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.AddMultiPostMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.AddMultiPostMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.AddMultiPostMutationSelections
import com.qualanix.artbook.online.graphql.type.PostDataInput

data class AddMultiPostMutation(
  val postList: List<PostDataInput>,
) : Mutation<AddMultiPostMutation.Data> {
  /**
   * addMultiPost is nullable, so callers must check it before reading postsCount.
   */
  data class Data(
    val addMultiPost: AddMultiPost?,
  ) : Mutation.Data

  data class AddMultiPost(
    val postsCount: Int,
  )

  /**
   * The document text writes $ as ${'$'} so Kotlin does not treat $postList as a string template.
   * Its field list must stay in step with the selections and adapters, which read only postsCount.
   */
  companion object {
    const val OPERATION_NAME: String = "AddMultiPost"

    const val OPERATION_ID: String = "38a008b2d75facafcb2754003d8fa8f8fdfe216773f305d2e1b010f592ce76aa"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * mutation AddMultiPost($postList: [PostDataInput]!) {
     *   addMultiPost(postList: $postList) {
     *     postsCount
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation AddMultiPost(${'$'}postList: [PostDataInput]!) { addMultiPost(postList: ${'$'}postList) { postsCount } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes postList as the only variable, which the document declares non-null as
   * [PostDataInput]!.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddMultiPostMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddMultiPostMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type,
  )
    .selections(selections = AddMultiPostMutationSelections.__root)
    .build()
}
