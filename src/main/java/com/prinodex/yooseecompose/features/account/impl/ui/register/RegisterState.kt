/*
 * Holds the register screen's state as one immutable value that is replaced by copies. Email and
 * phone inputs are kept in separate fields, so switching account type keeps what was typed for
 * each.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.register

import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

data class RegisterState(
    val district: District? = null,
    val accountType: AccountType = AccountType.MAIL_ID,
    val canUseEmail: Boolean = true,
    val canUsePhone: Boolean = true,
    val emailAccount: String = "",
    val phoneAccount: String = "",
    val agreementAccepted: Boolean = false,
    val isSendingCode: Boolean = false,
    val isLoadingDefaultAccountType: Boolean = false,
    val showProtocolDialog: Boolean = false,
) {
    val currentAccount: String
        get() = when (accountType) {
            AccountType.MAIL_ID -> emailAccount
            AccountType.PHONE -> phoneAccount
        }
}
