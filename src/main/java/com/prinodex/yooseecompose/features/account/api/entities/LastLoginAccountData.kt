/*
 * Serializable pairing of an AccountType with a string value, encoded through
 * kotlinx.serialization.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class LastLoginAccountData(
    val accountType: AccountType,
    val value: String
)
