/*
 * Builds the GraphQL sign-in mutation that sends the user's profile fields, the appleToken and the
 * starting hint counts. The server answers with a Token object. Apollo writes the seven properties
 * as variables through the variables adapter, sends the document or OPERATION_ID, and decodes the
 * reply with the response adapter. The decoded Data holds SignInUserWithApple, which wraps the
 * shared TokenFragment carrying the token, isNewUser and the user's profile.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.adapter.SignInAppleMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SignInAppleMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.fragment.TokenFragment
import com.qualanix.artbook.online.graphql.selections.SignInAppleMutationSelections

/**
 * Each property matches one non-null variable declared in the document, in the same order;
 * pixelHintCount and paintHintCount are Int, and all the others are String.
 */
data class SignInAppleMutation(
  val username: String,
  val nickName: String,
  val clientID: String,
  val email: String,
  val appleToken: String,
  val pixelHintCount: Int,
  val paintHintCount: Int
): Mutation<SignInAppleMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = SignInAppleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SignInAppleMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  ).selections(SignInAppleMutationSelections.__root).build()

  /**
   * signInUserWithApple is nullable, so callers must handle a reply where that field is null and
   * no token is present.
   */
  data class Data(
    val signInUserWithApple: SignInUserWithApple?
  ) : Mutation.Data

  /**
   * __typename is kept because the document selects it before spreading ...TokenFragment, and the
   * fragment's fields sit in a separate TokenFragment object rather than directly on this class.
   */
  data class SignInUserWithApple(
    val __typename: String,
    val tokenFragment: TokenFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "9c4a9de6ca31feb6179c97eb2cf2ba79a786bd8c192bb7a86601c35d4334a398"

    const val OPERATION_NAME: String = "SignInApple"

    /**
     * A raw string cannot escape $, so ${'$'} inserts a literal dollar sign. The TokenFragment
     * definition is appended after the mutation, so the document sent to the server contains both
     * the operation and the fragment it spreads.
     */
    val OPERATION_DOCUMENT: String =
        """mutation SignInApple(${'$'}username: String!, ${'$'}nickName: String!, ${'$'}clientID: String!, ${'$'}email: String!, ${'$'}appleToken: String!, ${'$'}pixelHintCount: Int!, ${'$'}paintHintCount: Int!) { signInUserWithApple(username: ${'$'}username, nickName: ${'$'}nickName, clientID: ${'$'}clientID, email: ${'$'}email, appleToken: ${'$'}appleToken, pixelHintCount: ${'$'}pixelHintCount, paintHintCount: ${'$'}paintHintCount) { __typename ...TokenFragment } }  fragment TokenFragment on Token { token isNewUser user { username nickName likes { sceneName } paintHints pixelHints lastSaveDate avatar achievements { key value { claimedLevel progress } } blockedUsers } }"""
  }
}
