/*
 * Describes the response of the app-config query: a nullable config object with a required integer
 * day and a required today string, nested under __root.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.AppConfig
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString

/**
 * Field selections of GetAppConfigQuery, in step with its OPERATION_DOCUMENT.
 */
object GetAppConfigQuerySelections {
  /**
   * Both fields are non-null: day as an integer and today as a string.
   */
  private val __getAppConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "day",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "today",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * No arguments are passed; the config object itself may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getAppConfig",
      type = AppConfig.type
    ).selections(__getAppConfig)
      .build()
  )
}
