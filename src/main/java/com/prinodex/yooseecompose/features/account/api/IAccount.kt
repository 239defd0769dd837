/*
 * Top-level wrappers over AccountManager: refreshUserInfo calls applyLoginState with null, and
 * syncLoginInfoFromHost calls loginWithLastAccount with only the host LoginInfo.
 */
package com.prinodex.yooseecompose.features.account.api

import app.account.model.LoginInfo

suspend fun refreshUserInfo(accountManager: AccountManager): Result<Unit> {
    return accountManager.applyLoginState(null)
}

// ==================== 跨语言 / 旧入口 ====================

/**
 * 从旧方式登录时，同步本地账号信息到当前缓存与状态。
 * 直接通过 [AccountManager.loginWithLastAccount] 完成。
 */
suspend fun syncLoginInfoFromHost(accountManager: AccountManager, loginInfo: LoginInfo): Result<Unit> {
    return accountManager.loginWithLastAccount(null, null, loginInfo)
}
