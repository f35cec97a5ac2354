package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL `Int` scalar, mapped to `kotlin.Int`.
 */
public class GraphQLInt {
  public companion object {
    /**
     * The first argument is the GraphQL scalar name, and the second is its Kotlin class.
     */
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
