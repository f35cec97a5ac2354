/*
 * Converts the JSON response of the report-user-generated-content mutation into its Data object
 * and back. fromJson matches keys against RESPONSE_NAMES and keeps one nullable Boolean, and
 * toJson writes that same key, so both methods depend on this single name.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.qualanix.artbook.online.graphql.ReportUserGeneratedContentMutation

/**
 * @see [com.qualanix.artbook.online.graphql.ReportUserGeneratedContentMutation]
 */
object ReportUserGeneratedContentMutation_ResponseAdapter {
    object Data : Adapter<ReportUserGeneratedContentMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportUserGeneratedContentMutation.Data {
            var _reportUserGeneratedContent: Boolean? = null
            while (true) {
                // selectName gives the position of the matched key in RESPONSE_NAMES, so 0 means
                // reportUserGeneratedContent. Any other result ends the loop, and the flag stays
                // null if the key never appeared.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _reportUserGeneratedContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ReportUserGeneratedContentMutation.Data(
                reportUserGeneratedContent = _reportUserGeneratedContent
            )
        }

        /**
         * Writes only the name and its value. The enclosing object is opened and closed by whoever
         * calls this adapter.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportUserGeneratedContentMutation.Data) {
            writer.name("reportUserGeneratedContent")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.reportUserGeneratedContent)
        }

        val RESPONSE_NAMES = listOf("reportUserGeneratedContent")
    }
}
