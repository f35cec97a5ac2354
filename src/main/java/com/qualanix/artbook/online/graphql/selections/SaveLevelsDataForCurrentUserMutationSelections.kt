/*
 * Describes the save mutation: the whole save list goes up as one variable, and a small result
 * comes back with a count and two dates. __root must stay below __saveLevelsDataForCurrentUser so
 * that the nested list is built first.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.SaveResult

/**
 * Field selections of SaveLevelsDataForCurrentUserMutation, in step with its OPERATION_DOCUMENT.
 */
object SaveLevelsDataForCurrentUserMutationSelections {
  /**
   * saveCount is a required Int. currentSaveDate and beforeSaveDate are Strings that may be null.
   */
  private val __saveLevelsDataForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "saveCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentSaveDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "beforeSaveDate",
      type = GraphQLString.type
    ).build()
  )

  /**
   * saveList is the only argument and is bound to the variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "saveLevelsDataForCurrentUser",
      type = SaveResult.type
    ).arguments(listOf(
      CompiledArgument.Builder("saveList", CompiledVariable("saveList")).build()
    ))
      .selections(__saveLevelsDataForCurrentUser)
      .build()
  )
}
