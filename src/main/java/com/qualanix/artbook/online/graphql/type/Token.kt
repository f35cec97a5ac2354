/*
 * Exposes the GraphQL Token object type as an Apollo ObjectType built by name.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

public class Token {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Token").build()
  }
}
