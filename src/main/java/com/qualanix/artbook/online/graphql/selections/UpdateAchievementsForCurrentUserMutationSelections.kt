/*
 * Describes the mutation that uploads achievements and reads the updated user's nickname and
 * achievement entries back. Its __value and __achievements lists repeat those of the current-user
 * query field for field, but they are separate lists, so a change to one is not carried to the
 * other. These lists come before __root because object properties initialize in order.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.Achievement
import com.qualanix.artbook.online.graphql.type.AchievementMapTuple
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.User

/**
 * Field selections of UpdateAchievementsForCurrentUserMutation, in step with its
 * OPERATION_DOCUMENT.
 */
object UpdateAchievementsForCurrentUserMutationSelections {
  /**
   * claimedLevel and progress are both required Ints.
   */
  private val __value: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "claimedLevel",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * key may be null, and value nests the two counts from __value.
   */
  private val __achievements: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = Achievement.type
    ).selections(__value)
      .build()
  )

  /**
   * Only nickName and achievements are read back from the User, not the full profile.
   */
  private val __updateAchievementsForCurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nickName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "achievements",
      type = AchievementMapTuple.type.list()
    ).selections(__achievements)
      .build()
  )

  /**
   * achievements is passed from the variable of the same name. The field returns a nullable User.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateAchievementsForCurrentUser",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder("achievements", CompiledVariable("achievements")).build()
    ))
      .selections(__updateAchievementsForCurrentUser)
      .build()
  )
}
