/*
 * Declares the schema's root Mutation type as an Apollo ObjectType, built by name only with no
 * other metadata.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * The root Mutation type declaration.
 */
public class Mutation {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Mutation").build()
  }
}
