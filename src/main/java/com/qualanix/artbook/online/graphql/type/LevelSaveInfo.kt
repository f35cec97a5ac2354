package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Scene name and progress of one save, returned by getSavedLevelsInfoForCurrentUser.
 */
public class LevelSaveInfo {
  /**
   * The type name string must match the schema; no fields are modelled on this class.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "LevelSaveInfo").build()
  }
}
