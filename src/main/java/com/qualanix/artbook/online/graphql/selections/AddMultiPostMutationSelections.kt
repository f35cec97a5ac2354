/*
 * Describes the response shape of the add-multi-post mutation: a nullable addMultiPost object,
 * taking its postList argument from the operation variable of the same name, that holds a required
 * integer count.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.type.GraphQLInt
import com.qualanix.artbook.online.graphql.type.PostsResult

/**
 * Field selections of AddMultiPostMutation, in step with its OPERATION_DOCUMENT.
 */
object AddMultiPostMutationSelections {
  /**
   * The result holds a single non-null integer, postsCount.
   */
  private val __addMultiPost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "postsCount",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The postList argument is bound to the variable by name, so its value comes from the variables
   * at run time and is not fixed here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addMultiPost",
      type = PostsResult.type
    ).arguments(listOf(
      CompiledArgument.Builder("postList", CompiledVariable("postList")).build()
    ))
      .selections(__addMultiPost)
      .build()
  )
}
