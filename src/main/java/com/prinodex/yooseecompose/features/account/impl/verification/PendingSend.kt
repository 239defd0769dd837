/*
 * Groups the account, area and usage for a verification-code send with a callback to run after
 * sending.
 */
package com.prinodex.yooseecompose.features.account.impl.verification

import com.prinodex.yooseecompose.features.account.api.entities.AccountType

/**
 * Equality includes the onSent lambda, so otherwise identical instances compare unequal.
 */
internal data class PendingSend(
    val usage: CodeSendUsage,
    val accountType: AccountType,
    val account: String,
    val mobileArea: String,
    val onSent: () -> Unit,
)
