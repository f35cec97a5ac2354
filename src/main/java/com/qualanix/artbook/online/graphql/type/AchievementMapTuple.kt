package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One achievement entry of a user: its key and value.
 */
public class AchievementMapTuple {
  public companion object {
    /**
     * The name must match the schema's type name exactly.
     */
    public val type: ObjectType = ObjectType.Builder(name = "AchievementMapTuple").build()
  }
}
