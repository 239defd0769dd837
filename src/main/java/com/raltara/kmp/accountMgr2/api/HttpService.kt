/*
 * Wraps one AccountHttpApi instance for account, login, verification-code, device and AI chat
 * requests. Most methods pass their arguments either straight to an api method or to a top-level
 * helper that takes the api as its first argument. A few methods prepare input first: they turn
 * empty optional strings into null and build request maps that leave out absent values.
 * calriNixChatStream and downloadFile execute a prepared HTTP statement themselves, turning a
 * streamed body into text lines or into byte chunks for a callback. The class keeps no state
 * besides the api reference, so its calls need no particular order.
 */
package com.raltara.kmp.accountMgr2.api

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.readUTF8Line
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement

/**
 * Every call goes through the single api instance. Most methods forward their arguments and return
 * the ApiResult2 unchanged. Only calriNixChatStream reports failure by throwing.
 */
class HttpService(private var api: AccountHttpApi) {

    /**
     * 第三方登录
     */
    suspend fun thirdLogin(
        third: Int,
        openId: String,
        email: String,
        multiDay: Int
    ): ApiResult2<HttpResp<JsonElement>> =
        thirdLogin(api, third, openId, email, multiDay)

    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(
        authId: Int,
        authInfo: String,
        oneKey: String,
        authType: String,
        openId: String,
        authCompany: String
    ): ApiResult2<HttpResp<JsonElement>> =
        oneKeyLogin(api, authId, authInfo, oneKey, authType, openId, authCompany)

    /**
     * 第三方注册 --- 无密码
     */
    suspend fun thirdRegist(
        third: Int,
        openId: String,
        email: String,
        emailArea: String,
        extra: Map<String, Any>,
        data: Map<String, Any>
    ): ApiResult2<HttpResp<JsonElement>> =
        thirdRegist(api, third, openId, email, emailArea, extra, data)

    /**
     * 第三方注册 --- 有密码
     */
    suspend fun thirdRegistWithPassword(
        third: Int,
        openId: String,
        email: String,
        emailArea: String,
        password: String,
        extra: Map<String, Any>,
        data: Map<String, Any>
    ): ApiResult2<HttpResp<JsonElement>> =
        thirdRegistWithPassword(api, third, openId, email, emailArea, password, extra, data)

    /**
     * 验证第三方账号是否存在
     */
    suspend fun checkThirdExist(data: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> =
        api.thirdIsExist(data)

    /**
     * 第三方绑定
     */
    suspend fun thirdBind(
        third: Int,
        openId: String,
        email: String,
        emailArea: String,
        mobile: String?,
        mobileArea: String?,
        password: String,
        vCode: String,
        forceBind: Boolean,
        account: String
    ): ApiResult2<HttpResp<JsonElement>> {
        // Null mobile and mobileArea become empty strings here, so the helper always gets non-null
        // values; e.g. mobile = null is passed on as "".
        return thirdBind(
            api, third, openId, email, emailArea, mobile.orEmpty(), mobileArea.orEmpty(), password, vCode, forceBind, account
        )
    }

    /**
     * 解除绑定接口
     */
    suspend fun unbindThird(
        third: String,
        openId: String,
        mobile: String
    ): ApiResult2<HttpResp<JsonElement>> =
        checkAppVersion(api, third, openId, mobile)


    /**
     * 请求短信验证码
     */
    suspend fun sendSmsCode(
        account: String,
        area: String,
        type: Int,
        vcode: String?,
        voiceCodeId: String?,
    ): ApiResult2<HttpResp<JsonElement>> {
        // An empty or null vcode or voiceCodeId is passed on as null, so the helper cannot tell ""
        // from absent; e.g. vcode = "" and vcode = null both arrive as null, while "1234" passes
        // through.
        return sendSmsCode(
            api,
            account,
            area,
            type,
            if (vcode?.isNotEmpty() == true) vcode else null,
            if (voiceCodeId?.isNotEmpty() == true) voiceCodeId else null
        )
    }

    /**
     * 请求邮箱验证码
     */
    suspend fun sendEmailCode(
        account: String,
        area: String,
        type: Int,
        vcode: String?,
        voiceCodeId: String?,
    ): ApiResult2<HttpResp<JsonElement>> {
        // Empty strings for vcode and voiceCodeId reach the helper as null here, the same as in
        // sendSmsCode.
        return sendEmailCode(
            api,
            account,
            area,
            type,
            if (vcode?.isNotEmpty() == true) vcode else null,
            if (voiceCodeId?.isNotEmpty() == true) voiceCodeId else null
        )
    }

    /**
     * 注册接口
     */
    suspend fun register(
        regMode: String,
        regArea: String,
        regAccount: String,
        password: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return mobileLogin(api, regMode, regArea, regAccount, password, verifyCode)
    }

    /**
     * 获取账号信息
     */
    suspend fun fetchAccountInfo(): ApiResult2<HttpResp<JsonElement>> {
        // No query parameters are sent; the api method gets an empty map.
        return api.infoQuery(emptyMap())
    }


    /**
     * @param loginMode String 登录方式
     * @param loginAccount String 登录账号
     * @param password String 登录密码
     * @param mobileArea String 手机号地区
     */
    suspend fun loginByPassword(
        loginMode: String,
        loginAccount: String,
        password: String,
        mobileArea: String,
        voiceCodeId: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        // voiceCodeId and verifyCode are not optional here, so empty strings are forwarded as they
        // are, unlike in sendSmsCode.
        return mobileRegister(api, loginMode, loginAccount, password, mobileArea, voiceCodeId, verifyCode)
    }

    /**
     * 检查账号是否存在
     */
    suspend fun queryAccount(account: String): ApiResult2<HttpResp<JsonElement>> {
        return logout(api, account)
    }

    /**
     * 重置密码
     * @param account String
     * @param password String
     * @param verifyCode String
     * @param resetMode String
     */
    suspend fun resetPassword(
        resetMode: String,
        account: String,
        password: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return loginByEmail(api, resetMode, account, password, verifyCode)
    }


    /**
     * 验证码校验接口
     */
    suspend fun checkVcode(
        queryMode: String,
        account: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return resetPwdByEmail(api, queryMode, account, verifyCode)
    }


    /**
     * 修改手机号接口
     */
    suspend fun changeMobile(
        changeMode: String,
        account: String,
        accountArea: String,
        password: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return registerByEmail(api, changeMode, account, accountArea, password, verifyCode)
    }


    /**
     * 修改邮箱接口
     */
    suspend fun bindEmail(
        account: String,
        accountArea: String,
        password: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return userIdLogin(api, account, accountArea, password, verifyCode)
    }


    /**
     * 获取用户信息
     *
     */
    suspend fun getUserInfo(): ApiResult2<HttpResp<JsonElement>> {
        return api.getConfig(emptyMap())
    }


    /**
     * The map sent as the X-Trace-Id header holds only traceId, and the body map always holds
     * exactly the deviceId and sessionId keys.
     */
    suspend fun queryDeviceSession(
        deviceId: String,
        sessionId: String,
        traceId: String,
    ): ApiResult2<HttpResp<JsonElement>> {
        return api.stopAiChat(
            mapOf("X-Trace-Id" to traceId),
            mapOf("deviceId" to deviceId, "sessionId" to sessionId)
        )
    }

    /**
     * AI管家聊天的流式响应，按行发出 SSE 内容
     */
    fun calriNixChatStream(
        traceId: String,
        sessionId: String?,
        message: String?,
        deviceId: String?,
        source: String,
        timezone: Int
    ): Flow<String> = flow {
        // The body sits inside flow { }, so nothing here runs until a collector starts. Each new
        // collection calls streamAiChat and executes the statement again.
        val statement = api.streamAiChat(
            mapOf("X-Trace-Id" to traceId),
            buildMap<String, Any> {
                // Null sessionId, message and deviceId are left out of the body rather than sent
                // as null, while source and timezone are always present; e.g. a first message with
                // no session sends message, deviceId, source and timezone.
                if (sessionId != null) {
                    put("sessionId", sessionId)
                }
                if (message != null) {
                    put("message", message)
                }
                if (deviceId != null) {
                    put("deviceId", deviceId)
                }
                put("source", source)
                put("timezone", timezone)
            }
        )
        // execute keeps the response open only while this block runs, so every line must be read
        // and emitted inside it. The collector's pace decides how fast the channel is read.
        statement.execute { response ->
            if (!response.status.isSuccess()) {
                // The whole error body is read into the exception message, so a non-success status
                // ends the flow with IllegalStateException before any line is emitted.
                val text = response.bodyAsText()
                throw IllegalStateException("SSE request failed: HTTP ${response.status.value}, $text")
            }
            val channel = response.bodyAsChannel()
            while (true) {
                // readUTF8Line returns null at the end of the channel, which ends the loop and the
                // flow. Each line is emitted raw and unparsed, including empty separator lines and
                // any field prefix.
                val line = channel.readUTF8Line() ?: break
                emit(line)
            }
        }
    }

    /**
     * A non-success status is returned as ApiResult2.Fail instead of being thrown; the value of
     * the execute block becomes the method's result.
     */
    suspend fun downloadFile(
        url: String,
        headers: Map<String, String> = emptyMap(),
        onRead: Function2<ByteArray, Int, Unit>
    ): ApiResult2<Unit> =
        api.downloadFile(url, headers).execute {
            if (it.status.isSuccess()) {
                val channel = it.bodyAsChannel()
                // One buffer is reused for every chunk, so onRead must use or copy the first n
                // bytes before it returns. Bytes after n are left over from earlier reads.
                val buffer = ByteArray(8 * 1024)  // 8KB 读取缓冲区
                while (true) {
                    // readAvailable suspends until bytes arrive and returns how many it copied, at
                    // most 8192, or -1 once the channel is closed and drained.
                    val n = channel.readAvailable(buffer)
                    if (n == -1) {
                        // EOF
                        break
                    }
                    // Zero-byte reads are skipped, so onRead only sees n from 1 to 8192; e.g. a
                    // 20000-byte body takes at least three calls, such as 8192, 8192 and 3616.
                    if (n > 0) {
                        onRead(buffer, n)
                    }
                }
                ApiResult2.Success(Unit)
            } else {
                // The error body is read inside runCatching, so a failure there still yields a
                // Fail with the status, with an empty msg part.
                ApiResult2.Fail(
                    IllegalStateException("status:${it.status} msg:${runCatching {
                        it.bodyAsText()
                    }.getOrNull().orEmpty()}")
                )
            }
        }



    /**
     * 查询设备历史记录
     * @param deviceId 设备ID
     * @param page 页码
     * @param pageSize 每页数量
     */
    suspend fun getDeviceRecords(
        deviceId: String,
        page: Int,
        pageSize: Int
    ): ApiResult2<HttpResp<JsonElement>> {
        // page and pageSize are passed on without any range check here.
        return searchAiText(api, deviceId, page, pageSize)
    }

    /**
     * The helper gets only the api instance; this method sends no arguments of its own.
     */
    suspend fun logout(): ApiResult2<HttpResp<JsonElement>> {
        return queryIpAddr(api)
    }

    /**
     * All four values are forwarded in parameter order, and none of them is validated here.
     */
    suspend fun getDeviceStatus(
        netType: Int,
        ssid: String,
        appVersion: String,
        port: Int
    ): ApiResult2<HttpResp<JsonElement>> =
        thirdLoginWithHeader(api, netType, ssid, appVersion, port)

    suspend fun refreshToken(): ApiResult2<HttpResp<JsonElement>> {
        return refreshUserToken(api)
    }

    suspend fun updateAccount(
        account: String,
        accountArea: String,
        password: String,
        verifyCode: String
    ): ApiResult2<HttpResp<JsonElement>> {
        return resetPwdByMobile(api, account, accountArea, password, verifyCode)
    }

    /**
     * 邮箱或手机号验证码校验，空字符串按未传处理
     */
    suspend fun verifyAccountCode(
        email: String?,
        mobile: String?,
        mobileArea: String?,
        vcode: String,
        type: Int
    ): ApiResult2<HttpResp<JsonElement>> {
        // An empty email or mobile counts as absent, so "" never reaches the body for these keys.
        val emailValue = if (email?.isNotEmpty() == true) email else null
        val mobileValue = if (mobile?.isNotEmpty() == true) mobile else null
        return api.verifyCode(
            buildMap<String, Any> {
                if (emailValue != null) {
                    put("email", emailValue)
                    put("bindMode", "email")
                    put("loginMode", "email")
                }
                // When both email and mobile are given, these puts overwrite the bindMode and
                // loginMode set for email, so mobile wins; e.g. email=a@b with mobile=123 gives
                // bindMode=mobile and loginMode=mobile, and both the email and mobile keys are
                // sent.
                if (mobileValue != null) {
                    put("mobile", mobileValue)
                    put("bindMode", "mobile")
                    put("loginMode", "mobile")
                }
                // mobileArea is added whenever it is non-empty, even when mobile itself was left
                // out.
                if (mobileArea?.isNotEmpty() == true) {
                    put("mobileArea", mobileArea)
                }
                // vcode and type are always sent, and vcode is not checked, so an empty code is
                // still forwarded.
                put("vcode", vcode)
                put("type", type)
            })
    }

}
