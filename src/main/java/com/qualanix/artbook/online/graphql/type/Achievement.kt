package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * The value of an achievement entry.
 */
public class Achievement {
  public companion object {
    /**
     * The name must match the schema's type name exactly.
     */
    public val type: ObjectType = ObjectType.Builder(name = "Achievement").build()
  }
}
