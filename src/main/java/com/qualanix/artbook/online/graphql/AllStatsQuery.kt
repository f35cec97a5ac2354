/*
 * Describes the AllStats GraphQL query, which takes no arguments and fetches counts of likes,
 * dislikes, views and comments for each scene. The client builds the request from document(),
 * name() and id(), and parses the reply into Data with adapter(). rootField() gives the selection
 * tree rooted at the schema's Query type.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.AllStatsQuery_ResponseAdapter
import com.qualanix.artbook.online.graphql.selections.AllStatsQuerySelections

class AllStatsQuery : Query<AllStatsQuery.Data> {
  /**
   * There are no fields to compare, so any two AllStatsQuery instances are equal. hashCode uses
   * only the class, which keeps it consistent with this equality.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    return other::class == this::class
  }

  override fun hashCode(): Int = this::class.hashCode()

  /**
   * Both the list and each of its entries may be null, so callers must handle a null list and skip
   * null elements.
   */
  data class Data(
    val allStats: List<AllStat?>?,
  ) : Query.Data

  data class AllStat(
    val scene: String,
    val likes: Int,
    val dislikes: Int,
    val views: Int,
    val comments: Int,
  )

  companion object {
    const val OPERATION_NAME: String = "AllStats"

    const val OPERATION_ID: String = "45c6ccb001b343b03d89e0d2efd4aa3c04121db2741aa9c3b1fc5aeed198952b"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query AllStats {
     *   allStats {
     *     scene
     *     likes
     *     dislikes
     *     views
     *     comments
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query AllStats { allStats { scene likes dislikes views comments } }"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = AllStatsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Query.type,
  )
    .selections(selections = AllStatsQuerySelections.__root)
    .build()
}
