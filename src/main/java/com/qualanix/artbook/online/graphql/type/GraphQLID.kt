package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The GraphQL `ID` scalar, mapped to `kotlin.String`.
 */
public class GraphQLID {
  public companion object {
    /**
     * Values of the GraphQL ID scalar are read and written as plain Kotlin Strings.
     */
    public val type: CustomScalarType = CustomScalarType(
      name = "ID",
      className = "kotlin.String"
    )
  }
}
