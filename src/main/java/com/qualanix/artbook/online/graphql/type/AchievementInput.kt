/*
 * Holds a claimed level and a progress count as a GraphQL input object.
 */
package com.qualanix.artbook.online.graphql.type

data class AchievementInput(
  val claimedLevel: Int,
  val progress: Int,
)
