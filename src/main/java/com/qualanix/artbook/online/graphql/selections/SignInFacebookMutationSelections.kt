/*
 * Describes the Facebook sign-in mutation, which sends account details and starting hint counts
 * and reads back a Token. The fields read from that Token are defined in TokenFragmentSelections
 * and pulled in through a fragment, so they stay in step with the other sign-in mutations.
 */
package com.qualanix.artbook.online.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.qualanix.artbook.online.graphql.fragment.selections.TokenFragmentSelections
import com.qualanix.artbook.online.graphql.type.GraphQLString
import com.qualanix.artbook.online.graphql.type.Token

/**
 * Field selections of SignInFacebookMutation, in step with its OPERATION_DOCUMENT.
 */
object SignInFacebookMutationSelections {
  /**
   * __typename comes back with the result so it can be matched against possibleTypes. The
   * fragment's fields are applied only when that type is Token.
   */
  private val __signInUserWithFacebook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Token",
      possibleTypes = listOf("Token")
    ).selections(TokenFragmentSelections.__root)
      .build()
  )

  /**
   * Each argument is bound to the variable of the same name. facebookToken takes the place that
   * the other sign-in mutations give to their own provider token.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signInUserWithFacebook",
      type = Token.type
    ).arguments(listOf(
      CompiledArgument.Builder("username", CompiledVariable("username")).build(),
      CompiledArgument.Builder("nickName", CompiledVariable("nickName")).build(),
      CompiledArgument.Builder("clientID", CompiledVariable("clientID")).build(),
      CompiledArgument.Builder("email", CompiledVariable("email")).build(),
      CompiledArgument.Builder("facebookToken", CompiledVariable("facebookToken")).build(),
      CompiledArgument.Builder("pixelHintCount", CompiledVariable("pixelHintCount")).build(),
      CompiledArgument.Builder("paintHintCount", CompiledVariable("paintHintCount")).build()
    ))
      .selections(__signInUserWithFacebook)
      .build()
  )
}
