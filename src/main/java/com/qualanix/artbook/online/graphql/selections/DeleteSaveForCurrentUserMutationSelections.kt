/*
 * Describes the response of the delete-save mutation: a nullable result object, selected with a
 * sceneName argument taken from the variable of the same name, holding a required save count and
 * two optional date strings.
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
 * Field selections of DeleteSaveForCurrentUserMutation, in step with its OPERATION_DOCUMENT.
 */
object DeleteSaveForCurrentUserMutationSelections {
  /**
   * saveCount must be non-null, while currentSaveDate and beforeSaveDate may be null; for example,
   * after the last save is removed a null date still fits these types.
   */
  private val __deleteSaveForCurrentUser: List<CompiledSelection> = listOf(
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
   * The sceneName argument is bound to the operation variable, not to a fixed string, so each call
   * deletes the save for whichever scene is passed in.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteSaveForCurrentUser",
      type = SaveResult.type
    ).arguments(listOf(
      CompiledArgument.Builder("sceneName", CompiledVariable("sceneName")).build()
    ))
      .selections(__deleteSaveForCurrentUser)
      .build()
  )
}
