/*
 * Holds only a GraphQL object type descriptor named IntervalSceneStats, built once in the
 * companion object.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One scene in intervalStats.last7Days.
 */
public class IntervalSceneStats {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "IntervalSceneStats").build()
  }
}
