package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One page of saves with totals, returned by getSavedLevelsForCurrentUserWithProgress.
 */
public class LevelSavePageWithProgress {
  /**
   * Only the schema name lives here; it must match the schema's type exactly.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "LevelSavePageWithProgress").build()
  }
}
