/*
 * Declares the suspend operations for third-party accounts: requesting a bind code, binding an
 * account with a code, unbinding it, and resetting a password by code. Each result comes back as a
 * state object rather than as a thrown error.
 */
package com.prinodex.yooseecompose.core.data.account.repository

import app.auth.state.BindingState
import app.auth.state.LoginInput
import app.auth.state.LoginResultState
import app.auth.state.PasswordSettingState
import com.prinodex.yooseecompose.core.data.account.model.ThirdBindAccountKind

interface ThirdBindAccountRepository {
    suspend fun requestBindCode(
        accountKey: Int,
        deviceId: String,
        appId: String,
        input: LoginInput,
        account: String,
    ): BindingState

    /**
     * The account kind arrives as an enum, and its serverValue holds the matching string form.
     */
    suspend fun bindThirdAccount(
        cloudId: Int,
        token: String,
        kind: ThirdBindAccountKind,
        account: String,
        code: String,
        nickname: String,
        isMy: Boolean,
        countryCode: String,
    ): LoginResultState

    suspend fun unbindThirdAccount(
        ownerUserId: Int,
        accountId: String,
    ): BindingState

    suspend fun resetPasswordByCode(
        account: String,
        code: String,
        password: String,
    ): PasswordSettingState
}
