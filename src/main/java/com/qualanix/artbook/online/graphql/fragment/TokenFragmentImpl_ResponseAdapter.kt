/*
 * Converts GraphQL response JSON to and from the TokenFragment data classes and their nested Like,
 * Achievement, Value and User types. Each adapter's fromJson loops over reader.selectName with its
 * RESPONSE_NAMES, keeps each matched field in a local nullable variable, and builds the object
 * once the loop breaks. Adapters call into each other for nested objects: TokenFragment uses User,
 * User uses Like and Achievement, and Achievement uses Value. Nested objects go through obj(),
 * which opens and closes the JSON object around the inner adapter's fields.
 */
package com.qualanix.artbook.online.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TokenFragmentImpl_ResponseAdapter {
  /**
   * The outer JSON object is not opened or closed here, so the caller must already be positioned
   * inside it when reading, and must wrap the fields when writing.
   */
  object TokenFragment : Adapter<com.qualanix.artbook.online.graphql.fragment.TokenFragment> {
    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.qualanix.artbook.online.graphql.fragment.TokenFragment {
      var token: String? = null
      var isNewUser: Boolean? = null
      var user: com.qualanix.artbook.online.graphql.fragment.TokenFragment.User? = null

      // Each pass reads one name and its value. The loop ends as soon as selectName returns an
      // index that no branch handles. If a name appears twice, the later value overwrites the
      // earlier one.
      while (true) {
        // The indexes 0, 1 and 2 are positions in RESPONSE_NAMES, so reordering that list without
        // changing these branches would put values into the wrong fields.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isNewUser = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj() handles the braces of the nested object, and nullable() lets a JSON null come
          // back as a null user instead of failing.
          2 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // token and isNewUser are required, so if either is missing from the response, the `!!`
      // throws a NullPointerException after the loop. user may stay null.
      return com.qualanix.artbook.online.graphql.fragment.TokenFragment(token!!, isNewUser!!, user)
    }

    /**
     * Writes the fields in a fixed order of token, isNewUser, user, which is the same order as
     * RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.qualanix.artbook.online.graphql.fragment.TokenFragment) {
      writer.name("token")
      StringAdapter.toJson(writer, customScalarAdapters, value.token)

      writer.name("isNewUser")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isNewUser)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }

    /**
     * The index of each name here is the number that selectName returns and the when branches in
     * fromJson match on.
     */
    val RESPONSE_NAMES = listOf<String>("token", "isNewUser", "user")
  }

  object Like : Adapter<com.qualanix.artbook.online.graphql.fragment.TokenFragment.Like> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.qualanix.artbook.online.graphql.fragment.TokenFragment.Like {
      var sceneName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sceneName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // sceneName is required, so a Like object without it makes the `!!` throw.
      return com.qualanix.artbook.online.graphql.fragment.TokenFragment.Like(sceneName!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.qualanix.artbook.online.graphql.fragment.TokenFragment.Like) {
      writer.name("sceneName")
      StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)
    }

    val RESPONSE_NAMES = listOf<String>("sceneName")
  }

  /**
   * Both fields are optional, so an empty JSON object becomes Achievement(null, null) without any
   * error.
   */
  object Achievement : Adapter<com.qualanix.artbook.online.graphql.fragment.TokenFragment.Achievement> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.qualanix.artbook.online.graphql.fragment.TokenFragment.Achievement {
      var key: String? = null
      var value: com.qualanix.artbook.online.graphql.fragment.TokenFragment.Value? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, unlike the StringAdapter used for required
          // strings.
          0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = Value.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.qualanix.artbook.online.graphql.fragment.TokenFragment.Achievement(key, value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.qualanix.artbook.online.graphql.fragment.TokenFragment.Achievement) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      Value.obj().nullable().toJson(writer, customScalarAdapters, value.value)
    }

    val RESPONSE_NAMES = listOf<String>("key", "value")
  }

  /**
   * Holds the claimedLevel and progress numbers nested inside an Achievement.
   */
  object Value : Adapter<com.qualanix.artbook.online.graphql.fragment.TokenFragment.Value> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.qualanix.artbook.online.graphql.fragment.TokenFragment.Value {
      var claimedLevel: Int? = null
      var progress: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> claimedLevel = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both numbers are required, so a missing claimedLevel or progress makes the `!!` throw.
      return com.qualanix.artbook.online.graphql.fragment.TokenFragment.Value(claimedLevel!!, progress!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.qualanix.artbook.online.graphql.fragment.TokenFragment.Value) {
      writer.name("claimedLevel")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimedLevel)

      writer.name("progress")
      IntAdapter.toJson(writer, customScalarAdapters, value.progress)
    }

    val RESPONSE_NAMES = listOf<String>("claimedLevel", "progress")
  }

  /**
   * Decodes the user record. It has nine fields, and username, paintHints, pixelHints and
   * lastSaveDate among them are required.
   */
  object User : Adapter<com.qualanix.artbook.online.graphql.fragment.TokenFragment.User> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.qualanix.artbook.online.graphql.fragment.TokenFragment.User {
      var username: String? = null
      var nickName: String? = null
      var likes: List<com.qualanix.artbook.online.graphql.fragment.TokenFragment.Like?>? = null
      var paintHints: Int? = null
      var pixelHints: Int? = null
      var lastSaveDate: String? = null
      var avatar: String? = null
      var achievements: List<com.qualanix.artbook.online.graphql.fragment.TokenFragment.Achievement?>? = null
      var blockedUsers: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> nickName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The chain is read from the inside out: each element is an object that may be null, the
          // elements form a list, and the whole list may be null. For example, the JSON
          // [{"sceneName":"a"}, null] becomes a list of one Like followed by null.
          2 -> likes = Like.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          3 -> paintHints = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> pixelHints = IntAdapter.fromJson(reader, customScalarAdapters)
          // lastSaveDate is a plain required string here, with no date parsing.
          5 -> lastSaveDate = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> avatar = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Achievements use the same nesting as likes: a nullable list of nullable objects, with
          // each element passing through the Achievement adapter and then Value.
          7 -> achievements = Achievement.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> blockedUsers = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the four required fields are unwrapped with `!!`. The optional fields pass through as
      // null when they are absent.
      return com.qualanix.artbook.online.graphql.fragment.TokenFragment.User(username!!, nickName, likes, paintHints!!, pixelHints!!, lastSaveDate!!, avatar,
          achievements, blockedUsers)
    }

    /**
     * Writes all nine fields, including the null ones, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.qualanix.artbook.online.graphql.fragment.TokenFragment.User) {
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)

      writer.name("nickName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.nickName)

      writer.name("likes")
      // When writing, the chain emits a JSON null for a null list or a null element, and otherwise
      // writes an array of objects.
      Like.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.likes)

      writer.name("paintHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.paintHints)

      writer.name("pixelHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.pixelHints)

      writer.name("lastSaveDate")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastSaveDate)

      writer.name("avatar")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.avatar)

      writer.name("achievements")
      Achievement.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.achievements)

      writer.name("blockedUsers")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockedUsers)
    }

    /**
     * These nine names line up with the indexes 0 through 8 that the when branches in fromJson
     * use.
     */
    val RESPONSE_NAMES = listOf<String>("username", "nickName", "likes", "paintHints", "pixelHints",
        "lastSaveDate", "avatar", "achievements", "blockedUsers")
  }
}
