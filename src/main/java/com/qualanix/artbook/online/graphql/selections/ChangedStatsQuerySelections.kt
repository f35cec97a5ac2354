/*
 * Describes the changed-stats query's response: a nullable list of scene-stats entries with the
 * same five fields as the all-stats selection. The difference is a timeOffset argument bound to
 * the operation variable of that name, so the same field can be filtered by the value supplied at
 * run time.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.SceneStats

/**
 * Field selections of ChangedStatsQuery, in step with its OPERATION_DOCUMENT.
 */
object ChangedStatsQuerySelections {
  /**
   * Each entry needs a non-null scene name and four non-null integer counters: likes, dislikes,
   * views and comments.
   */
  private val __changedStats: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scene",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "likes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dislikes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "views",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "comments",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The timeOffset argument refers to a variable rather than a literal, so it is filled in from
   * the operation's variables when the query runs.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "changedStats",
      type = SceneStats.type.list()
    ).arguments(listOf(
      CompiledArgument.Builder("timeOffset", CompiledVariable("timeOffset")).build()
    ))
      .selections(__changedStats)
      .build()
  )
}
