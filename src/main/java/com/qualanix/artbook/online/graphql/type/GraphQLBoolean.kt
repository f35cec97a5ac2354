package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL `Boolean` scalar, mapped to `kotlin.Boolean`.
 */
public class GraphQLBoolean {
  public companion object {
    /**
     * The first argument is the GraphQL scalar name, and the second is its Kotlin class.
     */
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
