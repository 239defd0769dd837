/*
 * Drives the login screen: it keeps one LoginState, exposes each field as its own flow, and turns
 * user edits, slogan taps and the login button into state updates, requests and tracking events.
 * On creation it builds the clickable agreement text and, while the loading flag is set, fills in
 * the account type and field from the last saved login. startLogin checks the password, district
 * and phone id, then suspendLogin picks a request from the account type and from whether the
 * entered text is numeric. It decodes the reply into a LoginEntity and either reports an error
 * through onLoginFail or a toast, or stores the account and completes authentication. The
 * accountType in state at the moment of the call decides whether emailOrId or phoneNumber is read,
 * sent and saved.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.login

import app.account.model.AccountInfoEntity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.lifecycle.viewModelScope
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmp.kormatter.formatNamed
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.Platform
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.entity.tracking.LoginAccountButtonClick
import com.prinodex.kmpbase.common.entity.tracking.LoginResult
import com.prinodex.kmpbase.common.entity.tracking.TrackingValue
import com.prinodex.kmpbase.common.tracking.TrackingDataSender
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.AA1778
import com.prinodex.kmpbase.resource.text.AA1779
import com.prinodex.kmpbase.resource.text.AA3055
import com.prinodex.kmpbase.resource.text.AA3222
import com.prinodex.kmpbase.resource.text.AA3223
import com.prinodex.kmpbase.resource.text.AA3389
import com.prinodex.kmpbase.resource.text.AA483
import com.prinodex.kmpbase.resource.text.AA580
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpsaas.accountmgr.entities.AccountOrPwdFailData
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingSuccessResult
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.utils.IntBits
import com.prinodex.yooseecompose.features.account.impl.utils.completeAuth
import com.prinodex.yooseecompose.features.account.impl.utils.setSignBit
import util.hash.Md5
import kotlin.math.ceil
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import mapper.toLoginInfo
import app.account.store.AccountSettingsStore

/**
 * initialDistrict seeds the district in initState and may be null, in which case startLogin
 * refuses to run until updateDistrict sets one; openDebugBlock is invoked by clickSlogan after
 * enough rapid taps.
 */
class LoginVM(
    private val initialDistrict: District?,
    private val openDebugBlock: () -> Unit
) : StateViewModel<LoginState>() {
    companion object {
        private const val TAG = "LoginVM"

        val DEBUG_MODEL_KEY = arrayOf("gw", "98")

        /**
         * Each slogan tap restarts a timer of this length; if it runs out before the next tap, the
         * tap count drops back to zero.
         */
        private val CLICK_SLOGAN_DURATION = 300.milliseconds
        /**
         * Taps needed, each within CLICK_SLOGAN_DURATION of the previous one, before the debug
         * block opens; e.g. six taps 200 ms apart open it, while a 400 ms gap after the fifth
         * resets the count to 0.
         */
        private const val MAX_SLOGAN_CLICK_TIMES = 6


        /**
         * Response codes handled by onLoginFail: these three are shown in the error dialog rather
         * than a toast, and the last two may carry extra data that refines the message.
         */
        private const val AREA_ACCOUNT_NOT_EXIST = 12100
        private const val ACCOUNT_OR_PWD_FAIL_CODE = 10902011
        private const val ACCOUNT_BAND_CODE = 10902016
    }

    /**
     * Each flow is a view of one LoginState field, so the UI can observe fields separately while
     * every change still goes through updateState copying the whole state.
     */
    val accountType = selectStateFlow { it.accountType }
    val emailOrId = selectStateFlow { it.emailOrId }
    val phoneNumber = selectStateFlow { it.phoneNumber }
    val district = selectStateFlow { it.district }
    val password = selectStateFlow { it.password }
    val agreementAccepted = selectStateFlow { it.agreementAccepted }

    val protocolString = selectStateFlow { it.protocolString }
    val showProtocolDialog = selectStateFlow { it.showProtocolDialog }

    val showLoading = selectStateFlow { it.showLoading }

    val appChannel = selectStateFlow { it.appChannel }
    val platform = selectStateFlow { it.platform }

    val errorDialogInfo = selectStateFlow { it.errorDialogInfo }

    init {
        // The agreement line is built once; the two link spans call openProtocolWebView when
        // tapped, so the URLs are looked up from CommonModule.commonConfig at tap time, not here.
        val protocolText = buildAnnotatedString {
            append(PrinodexString.text("我已阅读并同意") { AA483 })
            append(" ")
            // 用户协议链接
            withLink(
                LinkAnnotation.Clickable(
                    tag = "USER_AGREEMENTURL", styles = TextLinkStyles(
                        style = SpanStyle(color = Color(0xFF2976FF))
                    )
                ) {
                    openProtocolWebView(ProtocolEnum.USER_AGREEMENTURL)
                }
            ) {
                append(PrinodexString.text("《用户协议》") { AA1778 })
            }
            // 空格
            append(" ")

            append(PrinodexString.AA3389)

            append(" ")

            // 隐私协议链接
            withLink(
                LinkAnnotation.Clickable(
                    tag = "PRIVACY_POLICYURL", styles = TextLinkStyles(
                        style = SpanStyle(color = Color(0xFF2976FF))
                    )
                ) {
                    openProtocolWebView(ProtocolEnum.PRIVACY_POLICYURL)
                }
            ) {
                append(PrinodexString.text("《隐私协议》") { AA1779 })
            }
        }

        updateState {
            copy(protocolString = protocolText)
        }

        // The finally block clears the loading flag even if loading the last login data throws or
        // the scope is cancelled.
        viewModelScope.launch {
            try {
                updateState { copy(showLoading = true) }
                loadingLoginType(
                    appChannel = _state.value.appChannel,
                    platform = _state.value.platform
                )
            } finally {
                updateState { copy(showLoading = false) }

            }
        }

    }


    private suspend fun loadingLoginType(
        appChannel: AppChannel,
        platform: Platform,
    ) {
        // Last saved type and value, written by suspendLogin after a successful login; null when
        // none has been saved.
        val lastLoginAccountData = AccountSettingsStore.loadLastLoginAccountData()

        // The saved type wins; without one, PHONE is chosen only when ConfigManager enables phone
        // login, otherwise the type from initState is left unchanged.
        val defaultAccountType =
            lastLoginAccountData?.accountType ?: if (ConfigManager.isLoginOrRegistPhone()) {
                AccountType.PHONE
            } else null

        defaultAccountType?.let(::updateAccountType)

        // Only the field matching the saved type is filled, so the other input keeps its value.
        lastLoginAccountData?.let { lastData ->
            when (lastData.accountType) {
                AccountType.MAIL_ID -> {
                    updateState {
                        copy(emailOrId = lastData.value)
                    }
                }

                AccountType.PHONE -> {
                    updateState {
                        copy(phoneNumber = lastData.value)
                    }
                }
            }

        }


    }

    /**
     * Turns a failed response into a message; resp is null when the request produced no HttpResp,
     * which gives the generic network error string.
     */
    private fun onLoginFail(resp: HttpResp<*>?) {
        val errorMsg = if (resp == null) {
            NetWorkError.getErrorString(null)
        } else {
            // Extra failure details are optional: a non-object body, or one that fails to decode,
            // yields null data and the plain message for the code.
            val data = (resp.data as? JsonObject)?.let { jsonObject ->
                runCatching {
                    Json.decodeFromJsonElement<AccountOrPwdFailData>(jsonObject)
                }.getOrNull()
            }
            // Wrong account or password: with surplusTimes present, e.g. 3, the dialog shows
            // AA3222 with count 3; the branch yields null so no toast follows.
            if (resp.code == ACCOUNT_OR_PWD_FAIL_CODE) {
                updateErrorDialogInfo(
                    data?.surplusTimes?.let { PrinodexString.AA3222.formatNamed("count" to it) }
                        ?: NetWorkError.getErrorString(resp.code)
                )
                null
            } else if (resp.code == ACCOUNT_BAND_CODE) {
                updateErrorDialogInfo(
                    data?.disableTimespan?.let { timespan ->
                        val hours = ceil(timespan.seconds.toDouble(DurationUnit.HOURS)).toInt()
                        PrinodexString.AA3223.formatNamed("count" to hours)
                    } ?: NetWorkError.getErrorString(resp.code)
                )
                null
            } else if (resp.code == AREA_ACCOUNT_NOT_EXIST) {
                updateErrorDialogInfo(NetWorkError.getErrorString(resp.code))
                null
            } else {
                // Any other code falls through to a toast with that code's error string.
                NetWorkError.getErrorString(resp.code)
            }
        }

        errorMsg?.let(::toast)

    }


    /**
     * Pending job that resets the slogan tap count; kept so the next tap can cancel it and start a
     * fresh window.
     */
    private var expireTaskOfTimes: Job? = null

    /**
     * 点击slogan
     */
    fun clickSlogan() {

        // The previous expiry is cancelled first, otherwise an older timer could zero the count
        // between two quick taps.
        expireTaskOfTimes?.cancel()

        expireTaskOfTimes = null

        val clickSloganTimes = _state.value.clickSloganTimes + 1

        GWLog.i(TAG, "clickSlogan($clickSloganTimes)")

        updateState { copy(clickSloganTimes = clickSloganTimes) }

        expireTaskOfTimes = viewModelScope.launch {
            delay(CLICK_SLOGAN_DURATION)
            //点击过期
            updateState { copy(clickSloganTimes = 0) }
        }

        // On reaching the limit the count is zeroed at once, so a seventh quick tap starts again
        // from one instead of reopening the block.
        if (clickSloganTimes >= MAX_SLOGAN_CLICK_TIMES) {
            updateState { copy(clickSloganTimes = 0) }
            openDebugBlock()
            toast("打开开发者模式页面")
        }


    }


    /**
     * 重置密码成功
     */
    fun onResetPasswordSuccess(result: PasswordSettingSuccessResult) {
        val settingData = result.settingData
        GWLog.i(TAG, "onResetPasswordSuccess($settingData)")
        val password = result.password
        // Only the find-password result carries an account to fill in; it sets the type, password
        // and matching input so the user can log in straight away, while other variants are only
        // logged.
        if (settingData is PasswordSettingData.FindPassword) {
            updateState {
                copy(accountType = settingData.accountType, password = password)
            }

            when (settingData.accountType) {
                AccountType.MAIL_ID -> {
                    updateState {
                        copy(emailOrId = settingData.account)
                    }
                }

                AccountType.PHONE -> {
                    updateState {
                        copy(phoneNumber = settingData.account)
                    }
                }
            }


        } else {
            GWLog.i(TAG, "onResetPasswordSuccess.isNot PasswordSettingData.FindPassword")
        }
    }

    fun openProtocolWebView(protocolEnum: ProtocolEnum) {
        val commonConfig = CommonModule.commonConfig

        // The URL is read from config on each call; a missing config yields null and takes the
        // toast path below.
        val url = when (protocolEnum) {
            ProtocolEnum.USER_AGREEMENTURL -> commonConfig?.userAgreementUrl
            ProtocolEnum.PRIVACY_POLICYURL -> commonConfig?.privacyPolicyUrl
        }

        if (url.isNullOrEmpty()) {
            toast("没有配置隐私协议的url")
            return
        }
        url?.let {
            WebView.openWebViewPage(it)
        }


    }

    /**
     * Checks run in the order password, district, phone id, and the first failure toasts and
     * returns without starting a request; a password of only spaces counts as empty because it is
     * trimmed.
     */
    fun startLogin() {


        val commonConfig = CommonModule.commonConfig

        val phoneUuid = commonConfig?.phoneUuid

        val pwd = password.value.trim()

        val loginRegion = district.value?.district

        val regionCode = district.value?.districtCode

        if (pwd.isEmpty()) {
            toast(PrinodexString.text("请输入密码") { AA580 })
            return
        }

        if (loginRegion == null || regionCode == null) {
            toast("没有选择国家/地区")
            return
        }

        if (phoneUuid == null) {
            toast("没有配置手机唯一ID")
            return
        }

        // Loading is shown for the whole request and cleared in finally, including when
        // suspendLogin throws or is cancelled.
        viewModelScope.launch {
            try {
                updateState { copy(showLoading = true) }
                suspendLogin(phoneUuid, pwd, loginRegion, regionCode.toString())
            } finally {
                updateState { copy(showLoading = false) }
            }
        }


    }

    /**
     * Flow: pick the request from the account type, map the type to a tracking value, decode the
     * body into LoginEntity, handle failure or success, then send the button-click event once the
     * result has been handled.
     */
    private suspend fun suspendLogin(
        phoneUuid: String,
        pwd: String,
        loginRegion: String,
        regionCode: String
    ) {
        // The service is resolved from the container on each login rather than held as a field.
        val httpService: HttpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)

        val accountResType = accountType.value

        // Each branch yields the raw result paired with the LoginType used for tracking and for
        // saveLastLoginType; the password goes out as Md5.hash of the trimmed input in all three
        // requests.
        val (result, type) = when (accountResType) {
            AccountType.MAIL_ID -> {
                val mailOrAccount = emailOrId.value.trim()
                val account = mailOrAccount.toIntOrNull()

                if (account == null) {
                    val result = httpService.resetPassword(
                        mailOrAccount,
                        Md5.hash(pwd),
                        phoneUuid,
                        loginRegion
                    )
                    result to LoginType.Mail

                } else {
                    val result = httpService.bindEmail(
                        IntBits.setSignBit(account).toString(),
                        Md5.hash(pwd),
                        phoneUuid,
                        loginRegion
                    )
                    result to LoginType.UserId

                }


            }

            AccountType.PHONE -> {
                val phone = phoneNumber.value.trim()
                // Phone login also sends the numeric district code as a string, taken from
                // startLogin's regionCode.
                val result = httpService.register(
                    phone,
                    regionCode,
                    Md5.hash(pwd),
                    phoneUuid,
                    loginRegion
                )
                result to LoginType.Phone
            }

        }

        // type can only be Mail, UserId or Phone here, as set above; the OneKey and Third branches
        // keep the when exhaustive over LoginType.
        val loginMethod: TrackingValue = when (type) {
            LoginType.Mail -> LoginResult.LoginMethod.Email
            LoginType.OneKey -> LoginResult.LoginMethod.OneKey
            LoginType.Phone -> LoginResult.LoginMethod.Phone
            is LoginType.Third -> when (type.type) {
                ThirdLoginType.WECHAT -> LoginResult.LoginMethod.WeChat
                ThirdLoginType.LINE -> LoginResult.LoginMethod.Line
                ThirdLoginType.FACEBOOK -> LoginResult.LoginMethod.Facebook
                ThirdLoginType.APPLE -> LoginResult.LoginMethod.AppleId
                ThirdLoginType.GOOGLE -> LoginResult.LoginMethod.Google
            }

            LoginType.UserId -> LoginResult.LoginMethod.PrinodexId
        }
        // Pair of tracking key and method, reused by both LoginResult events below.
        val sendLoginTo = LoginResult.LoginMethod to loginMethod

        // 将返回的 JSON 数据解析为 LoginEntity
        val serializer = LoginEntity.serializer()
        // Normalises the reply: failures pass through; a success without body or inner data
        // becomes Success(null), later reported as a request failure; a body that cannot be
        // decoded becomes Fail carrying the original response, so onLoginFail can still map its
        // code.
        val loginResult = when (result) {
            is ApiResult2.Fail -> ApiResult2.Fail(result.error, result.data)

            is ApiResult2.Success -> {
                val data = result.data
                val element = data?.data
                if (data == null || element == null) {
                    ApiResult2.Success<HttpResp<LoginEntity>?>(null)
                } else {
                    try {
                        // ignoreUnknownKeys lets extra server fields through, isLenient accepts
                        // loosely typed values, and explicitNulls = false lets absent nullable
                        // fields decode as null; prettyPrint and encodeDefaults only affect
                        // encoding.
                        val decoded = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(serializer, element)
                        // The decoded entity is rewrapped with the original code, msg and
                        // requestId so later handling still sees them.
                        ApiResult2.Success(
                            HttpResp(
                                data = decoded,
                                code = data.code,
                                msg = data.msg,
                                requestId = data.requestId,
                            )
                        )
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, data)
                    }
                }
            }
        }

        when (loginResult) {
            is ApiResult2.Fail -> {
                // On this path only onLoginFail's message or dialog appears; no LoginResult
                // tracking event is sent.
                onLoginFail(loginResult.data)
            }

            is ApiResult2.Success -> {
                val respValue = loginResult.data as HttpResp<*>?
                val loginEntity = respValue?.data as LoginEntity?
                if (loginEntity == null) {
                    val errorMsg = NetWorkError.getErrorString(respValue?.code)

                    TrackingDataSender.send(
                        LoginResult,
                        sendLoginTo,
                        LoginResult.Result to LoginResult.Result.RequestFailed,
                        LoginResult.FailReason to LoginResult.FailReason.Value(errorMsg)
                    )
                    toast(errorMsg)
                } else {
                    TrackingDataSender.send(
                        LoginResult,
                        sendLoginTo,
                        LoginResult.Result to LoginResult.Result.Success
                    )

                    //保存信息
                    AccountSettingsStore.saveLastLoginType(type)
                    // 保存最后登录的值
                    val saveValue = when (accountResType) {
                        AccountType.MAIL_ID -> emailOrId.value
                        AccountType.PHONE -> phoneNumber.value
                    }
                    AccountSettingsStore.saveLastLoginAccount(accountResType, saveValue)

                    val accountManager: AccountManager =
                        PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
                    var accountInfo = AccountInfoEntity(
                        loginInfo = loginEntity.toLoginInfo(),
                        userInfo = null,
                    )

                    // The DAO is cleared before inserting, and the id returned by insert is copied
                    // into accountInfo so applyLoginState receives the entity with the stored
                    // row's id.
                    accountInfoDao.clear()
                    accountInfoDao.insert(
                        accountInfo
                    ).let {
                        accountInfo = accountInfo.copy(id = it)
                    }

                    //保存此区域为选中区域
                    DistrictManager.selectDistrictByName(loginRegion)
                    //更新保存
                    accountManager.applyLoginState(accountInfo)

                    val message =
                        PrinodexString.text("登录成功") { AA3055 }

                    // completeAuth runs last, after the account, district and login state have
                    // been stored.
                    completeAuth(message)
                }
            }

        }

        // Sent after either outcome, failures included, with the same method mapping as above but
        // LoginAccountButtonClick values.
        val buttonMethod: TrackingValue = when (type) {
            LoginType.Mail -> LoginAccountButtonClick.LoginMethod.Email
            LoginType.OneKey -> LoginAccountButtonClick.LoginMethod.OneKey
            LoginType.Phone -> LoginAccountButtonClick.LoginMethod.Phone
            is LoginType.Third -> when (type.type) {
                ThirdLoginType.WECHAT -> LoginAccountButtonClick.LoginMethod.WeChat
                ThirdLoginType.LINE -> LoginAccountButtonClick.LoginMethod.Line
                ThirdLoginType.FACEBOOK -> LoginAccountButtonClick.LoginMethod.FaceBook
                ThirdLoginType.APPLE -> LoginAccountButtonClick.LoginMethod.AppleId
                ThirdLoginType.GOOGLE -> LoginAccountButtonClick.LoginMethod.Google
            }

            LoginType.UserId -> LoginAccountButtonClick.LoginMethod.PrinodexId
        }
        TrackingDataSender.send(
            LoginAccountButtonClick,
            LoginAccountButtonClick.LoginMethod,
            buttonMethod
        )


    }

    /**
     * Resolved lazily on first use in suspendLogin, so the container is asked once and not while
     * the view model is being constructed.
     */
    private val accountInfoDao: AccountInfoDao by lazy {
        PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
    }

    /**
     * Setters copy one field into state without validation; startLogin performs the checks when
     * login is requested.
     */
    fun updateAccountType(accountType: AccountType) {
        updateState { copy(accountType = accountType) }
    }

    fun updateEmailOrId(emailOrId: String) {
        updateState { copy(emailOrId = emailOrId) }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        updateState { copy(phoneNumber = phoneNumber) }
    }

    fun updateDistrict(district: District) {
        updateState { copy(district = district) }
    }

    fun updatePassword(password: String) {
        updateState { copy(password = password) }
    }

    fun updateAgreementAccepted(checked: Boolean) {
        updateState { copy(agreementAccepted = checked) }
    }


    fun updateShowProtocolDialog(show: Boolean) {
        updateState { copy(showProtocolDialog = show) }
    }

    /**
     * Setting this fills the error dialog; onLoginFail calls it for the three dialog codes.
     */
    fun updateErrorDialogInfo(info: String) {
        updateState { copy(errorDialogInfo = info) }
    }


    /**
     * district comes from the constructor and may be null, appChannel falls back to
     * DEFAULT_APP_CHANNEL when the config or its channel is missing, and platform is taken from
     * currentPlatform.
     */
    override fun initState(): LoginState {

        val appChannel =
            CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL

        return LoginState(
            district = initialDistrict, appChannel = appChannel,
            platform = currentPlatform()
        )
    }
}
