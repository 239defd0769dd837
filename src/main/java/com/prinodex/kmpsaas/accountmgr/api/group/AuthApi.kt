/*
 * Declares the account and session calls as one suspending method per operation, grouped loosely
 * by channel: email, mobile, third-party platform, one-key login and user id, plus password, token
 * and unregistration calls. Most inputs are plain Strings. refreshUserToken and thirdIsExist take
 * a single Map instead, and thirdRegister takes two Maps beside its String fields. verifyCode and
 * verifyCodeWithLogin are each overloaded on the type of scene.
 */
package com.prinodex.kmpsaas.accountmgr.api.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult

/**
 * 认证 API。
 *
 * 不定字段的入参用 `Map<String, Any?>` 传输；返回一律 [ApiResult] 由调用方解析。
 */
interface AuthApi {
    suspend fun accountBind(
        account: String,
        nation: String,
        code: String,
        password: String,
        token: String,
        extra: String,
    ): ApiResult

    suspend fun appUpgrade(): ApiResult

    suspend fun checkEmailExist(email: String): ApiResult

    suspend fun checkMobileExist(mobile: String, nation: String): ApiResult

    /**
     * emailCheckCode and mobileCheckCode take the same kinds of values in different positions:
     * here code is second and nation fourth, while mobileCheckCode has nation second and code
     * fourth. Apart from type, every parameter is a String, so swapped positional arguments still
     * compile, and named arguments keep the mapping explicit. type is Int?, so callers may pass
     * null.
     */
    suspend fun emailCheckCode(email: String, code: String, type: Int?, nation: String, token: String): ApiResult

    suspend fun emailCheckCodeWithLogin(email: String, code: String, type: Int?, nation: String, token: String): ApiResult

    suspend fun emailLogin(email: String, password: String, token: String, extra: String): ApiResult

    suspend fun emailRegister(
        email: String,
        password: String,
        code: String,
        token: String,
        recommendCode: String,
    ): ApiResult

    suspend fun emailResetPwd(email: String, code: String, password: String): ApiResult

    suspend fun forgotPwd(
        account: String,
        nation: String,
        code: String,
        password: String,
        token: String,
        type: Int,
        extra: String,
    ): ApiResult

    suspend fun getAccessToken(email: String): ApiResult

    /**
     * token defaults to null, so logout() compiles with no argument. Under Kotlin rules an
     * implementing override inherits this default and may not declare its own.
     */
    suspend fun logout(token: String? = null): ApiResult

    suspend fun mobileCheckCode(mobile: String, nation: String, type: Int?, code: String, token: String): ApiResult

    suspend fun mobileCheckCodeWithLogin(mobile: String, nation: String, type: Int?, code: String, token: String): ApiResult

    suspend fun mobileLogin(
        mobile: String,
        nation: String,
        code: String,
        token: String,
        deviceToken: String,
    ): ApiResult

    suspend fun mobileRegister(
        mobile: String,
        nation: String,
        password: String,
        smsCode: String,
        recommendCode: String,
        token: String,
    ): ApiResult

    suspend fun mobileResetPwd(mobile: String, nation: String, code: String, password: String): ApiResult

    suspend fun modifyPwd(oldPwd: String, newPwd: String): ApiResult

    suspend fun oneKeyLogin(
        loginType: Int,
        token: String,
        operator: String,
        operating: String,
        sign: String,
        extra: String,
    ): ApiResult

    suspend fun overSeaThirdLogin(platform: Int?, openId: String, token: String, type: Int?): ApiResult

    suspend fun refreshUserToken(params: Map<String, Any?>): ApiResult

    suspend fun regionConfirm(region: String): ApiResult

    suspend fun replaceToken(): ApiResult

    suspend fun replaceTokenWithPhoneID(plaintext: String): ApiResult

    suspend fun sendEmailCode(email: String, type: Int): ApiResult

    /**
     * sendSmsCode takes account then currency, while sendSmsCodeNew and sendSmsCodeNewWithLogin
     * take nation then mobile. All of these are positional Strings, so a mix-up is not caught by
     * the compiler.
     */
    suspend fun sendSmsCode(account: String, currency: String, type: Int, token: String, extra: String): ApiResult

    suspend fun sendSmsCodeNew(nation: String, mobile: String, type: Int, token: String, extra: String): ApiResult

    suspend fun sendSmsCodeNewWithLogin(nation: String, mobile: String, type: Int, token: String, extra: String): ApiResult

    suspend fun thirdBindAccount(
        platform: Int?,
        openId: String,
        token: String,
        account: String,
        nation: String,
        code: String,
        password: String,
        unionId: String,
        bindNew: Boolean,
        extra: String,
    ): ApiResult

    suspend fun thirdIsExist(params: Map<String, Any?>): ApiResult

    suspend fun thirdLogin(platform: Int?, openId: String, token: String, type: Int?): ApiResult

    /**
     * userInfo and extra are maps here, whereas every other method in this interface that takes
     * extra accepts it as a String.
     */
    suspend fun thirdRegister(
        platform: Int?,
        openId: String,
        token: String,
        nickname: String,
        headIconName: String,
        userInfo: Map<String, Any?>,
        extra: Map<String, Any?>,
    ): ApiResult

    suspend fun thirdUnbind(platform: Int?): ApiResult

    suspend fun unRegister(
        account: String,
        code: String,
        type: Int,
        scene: Int,
        reasonType: Int,
        reason: String,
    ): ApiResult

    /**
     * unregist and unRegister are separate methods with different parameter lists. A call binds to
     * whichever name is written, and no overload resolution happens between them.
     */
    suspend fun unregist(userId: String, type: Int, reasonType: Int, code: String): ApiResult

    suspend fun userIdLogin(userId: String, plaintext2: String, token: String, extra: String): ApiResult

    /**
     * These two overloads differ only in whether scene is Int or String. Kotlin picks one from the
     * static type of the argument, so scene = 1 and scene = "1" reach different implementations.
     * verifyCodeWithLogin below uses the same pairing.
     */
    suspend fun verifyCode(account: String, nation: String, code: String, type: Int, scene: Int): ApiResult

    suspend fun verifyCode(account: String, nation: String, code: String, type: Int, scene: String): ApiResult

    suspend fun verifyCodeWithLogin(account: String, nation: String, code: String, type: Int, scene: Int): ApiResult

    suspend fun verifyCodeWithLogin(account: String, nation: String, code: String, type: Int, scene: String): ApiResult
}
