/*
 * Lists the fields read by the saved-levels query that also reports totals: the same per-save
 * fields as the plain paged query, plus a total count and a list of strings. Data flows from
 * __root through getSavedLevelsForCurrentUserWithProgress to the page fields and then to each
 * save. Object properties initialize top to bottom, so __saveList must precede the page list,
 * which in turn must precede __root.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLBoolean
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.LevelSaveData
import com.qualanix.artbook.online.graphql.type.LevelSavePageWithProgress

/**
 * Field selections of GetSavedLevelsForCurrentUserWithProgressQuery, in step with its
 * OPERATION_DOCUMENT.
 */
object GetSavedLevelsForCurrentUserWithProgressQuerySelections {
  /**
   * Same six fields and nullability as the plain paged query's save list. The two are separate
   * lists, so a change to one is not carried to the other.
   */
  private val __saveList: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sceneName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "progressValue",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "progressData64",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "progressThumbData64",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "saveDate",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "del",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * totalSaves is a required Int. savesInDatabase is a required list whose String entries may each
   * be null.
   */
  private val __getSavedLevelsForCurrentUserWithProgress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "saveList",
      type = LevelSaveData.type.list().notNull()
    ).selections(__saveList)
      .build(),
    CompiledField.Builder(
      name = "page",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pageSize",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalSaves",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "savesInDatabase",
      type = GraphQLString.type.list().notNull()
    ).build()
  )

  /**
   * Only the page variable is passed. Unlike the plain paged query, there is no sceneNames
   * argument, so the page is not filtered by scene.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getSavedLevelsForCurrentUserWithProgress",
      type = LevelSavePageWithProgress.type
    ).arguments(listOf(
      CompiledArgument.Builder("page", CompiledVariable("page")).build()
    ))
      .selections(__getSavedLevelsForCurrentUserWithProgress)
      .build()
  )
}
