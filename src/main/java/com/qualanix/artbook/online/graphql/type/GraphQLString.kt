package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL `String` scalar, mapped to `kotlin.String`.
 */
public class GraphQLString {
  public companion object {
    /**
     * The first argument is the GraphQL scalar name, and the second is its Kotlin class.
     */
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
