/*
 * Describes the mutation that replaces the blocked-user value and reads it back from the User.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.User

/**
 * Field selections of UpdateBlockedUsersForCurrentUserMutation, in step with its
 * OPERATION_DOCUMENT.
 */
object UpdateBlockedUsersForCurrentUserMutationSelections {
  /**
   * blockedUsers is selected as a nullable single String here, not as a list.
   */
  private val __updateBlockedUsersForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "blockedUsers",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The schema argument blockList takes its value from the variable blockedUsers, so renaming
   * either side needs the other updated.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateBlockedUsersForCurrentUser",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder("blockList", CompiledVariable("blockedUsers")).build()
    ))
      .selections(__updateBlockedUsersForCurrentUser)
      .build()
  )
}
