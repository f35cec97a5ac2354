package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A comment on a scene, returned by getCommentsForScene.
 */
public class Post {
  /**
   * This holds only the schema type name, which must stay as the schema spells it.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Post").build()
  }
}
