/*
 * Exposes the GraphQL User object type as an Apollo ObjectType built by name.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

public class User {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "User").build()
  }
}
