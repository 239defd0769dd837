/*
 * Turns typed arguments into the body maps that the AccountHttpApi endpoints expect, makes one
 * call per function and returns the endpoint's result unchanged. Several functions share an
 * endpoint and differ only in body keys: three logins go to accountLogin, both password resets go
 * to forgotPwd, and both third-party registrations go to thirdRegist. Fixed values such as
 * loginMode, type, way and confirmVer are added here, so callers never pass them. Nullable
 * arguments are either left out of the body or, for the thirdRegist variants, sent as null
 * entries.
 */
package com.raltara.kmp.accountMgr2.api

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp

import kotlinx.serialization.json.JsonElement

/**
 * Every value is a string, so the map is inferred as Map<String, String>, the only type
 * accountLogin accepts; adding an Int field here would not compile. loginMode is fixed to "email"
 * to match the email key.
 */
suspend fun loginByEmail(
    api: AccountHttpApi,
    email: String,
    pwd: String,
    uniqueId: String,
    loginRegion: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "email" to email,
        "pwd" to pwd,
        "uniqueId" to uniqueId,
        "loginRegion" to loginRegion,
        "loginMode" to "email"
    )
    return api.accountLogin(body)
}

/**
 * Same endpoint and shape as loginByEmail, with userId in place of email and loginMode set to
 * "userId".
 */
suspend fun userIdLogin(
    api: AccountHttpApi,
    userId: String,
    pwd: String,
    uniqueId: String,
    loginRegion: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "userId" to userId,
        "pwd" to pwd,
        "uniqueId" to uniqueId,
        "loginRegion" to loginRegion,
        "loginMode" to "userId"
    )
    return api.accountLogin(body)
}

/**
 * Mixing strings with the Int confirmVer makes the map a Map<String, Any>, which is the type
 * emailRegister requires.
 */
suspend fun registerByEmail(
    api: AccountHttpApi,
    email: String,
    pwd: String,
    vcode: String,
    uniqueId: String,
    regRegion: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "email" to email,
        "pwd" to pwd,
        "vcode" to vcode,
        "uniqueId" to uniqueId,
        "regRegion" to regRegion,
        "confirmVer" to 1
    )
    return api.emailRegister(body)
}

/**
 * Sends type 2 for the email reset; resetPwdByMobile sends type 1 to the same endpoint.
 */
suspend fun resetPwdByEmail(
    api: AccountHttpApi,
    email: String,
    newPwd: String,
    vcode: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "email" to email,
        "newPwd" to newPwd,
        "vcode" to vcode,
        "type" to 2,
        "uniqueId" to ""
    )
    return api.forgotPwd(body)
}

suspend fun resetPwdByMobile(
    api: AccountHttpApi,
    mobile: String,
    mobileArea: String,
    newPwd: String,
    vcode: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "mobile" to mobile,
        "mobileArea" to mobileArea,
        "newPwd" to newPwd,
        "vcode" to vcode,
        "type" to 1,
        "uniqueId" to ""
    )
    return api.forgotPwd(body)
}

/**
 * startTime and endTime go out as Int values, not strings, and no unit conversion happens here.
 */
suspend fun searchAiText(
    api: AccountHttpApi,
    devId: String,
    startTime: Int,
    endTime: Int
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "devId" to devId,
        "startTime" to startTime,
        "endTime" to endTime
    )
    return api.searchText(body)
}

/**
 * The empty map needs explicit type arguments, because a bare emptyMap() assigned to a val has
 * nothing to infer its types from.
 */
suspend fun queryIpAddr(api: AccountHttpApi): ApiResult2<HttpResp<JsonElement>> {
    val body = emptyMap<String, Any>()
    return api.ipAddrQuery(body)
}

/**
 * api.logout resolves to the interface member because of its receiver, so this function does not
 * call itself.
 */
suspend fun logout(api: AccountHttpApi, terminalId: String): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf("terminalId" to terminalId)
    return api.logout(body)
}

suspend fun mobileLogin(
    api: AccountHttpApi,
    mobile: String,
    mobileArea: String,
    pwd: String,
    uniqueId: String,
    loginRegion: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "mobile" to mobile,
        "mobileArea" to mobileArea,
        "pwd" to pwd,
        "uniqueId" to uniqueId,
        "loginRegion" to loginRegion,
        "loginMode" to "mobile"
    )
    return api.accountLogin(body)
}

/**
 * Unlike registerByEmail, this posts to register and adds way set to "mobile".
 */
suspend fun mobileRegister(
    api: AccountHttpApi,
    mobileArea: String,
    mobile: String,
    pwd: String,
    vcode: String,
    uniqueId: String,
    regRegion: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "mobileArea" to mobileArea,
        "mobile" to mobile,
        "pwd" to pwd,
        "vcode" to vcode,
        "uniqueId" to uniqueId,
        "regRegion" to regRegion,
        "way" to "mobile",
        "confirmVer" to 1
    )
    return api.register(body)
}

/**
 * buildMap infers Map<String, Any> from the puts. A null pwd leaves the key out instead of sending
 * a null value, because the endpoint takes only non-null values. Example: with pwd = null the body
 * has six keys, type through confirmVer.
 */
suspend fun oneKeyLogin(
    api: AccountHttpApi,
    type: Int,
    token: String,
    opToken: String,
    operator: String,
    pwd: String?,
    uniqueId: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = buildMap {
        put("type", type)
        put("token", token)
        put("opToken", opToken)
        put("operator", operator)
        pwd?.let { put("pwd", it) }
        put("uniqueId", uniqueId)
        put("confirmVer", 1)
    }
    return api.oneKeyLogin(body)
}

/**
 * Same body as thirdLogin; only the endpoint method differs, and with it the fixed header.
 */
suspend fun thirdLoginWithHeader(
    api: AccountHttpApi,
    thirdType: Int,
    uniqueId: String,
    thirdData: String,
    timeZone: Int
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "thirdType" to thirdType,
        "uniqueId" to uniqueId,
        "thirdData" to thirdData,
        "timeZone" to timeZone
    )
    return api.thirdLoginWithHeader(body)
}

/**
 * Sends an empty body, like queryIpAddr.
 */
suspend fun refreshUserToken(api: AccountHttpApi): ApiResult2<HttpResp<JsonElement>> {
    val body = emptyMap<String, Any>()
    return api.refreshUserToken(body)
}

/**
 * Sends the password along with the email. ticket and randstr are each added only when non-null,
 * so the body has three to five keys.
 */
suspend fun sendEmailCode(
    api: AccountHttpApi,
    email: String,
    pwd: String,
    type: Int,
    ticket: String?,
    randstr: String?
): ApiResult2<HttpResp<JsonElement>> {
    val body = buildMap {
        put("email", email)
        put("pwd", pwd)
        put("type", type)
        ticket?.let { put("ticket", it) }
        randstr?.let { put("randstr", it) }
    }
    return api.sendEmailCode(body)
}

/**
 * Handles the optional values the same way as sendEmailCode, with mobileArea and mobile in place
 * of email and pwd.
 */
suspend fun sendSmsCode(
    api: AccountHttpApi,
    mobileArea: String,
    mobile: String,
    type: Int,
    ticket: String?,
    randstr: String?
): ApiResult2<HttpResp<JsonElement>> {
    val body = buildMap {
        put("mobileArea", mobileArea)
        put("mobile", mobile)
        put("type", type)
        ticket?.let { put("ticket", it) }
        randstr?.let { put("randstr", it) }
    }
    return api.sendSmsCode(body)
}

/**
 * Every argument is sent no matter what bindMode is, so fields that the chosen mode does not use
 * still need a value.
 */
suspend fun thirdBind(
    api: AccountHttpApi,
    thirdType: Int,
    uniqueId: String,
    bindMode: String,
    mobileArea: String,
    mobile: String,
    email: String,
    userId: String,
    pwd: String,
    coverBind: Boolean,
    unionIdToken: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "thirdType" to thirdType,
        "uniqueId" to uniqueId,
        "bindMode" to bindMode,
        "mobileArea" to mobileArea,
        "mobile" to mobile,
        "email" to email,
        "userId" to userId,
        "pwd" to pwd,
        "coverBind" to coverBind,
        "unionIdToken" to unionIdToken
    )
    return api.thirdBind(body)
}

suspend fun thirdLogin(
    api: AccountHttpApi,
    thirdType: Int,
    uniqueId: String,
    thirdData: String,
    timeZone: Int
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "thirdType" to thirdType,
        "uniqueId" to uniqueId,
        "thirdData" to thirdData,
        "timeZone" to timeZone
    )
    return api.thirdLogin(body)
}

/**
 * Null VO maps stay in the body as null entries, which makes the map a Map<String, Any?>, the type
 * thirdRegist takes. How those nulls are written out depends on the converter.
 */
suspend fun thirdRegist(
    api: AccountHttpApi,
    thirdType: Int,
    uniqueId: String,
    unionIdToken: String,
    regRegion: String,
    mobileCodeVo: Map<*, *>?,
    mobileOKeyVo: Map<*, *>?
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "thirdType" to thirdType,
        "uniqueId" to uniqueId,
        "unionIdToken" to unionIdToken,
        "regRegion" to regRegion,
        "mobileCodeVo" to mobileCodeVo,
        "mobileOKeyVo" to mobileOKeyVo,
        "confirmVer" to 1
    )
    return api.thirdRegist(body)
}

/**
 * Identical to thirdRegist apart from the added pwd key, and posts to the same endpoint.
 */
suspend fun thirdRegistWithPassword(
    api: AccountHttpApi,
    thirdType: Int,
    uniqueId: String,
    unionIdToken: String,
    regRegion: String,
    pwd: String,
    mobileCodeVo: Map<*, *>?,
    mobileOKeyVo: Map<*, *>?
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "thirdType" to thirdType,
        "uniqueId" to uniqueId,
        "unionIdToken" to unionIdToken,
        "regRegion" to regRegion,
        "pwd" to pwd,
        "mobileCodeVo" to mobileCodeVo,
        "mobileOKeyVo" to mobileOKeyVo,
        "confirmVer" to 1
    )
    return api.thirdRegist(body)
}

/**
 * moduleName is fixed to "app". All four values are strings, which matches appVersion's
 * Map<String, String>.
 */
suspend fun checkAppVersion(
    api: AccountHttpApi,
    localVersionCode: String,
    language: String,
    userId: String
): ApiResult2<HttpResp<JsonElement>> {
    val body = mapOf(
        "localVersionCode" to localVersionCode,
        "language" to language,
        "userId" to userId,
        "moduleName" to "app"
    )
    return api.appVersion(body)
}
