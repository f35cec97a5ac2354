/*
 * Converts the JSON response of the Apple sign-in mutation to and from Kotlin objects, using the
 * Apollo Kotlin adapter API. Data reads the single top-level field and passes its object to
 * SignInUserWithApple. That adapter first takes only __typename, then rewinds and lets the token
 * fragment adapter read the same object again. The rewind only works because Data wraps the nested
 * adapter with obj(true), which buffers the whole object before it is parsed.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SignInAppleMutation
import com.qualanix.artbook.online.graphql.fragment.TokenFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantSemicolon",
    "RedundantSamConstructor", "UNNECESSARY_NOT_NULL_ASSERTION", "KotlinRedundantDiagnosticSuppress")
public object SignInAppleMutation_ResponseAdapter {
  public object Data : Adapter<SignInAppleMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("signInUserWithApple")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInAppleMutation.Data {
      // Stays null when the field is missing or JSON null, and Data accepts that.
      var _signInUserWithApple: SignInAppleMutation.SignInUserWithApple? = null
      while (true) {
        // Index 0 is the only listed name, so any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signInUserWithApple =
              SignInUserWithApple.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SignInAppleMutation.Data(
        signInUserWithApple = _signInUserWithApple
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInAppleMutation.Data,
    ) {
      // The name is always written, so a null value comes out as an explicit JSON null, not a
      // missing key.
      writer.name("signInUserWithApple")
      SignInUserWithApple.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.signInUserWithApple)
    }
  }

  public object SignInUserWithApple : Adapter<SignInAppleMutation.SignInUserWithApple> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): SignInAppleMutation.SignInUserWithApple {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Moves back to the start of the buffered object so the fragment adapter sees every field,
      // including ones the loop above passed over.
      reader.rewind()
      val tokenFragment = TokenFragmentImpl_ResponseAdapter.TokenFragment.fromJson(reader,
          customScalarAdapters)
      return SignInAppleMutation.SignInUserWithApple(
        __typename = __typename!!,
        tokenFragment = tokenFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignInAppleMutation.SignInUserWithApple,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its own fields into the same JSON object right after __typename, so no
      // separate name or object is opened for it here.
      TokenFragmentImpl_ResponseAdapter.TokenFragment.toJson(writer, customScalarAdapters,
          value.tokenFragment)
    }
  }
}
