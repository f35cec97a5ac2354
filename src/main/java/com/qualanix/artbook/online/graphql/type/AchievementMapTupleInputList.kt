/*
 * Pairs a string key with an AchievementInput; each side defaults to Optional.Absent, so Apollo
 * leaves it out.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.Optional

data class AchievementMapTupleInputList(
  val key: Optional<String?> = Optional.Absent,
  val `value`: Optional<AchievementInput?> = Optional.Absent,
)
