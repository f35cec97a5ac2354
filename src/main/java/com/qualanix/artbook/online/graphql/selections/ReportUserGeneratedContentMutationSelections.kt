/*
 * Describes the content-report mutation. It passes nine operation variables and selects no
 * sub-fields, because its result is a single Boolean.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.qualanix.artbook.online.graphql.type.GraphQLBoolean

/**
 * Field selections of ReportUserGeneratedContentMutation, in step with its OPERATION_DOCUMENT.
 */
object ReportUserGeneratedContentMutationSelections {
  /**
   * Every argument name equals its variable name, so renaming a variable in the operation means
   * updating the matching CompiledVariable here. The result is a nullable Boolean scalar, which is
   * why there is no selections() call.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reportUserGeneratedContent",
      type = GraphQLBoolean.type
    ).arguments(listOf(
      CompiledArgument.Builder("user", CompiledVariable("user")).build(),
      CompiledArgument.Builder("type", CompiledVariable("type")).build(),
      CompiledArgument.Builder("scene", CompiledVariable("scene")).build(),
      CompiledArgument.Builder("nickname", CompiledVariable("nickname")).build(),
      CompiledArgument.Builder("comment", CompiledVariable("comment")).build(),
      CompiledArgument.Builder("avatar", CompiledVariable("avatar")).build(),
      CompiledArgument.Builder("reason", CompiledVariable("reason")).build(),
      CompiledArgument.Builder("lang", CompiledVariable("lang")).build(),
      CompiledArgument.Builder("reg", CompiledVariable("reg")).build()
    ))
      .build()
  )
}
