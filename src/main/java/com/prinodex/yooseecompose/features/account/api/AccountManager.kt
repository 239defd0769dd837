package com.prinodex.yooseecompose.features.account.api

import androidx.compose.runtime.Composable
import app.account.model.AccountInfoEntity
import app.account.model.LoginInfo
import com.prinodex.yooseecompose.features.account.api.entities.LastLoginAccountData
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import kotlinx.coroutines.flow.Flow

/**
 * AccountManager 接口
 *
 * 定义账号模块对外暴露的所有功能契约，外部代码通过此接口通信。
 *
 * 职责：
 * - 登录方式管理（使用的登录类型）
 * - 状态管理（登录状态）
 * - 账号切换（直接设置账号信息）
 * - 登录操作（登录、登出、重置）
 * - UI 入口（Content() 方法）
 */
interface AccountManager {

    // ==================== 登录方式管理 ====================

    /**
     * 当前使用的登录类型
     */
    val loginType: LoginType?

    // ==================== 状态管理 ====================

    /**
     * 当前登录状态
     */
    suspend fun getLoginState(): AccountInfoEntity?

    /**
     * 获取登录状态流
     */
    val loginStateFlow: Flow<AccountInfoEntity?>

    /**
     * 登录接口
     */
    var loginApi: LoginApi2?

    /**
     * 应用已解析的登录状态
     */
    suspend fun applyLoginState(info: AccountInfoEntity?): kotlin.Result<Unit>

    // ==================== 账号切换 ====================

    /**
     * 直接设置账号信息
     */
    suspend fun loginWithLastAccount(
        loginType: LoginType?,
        lastLoginAccountData: LastLoginAccountData?,
        loginInfo: LoginInfo
    ): kotlin.Result<Unit>

    /**
     * Suspending setter for the keep-login flag; it must be called from a coroutine. How the flag
     * affects logout, resetSession or a later loginWithLastAccount is left to the implementation.
     */
    suspend fun setKeepLogin(keepLogin: Boolean)

    // ==================== UI 入口 ====================
    /**
     * 设置登录成功回调
     * @param callback 登录成功后的回调函数
     */
    fun setOnLoginSuccessListener(callback: () -> Unit)

    /**
     * 显示登录流程
     */
    @Composable
    fun Content(
        router: AccountRouter,
        onLoginSuccess: () -> Unit
    )

    /**
     * 重置登录态
     */
    fun resetSession()

    /**
     * 使用 token 登录
     *
     * @param token 登录 token
     * @return Result<Unit> 登录结果
     */
    suspend fun loginWithToken(token: String): kotlin.Result<Unit>

    /**
     * 登出接口
     */
    suspend fun logout(): kotlin.Result<Unit>
}
