package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A liked scene of a user.
 */
public class Like {
  /**
   * The type name must match the schema; this class models no fields itself.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Like").build()
  }
}
