/*
 * Parses and serializes the scene-restart mutation response. The outer Data adapter handles the
 * nullable restartScene field and delegates its object to RestartScene, whose only content is a
 * non-null scene string. Reading and writing share RESPONSE_NAMES and the same key spelling, so a
 * rename must be applied in both directions.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SendSceneRestartMutation

/**
 * @see [com.qualanix.artbook.online.graphql.SendSceneRestartMutation]
 */
object SendSceneRestartMutation_ResponseAdapter {
    object Data : Adapter<SendSceneRestartMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneRestartMutation.Data {
            var _restartScene: SendSceneRestartMutation.RestartScene? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() turns a JSON null into a null restartScene. Otherwise obj()
                    // enters the nested object, RestartScene parses it, and obj() leaves the
                    // object again.
                    0 -> _restartScene = RestartScene.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SendSceneRestartMutation.Data(
                restartScene = _restartScene
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneRestartMutation.Data) {
            writer.name("restartScene")
            RestartScene.obj().nullable().toJson(writer, customScalarAdapters, value.restartScene)
        }

        val RESPONSE_NAMES = listOf("restartScene")
    }

    object RestartScene : Adapter<SendSceneRestartMutation.RestartScene> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneRestartMutation.RestartScene {
            var _scene: String? = null
            while (true) {
                // Index 0 is the only match for "scene". Unknown keys never reach a branch, and
                // the loop stops once selectName reports no further listed name.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _scene = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The !! turns a response lacking scene into a NullPointerException instead of a
            // RestartScene with a missing value.
            return SendSceneRestartMutation.RestartScene(
                scene = _scene!!
            )
        }

        /**
         * No beginObject or endObject here, because the obj() wrapper in Data.toJson supplies
         * them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneRestartMutation.RestartScene) {
            writer.name("scene")
            StringAdapter.toJson(writer, customScalarAdapters, value.scene)
        }

        val RESPONSE_NAMES = listOf("scene")
    }
}
