/*
 * Converts the JSON result of the app-config query into GetAppConfigQuery.Data and back. Data
 * reads one nullable top-level field and delegates its body to GetAppConfig, which reads an
 * integer and a string, both required. Names are matched by their index in RESPONSE_NAMES, which
 * must line up with the when branches.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.GetAppConfigQuery

object GetAppConfigQuery_ResponseAdapter {

  object Data : Adapter<GetAppConfigQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppConfigQuery.Data {
      var _getAppConfig: GetAppConfigQuery.GetAppConfig? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for getAppConfig gives Data with getAppConfig null; an object is handed to
          // GetAppConfig.fromJson.
          0 -> _getAppConfig = GetAppConfig.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppConfigQuery.Data(
        getAppConfig = _getAppConfig
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppConfigQuery.Data) {
      writer.name("getAppConfig")
      GetAppConfig.obj().nullable().toJson(writer, customScalarAdapters, value.getAppConfig)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "getAppConfig",
    )
  }

  object GetAppConfig : Adapter<GetAppConfigQuery.GetAppConfig> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppConfigQuery.GetAppConfig {
      var _day: Int? = null
      var _today: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _day = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _today = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both values are required. For example, {"day": 5} alone leaves today null, and the !!
      // throws NullPointerException.
      return GetAppConfigQuery.GetAppConfig(
        day = _day!!,
        today = _today!!
      )
    }

    /**
     * Writes day and then today as bare name/value pairs; the obj() wrapper in Data opens and
     * closes the object around them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppConfigQuery.GetAppConfig) {
      writer.name("day")
      IntAdapter.toJson(writer, customScalarAdapters, value.day)
      writer.name("today")
      StringAdapter.toJson(writer, customScalarAdapters, value.today)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "day",
      "today",
    )
  }
}
