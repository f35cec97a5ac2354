/*
 * Writes the achievements variable as a JSON array of input objects, built by wrapping the element
 * adapter for object, nullable and list handling in turn; fromJson always throws since the
 * variables only go out.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdateAchievementsForCurrentUserMutation
import com.qualanix.artbook.online.graphql.type.adapter.AchievementMapTupleInputList_InputAdapter

/**
 * Writes the variables of UpdateAchievementsForCurrentUserMutation under the names its
 * OPERATION_DOCUMENT declares.
 */
object UpdateAchievementsForCurrentUserMutation_VariablesAdapter : Adapter<UpdateAchievementsForCurrentUserMutation> {
  /**
   * The variables are never decoded, so this throws IllegalStateException on any call.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateAchievementsForCurrentUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateAchievementsForCurrentUserMutation,
  ) {
    // The name precedes the array it labels.
    writer.name("achievements")
    // Working outward from the element adapter, each entry is written as an object or as null, and
    // then the whole list is written as an array, which must itself be non-null; an empty list
    // becomes an empty array.
    AchievementMapTupleInputList_InputAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.achievements)
  }
}
