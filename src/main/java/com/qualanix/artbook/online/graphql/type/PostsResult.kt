/*
 * Exposes the PostsResult GraphQL object type through one companion property built once.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned by addMultiPost.
 */
public class PostsResult {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "PostsResult").build()
  }
}
