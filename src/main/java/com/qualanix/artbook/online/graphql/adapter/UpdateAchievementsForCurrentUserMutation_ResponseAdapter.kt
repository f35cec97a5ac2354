/*
 * Converts the JSON response of the mutation that updates the current user's achievements into
 * Kotlin objects and back, using Apollo Kotlin adapters. Parsing goes down four levels: Data, then
 * UpdateAchievementsForCurrentUser, then a list of Achievement entries, then each entry's Value,
 * and every level hands its nested object to the next adapter. None of these adapters rewinds, so
 * every nested object is read with obj(false), without a buffer. Most fields may be null. The
 * exception is Value, whose two integers are both required.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.UpdateAchievementsForCurrentUserMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantSemicolon",
    "RedundantSamConstructor", "UNNECESSARY_NOT_NULL_ASSERTION", "KotlinRedundantDiagnosticSuppress")
public object UpdateAchievementsForCurrentUserMutation_ResponseAdapter {
  public object Data : Adapter<UpdateAchievementsForCurrentUserMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("updateAchievementsForCurrentUser")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): UpdateAchievementsForCurrentUserMutation.Data {
      // Stays null when the key is missing or the server sends null for it.
      var _updateAchievementsForCurrentUser:
          UpdateAchievementsForCurrentUserMutation.UpdateAchievementsForCurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateAchievementsForCurrentUser =
              UpdateAchievementsForCurrentUser.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateAchievementsForCurrentUserMutation.Data(
        updateAchievementsForCurrentUser = _updateAchievementsForCurrentUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateAchievementsForCurrentUserMutation.Data,
    ) {
      writer.name("updateAchievementsForCurrentUser")
      UpdateAchievementsForCurrentUser.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.updateAchievementsForCurrentUser)
    }
  }

  public object UpdateAchievementsForCurrentUser :
      Adapter<UpdateAchievementsForCurrentUserMutation.UpdateAchievementsForCurrentUser> {
    /**
     * The index that selectName returns matches the position in this list: 0 is nickName and 1 is
     * achievements.
     */
    public val RESPONSE_NAMES: List<String> = listOf("nickName", "achievements")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): UpdateAchievementsForCurrentUserMutation.UpdateAchievementsForCurrentUser {
      // NullableStringAdapter turns a JSON null into a Kotlin null, so nickName may legitimately
      // end as null.
      var nickName: String? = null
      var _achievements:
          List<UpdateAchievementsForCurrentUserMutation.Achievement?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nickName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _achievements =
              Achievement.obj(false).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateAchievementsForCurrentUserMutation.UpdateAchievementsForCurrentUser(
        nickName = nickName,
        achievements = _achievements
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateAchievementsForCurrentUserMutation.UpdateAchievementsForCurrentUser,
    ) {
      // Both keys are always written, with JSON null for any null property, in the same order as
      // RESPONSE_NAMES.
      writer.name("nickName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.nickName)

      writer.name("achievements")
      // Writes the list with the same nesting the reader accepts, so a value that was read can be
      // written back unchanged.
      Achievement.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.achievements)
    }
  }

  public object Achievement : Adapter<UpdateAchievementsForCurrentUserMutation.Achievement> {
    /**
     * Index 0 holds the achievement key and index 1 holds the nested value object.
     */
    public val RESPONSE_NAMES: List<String> = listOf("key", "value")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): UpdateAchievementsForCurrentUserMutation.Achievement {
      var key: String? = null
      // Kept under its own name so it does not clash with the property name value that toJson
      // uses.
      var _value: UpdateAchievementsForCurrentUserMutation.Value? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A null here gives an Achievement whose value is null, and Value.fromJson is not
          // called.
          1 -> _value = Value.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return UpdateAchievementsForCurrentUserMutation.Achievement(
        key = key,
        value = _value
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateAchievementsForCurrentUserMutation.Achievement,
    ) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      Value.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.value)
    }
  }

  public object Value : Adapter<UpdateAchievementsForCurrentUserMutation.Value> {
    public val RESPONSE_NAMES: List<String> = listOf("claimedLevel", "progress")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): UpdateAchievementsForCurrentUserMutation.Value {
      // Both start as null so the code can tell when a field never appeared in the object.
      var claimedLevel: Int? = null
      var progress: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads a non-null integer and has no null handling of its own.
          0 -> claimedLevel = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UpdateAchievementsForCurrentUserMutation.Value(
        claimedLevel = claimedLevel!!,
        progress = progress!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateAchievementsForCurrentUserMutation.Value,
    ) {
      // Writes the two required integers as plain numbers, with no null case, under the names the
      // reader expects.
      writer.name("claimedLevel")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimedLevel)

      writer.name("progress")
      IntAdapter.toJson(writer, customScalarAdapters, value.progress)
    }
  }
}
