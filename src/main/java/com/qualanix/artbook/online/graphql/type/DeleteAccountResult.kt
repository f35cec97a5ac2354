/*
 * Names the DeleteAccountResult object type, so that selections can refer to it through type.
 */
package com.qualanix.artbook.online.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Returned by deleteUserAccount.
 */
public class DeleteAccountResult {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "DeleteAccountResult").build()
  }
}
