/*
 * Converts the saved-levels-info query response between JSON and its Kotlin model. Data reads one
 * top-level field holding a list, and GetSavedLevelsInfoForCurrentUser decodes each item from a
 * string field i and an integer field p. Both fromJson methods gather values in a selectName loop
 * and build the model after it. Both toJson methods write the same names back in list order.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.GetSavedLevelsInfoForCurrentUserQuery

public object GetSavedLevelsInfoForCurrentUserQuery_ResponseAdapter {
  public object Data : Adapter<GetSavedLevelsInfoForCurrentUserQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "getSavedLevelsInfoForCurrentUser"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSavedLevelsInfoForCurrentUserQuery.Data {
      var _getSavedLevelsInfoForCurrentUser:
          List<GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There are two nullable() layers: the outer one lets the whole field be null and the
          // inner one lets single items be null, so both null and [null, {...}] are accepted.
          0 -> _getSavedLevelsInfoForCurrentUser =
              GetSavedLevelsInfoForCurrentUser.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSavedLevelsInfoForCurrentUserQuery.Data(_getSavedLevelsInfoForCurrentUser)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSavedLevelsInfoForCurrentUserQuery.Data,
    ) {
      writer.name("getSavedLevelsInfoForCurrentUser")
      // Mirrors the adapter chain used in fromJson, so the same null cases are written as JSON
      // null.
      GetSavedLevelsInfoForCurrentUser.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.getSavedLevelsInfoForCurrentUser)
    }
  }

  public object GetSavedLevelsInfoForCurrentUser :
      Adapter<GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser> {
    /**
     * Index 0 is i and index 1 is p, matching the when branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "i",
      "p"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser {
      var _i: String? = null
      var _p: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _i = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _p = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so an item missing either one throws NullPointerException from
      // !!. A null item never gets here, because the inner nullable() one level up handles it.
      return GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser(
        i = _i!!,
        p = _p!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser,
    ) {
      writer.name("i")
      StringAdapter.toJson(writer, customScalarAdapters, value.i)

      writer.name("p")
      IntAdapter.toJson(writer, customScalarAdapters, value.p)
    }
  }
}
