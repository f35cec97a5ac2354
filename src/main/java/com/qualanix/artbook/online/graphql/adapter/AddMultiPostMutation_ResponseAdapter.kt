/*
 * Converts the JSON reply of the AddMultiPost mutation to and from Kotlin objects. The Data
 * adapter reads the "addMultiPost" key and hands its nested object to the AddMultiPost adapter,
 * which reads the integer postsCount. Each toJson writes the same keys back in a fixed order.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.AddMultiPostMutation

public object AddMultiPostMutation_ResponseAdapter {
  public object Data : Adapter<AddMultiPostMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("addMultiPost")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddMultiPostMutation.Data {
      // This starts as null, so a reply without the key still builds a Data whose addMultiPost is
      // null.
      var _addMultiPost: AddMultiPostMutation.AddMultiPost? = null
      while (true) {
        // selectName returns the position of the next key within RESPONSE_NAMES, and any result
        // outside the listed indexes leaves the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into null, and obj() handles the braces around the nested
          // object's fields.
          0 -> _addMultiPost = AddMultiPost.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AddMultiPostMutation.Data(
        addMultiPost = _addMultiPost
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddMultiPostMutation.Data
    ) {
      writer.name("addMultiPost")
      // When value.addMultiPost is null, the nullable wrapper writes a JSON null.
      AddMultiPost.obj().nullable().toJson(writer, customScalarAdapters,
          value.addMultiPost)
    }
  }

  public object AddMultiPost : Adapter<AddMultiPostMutation.AddMultiPost> {
    public val RESPONSE_NAMES: List<String> = listOf("postsCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddMultiPostMutation.AddMultiPost {
      var _postsCount: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _postsCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // postsCount is required: if the key never appeared, _postsCount is still null and !!
      // throws, so parsing fails.
      return AddMultiPostMutation.AddMultiPost(
        postsCount = _postsCount!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddMultiPostMutation.AddMultiPost
    ) {
      writer.name("postsCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.postsCount)
    }
  }
}
