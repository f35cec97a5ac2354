package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Per-scene counters, returned by allStats, changedStats and the scene view/start/finish/restart mutations.
 */
public class SceneStats {
  /**
   * Only the type name lives here; it must match the schema's name for it.
   */
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "SceneStats").build()
  }
}
