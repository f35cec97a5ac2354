/*
 * Describes the start-scene mutation: it sends one scene identifier and reads the scene name back
 * from the returned SceneStats.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.SceneStats

/**
 * Field selections of SendSceneStartMutation, in step with its OPERATION_DOCUMENT.
 */
object SendSceneStartMutationSelections {
  /**
   * Only the required scene String is selected.
   */
  private val __startScene: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scene",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The argument sceneName is fed by the variable sceneId, not by a variable with the same name.
   * The field may return null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startScene",
      type = SceneStats.type
    ).arguments(listOf(
      CompiledArgument.Builder("sceneName", CompiledVariable("sceneId")).build()
    ))
      .selections(__startScene)
      .build()
  )
}
