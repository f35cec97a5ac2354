/*
 * Describes the result of the account-deletion mutation: a nullable deleteUserAccount object
 * carrying two required counts and a required success flag; __root nests the private field list.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.DeleteAccountResult
import com.qualanix.artbook.online.graphql.type.GraphQLBoolean
import com.qualanix.artbook.online.graphql.type.GraphQLInt

/**
 * Field selections of DeleteCurrentUserAccountMutation, in step with its OPERATION_DOCUMENT.
 */
object DeleteCurrentUserAccountMutationSelections {
  /**
   * All three fields are non-null: how many saves were deleted, how many posts were deleted, and
   * whether the deletion succeeded.
   */
  private val __deleteUserAccount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "savesDeleted",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "postsDeleted",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The field takes no arguments; the object itself may be null even though its fields may not.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteUserAccount",
      type = DeleteAccountResult.type
    ).selections(__deleteUserAccount)
      .build()
  )
}
