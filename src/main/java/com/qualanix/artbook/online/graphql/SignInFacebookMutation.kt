/*
 * Defines a GraphQL mutation for the Apollo Kotlin runtime that signs a user in with a Facebook
 * token. The seven constructor fields are the operation variables: serializeVariables hands them
 * to the generated variables adapter. On the way back, adapter() and rootField() tell the runtime
 * how to parse the reply into Data. The reply keeps signInUserWithFacebook nullable and carries
 * its payload as a TokenFragment next to __typename.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.adapter.SignInFacebookMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SignInFacebookMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.fragment.TokenFragment
import com.qualanix.artbook.online.graphql.selections.SignInFacebookMutationSelections

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "USELESS_CAST", "unused", "RemoveExplicitTypeArguments", "DEPRECATION", "KotlinRedundantDiagnosticSuppress")
data class SignInFacebookMutation(
  val username: String,
  val nickName: String,
  val clientID: String,
  val email: String,
  val facebookToken: String,
  val pixelHintCount: Int,
  val paintHintCount: Int
) : Mutation<SignInFacebookMutation.Data> {
  /**
   * Returns the fixed companion constant, so every instance reports the same id whatever its
   * variable values.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Every variable is declared non-null (String! or Int!) in OPERATION_DOCUMENT, so the adapter
   * must write all seven fields for the server to accept the call.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    SignInFacebookMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Wrapping with obj() reads the response as a nested object matching the selection set.
   */
  public override fun adapter(): Adapter<Data> = SignInFacebookMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Mutation type; its selections tree lists the
   * fields read from the reply.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.qualanix.artbook.online.graphql.type.Mutation.type
    )
      .selections(SignInFacebookMutationSelections.__root).build()

  /**
   * signInUserWithFacebook is nullable, so callers must handle a null result even when parsing
   * succeeds.
   */
  public data class Data(
    public val signInUserWithFacebook: SignInUserWithFacebook?
  ) : Mutation.Data

  public data class SignInUserWithFacebook(
    public val __typename: String,
    public val tokenFragment: TokenFragment
  )

  public companion object {
    public const val OPERATION_ID: String =
        "0e049c607a590e53df7187e99aca5cd0598ad0d726fb30184cc1328047a81154"

    public const val OPERATION_NAME: String = "SignInFacebook"

    /**
     * The text ends with the TokenFragment definition, so the fields listed there must stay in
     * step with the TokenFragment class and its adapter.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation SignInFacebook(${'$'}username: String!, ${'$'}nickName: String!, ${'$'}clientID: String!, ${'$'}email: String!, ${'$'}facebookToken: String!, ${'$'}pixelHintCount: Int!, ${'$'}paintHintCount: Int!) { signInUserWithFacebook(username: ${'$'}username, nickName: ${'$'}nickName, clientID: ${'$'}clientID, email: ${'$'}email, facebookToken: ${'$'}facebookToken, pixelHintCount: ${'$'}pixelHintCount, paintHintCount: ${'$'}paintHintCount) { __typename ...TokenFragment } }  fragment TokenFragment on Token { token isNewUser user { username nickName likes { sceneName } paintHints pixelHints lastSaveDate avatar achievements { key value { claimedLevel progress } } blockedUsers } }"
  }
}
