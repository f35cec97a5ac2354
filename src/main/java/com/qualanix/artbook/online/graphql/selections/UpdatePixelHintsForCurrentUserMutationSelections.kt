/*
 * Describes the mutation that sets the pixel hint count and reads the stored count back from the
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
 * Field selections of UpdatePixelHintsForCurrentUserMutation, in step with its OPERATION_DOCUMENT.
 */
object UpdatePixelHintsForCurrentUserMutationSelections {
  /**
   * pixelHints is selected as a required Int.
   */
  private val __updatePixelHintsForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pixelHints",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The schema argument pixelHintCount is fed by the variable pixelHints. The names differ here,
   * whereas the paint-hint mutation uses paintHintCount for both.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatePixelHintsForCurrentUser",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder("pixelHintCount", CompiledVariable("pixelHints")).build()
    ))
      .selections(__updatePixelHintsForCurrentUser)
      .build()
  )
}
