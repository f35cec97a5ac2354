/*
 * Bundles a scene name, comment, numeric grade and language for posting; reg and os can be left
 * out.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.Optional

data class PostDataInput(
  val sceneName: String,
  val comment: String,
  val grade: Int,
  val lang: String,
  val reg: Optional<String?> = Optional.Absent,
  val os: Optional<String?> = Optional.Absent,
)
