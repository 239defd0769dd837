/*
 * Holds the state of the third-party login debug screens as one immutable value: the chosen login
 * and account types, a phone number, the register, link and password sub-states, and a loading
 * flag. By default WECHAT is selected with a PHONE account, and the register sub-state is built
 * with PHONE too, so the two start out in agreement.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account.LinkExistingAccountState
import com.prinodex.yooseecompose.features.account.impl.ui.password_setting.PasswordSettingState
import com.prinodex.yooseecompose.features.account.impl.ui.register.RegisterState

/**
 * As a data class it is changed through copy(), and equality covers every property; the
 * hand-written toString replaces the generated one.
 */
data class AccountUiDebugState(
    val selectedLoginType: ThirdLoginType = ThirdLoginType.WECHAT,
    val selectedAccountType: AccountType = AccountType.PHONE,
    val phoneNumber: String = "",
    val registerState: RegisterState = RegisterState(accountType = AccountType.PHONE),
    val linkState: LinkExistingAccountState = LinkExistingAccountState(),
    val passwordState: PasswordSettingState = PasswordSettingState(),
    val isLoading: Boolean = false,
) {
    // Reports only whether the values are present, never the values themselves.
    override fun toString(): String = "AccountUiDebugState(" +
            "selectedLoginType=$selectedLoginType, " +
            "selectedAccountType=$selectedAccountType, " +
            "phonePresent=${phoneNumber.isNotBlank()}, " +
            "registerAccountPresent=${registerState.currentAccount.isNotBlank()}, " +
            "linkAccountPresent=${linkState.account.isNotBlank()}, " +
            "passwordPresent=${passwordState.password.isNotBlank()}, " +
            "isLoading=$isLoading" +
            ")"
}
