package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned by getAppConfig: the server day and date.
 */
public class AppConfig {
  public companion object {
    /**
     * The name must match the schema's type name exactly.
     */
    public val type: ObjectType = ObjectType.Builder(name = "AppConfig").build()
  }
}
