/*
 * Lists the two fields read for each entry of the saved-levels info query, under a root field that
 * takes no arguments.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.LevelSaveInfo

/**
 * Field selections of GetSavedLevelsInfoForCurrentUserQuery, in step with its OPERATION_DOCUMENT.
 */
object GetSavedLevelsInfoForCurrentUserQuerySelections {
  /**
   * Both fields are required: i as a String and p as an Int.
   */
  private val __getSavedLevelsInfoForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "i",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "p",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * This is a nullable list of nullable entries, because list() is applied without notNull() at
   * either level.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getSavedLevelsInfoForCurrentUser",
      type = LevelSaveInfo.type.list()
    ).selections(__getSavedLevelsInfoForCurrentUser)
      .build()
  )
}
