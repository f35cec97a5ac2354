/*
 * Converts the JSON response of the saved-levels-with-progress query to and from its Kotlin model,
 * using one adapter object per nesting level. Data reads the single top-level field and hands that
 * object to GetSavedLevelsForCurrentUserWithProgress. That adapter reads the paging numbers and a
 * list whose items SaveList decodes. Each fromJson stores fields in local nullable variables while
 * selectName reports which listed name comes next, then builds the model after the loop, so the
 * order of fields in the JSON does not matter. Each toJson writes the names in the fixed order of
 * its RESPONSE_NAMES.
 */
package com.qualanix.artbook.online.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.GetSavedLevelsForCurrentUserWithProgressQuery

public object GetSavedLevelsForCurrentUserWithProgressQuery_ResponseAdapter {
  public object Data : Adapter<GetSavedLevelsForCurrentUserWithProgressQuery.Data> {
    /**
     * The position of each name here is the number selectName returns and the when branches match
     * on, so reordering this list means renumbering the branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "getSavedLevelsForCurrentUserWithProgress"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSavedLevelsForCurrentUserWithProgressQuery.Data {
      // Stays null if the field is missing or JSON null; the model accepts a null here, so no !!
      // check follows the loop.
      var _getSavedLevelsForCurrentUserWithProgress:
          GetSavedLevelsForCurrentUserWithProgressQuery.GetSavedLevelsForCurrentUserWithProgress? =
          null
      // Loops until selectName returns a value other than 0, which the else branch treats as the
      // end of this object's fields.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the braces of the nested object, and nullable() turns a JSON null into a
          // Kotlin null before the inner adapter is reached.
          0 -> _getSavedLevelsForCurrentUserWithProgress =
              GetSavedLevelsForCurrentUserWithProgress.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSavedLevelsForCurrentUserWithProgressQuery.Data(_getSavedLevelsForCurrentUserWithProgress)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSavedLevelsForCurrentUserWithProgressQuery.Data,
    ) {
      // No beginObject is called here, so the caller must already have an object open for this
      // name/value pair.
      writer.name("getSavedLevelsForCurrentUserWithProgress")
      GetSavedLevelsForCurrentUserWithProgress.obj().nullable().toJson(writer, customScalarAdapters, value.getSavedLevelsForCurrentUserWithProgress)
    }
  }

  public object GetSavedLevelsForCurrentUserWithProgress :
      Adapter<GetSavedLevelsForCurrentUserWithProgressQuery.GetSavedLevelsForCurrentUserWithProgress>
      {
    /**
     * The order fixes the branch numbers in fromJson below: saveList is 0 and savesInDatabase is
     * 4.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "saveList",
      "page",
      "pageSize",
      "totalSaves",
      "savesInDatabase"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSavedLevelsForCurrentUserWithProgressQuery.GetSavedLevelsForCurrentUserWithProgress {
      // All five start as null so that a field which never appeared can be detected after the
      // loop.
      var _saveList: List<GetSavedLevelsForCurrentUserWithProgressQuery.SaveList?>? = null
      var _page: Int? = null
      var _pageSize: Int? = null
      var _totalSaves: Int? = null
      var _savesInDatabase: List<String?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself is required but its items may be null; for example, [{...}, null]
          // yields a two-element list whose second entry is null.
          0 -> _saveList = SaveList.obj().nullable().list().fromJson(reader, customScalarAdapters)
          // IntAdapter is used without nullable(), so page, pageSize and totalSaves are non-null
          // numbers in the model.
          1 -> _page = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _pageSize = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _totalSaves = IntAdapter.fromJson(reader, customScalarAdapters)
          // Each string entry may be null, but the list itself may not.
          4 -> _savesInDatabase = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException if that field never appeared, so a response missing
      // totalSaves, for example, fails here instead of producing a partial object.
      return GetSavedLevelsForCurrentUserWithProgressQuery.GetSavedLevelsForCurrentUserWithProgress(
        saveList = _saveList!!,
        page = _page!!,
        pageSize = _pageSize!!,
        totalSaves = _totalSaves!!,
        savesInDatabase = _savesInDatabase!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSavedLevelsForCurrentUserWithProgressQuery.GetSavedLevelsForCurrentUserWithProgress,
    ) {
      // Names are written in RESPONSE_NAMES order, whatever order fromJson read them in.
      writer.name("saveList")
      SaveList.obj().nullable().list().toJson(writer, customScalarAdapters, value.saveList)

      writer.name("page")
      IntAdapter.toJson(writer, customScalarAdapters, value.page)

      writer.name("pageSize")
      IntAdapter.toJson(writer, customScalarAdapters, value.pageSize)

      writer.name("totalSaves")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalSaves)

      writer.name("savesInDatabase")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.savesInDatabase)
    }
  }

  /**
   * Decodes one saved entry: sceneName, progressValue, progressData64 and saveDate are required,
   * while progressThumbData64 and del may be absent or null.
   */
  public object SaveList : Adapter<GetSavedLevelsForCurrentUserWithProgressQuery.SaveList> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "sceneName",
      "progressValue",
      "progressData64",
      "progressThumbData64",
      "saveDate",
      "del"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSavedLevelsForCurrentUserWithProgressQuery.SaveList {
      var _sceneName: String? = null
      var _progressValue: Int? = null
      var _progressData64: String? = null
      var _progressThumbData64: String? = null
      var _saveDate: String? = null
      var _del: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sceneName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _progressValue = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _progressData64 = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter keeps a JSON null as null, and unlike the other strings this
          // value reaches the model without !!.
          3 -> _progressThumbData64 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _saveDate = StringAdapter.fromJson(reader, customScalarAdapters)
          // Absent and JSON null both leave del as null, so the model cannot tell the two cases
          // apart.
          5 -> _del = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the four required fields are forced with !!; an entry that lacks saveDate, for
      // example, throws here.
      return GetSavedLevelsForCurrentUserWithProgressQuery.SaveList(
        sceneName = _sceneName!!,
        progressValue = _progressValue!!,
        progressData64 = _progressData64!!,
        progressThumbData64 = _progressThumbData64,
        saveDate = _saveDate!!,
        del = _del
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSavedLevelsForCurrentUserWithProgressQuery.SaveList,
    ) {
      writer.name("sceneName")
      StringAdapter.toJson(writer, customScalarAdapters, value.sceneName)

      writer.name("progressValue")
      IntAdapter.toJson(writer, customScalarAdapters, value.progressValue)

      writer.name("progressData64")
      StringAdapter.toJson(writer, customScalarAdapters, value.progressData64)

      // A null thumbnail is written as a JSON null rather than skipped, and the same holds for del
      // below.
      writer.name("progressThumbData64")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.progressThumbData64)

      writer.name("saveDate")
      StringAdapter.toJson(writer, customScalarAdapters, value.saveDate)

      writer.name("del")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.del)
    }
  }
}
