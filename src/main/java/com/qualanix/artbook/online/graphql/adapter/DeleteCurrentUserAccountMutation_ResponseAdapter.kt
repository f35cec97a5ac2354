/*
 * Converts the JSON result of the delete-current-user-account mutation into
 * DeleteCurrentUserAccountMutation.Data and back. Data handles the one top-level field, which may
 * be null, and delegates its object body to DeleteUserAccount, which collects two counts and a
 * success flag. Field names are matched by index in each RESPONSE_NAMES list, so the list order
 * and the numbered when branches must change together.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.DeleteCurrentUserAccountMutation

object DeleteCurrentUserAccountMutation_ResponseAdapter {

  object Data : Adapter<DeleteCurrentUserAccountMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteCurrentUserAccountMutation.Data {
      var _deleteUserAccount: DeleteCurrentUserAccountMutation.DeleteUserAccount? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here leaves Data.deleteUserAccount null rather than failing, unlike the
          // required fields inside the object.
          0 -> _deleteUserAccount = DeleteUserAccount.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DeleteCurrentUserAccountMutation.Data(
        deleteUserAccount = _deleteUserAccount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteCurrentUserAccountMutation.Data) {
      writer.name("deleteUserAccount")
      DeleteUserAccount.obj().nullable().toJson(writer, customScalarAdapters, value.deleteUserAccount)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "deleteUserAccount",
    )
  }

  object DeleteUserAccount : Adapter<DeleteCurrentUserAccountMutation.DeleteUserAccount> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteCurrentUserAccountMutation.DeleteUserAccount {
      var _savesDeleted: Int? = null
      var _postsDeleted: Int? = null
      var _success: Boolean? = null
      // The loop keeps reading as long as selectName returns 0, 1 or 2. Any other result ends it,
      // and fields never seen keep their null start value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _savesDeleted = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _postsDeleted = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The three !! turn a missing savesDeleted, postsDeleted or success key into a
      // NullPointerException, so a result is only built when all three were read.
      return DeleteCurrentUserAccountMutation.DeleteUserAccount(
        savesDeleted = _savesDeleted!!,
        postsDeleted = _postsDeleted!!,
        success = _success!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteCurrentUserAccountMutation.DeleteUserAccount) {
      writer.name("savesDeleted")
      IntAdapter.toJson(writer, customScalarAdapters, value.savesDeleted)
      writer.name("postsDeleted")
      IntAdapter.toJson(writer, customScalarAdapters, value.postsDeleted)
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "savesDeleted",
      "postsDeleted",
      "success",
    )
  }
}
