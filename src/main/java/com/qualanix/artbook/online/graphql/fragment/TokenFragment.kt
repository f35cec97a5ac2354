/*
 * Apollo fragment data pairing a token and new-user flag with an optional user profile, whose
 * likes and achievements lists and their entries may each be null.
 */
package com.qualanix.artbook.online.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class TokenFragment(
  val token: String,
  val isNewUser: Boolean,
  val user: User?
) : Fragment.Data {
  data class User(
    val username: String,
    val nickName: String?,
    val likes: List<Like?>?,
    val paintHints: Int,
    val pixelHints: Int,
    val lastSaveDate: String,
    val avatar: String?,
    val achievements: List<Achievement?>?,
    val blockedUsers: String?
  )

  data class Like(
    val sceneName: String
  )

  /**
   * Key and value are each nullable, so an entry may carry either one alone.
   */
  data class Achievement(
    val key: String?,
    val value: Value?
  )

  data class Value(
    val claimedLevel: Int,
    val progress: Int
  )
}
