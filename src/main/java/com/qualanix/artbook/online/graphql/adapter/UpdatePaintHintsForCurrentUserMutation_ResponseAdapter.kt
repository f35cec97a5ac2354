/*
 * Converts the JSON response of the paint-hints mutation to and from the generated
 * UpdatePaintHintsForCurrentUserMutation classes. Data reads the top-level object, which may be
 * null, and hands its contents through obj() and nullable() to the UpdatePaintHintsForCurrentUser
 * adapter. That adapter reads one integer, paintHints. The toJson methods mirror this path,
 * writing field names and values into an object the caller opens.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdatePaintHintsForCurrentUserMutation

object UpdatePaintHintsForCurrentUserMutation_ResponseAdapter {
  object Data : Adapter<UpdatePaintHintsForCurrentUserMutation.Data> {
    val RESPONSE_NAMES = listOf("updatePaintHintsForCurrentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePaintHintsForCurrentUserMutation.Data {
      var updatePaintHintsForCurrentUser: UpdatePaintHintsForCurrentUserMutation.UpdatePaintHintsForCurrentUser?
          = null
      // Only index 0 is handled, and any other selectName result ends the loop, so the field stays
      // null when the key is missing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> updatePaintHintsForCurrentUser =
              UpdatePaintHintsForCurrentUser.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdatePaintHintsForCurrentUserMutation.Data(
        updatePaintHintsForCurrentUser = updatePaintHintsForCurrentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdatePaintHintsForCurrentUserMutation.Data,
    ) {
      writer.name("updatePaintHintsForCurrentUser")
      UpdatePaintHintsForCurrentUser.obj().nullable().toJson(writer,
          customScalarAdapters, value.updatePaintHintsForCurrentUser)
    }
  }

  object UpdatePaintHintsForCurrentUser :
      Adapter<UpdatePaintHintsForCurrentUserMutation.UpdatePaintHintsForCurrentUser> {
    val RESPONSE_NAMES = listOf("paintHints")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePaintHintsForCurrentUserMutation.UpdatePaintHintsForCurrentUser {
      // Unlike the nullable wrapper in Data, paintHints is read with the non-null IntAdapter, so
      // the count is required.
      var paintHints: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> paintHints = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes a response without paintHints throw a NullPointerException here rather than
      // build a model with a missing count. For example, {"paintHints": 3} yields paintHints = 3.
      return UpdatePaintHintsForCurrentUserMutation.UpdatePaintHintsForCurrentUser(
        paintHints = paintHints!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdatePaintHintsForCurrentUserMutation.UpdatePaintHintsForCurrentUser,
    ) {
      writer.name("paintHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.paintHints)
    }
  }
}
