/*
 * Turns third-party sign-in, binding and registration calls into UI-facing states. Each public
 * method checks its inputs locally, calls one HttpService endpoint, and maps the ApiResult2
 * outcome into a LoginResultState, BindingState or PasswordSettingState. Raw JSON responses pass
 * through decodeData, which turns a decode failure into a Fail that still carries the server code.
 * The login and registration paths share resolve, which either asks the caller to associate an
 * account on first login or hands the login data and an avatar to AccountSessionCommitter. Only
 * coroutine cancellation escapes; every other exception becomes a failure state.
 */
package com.prinodex.yooseecompose.core.data.account.repository

import app.auth.state.BindingState
import app.auth.state.LoginInput
import app.auth.state.LoginResultState
import app.auth.state.PasswordSettingState
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.kmpsaas.accountmgr.entities.ThirdLoginEntity
import com.prinodex.kmpsaas.accountmgr.util.getTimezone
import com.prinodex.yooseecompose.core.data.account.model.ThirdBindAccountKind
import com.prinodex.yooseecompose.core.data.account.session.AccountSessionCommitter
import util.hash.Md5
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

/**
 * 第三方账号登录 / 绑定 / 注册仓库实现。
 *
 * 各请求在 [deviceId] 为空或空白时直接返回失败；拿到登录数据后由 [accountSessionCommitter] 提交会话。
 *
 * @property httpService 账号相关接口
 * @property accountSessionCommitter 统一 session commit
 * @property appChannel App 渠道（第三方登录按渠道选择国内 / 海外接口）
 * @property deviceId 设备唯一标识
 */
class ThirdLoginRepositoryImpl(
    private val httpService: HttpService,
    private val accountSessionCommitter: AccountSessionCommitter,
    private val appChannel: AppChannel,
    private val deviceId: String?,
) : ThirdBindAccountRepository {

    /**
     * 绑定第三方账号。
     *
     * @param thirdType 第三方平台类型
     * @param thirdId 第三方授权码
     * @param bindMode 绑定方式 · 以 [ThirdBindAccountKind.serverValue] 提交
     * @param accountName 用户名
     * @param mobile 手机号
     * @param password 密码（提交前做 MD5）
     * @param coverBind 是否覆盖现有绑定
     * @param defaultAvatarUrl 提交会话时使用的头像地址
     * @return [LoginResultState.LoggedIn] 登录成功 / [LoginResultState.LoginFailed] 失败 / [LoginResultState.Conflict] 绑定冲突
     */
    override suspend fun bindThirdAccount(
        thirdType: Int,
        thirdId: String,
        bindMode: ThirdBindAccountKind,
        accountName: String,
        mobile: String,
        password: String,
        coverBind: Boolean,
        defaultAvatarUrl: String,
    ): LoginResultState {
        // Reads the property once into a local so the smart cast after the null/blank check holds
        // for the call below; a null, empty or whitespace id fails without touching the network.
        val did = deviceId
        if (did.isNullOrBlank()) {
            return LoginResultState.Failed()
        }
        // Logs only the type, mode and flag; the password, mobile and thirdId stay out of the log
        // line.
        GWLog.i(TAG, "thirdBindAccount request: thirdType=$thirdType, bindMode=${bindMode.serverValue}, coverBind=$coverBind")
        return try {
            // The password is sent only as its MD5 hash, and the raw JSON body is decoded to
            // LoginEntity before mapping, so a body that fails to decode arrives below as a Fail.
            val result = httpService.thirdBind(
                thirdType,
                did,
                bindMode.serverValue,
                mobile,
                accountName,
                accountName,
                accountName,
                Md5.hash(password),
                coverBind,
                thirdId,
            ).decodeData(LoginEntity.serializer())
            when (result) {
                is ApiResult2.Fail -> {
                    // The code comes from the HttpResp attached to the failure; it is null when
                    // the request itself failed and set when decodeData rejected a successful
                    // body.
                    val code = result.data?.code
                    GWLog.w(TAG, "thirdBindAccount server failure: code=$code")
                    // A missing code gives a plain Failed(), the conflict code maps to Conflict,
                    // and any other code is passed through, e.g. code 2 gives Failed(2).
                    when (code) {
                        null -> LoginResultState.Failed()
                        // 该错误码表示绑定冲突
                        10903021 -> LoginResultState.Conflict
                        else -> LoginResultState.Failed(code)
                    }
                }
                is ApiResult2.Success -> {
                    val resp = result.data
                    val entity = resp?.data
                    GWLog.i(TAG, "thirdBindAccount response: code=${resp?.code}, loginDataPresent=${entity != null}")
                    // A success with no body or no decoded data still counts as failure, keeping
                    // the response code when one exists.
                    if (entity == null) {
                        LoginResultState.Failed(resp?.code)
                    } else {
                        // Unlike resolve, this path always passes defaultAvatarUrl as the avatar,
                        // and the result is LoggedIn only if the commit succeeds.
                        val commitResult = accountSessionCommitter.commit(entity, defaultAvatarUrl)
                        if (commitResult.isSuccess) {
                            LoginResultState.LoggedIn
                        } else {
                            // Only the exception's class name is logged, falling back to unknown
                            // when simpleName is null, as for anonymous classes.
                            val exceptionName = commitResult.exceptionOrNull()?.let { it::class.simpleName } ?: "unknown"
                            GWLog.w(TAG, "thirdBindAccount session commit failed: exception=$exceptionName")
                            LoginResultState.Failed()
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating; the general catch below would
            // otherwise turn it into a Failed result.
            throw e
        } catch (e: Exception) {
            // Covers network and any other exception thrown inside the try, including from the
            // commit; the message carries only the exception class.
            GWLog.e(TAG, "thirdBindAccount failed before response mapping: exception=${e::class.simpleName ?: "unknown"}")
            LoginResultState.Failed()
        }
    }

    /**
     * 注册第三方账号。
     *
     * [LoginInput.RegionPassword] 走 [HttpService.updateUserInfo]（仅海外渠道可用），其余输入走 [HttpService.thirdRegister]。
     *
     * @param thirdType 第三方平台类型
     * @param thirdId 第三方授权码
     * @param accountName 用户名
     * @param input 登录方式及其字段
     * @param defaultAvatarUrl 第三方未返回头像时使用的头像地址
     * @return [BindingState] · 失败时 [BindingState.BindingFailed]
     */
    override suspend fun requestBindCode(
        thirdType: Int,
        thirdId: String,
        accountName: String,
        input: LoginInput,
        defaultAvatarUrl: String,
    ): BindingState {
        // Same device-id guard as the other entry points, but here it and the thirdId and field
        // checks below return BindingFailed() without logging.
        val did = deviceId
        if (did.isNullOrBlank()) {
            return BindingState.BindingFailed()
        }
        if (thirdId.isBlank()) {
            return BindingState.BindingFailed()
        }
        // 各登录方式的必填字段完整性前置校验
        val incomplete = when (input) {
            is LoginInput.MobileCode ->
                input.mobileArea.isBlank() || input.mobile.isBlank() || input.vcode.isBlank() || input.password.isBlank()
            is LoginInput.OneKeyBind ->
                input.token.isBlank() || input.opToken.isBlank() || input.operator.isBlank() || input.password.isBlank()
            is LoginInput.RegionPassword -> input.password.isBlank()
            // The when is used as a value with no else, so it must cover every LoginInput type;
            // WithoutAccount needs no fields and is never incomplete.
            LoginInput.WithoutAccount -> false
        }
        // For example, MobileCode with an empty vcode stops here before any request is built.
        if (incomplete) {
            return BindingState.BindingFailed()
        }
        // RegionPassword is accepted only on the OVER_SEA channel; this check runs after the field
        // check, so a blank password fails first on either channel.
        if (input is LoginInput.RegionPassword && appChannel != AppChannel.OVER_SEA) {
            GWLog.w(
                TAG,
                "thirdRegister rejected: reason=region_password_requires_oversea_channel",
            )
            return BindingState.BindingFailed()
        }
        return try {
            // Only MobileCode fills this map and only OneKeyBind fills the next one, so at most
            // one of the two credential maps is non-empty.
            val mobileVcodeVo = when (input) {
                is LoginInput.MobileCode -> mapOf(
                    "mobileArea" to input.mobileArea,
                    "mobile" to input.mobile,
                    "vcode" to input.vcode,
                    "pwd" to Md5.hash(input.password),
                )
                is LoginInput.RegionPassword -> emptyMap()
                else -> emptyMap()
            }
            // oneKeyType comes from the input here, unlike resetPasswordByCode which fixes it;
            // each password placed in these maps is the MD5 hash.
            val mobileOKeyVo = if (input is LoginInput.OneKeyBind) {
                mapOf(
                    "oneKeyType" to input.oneKeyType,
                    "oneKeyToken" to input.token,
                    "oneKeyOpToken" to input.opToken,
                    "oneKeyOperator" to input.operator,
                    "pwd" to Md5.hash(input.password),
                )
            } else {
                emptyMap()
            }
            // RegionPassword goes to thirdRegistWithPassword with the hashed password as its own
            // argument and both maps empty; MobileCode, OneKeyBind and WithoutAccount go to
            // thirdRegist, where any password travels inside a map.
            val result = if (input is LoginInput.RegionPassword) {
                httpService.thirdRegistWithPassword(
                    thirdType,
                    did,
                    thirdId,
                    accountName,
                    Md5.hash(input.password),
                    mobileVcodeVo,
                    mobileOKeyVo,
                )
            } else {
                httpService.thirdRegist(
                    thirdType,
                    did,
                    thirdId,
                    accountName,
                    mobileVcodeVo,
                    mobileOKeyVo,
                )
            }
            // Decoding and mapping are shared with the login path; defaultAvatarUrl is the
            // fallback used when the response has no usable headUrl.
            resolve(result.decodeData(ThirdLoginEntity.serializer()), defaultAvatarUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception from the request, decoding or session commit collapses to
            // BindingFailed() with no code and no log line.
            BindingState.BindingFailed()
        }
    }

    /**
     * 一键校验手机号是否可绑定。
     *
     * @param oneKeyToken 一键校验 token
     * @param oneKeyOpToken 一键校验 opToken
     * @param oneKeyOperator 一键校验 operator
     * @return 成功 [PasswordSettingState.ContinueToPasswordSetting] · 失败 [PasswordSettingState.PasswordSettingFailed]
     */
    override suspend fun resetPasswordByCode(
        oneKeyToken: String,
        oneKeyOpToken: String,
        oneKeyOperator: String,
    ): PasswordSettingState {
        // All three one-key values must be non-blank; a single blank value fails locally without a
        // request.
        if (oneKeyToken.isBlank() || oneKeyOpToken.isBlank() || oneKeyOperator.isBlank()) {
            GWLog.w(TAG, "checkOneKeyBindPhone rejected: reason=invalid_one_key_credential")
            return PasswordSettingState.Failed()
        }
        // oneKeyType 固定为 1
        val mobileOKeyVo = mapOf(
            "oneKeyType" to 1,
            "oneKeyToken" to oneKeyToken,
            "oneKeyOpToken" to oneKeyOpToken,
            "oneKeyOperator" to oneKeyOperator,
        )
        GWLog.i(
            TAG,
            "checkOneKeyBindPhone request: oneKeyType=1, tokenPresent=true, opTokenPresent=true, operatorPresent=true",
        )
        return try {
            // The credentials are wrapped under the mobileOKeyVo key; the response body is never
            // decoded, only its presence is checked.
            when (val result = httpService.checkThirdExist(mapOf("mobileOKeyVo" to mobileOKeyVo))) {
                is ApiResult2.Fail -> {
                    val code = result.data?.code
                    GWLog.w(TAG, "checkOneKeyBindPhone server failure: code=$code")
                    // A Fail without a code, such as a transport error, gives Failed(); otherwise
                    // the server code is kept.
                    if (code == null) {
                        PasswordSettingState.Failed()
                    } else {
                        PasswordSettingState.Failed(code)
                    }
                }
                is ApiResult2.Success -> {
                    val rawResp = result.data
                    // Any non-null response counts as success whatever code it carries, so a
                    // Success with a response always leads to ContinueToPasswordSetting.
                    if (rawResp == null) {
                        GWLog.w(TAG, "checkOneKeyBindPhone response missing")
                        PasswordSettingState.Failed()
                    } else {
                        GWLog.i(TAG, "checkOneKeyBindPhone response: code=${rawResp.code}")
                        PasswordSettingState.ContinueToPasswordSetting
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.e(TAG, "checkOneKeyBindPhone failed: exception=${e::class.simpleName ?: "unknown"}")
            PasswordSettingState.Failed()
        }
    }

    /**
     * 第三方登录 · 按 [appChannel] 选择国内 / 海外接口。
     *
     * @param thirdType 第三方平台类型
     * @param authorizationCode 第三方授权码
     * @return [BindingState] · 失败时 [BindingState.BindingFailed]
     */
    override suspend fun unbindThirdAccount(
        thirdType: Int,
        authorizationCode: String,
    ): BindingState {
        // Performs a third-party login with the authorization code; both guards log the thirdType
        // so a rejected attempt can be traced.
        val did = deviceId
        if (did.isNullOrBlank()) {
            GWLog.w(TAG, "thirdLogin rejected: reason=missing_device_id, thirdType=$thirdType")
            return BindingState.BindingFailed()
        }
        if (authorizationCode.isBlank()) {
            GWLog.w(TAG, "thirdLogin rejected: reason=empty_authorization_code, thirdType=$thirdType")
            return BindingState.BindingFailed()
        }
        GWLog.i(TAG, "thirdLogin request: channel=$appChannel, thirdType=$thirdType, authorizationCodePresent=true")
        return try {
            // The when covers both AppChannel values with no else: MAIN_LAND calls thirdLogin and
            // OVER_SEA calls getDeviceStatus, each with the device id, the code and the timezone
            // from getTimezone.
            val result = when (appChannel) {
                AppChannel.MAIN_LAND -> httpService.thirdLogin(thirdType, did, authorizationCode, getTimezone())
                AppChannel.OVER_SEA -> httpService.getDeviceStatus(thirdType, did, authorizationCode, getTimezone())
            }
            // No default avatar is passed, so a response without a usable headUrl commits the
            // session with a null avatar.
            resolve(result.decodeData(ThirdLoginEntity.serializer()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.e(TAG, "thirdLogin failed before response mapping: exception=${e::class.simpleName ?: "unknown"}")
            BindingState.BindingFailed()
        }
    }

    /**
     * 将第三方登录 / 注册响应映射为 [BindingState]。
     *
     * 首次登录时返回 [BindingState.NeedAssociation]；否则提交会话，头像优先使用响应中的 headUrl，
     * 为空时使用 [defaultAvatarUrl]。
     */
    private suspend fun resolve(
        result: ApiResult2<HttpResp<ThirdLoginEntity>?>,
        defaultAvatarUrl: String? = null,
    ): BindingState {
        // Fail returns early so everything below works only on a Success; the code is present when
        // decodeData kept the original response, e.g. a body that failed to decode still reports
        // its server code.
        when (result) {
            is ApiResult2.Fail -> {
                val code = result.data?.code
                GWLog.w(TAG, "thirdLogin server failure: code=$code")
                return if (code == null) {
                    BindingState.BindingFailed()
                } else {
                    BindingState.BindingFailed(code)
                }
            }
            is ApiResult2.Success -> Unit
        }
        val resp = result.data
        val entity = resp?.data
        // Computed before the firstLogin check so the log line can report it; it is null whenever
        // the entity yields no login data.
        val loginEntity = entity?.toLoginEntityOrNull()
        // The log records only presence flags, firstLogin and the code, never token or URL values;
        // flatLoginResultPresent is true when login data exists without a nested loginResult.
        GWLog.i(
            TAG,
            "thirdLogin response: code=${resp?.code}, dataPresent=${entity != null}, firstLogin=${entity?.firstLogin}" +
                ", unionIdTokenPresent=${!entity?.unionIdToken.isNullOrBlank()}" +
                ", headUrlPresent=${!entity?.headUrl.isNullOrBlank()}" +
                ", loginResultPresent=${loginEntity != null}" +
                ", nestedLoginResultPresent=${entity?.loginResult != null}" +
                ", flatLoginResultPresent=${entity?.loginResult == null && loginEntity != null}",
        )
        if (entity == null) {
            return BindingState.BindingFailed(resp?.code)
        }
        // A first login commits no session: it needs a non-blank unionIdToken, passed with headUrl
        // into NeedAssociation, and a blank or missing token fails with the response code.
        if (entity.firstLogin) {
            val unionIdToken = entity.unionIdToken?.takeUnless { it.isBlank() }
                ?: return BindingState.BindingFailed(resp?.code)
            return BindingState.NeedAssociation(unionIdToken, entity.headUrl)
        }
        // A returning user whose entity yields no login data cannot be signed in and fails with
        // the response code.
        if (loginEntity == null) {
            return BindingState.BindingFailed(resp?.code)
        }
        // A blank headUrl counts as missing: with headUrl empty and a default of A, A is used;
        // with neither, the avatar is null.
        val avatarUrl = entity.headUrl?.takeUnless { it.isBlank() } ?: defaultAvatarUrl
        val commitResult = accountSessionCommitter.commit(loginEntity, avatarUrl)
        if (commitResult.isSuccess) {
            GWLog.i(TAG, "thirdLogin session commit: success=true")
            return BindingState.BindingLoggedIn
        }
        // Unlike bindThirdAccount, a failed commit here keeps the response code in the failure
        // state.
        val exceptionName = commitResult.exceptionOrNull()?.let { it::class.simpleName } ?: "unknown"
        GWLog.w(TAG, "thirdLogin session commit: success=false, exception=$exceptionName")
        return BindingState.BindingFailed(resp?.code)
    }

    /** 将响应中的 [JsonElement] 数据按 [serializer] 解码；解码失败时转为携带原响应的失败结果。 */
    private fun <T> ApiResult2<HttpResp<JsonElement>>.decodeData(
        serializer: KSerializer<T>,
    ): ApiResult2<HttpResp<T>?> {
        // Fail keeps its error and response unchanged, only retyped to the decoded form.
        return when (this) {
            is ApiResult2.Fail -> ApiResult2.Fail(error, data)
            is ApiResult2.Success -> {
                // A missing response, or a response without data, becomes Success(null): code and
                // message are dropped, so callers report a failure with no code.
                val resp = data ?: return ApiResult2.Success(null)
                val element = resp.data ?: return ApiResult2.Success(null)
                try {
                    // ignoreUnknownKeys lets extra server fields pass, and explicitNulls = false
                    // lets absent nullable fields decode as null instead of failing.
                    val decoded = Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                        prettyPrint = false
                        explicitNulls = false
                        encodeDefaults = true
                    }.decodeFromJsonElement(serializer, element)
                    // The decoded value replaces the JSON data; code, msg and requestId are copied
                    // from the original response.
                    ApiResult2.Success(HttpResp(decoded, resp.code, resp.msg, resp.requestId))
                } catch (e: Exception) {
                    // The decode exception becomes the Fail error and the undecoded response rides
                    // along, so a malformed login body with code 0 still maps to BindingFailed(0)
                    // in resolve.
                    ApiResult2.Fail(e, resp)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ThirdLoginRepository"
    }
}
