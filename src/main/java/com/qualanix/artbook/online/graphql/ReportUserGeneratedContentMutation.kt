/*
 * Defines a GraphQL mutation that reports a piece of user-generated content and receives a
 * nullable Boolean back. The constructor properties are the operation's variables: `user`, `type`
 * and `lang` are required, and the other six default to `Optional.Absent`. `serializeVariables`
 * passes the whole instance to the generated variables adapter, which writes them as JSON. The
 * reply is read by the response adapter into `Data`.
 */
package com.qualanix.artbook.online.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.qualanix.artbook.online.graphql.adapter.ReportUserGeneratedContentMutation_ResponseAdapter
import com.qualanix.artbook.online.graphql.adapter.ReportUserGeneratedContentMutation_VariablesAdapter
import com.qualanix.artbook.online.graphql.selections.ReportUserGeneratedContentMutationSelections

data class ReportUserGeneratedContentMutation(
  val user: String,
  val type: Int,
  val scene: Optional<String?> = Optional.Absent,
  val nickname: Optional<String?> = Optional.Absent,
  val comment: Optional<String?> = Optional.Absent,
  val avatar: Optional<String?> = Optional.Absent,
  val reason: Optional<String?> = Optional.Absent,
  val lang: String,
  val reg: Optional<String?> = Optional.Absent,
) : Mutation<ReportUserGeneratedContentMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ReportUserGeneratedContentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ReportUserGeneratedContentMutation_ResponseAdapter.Data
      .obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.qualanix.artbook.online.graphql.type.Mutation.type
  ).selections(ReportUserGeneratedContentMutationSelections.__root).build()

  data class Data(
    val reportUserGeneratedContent: Boolean?,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "2302a6464c3b869d21953fd62053affc3183ad45774bea8122d3e967c3592a5e"

    /**
     * Each `${'$'}` yields a literal dollar sign for a GraphQL variable. The names and types
     * declared here must stay in step with the constructor properties that the variables adapter
     * writes.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation ReportUserGeneratedContent(${'$'}user: String!, ${'$'}type: Int!, ${'$'}scene: String, ${'$'}nickname: String, ${'$'}comment: String, ${'$'}avatar: String, ${'$'}reason: String, ${'$'}lang: String!, ${'$'}reg: String) { reportUserGeneratedContent(user: ${'$'}user, type: ${'$'}type, scene: ${'$'}scene, nickname: ${'$'}nickname, comment: ${'$'}comment, avatar: ${'$'}avatar, reason: ${'$'}reason, lang: ${'$'}lang, reg: ${'$'}reg) }"

    const val OPERATION_NAME: String = "ReportUserGeneratedContent"
  }
}
