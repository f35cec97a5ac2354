/*
 * Maps the save-levels mutation response between JSON and SaveLevelsDataForCurrentUserMutation
 * objects in two layers. Data reads the top-level field and passes its nested object to
 * SaveLevelsDataForCurrentUser through the obj() and nullable() wrappers. That inner adapter reads
 * a required save count and two optional date strings. Each toJson mirrors its fromJson and writes
 * keys in the order of RESPONSE_NAMES.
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
import com.qualanix.artbook.online.graphql.SaveLevelsDataForCurrentUserMutation

/**
 * @see [com.qualanix.artbook.online.graphql.SaveLevelsDataForCurrentUserMutation]
 */
object SaveLevelsDataForCurrentUserMutation_ResponseAdapter {
    object Data : Adapter<SaveLevelsDataForCurrentUserMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveLevelsDataForCurrentUserMutation.Data {
            var _saveLevelsDataForCurrentUser: SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() opens and closes the nested JSON object around the inner adapter.
                    // nullable() returns null for a JSON null instead of calling the inner
                    // adapter, so the field stays null in that case.
                    0 -> _saveLevelsDataForCurrentUser = SaveLevelsDataForCurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SaveLevelsDataForCurrentUserMutation.Data(
                saveLevelsDataForCurrentUser = _saveLevelsDataForCurrentUser
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SaveLevelsDataForCurrentUserMutation.Data) {
            writer.name("saveLevelsDataForCurrentUser")
            SaveLevelsDataForCurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.saveLevelsDataForCurrentUser)
        }

        val RESPONSE_NAMES = listOf("saveLevelsDataForCurrentUser")
    }

    object SaveLevelsDataForCurrentUser : Adapter<SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser {
            var _saveCount: Int? = null
            var _currentSaveDate: String? = null
            var _beforeSaveDate: String? = null
            while (true) {
                // Indices follow RESPONSE_NAMES: 0 is saveCount, 1 is currentSaveDate and 2 is
                // beforeSaveDate. Reordering that list without changing these branches would put
                // values into the wrong fields. A key seen twice keeps its last value.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _saveCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _currentSaveDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _beforeSaveDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // saveCount is required. If its key never arrives, _saveCount is still null and !!
            // throws a NullPointerException, while missing date keys simply stay null.
            return SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser(
                saveCount = _saveCount!!,
                currentSaveDate = _currentSaveDate,
                beforeSaveDate = _beforeSaveDate
            )
        }

        /**
         * Writes the fields only. The surrounding braces come from the obj() wrapper used in
         * Data.toJson.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser) {
            writer.name("saveCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.saveCount)

            writer.name("currentSaveDate")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentSaveDate)

            writer.name("beforeSaveDate")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.beforeSaveDate)
        }

        val RESPONSE_NAMES = listOf("saveCount", "currentSaveDate", "beforeSaveDate")
    }
}
