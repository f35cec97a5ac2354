/*
 * Describes the interval statistics query as three nested levels: intervalStats, its last7Days
 * list, and the per-scene counts. Lists are declared innermost first, so each one exists when the
 * next one refers to it.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.IntervalSceneStats
import com.qualanix.artbook.online.graphql.type.IntervalStats

/**
 * Field selections of IntervalStatsQuery, in step with its OPERATION_DOCUMENT.
 */
object IntervalStatsQuerySelections {
  /**
   * One row per scene: the scene name and its like and comment counts, all required.
   */
  private val __last7Days: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scene",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "likes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "comments",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * last7Days is a required list, though its entries may be null.
   */
  private val __intervalStats: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "last7Days",
      type = IntervalSceneStats.type.list().notNull()
    ).selections(__last7Days)
      .build()
  )

  /**
   * intervalStats takes no arguments and may return null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "intervalStats",
      type = IntervalStats.type
    ).selections(__intervalStats)
      .build()
  )
}
