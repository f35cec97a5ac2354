package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Save count and dates, returned by saveLevelsDataForCurrentUser and deleteSaveForCurrentUser.
 */
public class SaveResult {
  /**
   * This carries only the schema type name, spelled exactly as in the schema.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "SaveResult").build()
  }
}
