/*
 * Exposes the ProfileUpdateResult GraphQL object type as a companion property, built once and
 * shared.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned by updateProfileForCurrentUser.
 */
public class ProfileUpdateResult {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "ProfileUpdateResult").build()
  }
}
