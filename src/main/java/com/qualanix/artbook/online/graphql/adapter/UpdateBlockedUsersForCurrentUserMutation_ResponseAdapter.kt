/*
 * Converts the JSON response of the blocked-users mutation to and from the generated
 * UpdateBlockedUsersForCurrentUserMutation model classes. Data reads the top-level field and
 * passes its object to the UpdateBlockedUsersForCurrentUser adapter. That adapter is wrapped by
 * obj() for the object braces and by nullable() for a JSON null, and it reads the single
 * blockedUsers string. Writing follows the same path in reverse, and each adapter emits only names
 * and values inside an object its caller has already opened.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdateBlockedUsersForCurrentUserMutation

object UpdateBlockedUsersForCurrentUserMutation_ResponseAdapter {
  object Data : Adapter<UpdateBlockedUsersForCurrentUserMutation.Data> {
    /**
     * selectName returns a position in this list, so the 0 branch below must stay paired with the
     * first name.
     */
    val RESPONSE_NAMES = listOf("updateBlockedUsersForCurrentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateBlockedUsersForCurrentUserMutation.Data {
      var updateBlockedUsersForCurrentUser: UpdateBlockedUsersForCurrentUserMutation.UpdateBlockedUsersForCurrentUser?
          = null
      // The loop ends on any selectName result other than 0. If the field never appears, the
      // result keeps null; if it appears twice, the later value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> updateBlockedUsersForCurrentUser =
              UpdateBlockedUsersForCurrentUser.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateBlockedUsersForCurrentUserMutation.Data(
        updateBlockedUsersForCurrentUser = updateBlockedUsersForCurrentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateBlockedUsersForCurrentUserMutation.Data,
    ) {
      writer.name("updateBlockedUsersForCurrentUser")
      UpdateBlockedUsersForCurrentUser.obj().nullable().toJson(writer,
          customScalarAdapters, value.updateBlockedUsersForCurrentUser)
    }
  }

  object UpdateBlockedUsersForCurrentUser :
      Adapter<UpdateBlockedUsersForCurrentUserMutation.UpdateBlockedUsersForCurrentUser> {
    val RESPONSE_NAMES = listOf("blockedUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateBlockedUsersForCurrentUserMutation.UpdateBlockedUsersForCurrentUser {
      // Stays null both when blockedUsers is absent and when it is JSON null, because
      // NullableStringAdapter accepts a null value.
      var blockedUsers: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> blockedUsers = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateBlockedUsersForCurrentUserMutation.UpdateBlockedUsersForCurrentUser(
        blockedUsers = blockedUsers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateBlockedUsersForCurrentUserMutation.UpdateBlockedUsersForCurrentUser,
    ) {
      writer.name("blockedUsers")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockedUsers)
    }
  }
}
