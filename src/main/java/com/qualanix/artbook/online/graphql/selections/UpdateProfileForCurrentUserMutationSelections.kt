/*
 * Describes the profile-update mutation: it sends a nickname and an avatar id and reads back two
 * Boolean flags from the result.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.qualanix.artbook.online.graphql.type.GraphQLBoolean
import com.qualanix.artbook.online.graphql.type.ProfileUpdateResult

/**
 * Field selections of UpdateProfileForCurrentUserMutation, in step with its OPERATION_DOCUMENT.
 */
object UpdateProfileForCurrentUserMutationSelections {
  /**
   * Both isBadWord and isValid are nullable Booleans, so a caller may receive either, both or
   * neither.
   */
  private val __updateProfileForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isBadWord",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isValid",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * nickName binds to its own variable, while the schema argument avatar takes its value from the
   * variable avatarId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateProfileForCurrentUser",
      type = ProfileUpdateResult.type
    ).arguments(listOf(
      CompiledArgument.Builder("nickName", CompiledVariable("nickName")).build(),
      CompiledArgument.Builder("avatar", CompiledVariable("avatarId")).build()
    ))
      .selections(__updateProfileForCurrentUser)
      .build()
  )
}
