/*
 * Sends the blocked-users variable as one JSON string under its declared key; fromJson always
 * throws because the adapter only writes.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.UpdateBlockedUsersForCurrentUserMutation

/**
 * Writes the variables of UpdateBlockedUsersForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares.
 */
object UpdateBlockedUsersForCurrentUserMutation_VariablesAdapter : Adapter<UpdateBlockedUsersForCurrentUserMutation> {
  /**
   * Always throws IllegalStateException, since there is no need to read variables back.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBlockedUsersForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateBlockedUsersForCurrentUserMutation,
  ) {
    // The value is a single non-null string written through StringAdapter, not an array, so the
    // caller supplies all blocked users in one string.
    writer.name("blockedUsers")
    StringAdapter.toJson(writer, customScalarAdapters, value.blockedUsers)
  }
}
