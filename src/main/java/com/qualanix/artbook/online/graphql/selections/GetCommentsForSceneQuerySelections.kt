/*
 * Describes the response of the comments-for-scene query: a nullable list of post entries,
 * filtered through a sceneName argument bound to the variable of that name. Each entry carries six
 * required fields and an optional avatar.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.Post

/**
 * Field selections of GetCommentsForSceneQuery, in step with its OPERATION_DOCUMENT.
 */
object GetCommentsForSceneQuerySelections {
  /**
   * Every post field is non-null except avatar, so a comment without an avatar still fits this
   * shape while one without a nickName does not; grade is the only integer field.
   */
  private val __getCommentsForScene: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sceneName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "comment",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "commentDate",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "grade",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "nickName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "avatar",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "username",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The sceneName argument is taken from the operation variables at run time; both the list and
   * its entries may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getCommentsForScene",
      type = Post.type.list()
    ).arguments(listOf(
      CompiledArgument.Builder("sceneName", CompiledVariable("sceneName")).build()
    ))
      .selections(__getCommentsForScene)
      .build()
  )
}
