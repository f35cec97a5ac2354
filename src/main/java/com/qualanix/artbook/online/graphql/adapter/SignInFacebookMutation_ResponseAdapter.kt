/*
 * Parses and writes the JSON response of the Facebook sign-in mutation through Apollo Kotlin
 * adapters. Data reads the signInUserWithFacebook field, which may be null, and hands a non-null
 * object to SignInUserWithFacebook. That adapter picks out __typename and then rewinds so the
 * shared token fragment adapter can decode the same object a second time. The obj(true) call in
 * Data is what buffers the object and makes that rewind possible, so the two adapters must stay
 * paired this way.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SignInFacebookMutation
import com.qualanix.artbook.online.graphql.fragment.TokenFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantSemicolon",
    "RedundantSamConstructor", "UNNECESSARY_NOT_NULL_ASSERTION", "KotlinRedundantDiagnosticSuppress")
public object SignInFacebookMutation_ResponseAdapter {
  public object Data : Adapter<SignInFacebookMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("signInUserWithFacebook")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInFacebookMutation.Data {
      // Left as null if the key never shows up or holds JSON null.
      var _signInUserWithFacebook: SignInFacebookMutation.SignInUserWithFacebook? = null
      while (true) {
        // Only index 0 is handled here, and every other result from selectName stops reading.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signInUserWithFacebook =
              SignInUserWithFacebook.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SignInFacebookMutation.Data(
        signInUserWithFacebook = _signInUserWithFacebook
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInFacebookMutation.Data,
    ) {
      writer.name("signInUserWithFacebook")
      // Through nullable(), a null property is written as a JSON null under the name given above.
      SignInUserWithFacebook.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.signInUserWithFacebook)
    }
  }

  public object SignInUserWithFacebook : Adapter<SignInFacebookMutation.SignInUserWithFacebook> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInFacebookMutation.SignInUserWithFacebook {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Goes back to the beginning of the buffered object so the token fragment adapter can read
      // its fields from the start.
      reader.rewind()
      val tokenFragment = TokenFragmentImpl_ResponseAdapter.TokenFragment.fromJson(reader,
          customScalarAdapters)
      return SignInFacebookMutation.SignInUserWithFacebook(
        __typename = __typename!!,
        tokenFragment = tokenFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInFacebookMutation.SignInUserWithFacebook,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are added to the object already opened for __typename.
      TokenFragmentImpl_ResponseAdapter.TokenFragment.toJson(writer, customScalarAdapters,
          value.tokenFragment)
    }
  }
}
