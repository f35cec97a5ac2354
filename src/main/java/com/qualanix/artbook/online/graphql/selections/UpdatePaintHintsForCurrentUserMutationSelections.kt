/*
 * Describes the mutation that sets the paint hint count and reads the stored count back from the
 * User.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.User

/**
 * Field selections of UpdatePaintHintsForCurrentUserMutation, in step with its OPERATION_DOCUMENT.
 */
object UpdatePaintHintsForCurrentUserMutationSelections {
  /**
   * paintHints is a required Int, so the response must carry a number whenever the User is
   * present.
   */
  private val __updatePaintHintsForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "paintHints",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The argument paintHintCount is bound to a variable with the same name. The pixel-hint mutation
   * binds its argument to a variable with a different name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatePaintHintsForCurrentUser",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder("paintHintCount", CompiledVariable("paintHintCount")).build()
    ))
      .selections(__updatePaintHintsForCurrentUser)
      .build()
  )
}
