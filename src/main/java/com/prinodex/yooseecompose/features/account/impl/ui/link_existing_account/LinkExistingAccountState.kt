/*
 * Immutable screen state for linking an existing account; the defaults describe an empty form with
 * AccountType.MAIL_ID selected, no district, nothing submitting and district selection allowed.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

data class LinkExistingAccountState(
    val selectedAccountType: AccountType = AccountType.MAIL_ID,
    val phoneOnly: Boolean = false,
    val account: String = "",
    val district: District? = null,
    val password: String = "",
    val errorMessage: String? = null,
    val flowExpired: Boolean = false,
    val avatarUrl: String? = null,
    val isSubmitting: Boolean = false,
    val conflictConfirm: Boolean = false,
    val allowDistrictSelection: Boolean = true,
    val resetRequested: Boolean = false,
) {
    // Only reports whether sensitive values are present, never the values themselves
    override fun toString(): String {
        // Blank account and password count as absent, since isNotBlank is false for
        // whitespace-only text; errorMessage counts as present whenever it is non-null, even if
        // empty, while avatarUrl needs non-blank text. Example: password "  " prints
        // passwordPresent=false.
        return "LinkExistingAccountState(selectedAccountType=" + selectedAccountType +
            ", phoneOnly=" + phoneOnly +
            ", accountPresent=" + account.isNotBlank() +
            ", district=" + district +
            ", passwordPresent=" + password.isNotBlank() +
            ", errorMessagePresent=" + (errorMessage != null) +
            ", flowExpired=" + flowExpired +
            ", avatarUrlPresent=" + !avatarUrl.isNullOrBlank() +
            ", isSubmitting=" + isSubmitting +
            ", conflictConfirm=" + conflictConfirm +
            ", allowDistrictSelection=" + allowDistrictSelection + ")"
    }
}
