/*
 * Translates the scene-start mutation response between JSON and SendSceneStartMutation types. Data
 * keeps a possibly null startScene, built by StartScene from a nested object that must contain a
 * scene string. Serialization walks the same two levels, with obj().nullable() writing either null
 * or a wrapped object.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.SendSceneStartMutation

/**
 * @see [com.qualanix.artbook.online.graphql.SendSceneStartMutation]
 */
object SendSceneStartMutation_ResponseAdapter {
    object Data : Adapter<SendSceneStartMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneStartMutation.Data {
            var _startScene: SendSceneStartMutation.StartScene? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The wrappers decide the case: null in the JSON gives startScene = null, and
                    // an object is opened by obj() and parsed by StartScene.
                    0 -> _startScene = StartScene.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SendSceneStartMutation.Data(
                startScene = _startScene
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneStartMutation.Data) {
            writer.name("startScene")
            StartScene.obj().nullable().toJson(writer, customScalarAdapters, value.startScene)
        }

        val RESPONSE_NAMES = listOf("startScene")
    }

    object StartScene : Adapter<SendSceneStartMutation.StartScene> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendSceneStartMutation.StartScene {
            var _scene: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The matched position comes from RESPONSE_NAMES, so "scene" maps to 0. A
                    // repeated scene key overwrites the earlier value.
                    0 -> _scene = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // scene is non-null in the result. A missing key leaves _scene null, and !! then
            // throws, aborting the parse of the whole response.
            return SendSceneStartMutation.StartScene(
                scene = _scene!!
            )
        }

        /**
         * Writes the single field and relies on the caller's obj() wrapper for the enclosing
         * braces.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendSceneStartMutation.StartScene) {
            writer.name("scene")
            StringAdapter.toJson(writer, customScalarAdapters, value.scene)
        }

        val RESPONSE_NAMES = listOf("scene")
    }
}
