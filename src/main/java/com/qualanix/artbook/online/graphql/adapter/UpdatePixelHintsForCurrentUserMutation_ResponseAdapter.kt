/*
 * Converts the JSON response of the pixel-hints mutation to and from the generated
 * UpdatePixelHintsForCurrentUserMutation classes. Data reads the top-level field, which may be
 * null, and delegates the object inside it to the UpdatePixelHintsForCurrentUser adapter, using
 * obj() and nullable(). That inner adapter reads one required integer, pixelHints. Serialization
 * walks the same two levels, and each toJson writes only names and values into an object opened by
 * its caller.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdatePixelHintsForCurrentUserMutation

object UpdatePixelHintsForCurrentUserMutation_ResponseAdapter {
  object Data : Adapter<UpdatePixelHintsForCurrentUserMutation.Data> {
    val RESPONSE_NAMES = listOf("updatePixelHintsForCurrentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePixelHintsForCurrentUserMutation.Data {
      var updatePixelHintsForCurrentUser: UpdatePixelHintsForCurrentUserMutation.UpdatePixelHintsForCurrentUser?
          = null
      // Any selectName result other than 0 breaks the loop, so a missing key leaves
      // updatePixelHintsForCurrentUser null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> updatePixelHintsForCurrentUser =
              UpdatePixelHintsForCurrentUser.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdatePixelHintsForCurrentUserMutation.Data(
        updatePixelHintsForCurrentUser = updatePixelHintsForCurrentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdatePixelHintsForCurrentUserMutation.Data,
    ) {
      writer.name("updatePixelHintsForCurrentUser")
      UpdatePixelHintsForCurrentUser.obj().nullable().toJson(writer,
          customScalarAdapters, value.updatePixelHintsForCurrentUser)
    }
  }

  object UpdatePixelHintsForCurrentUser :
      Adapter<UpdatePixelHintsForCurrentUserMutation.UpdatePixelHintsForCurrentUser> {
    val RESPONSE_NAMES = listOf("pixelHints")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePixelHintsForCurrentUserMutation.UpdatePixelHintsForCurrentUser {
      // Starts null so that an absent key can be detected by the !! check when the model is built.
      var pixelHints: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pixelHints = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes a payload without pixelHints fail here with a NullPointerException. For
      // example, {"pixelHints": 5} gives pixelHints = 5, while {} throws.
      return UpdatePixelHintsForCurrentUserMutation.UpdatePixelHintsForCurrentUser(
        pixelHints = pixelHints!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdatePixelHintsForCurrentUserMutation.UpdatePixelHintsForCurrentUser,
    ) {
      writer.name("pixelHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.pixelHints)
    }
  }
}
