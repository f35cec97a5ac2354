package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One saved level in a page of saves.
 */
public class LevelSaveData {
  /**
   * Only the schema type name is kept; it must stay spelled as in the schema.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "LevelSaveData").build()
  }
}
