/*
 * Converts the JSON response of the current-user query to and from GetCurrentUserNoLikesQuery
 * model objects, descending through four nested adapters. Data reads the single user object,
 * GetCurrentUserNoLikes reads the user's fields, Achievement reads each entry of the achievements
 * array, and Value reads the pair of counters inside each entry. Every fromJson fills nullable
 * locals in a selectName loop, in whatever key order the input uses, then constructs the model,
 * asserting with !! the fields that must be present. Every toJson writes the keys back in a fixed
 * order, calling the nested adapters through obj() and nullable() wrappers for the nested objects.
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
import com.qualanix.artbook.online.graphql.GetCurrentUserNoLikesQuery

public object GetCurrentUserNoLikesQuery_ResponseAdapter {
  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCurrentUserNoLikesQuery.Data]
   */
  public object Data : Adapter<GetCurrentUserNoLikesQuery.Data> {
    /**
     * Index 0 of this list is the only branch the loop below handles.
     */
    public val RESPONSE_NAMES: List<String> = listOf("getCurrentUserNoLikes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCurrentUserNoLikesQuery.Data {
      var _getCurrentUserNoLikes: GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapped in nullable(), so a JSON null or absent user yields Data with a null user
          // rather than an error.
          0 -> _getCurrentUserNoLikes =
              GetCurrentUserNoLikes.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return GetCurrentUserNoLikesQuery.Data(
        getCurrentUserNoLikes = _getCurrentUserNoLikes
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCurrentUserNoLikesQuery.Data
    ) {
      writer.name("getCurrentUserNoLikes")
      GetCurrentUserNoLikes.obj().nullable().toJson(writer, customScalarAdapters,
          value.getCurrentUserNoLikes)
    }
  }

  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes]
   */
  public object GetCurrentUserNoLikes : Adapter<GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes> {
    /**
     * Positions 0 to 8 here correspond one to one with the when branches in fromJson; adding or
     * reordering a name requires renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("username", "nickName", "paintHints",
        "pixelHints", "lastSaveDate", "userType", "avatar", "achievements", "blockedUsers")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes {
      var _username: String? = null
      var _nickName: String? = null
      var _paintHints: Int? = null
      var _pixelHints: Int? = null
      var _lastSaveDate: String? = null
      var _userType: String? = null
      var _avatar: String? = null
      // Holds a nullable list whose elements may also be null, mirroring the adapter chain used
      // for key 7.
      var _achievements: List<GetCurrentUserNoLikesQuery.Achievement?>? = null
      var _blockedUsers: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
          // nickName, avatar and blockedUsers use the nullable string adapter, so each may be null
          // or missing without failing the parse.
          1 -> _nickName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _paintHints = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pixelHints = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _lastSaveDate = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _userType = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _avatar = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element goes through Achievement inside obj(), and both the elements and
          // the array itself may be null.
          7 -> _achievements =
              Achievement.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _blockedUsers = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // username, paintHints, pixelHints, lastSaveDate and userType are asserted with !!, so a
      // response lacking any of them throws NullPointerException. The remaining four pass through
      // unchanged as possibly null.
      return GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes(
        username = _username!!,
        nickName = _nickName,
        paintHints = _paintHints!!,
        pixelHints = _pixelHints!!,
        lastSaveDate = _lastSaveDate!!,
        userType = _userType!!,
        avatar = _avatar,
        achievements = _achievements,
        blockedUsers = _blockedUsers
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCurrentUserNoLikesQuery.GetCurrentUserNoLikes
    ) {
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)

      writer.name("nickName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.nickName)

      writer.name("paintHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.paintHints)

      writer.name("pixelHints")
      IntAdapter.toJson(writer, customScalarAdapters, value.pixelHints)

      writer.name("lastSaveDate")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastSaveDate)

      writer.name("userType")
      StringAdapter.toJson(writer, customScalarAdapters, value.userType)

      writer.name("avatar")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.avatar)

      // The same wrapper chain as in fromJson is used here, so a null list or a null element is
      // written back as JSON null.
      writer.name("achievements")
      Achievement.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.achievements)

      writer.name("blockedUsers")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockedUsers)
    }
  }

  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCurrentUserNoLikesQuery.Achievement]
   */
  public object Achievement : Adapter<GetCurrentUserNoLikesQuery.Achievement> {
    /**
     * Two keys, so selectName yields 0 for key and 1 for value.
     */
    public val RESPONSE_NAMES: List<String> = listOf("key", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCurrentUserNoLikesQuery.Achievement {
      var _key: String? = null
      // This local holds the nested counters object, not a scalar; it is read through the Value
      // adapter below.
      var _value: GetCurrentUserNoLikesQuery.Value? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = Value.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are optional, so an entry such as {"key": null} still produces an Achievement,
      // with a null value.
      return GetCurrentUserNoLikesQuery.Achievement(
        key = _key,
        value = _value
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCurrentUserNoLikesQuery.Achievement
    ) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      Value.obj().nullable().toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * @see  [com.qualanix.artbook.online.graphql.GetCurrentUserNoLikesQuery.Value]
   */
  public object Value : Adapter<GetCurrentUserNoLikesQuery.Value> {
    /**
     * Index 0 is claimedLevel and index 1 is progress; the when in fromJson relies on this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("claimedLevel", "progress")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCurrentUserNoLikesQuery.Value {
      var _claimedLevel: Int? = null
      var _progress: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _claimedLevel = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _progress = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike its parent Achievement, this object requires both counters: an object like
      // {"claimedLevel": 2} with no progress throws at the !! on progress.
      return GetCurrentUserNoLikesQuery.Value(
        claimedLevel = _claimedLevel!!,
        progress = _progress!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCurrentUserNoLikesQuery.Value
    ) {
      // Writes the counters in RESPONSE_NAMES order; the surrounding object boundaries come from
      // the obj() wrapper used in Achievement.toJson.
      writer.name("claimedLevel")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimedLevel)

      writer.name("progress")
      IntAdapter.toJson(writer, customScalarAdapters, value.progress)
    }
  }
}
