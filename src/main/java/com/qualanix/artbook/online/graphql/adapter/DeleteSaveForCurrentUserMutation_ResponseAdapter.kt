/*
 * Converts the JSON result of the delete-save mutation into DeleteSaveForCurrentUserMutation.Data
 * and back. Data reads the single nullable top-level field and passes its body to
 * DeleteSaveForCurrentUser, which reads a required count and two optional date strings. Each
 * fromJson fills local variables in a loop driven by the position of the field name in
 * RESPONSE_NAMES, then builds the result once the loop ends. Because of that, list order and when
 * branches must stay aligned.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.DeleteSaveForCurrentUserMutation

object DeleteSaveForCurrentUserMutation_ResponseAdapter {

  object Data : Adapter<DeleteSaveForCurrentUserMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteSaveForCurrentUserMutation.Data {
      var _deleteSaveForCurrentUser: DeleteSaveForCurrentUserMutation.DeleteSaveForCurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deleteSaveForCurrentUser = DeleteSaveForCurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DeleteSaveForCurrentUserMutation.Data(
        deleteSaveForCurrentUser = _deleteSaveForCurrentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteSaveForCurrentUserMutation.Data) {
      writer.name("deleteSaveForCurrentUser")
      DeleteSaveForCurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.deleteSaveForCurrentUser)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "deleteSaveForCurrentUser",
    )
  }

  object DeleteSaveForCurrentUser : Adapter<DeleteSaveForCurrentUserMutation.DeleteSaveForCurrentUser> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteSaveForCurrentUserMutation.DeleteSaveForCurrentUser {
      // All three variables start as null; only saveCount must have been set by the time the
      // object is built.
      var _saveCount: Int? = null
      var _currentSaveDate: String? = null
      var _beforeSaveDate: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _saveCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null, so either date may be null. A missing key
          // gives the same null result, so the two cases cannot be told apart after parsing.
          1 -> _currentSaveDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _beforeSaveDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // With {"saveCount": 3, "currentSaveDate": null} the result has saveCount 3 and both dates
      // null. Without saveCount, the !! throws NullPointerException.
      return DeleteSaveForCurrentUserMutation.DeleteSaveForCurrentUser(
        saveCount = _saveCount!!,
        currentSaveDate = _currentSaveDate,
        beforeSaveDate = _beforeSaveDate
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteSaveForCurrentUserMutation.DeleteSaveForCurrentUser) {
      writer.name("saveCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.saveCount)
      writer.name("currentSaveDate")
      // Null dates go through NullableStringAdapter, so they are written as an explicit JSON null
      // rather than left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentSaveDate)
      writer.name("beforeSaveDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.beforeSaveDate)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "saveCount",
      "currentSaveDate",
      "beforeSaveDate",
    )
  }
}
