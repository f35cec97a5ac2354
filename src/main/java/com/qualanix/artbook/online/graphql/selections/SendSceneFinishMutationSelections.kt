/*
 * Describes the finish-scene mutation: it sends a scene identifier and reads the scene name back
 * from the returned stats object.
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
 * Field selections of SendSceneFinishMutation, in step with its OPERATION_DOCUMENT.
 */
object SendSceneFinishMutationSelections {
  /**
   * Only the required scene String is read from SceneStats, the same type that the start, restart
   * and view mutations return.
   */
  private val __finishScene: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "scene",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The schema argument is sceneName, but its value comes from the variable sceneId, so the
   * operation must declare sceneId for this binding to resolve.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "finishScene",
      type = SceneStats.type
    ).arguments(listOf(
      CompiledArgument.Builder("sceneName", CompiledVariable("sceneId")).build()
    ))
      .selections(__finishScene)
      .build()
  )
}
