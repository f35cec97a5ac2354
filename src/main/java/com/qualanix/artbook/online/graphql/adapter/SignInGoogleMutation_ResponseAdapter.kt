/*
 * Reads and writes the JSON response of the Google sign-in mutation with Apollo Kotlin adapters.
 * Data picks up the nullable signInUserWithGoogle field and gives its object to
 * SignInUserWithGoogle. That adapter reads __typename first, then rewinds so the token fragment
 * adapter can parse the same object in full. Because of that rewind, the nested object has to come
 * in buffered, and the obj(true) call in Data provides the buffer.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SignInGoogleMutation
import com.qualanix.artbook.online.graphql.fragment.TokenFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantSemicolon",
    "RedundantSamConstructor", "UNNECESSARY_NOT_NULL_ASSERTION", "KotlinRedundantDiagnosticSuppress")
public object SignInGoogleMutation_ResponseAdapter {
  public object Data : Adapter<SignInGoogleMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("signInUserWithGoogle")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInGoogleMutation.Data {
      // A missing key or a JSON null both leave this null.
      var _signInUserWithGoogle: SignInGoogleMutation.SignInUserWithGoogle? = null
      while (true) {
        // Name index 0 is the only case, and any other value ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signInUserWithGoogle =
              SignInUserWithGoogle.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SignInGoogleMutation.Data(
        signInUserWithGoogle = _signInUserWithGoogle
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInGoogleMutation.Data,
    ) {
      // The key is written even when the value is null, and nullable() then writes a JSON null.
      writer.name("signInUserWithGoogle")
      SignInUserWithGoogle.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.signInUserWithGoogle)
    }
  }

  public object SignInUserWithGoogle : Adapter<SignInGoogleMutation.SignInUserWithGoogle> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInGoogleMutation.SignInUserWithGoogle {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Returns to the first field of the buffered object so the fragment adapter reads all of it,
      // not only what comes after __typename.
      reader.rewind()
      val tokenFragment = TokenFragmentImpl_ResponseAdapter.TokenFragment.fromJson(reader,
          customScalarAdapters)
      return SignInGoogleMutation.SignInUserWithGoogle(
        __typename = __typename!!,
        tokenFragment = tokenFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInGoogleMutation.SignInUserWithGoogle,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same open object, right after __typename.
      TokenFragmentImpl_ResponseAdapter.TokenFragment.toJson(writer, customScalarAdapters,
          value.tokenFragment)
    }
  }
}
