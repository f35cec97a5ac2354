/*
 * Converts the JSON response of the profile-update mutation to and from the generated
 * UpdateProfileForCurrentUserMutation classes. Data reads the nullable top-level object and passes
 * its contents, through obj() and nullable(), to the UpdateProfileForCurrentUser adapter. That
 * adapter reads two optional booleans, isBadWord and isValid. Both directions use the same field
 * names, and each toJson writes only names and values inside an object its caller opened.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdateProfileForCurrentUserMutation

object UpdateProfileForCurrentUserMutation_ResponseAdapter {
  object Data : Adapter<UpdateProfileForCurrentUserMutation.Data> {
    val RESPONSE_NAMES = listOf("updateProfileForCurrentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateProfileForCurrentUserMutation.Data {
      var updateProfileForCurrentUser: UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser?
          = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> updateProfileForCurrentUser =
              UpdateProfileForCurrentUser.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateProfileForCurrentUserMutation.Data(
        updateProfileForCurrentUser = updateProfileForCurrentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateProfileForCurrentUserMutation.Data,
    ) {
      writer.name("updateProfileForCurrentUser")
      UpdateProfileForCurrentUser.obj().nullable().toJson(writer,
          customScalarAdapters, value.updateProfileForCurrentUser)
    }
  }

  object UpdateProfileForCurrentUser :
      Adapter<UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser> {
    /**
     * The position of each name here is the index selectName returns, so in the when below 0 means
     * isBadWord and 1 means isValid.
     */
    val RESPONSE_NAMES = listOf("isBadWord", "isValid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser {
      var isBadWord: Boolean? = null
      var isValid: Boolean? = null
      // Keys may arrive in either order, and each branch fills its own variable. A key that never
      // appears leaves its value null, so {"isValid": true} gives isBadWord = null and isValid =
      // true.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isBadWord = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> isValid = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser(
        isBadWord = isBadWord,
        isValid = isValid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser,
    ) {
      // Both fields are always written, as JSON null when empty, so a round trip keeps both names
      // present.
      writer.name("isBadWord")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBadWord)
      writer.name("isValid")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isValid)
    }
  }
}
