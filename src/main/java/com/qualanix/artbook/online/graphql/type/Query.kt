package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * The root Query type declaration.
 */
public class Query {
  public companion object {
    /**
     * A bare type descriptor with no fields, named exactly "Query".
     */
    public val type: ObjectType = ObjectType.Builder(name = "Query").build()
  }
}
