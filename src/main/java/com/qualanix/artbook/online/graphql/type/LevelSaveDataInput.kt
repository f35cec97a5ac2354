/*
 * Carries one scene's saved progress as a GraphQL input; the thumbnail and save date can be left
 * out.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.Optional

data class LevelSaveDataInput(
  val sceneName: String,
  val progressData64: String,
  val progressThumbData64: Optional<String?> = Optional.Absent,
  val progressValue: Int,
  val saveDate: Optional<String?> = Optional.Absent,
)
