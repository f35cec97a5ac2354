/*
 * Describes the matching mutation for pixel hints. serializeVariables writes the pixelHints
 * property through the variables adapter, and adapter() decodes the reply into Data, whose nested
 * object carries the returned pixelHints.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The property pixelHints fills the $pixelHints variable, which the document passes to the
 * mutation argument named pixelHintCount, so the argument name differs from the variable name.
 */
data class UpdatePixelHintsForCurrentUserMutation(
  val pixelHints: Int,
) : Mutation<UpdatePixelHintsForCurrentUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    com.qualanix.artbook.online.graphql.adapter.UpdatePixelHintsForCurrentUserMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      com.qualanix.artbook.online.graphql.adapter.UpdatePixelHintsForCurrentUserMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  )
  .selections(com.qualanix.artbook.online.graphql.selections.UpdatePixelHintsForCurrentUserMutationSelections.__root)
  .build()

  data class UpdatePixelHintsForCurrentUser(
    val pixelHints: Int,
  )

  /**
   * The mutation field is nullable, so callers must check it for null before reading pixelHints.
   */
  data class Data(
    val updatePixelHintsForCurrentUser: UpdatePixelHintsForCurrentUser?,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "3b661b6f168d178f88c4bfe7e08af0fdc90a8ad3720bcac94c27158f36c0112c"

    /**
     * ${'$'} yields a literal dollar sign, so the text reads $pixelHints: Int! rather than
     * starting a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdatePixelHintsForCurrentUser(${'$'}pixelHints: Int!) { updatePixelHintsForCurrentUser(pixelHintCount: ${'$'}pixelHints) { pixelHints } }"

    const val OPERATION_NAME: String = "UpdatePixelHintsForCurrentUser"
  }
}
