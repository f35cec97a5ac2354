/*
 * Describes the ChangedStats GraphQL query, which sends an integer timeOffset and receives counts
 * of likes, dislikes, views and comments for each scene. serializeVariables writes timeOffset
 * through the variables adapter, and adapter() parses the reply into Data. rootField() gives the
 * selection tree rooted at the schema's Query type. Its result has the same fields as
 * AllStatsQuery but uses a separate ChangedStat type.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.ChangedStatsQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.ChangedStatsQuery_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.ChangedStatsQuerySelections

/**
 * As a data class, two instances are equal only when their timeOffset values match.
 */
data class ChangedStatsQuery(
  val timeOffset: Int,
) : Query<ChangedStatsQuery.Data> {
  /**
   * Both the list and each of its entries may be null, so callers must handle a null list and skip
   * null elements.
   */
  data class Data(
    val changedStats: List<ChangedStat?>?,
  ) : Query.Data

  data class ChangedStat(
    val scene: String,
    val likes: Int,
    val dislikes: Int,
    val views: Int,
    val comments: Int,
  )

  /**
   * The document text writes $ as ${'$'} so Kotlin does not treat $timeOffset as a string
   * template. The selections and adapters must list the same five fields.
   */
  companion object {
    const val OPERATION_NAME: String = "ChangedStats"

    const val OPERATION_ID: String = "ed4e61fa83b256ef3e22dcb589cf6090576ba7fbd503ed8856ec9c8a03eda565"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query ChangedStats($timeOffset: Int!) {
     *   changedStats(timeOffset: $timeOffset) {
     *     scene
     *     likes
     *     dislikes
     *     views
     *     comments
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChangedStats(${'$'}timeOffset: Int!) { changedStats(timeOffset: ${'$'}timeOffset) { scene likes dislikes views comments } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes timeOffset, the only variable, which the document declares as a required Int!.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChangedStatsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChangedStatsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type,
  )
    .selections(selections = ChangedStatsQuerySelections.__root)
    .build()
}
