/*
 * Reads and writes the response of the scene-finish mutation. Data.fromJson looks for finishScene
 * and, when it holds an object, hands it to FinishScene, which extracts one required scene string.
 * toJson takes the same path in reverse through the obj().nullable() wrapper.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SendSceneFinishMutation

/**
 * @see [com.qualanix.artbook.online.graphql.SendSceneFinishMutation]
 */
object SendSceneFinishMutation_ResponseAdapter {
    object Data : Adapter<SendSceneFinishMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneFinishMutation.Data {
            var _finishScene: SendSceneFinishMutation.FinishScene? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A JSON null for finishScene yields a null field without entering
                    // FinishScene. An object is opened by obj() before FinishScene reads its keys.
                    0 -> _finishScene = FinishScene.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SendSceneFinishMutation.Data(
                finishScene = _finishScene
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneFinishMutation.Data) {
            writer.name("finishScene")
            FinishScene.obj().nullable().toJson(writer, customScalarAdapters, value.finishScene)
        }

        val RESPONSE_NAMES = listOf("finishScene")
    }

    object FinishScene : Adapter<SendSceneFinishMutation.FinishScene> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneFinishMutation.FinishScene {
            var _scene: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // StringAdapter accepts only a string value, so an explicit JSON null for
                    // scene fails inside StringAdapter rather than being stored.
                    0 -> _scene = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If the scene key is absent, _scene stays null and !! throws, so a finishScene object
            // without a scene cannot be built.
            return SendSceneFinishMutation.FinishScene(
                scene = _scene!!
            )
        }

        /**
         * Emits only the name and value pair. The object around it is opened and closed by obj()
         * in Data.toJson.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneFinishMutation.FinishScene) {
            writer.name("scene")
            StringAdapter.toJson(writer, customScalarAdapters, value.scene)
        }

        val RESPONSE_NAMES = listOf("scene")
    }
}
