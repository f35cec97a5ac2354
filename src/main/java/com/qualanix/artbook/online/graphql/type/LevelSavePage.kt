package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One page of saves, returned by getSavedLevelsForCurrentUser.
 */
public class LevelSavePage {
  /**
   * This carries only the schema type name, which must stay identical to the schema's.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "LevelSavePage").build()
  }
}
