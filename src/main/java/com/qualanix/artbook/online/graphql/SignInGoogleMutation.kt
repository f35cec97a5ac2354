/*
 * Defines a GraphQL mutation for the Apollo Kotlin runtime that signs a user in with a Google
 * token. It mirrors the Facebook sign-in mutation field for field, but googleToken takes the place
 * of the Facebook token. The instance's fields are serialized as variables through the generated
 * adapter, and the reply is parsed into Data via adapter() and rootField(). The nullable
 * signInUserWithGoogle result carries a TokenFragment.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.adapter.SignInGoogleMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.SignInGoogleMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.fragment.TokenFragment
import com.qualanix.artbook.online.graphql.selections.SignInGoogleMutationSelections

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "USELESS_CAST", "unused", "RemoveExplicitTypeArguments", "DEPRECATION", "KotlinRedundantDiagnosticSuppress")
data class SignInGoogleMutation(
  val username: String,
  val nickName: String,
  val clientID: String,
  val email: String,
  val googleToken: String,
  val pixelHintCount: Int,
  val paintHintCount: Int
) : Mutation<SignInGoogleMutation.Data> {
  /**
   * Returns the companion constant rather than anything computed from this instance.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * All seven variables are required by the document's declarations, so each one must be written
   * for the server to accept the request.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    SignInGoogleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads a nested JSON object shaped like the
   * selection set.
   */
  public override fun adapter(): Adapter<Data> = SignInGoogleMutation_ResponseAdapter.Data.obj()

  /**
   * The selections tree attached here is what the runtime walks to locate fields under the
   * top-level data key.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.qualanix.artbook.online.graphql.type.Mutation.type
    )
      .selections(SignInGoogleMutationSelections.__root).build()

  /**
   * The field can come back null, so callers must check it before reading the token.
   */
  public data class Data(
    public val signInUserWithGoogle: SignInUserWithGoogle?
  ) : Mutation.Data

  public data class SignInUserWithGoogle(
    public val __typename: String,
    public val tokenFragment: TokenFragment
  )

  public companion object {
    public const val OPERATION_ID: String =
        "fe387a123578959967ce1c2ec38e05fa3f086d7437c9c62887c9e019cb1131a3"

    public const val OPERATION_NAME: String = "SignInGoogle"

    /**
     * The TokenFragment definition is appended after the operation in this one string and must
     * match the TokenFragment class.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation SignInGoogle(${'$'}username: String!, ${'$'}nickName: String!, ${'$'}clientID: String!, ${'$'}email: String!, ${'$'}googleToken: String!, ${'$'}pixelHintCount: Int!, ${'$'}paintHintCount: Int!) { signInUserWithGoogle(username: ${'$'}username, nickName: ${'$'}nickName, clientID: ${'$'}clientID, email: ${'$'}email, googleToken: ${'$'}googleToken, pixelHintCount: ${'$'}pixelHintCount, paintHintCount: ${'$'}paintHintCount) { __typename ...TokenFragment } }  fragment TokenFragment on Token { token isNewUser user { username nickName likes { sceneName } paintHints pixelHints lastSaveDate avatar achievements { key value { claimedLevel progress } } blockedUsers } }"
  }
}
