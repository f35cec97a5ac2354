/*
 * Converts the JSON response of the comments-for-scene query to and from GetCommentsForSceneQuery
 * model objects. Data reads the top-level object and hands each array element to
 * GetCommentsForScene through a wrapper chain that adds object, null and array handling around it.
 * Each fromJson collects fields into locals as selectName matches keys, in whatever order they
 * arrive, and builds the model only after the loop ends. Each toJson writes the same keys back in
 * a fixed order. Neither adapter keeps mutable state between calls.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery

public object GetCommentsForSceneQuery_ResponseAdapter {
  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery.Data]
   */
  public object Data : Adapter<GetCommentsForSceneQuery.Data> {
    /**
     * The position of each name here is the number selectName returns for it, so it must stay
     * aligned with the branches of the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("getCommentsForScene")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCommentsForSceneQuery.Data {
      var _getCommentsForScene: List<GetCommentsForSceneQuery.GetCommentsForScene?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads inside out: obj() handles one element's object, nullable() lets that
          // element be JSON null, list() reads the array, and the last nullable() lets the whole
          // field be null, giving List<GetCommentsForScene?>?.
          0 -> _getCommentsForScene =
              GetCommentsForScene.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // If the key never appeared, the field stays null and no error is raised, since the property
      // is nullable.
      return GetCommentsForSceneQuery.Data(
        getCommentsForScene = _getCommentsForScene
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCommentsForSceneQuery.Data
    ) {
      // Only the name and value are written here; the enclosing object's begin and end must be
      // written by the caller.
      writer.name("getCommentsForScene")
      GetCommentsForScene.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.getCommentsForScene)
    }
  }

  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery.GetCommentsForScene]
   */
  public object GetCommentsForScene : Adapter<GetCommentsForSceneQuery.GetCommentsForScene> {
    /**
     * The order of these names fixes the branch numbers 0 to 6 in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("sceneName", "comment", "commentDate", "grade",
        "nickName", "avatar", "username")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCommentsForSceneQuery.GetCommentsForScene {
      var _sceneName: String? = null
      var _comment: String? = null
      var _commentDate: String? = null
      var _grade: Int? = null
      var _nickName: String? = null
      var _avatar: String? = null
      var _username: String? = null
      // A key repeated in the input simply overwrites the earlier local value, so the last
      // occurrence wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sceneName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _comment = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _commentDate = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _grade = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _nickName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Avatar is the only field read with the nullable adapter, so it is the only one that
          // may be missing or null.
          5 -> _avatar = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! throws NullPointerException when its key was absent or never set, so an element
      // missing any field except avatar fails the whole parse.
      return GetCommentsForSceneQuery.GetCommentsForScene(
        sceneName = _sceneName!!,
        comment = _comment!!,
        commentDate = _commentDate!!,
        grade = _grade!!,
        nickName = _nickName!!,
        avatar = _avatar,
        username = _username!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCommentsForSceneQuery.GetCommentsForScene
    ) {
      // Keys are written in the same order as RESPONSE_NAMES, so fromJson on this output matches
      // each key on its first lookup.
      writer.name("sceneName")
      StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)

      writer.name("comment")
      StringAdapter.toJson(writer, customScalarAdapters, value.comment)

      writer.name("commentDate")
      StringAdapter.toJson(writer, customScalarAdapters, value.commentDate)

      writer.name("grade")
      IntAdapter.toJson(writer, customScalarAdapters, value.grade)

      writer.name("nickName")
      StringAdapter.toJson(writer, customScalarAdapters, value.nickName)

      writer.name("avatar")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.avatar)

      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
  }
}
