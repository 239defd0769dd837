/*
 * Backs the account home screen: it builds the clickable agreement text, works out which
 * third-party login buttons to show, and runs a third-party login from tap to result. All screen
 * state lives in one AccountHomeState, changed through updateState and exposed as separate
 * StateFlows via selectStateFlow. A login goes through openThirdLogin, then the loginApi callback,
 * then handleThirdLoginAuthorized. That last step passes the platform token to the binding
 * repository and either saves the last-login details and completes auth, or builds an association
 * token for the constructor callback. The thirdLoginLoading and appleAuthorizationLoading flags
 * make openThirdLogin ignore taps while a login is in progress.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.withLink
import androidx.lifecycle.viewModelScope

import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.Platform
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.entity.tracking.LoginThirdAccountButtonClick
import com.prinodex.kmpbase.common.tracking.TrackingDataSender
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA1002
import com.prinodex.kmpbase.resource.text.AA1778
import com.prinodex.kmpbase.resource.text.AA1779
import com.prinodex.kmpbase.resource.text.AA3055
import com.prinodex.kmpbase.resource.text.AA3389
import com.prinodex.kmpbase.resource.text.AA483
import com.prinodex.yooseecompose.core.data.account.repository.ThirdBindAccountRepository
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.AppEnum
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginResult
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.utils.IntBits
import com.prinodex.yooseecompose.features.account.impl.utils.clearSignBit
import com.prinodex.yooseecompose.features.account.impl.utils.completeAuth
import app.auth.state.BindingState
import app.account.store.AccountSettingsStore
import thirdlogin.DistrictLookup
import thirdlogin.thirdLoginKindOf

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * onThirdLoginNeedAssociation is called only from the NeedAssociation branch of
 * handleThirdLoginAuthorized, with the tapped login type and the token built by DistrictLookup.
 */
class AccountHomeVM(
    private val onThirdLoginNeedAssociation: (ThirdLoginType, String) -> Unit,
) : StateViewModel<AccountHomeState>() {

    val checkedProtocol: StateFlow<Boolean> = selectStateFlow { it.checkedProtocol }

    val thirdLoginTypes: StateFlow<List<ThirdLoginType>> = selectStateFlow { it.thirdLoginTypes }

    val showProtocolDialog = selectStateFlow { it.showProtocolDialog }

    val clickThirdLoginType: StateFlow<ThirdLoginType?> = selectStateFlow { it.clickThirdLoginType }

    val platform: StateFlow<Platform> = selectStateFlow { it.platform }

    val lastThirdLoginType = selectStateFlow { it.lastThirdLoginType }

    val protocolString = selectStateFlow { it.protocolString }

    val showLoading = selectStateFlow { it.showLoading }

    val appleAuthorizationLoading = selectStateFlow { it.appleAuthorizationLoading }

    /**
     * Read once at construction and never updated; falls back to DEFAULT_APP_CHANNEL when
     * CommonModule.commonConfig is null, and decides which list initThirdLoginWay builds.
     */
    val appChannel: AppChannel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL

    /**
     * Resolved from the DI container on first use, so the container must be set up before any
     * login list is built or a login is tapped.
     */
    private val iAccount by lazy {
        PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
    }

    /**
     * Region codes matched case-insensitively against PrinodexLocale.current.region in
     * buildOverSeaThirdLogin; a match puts LINE first and always shows it.
     */
    private val specialArea = listOf("jp", "kr", "th", "tw")

    /**
     * Builds the agreement sentence as one AnnotatedString with two clickable spans (user
     * agreement, privacy policy) in the same blue; each span's click goes to openProtocolWebView
     * with its own ProtocolEnum.
     */
    init {
        val builder = AnnotatedString.Builder()
        builder.append(PrinodexString.text("我已阅读并同意") { AA483 })
        builder.append(" ")
        builder.withLink(
            LinkAnnotation.Clickable(
                tag = "USER_AGREEMENTURL",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = Color(0xFF2976FF)
                    ),
                ),
            ) {
                openProtocolWebView(ProtocolEnum.USER_AGREEMENTURL)
            }
        ) {
            append(PrinodexString.text("《用户协议》") { AA1778 })
        }
        builder.append(" ")
        builder.append(PrinodexString.AA3389)
        builder.append(" ")
       builder.withLink(
            LinkAnnotation.Clickable(
                tag = "PRIVACY_POLICYURL",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = Color(0xFF2976FF)
                    ),
                ),
            ) {
                openProtocolWebView(ProtocolEnum.PRIVACY_POLICYURL)
            }
        ) {
            append(PrinodexString.text("《隐私协议》") { AA1779 })
        }
        // The finished text is stored in state once here; protocolString never changes afterwards.
        val data = builder.toAnnotatedString()
        updateState {
            copy(protocolString = data)
        }

        // Reads the platform that initState put in state; the config refresh runs as a child job
        // on Dispatchers.IO, so the button list is not held up by it.
        viewModelScope.launch {
            val platform = this@AccountHomeVM._state.value.platform
            initThirdLoginWay(platform)

            // 在启动时就后台更新配置
            launch(Dispatchers.IO) {
                ConfigManager.refreshConfig()
            }
        }
    }

    /**
     * Example: region "JP" on Android with WeChat installed gives LINE, FACEBOOK, GOOGLE, WECHAT;
     * region "US" on iOS with only LINE installed gives APPLE, FACEBOOK, LINE.
     */
    private suspend fun buildOverSeaThirdLogin(platform: Platform): List<ThirdLoginType> {
        val region = PrinodexLocale.current.region

        val isSpecialArea = specialArea.any {
            it.equals(region, ignoreCase = true)
        }
        // When loginApi is null both flags are false, so WECHAT and the optional LINE are left
        // out; LINE in a special area does not depend on this check.
        val (wxInstall, lineInstall) = iAccount.loginApi?.let {
           it.checkAppExist(AppEnum.WECHAT) to it.checkAppExist(
               AppEnum.LINE
            )
        } ?: (false to false)
        val thirdLoginWay = ArrayList<ThirdLoginType>()
        if (isSpecialArea) {
            thirdLoginWay.add(ThirdLoginType.LINE)
            thirdLoginWay.add(ThirdLoginType.FACEBOOK)
            if (platform.isIos) {
                thirdLoginWay.add(ThirdLoginType.APPLE)
            } else {
                thirdLoginWay.add(ThirdLoginType.GOOGLE)
            }
            if (wxInstall) {
                thirdLoginWay.add(ThirdLoginType.WECHAT)
            }
        } else {
            if (platform.isIos) {
                thirdLoginWay.add(ThirdLoginType.APPLE)
            } else {
                thirdLoginWay.add(ThirdLoginType.GOOGLE)
            }
            thirdLoginWay.add(ThirdLoginType.FACEBOOK)
            if (wxInstall) {
                thirdLoginWay.add(ThirdLoginType.WECHAT)
            }
            if (lineInstall) {
                thirdLoginWay.add(ThirdLoginType.LINE)
            }
        }
        return thirdLoginWay
    }

    /**
     * On the mainland channel, iOS shows WECHAT only when it is installed, followed by APPLE.
     * Android always shows WECHAT, and openThirdLogin checks the install at tap time.
     */
    private suspend fun initThirdLoginWay(platform: Platform) {
        val thirdLoginWay = when (appChannel) {
            AppChannel.OVER_SEA -> buildOverSeaThirdLogin(platform)
            AppChannel.MAIN_LAND -> ArrayList<ThirdLoginType>().apply {
                if (platform.isIos) {
                    val wechatInstalled = iAccount.loginApi?.checkAppExist(AppEnum.WECHAT) == true
                    if (wechatInstalled) {
                        add(ThirdLoginType.WECHAT)
                    }
                    add(ThirdLoginType.APPLE)
                } else {
                    add(ThirdLoginType.WECHAT)
                }
            }
        }
        updateState {
            copy(thirdLoginTypes = thirdLoginWay)
        }
    }

    /**
     * Handles the authorization result returned by the platform: the token is exchanged for a
     * binding state; if the account still needs association, [onThirdLoginNeedAssociation] is
     * called, otherwise the login info is saved and the login flow is completed.
     */
    private suspend fun handleThirdLoginAuthorized(type: ThirdLoginType, result: ThirdLoginResult) {
        // An unmapped type returns before the loading flag is set, so nothing needs resetting.
        val thirdType = thirdLoginKindOf(type) ?: return
        // While this is true openThirdLogin ignores taps; the finally block clears it on every
        // exit path, including exceptions.
        updateState { copy(thirdLoginLoading = true) }
        try {
            val bindingRepository: ThirdBindAccountRepository =
                PrinodexDi.container.get(ThirdBindAccountRepository::class, null, emptyDiParameters)
            // The returned BindingState picks the path: BindingLoggedIn completes login,
            // NeedAssociation hands off to the callback, and BindingFailed does nothing beyond the
            // finally reset.
            when (val bindingState = bindingRepository.unbindThirdAccount(thirdType, result.token)) {
                BindingState.BindingLoggedIn -> {
                    val iAccount: AccountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
                    val loginState = iAccount.getLoginState()
                    // 初始化地区
                    DistrictManager.selectDistrictByName(loginState?.loginInfo?.regRegion?.rawValue())

                    // 保存最后登录途径
                    AccountSettingsStore.saveLastLoginType(LoginType.Third(type))
                    // Login state is fetched again after the district and last-login type are
                    // saved, and this copy supplies the account value stored below.
                    val info = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters).getLoginState()
                    val userInfo = info?.userInfo
                    val loginInfo = info?.loginInfo

                    // A phone number is kept only if, after trimming, it is non-empty and all
                    // digits: " 12345 " gives "12345", while "+12345" is dropped because of the
                    // '+'.
                    val mobile = userInfo?.mobile?.rawValue()?.trim()
                        ?.takeIf { it.isNotEmpty() && it.all { c -> c in '0'..'9' } }
                    // An email containing '*' is dropped.
                    val email = userInfo?.email?.rawValue()?.trim()
                        ?.takeIf { it.isNotEmpty() && !it.contains('*') }
                    // 小 id：优先取 showId，否则由 userId 换算
                    val smallId = userInfo?.showId?.rawValue()?.trim()
                        ?.takeIf { (it.toIntOrNull() ?: 0) > 0 }
                        ?: loginInfo?.userId?.rawValue()?.trim()?.toIntOrNull()
                            ?.let { userId -> IntBits.clearSignBit(userId).takeIf { value -> value > 0 }?.toString() }

                    // The type is PHONE only when a phone was found, and MAIL_ID otherwise, even
                    // when the value comes from smallId or is the empty string. The value is tried
                    // in order: phone, email, small id, "".
                    AccountSettingsStore.saveLastLoginAccount(
                        type = if (mobile != null) AccountType.PHONE else AccountType.MAIL_ID,
                        value = mobile ?: email ?: smallId ?: ""
                    )
                    AccountSettingsStore.saveLastThirdLoginType(type)
                    // Runs only after the region, last login type, last account and last third
                    // type have been saved.
                    completeAuth(
                        message = PrinodexString.text("登录成功") { AA3055 },
                    )
                }

                is BindingState.NeedAssociation -> {
                    val districtLookup: DistrictLookup =
                        PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters)
                    // The avatar from the binding state wins over the platform's one; a blank
                    // string is treated as absent.
                    val avatarUrl = bindingState.avatarUrl?.takeIf { it.isNotBlank() }
                        ?: result.avatarUrl?.takeIf { it.isNotBlank() }
                    val associationToken = districtLookup.buildAssociationToken(
                        thirdType = type,
                        unionIdToken = bindingState.unionIdToken,
                        avatarUrl = avatarUrl,
                    )
                    onThirdLoginNeedAssociation(type, associationToken)
                }

                is BindingState.BindingFailed -> Unit
            }
        } finally {
            // Clearing the flag here, not in each branch, re-enables taps even if the repository
            // or DI lookups throw.
            updateState { copy(thirdLoginLoading = false) }
        }
    }

    /**
     * Returns early when either loading flag is set. The click is tracked before the loginApi null
     * check, so a tap is recorded even when no login API is available.
     */
    suspend fun openThirdLogin(type: ThirdLoginType) {
        if (_state.value.let { it.thirdLoginLoading || it.appleAuthorizationLoading }) return
        val method = when (type) {
            ThirdLoginType.WECHAT -> LoginThirdAccountButtonClick.LoginMethod.WeChat
            ThirdLoginType.LINE -> LoginThirdAccountButtonClick.LoginMethod.Line
            ThirdLoginType.FACEBOOK -> LoginThirdAccountButtonClick.LoginMethod.Facebook
            ThirdLoginType.APPLE -> LoginThirdAccountButtonClick.LoginMethod.AppleId
            ThirdLoginType.GOOGLE -> LoginThirdAccountButtonClick.LoginMethod.Google
        }
        TrackingDataSender.send(LoginThirdAccountButtonClick, LoginThirdAccountButtonClick.LoginMethod, method)

        val loginApi = iAccount.loginApi ?: return
        // Only Apple sets its own loading flag here. The flag is cleared when the platform
        // callback arrives or when the call throws, not when thirdLogin returns.
        val isAppleAuthorizing = type == ThirdLoginType.APPLE
        if (isAppleAuthorizing) {
            updateState { copy(appleAuthorizationLoading = true) }
        }
        try {
            if (isAppleAuthorizing) {
                // Wait for one frame before starting Apple authorization.
                withFrameNanos {}
            }
            // The install is checked again at tap time because the Android mainland list shows
            // WECHAT without checking; the message uses the display name for both placeholders.
            if(type == ThirdLoginType.WECHAT) {
                if(!loginApi.checkAppExist(AppEnum.WECHAT)) {
                    toast(
                        PrinodexString.text("您还没有安装%1\$s,请先安装%2\$s客户端") { AA1002 }
                            .format(type.getDisplayName(), type.getDisplayName())
                    )
                    return
                }
            }
            // The result arrives through a callback that may fire after this function has
            // returned, so the follow-up is launched in viewModelScope instead of running in the
            // caller's coroutine.
            loginApi.thirdLogin(type = type) { result ->
                val payload = result.getOrNull()
                GWLog.i(
                    "AccountHomeVM",
                    "thirdLogin platform callback: type=$type, success=${payload != null}, tokenPresent=${!payload?.token.isNullOrBlank()}, avatarPresent=${!payload?.avatarUrl.isNullOrBlank()}",
                )
                // A failed platform result gives a null payload: it is logged, the Apple flag is
                // cleared, and handleThirdLoginAuthorized is skipped.
                viewModelScope.launch {
                    if (isAppleAuthorizing) {
                        updateState { copy(appleAuthorizationLoading = false) }
                    }
                    payload?.let { authorized ->
                        handleThirdLoginAuthorized(type, authorized)
                    }
                }
            }
        } catch (e: CancellationException) {
            if (isAppleAuthorizing) {
                updateState { copy(appleAuthorizationLoading = false) }
            }
            throw e
        } catch (e: Exception) {
            if (isAppleAuthorizing) {
                updateState { copy(appleAuthorizationLoading = false) }
            }
            GWLog.e(
                "AccountHomeVM",
                "thirdLogin platform call failed: type=$type, error=${e.message}",
            )
        }
    }

    /**
     * Reloads the stored last third-party login type into state, replacing the value initState
     * read at construction.
     */
    fun refreshLastThirdLoginType() {
        val thirdLoginType = AccountSettingsStore.loadLastThirdLoginType()
        updateState {
            copy(lastThirdLoginType = thirdLoginType)
        }
    }

    fun updateCheckedProtocol(checked: Boolean) {
        updateState {
            copy(checkedProtocol = checked)
        }
    }

    fun updateClickThirdLoginType(type: ThirdLoginType) {
        updateState {
            copy(clickThirdLoginType = type)
        }
    }

    fun updateLoading(loading: Boolean) {
        updateState {
            copy(showLoading = loading)
        }
    }

    fun updateShowProtocolDialog(show: Boolean) {
        updateState {
            copy(showProtocolDialog = show)
        }
    }

    /**
     * Runs at construction: the platform and last login type come from the device and store, and
     * every other field keeps its AccountHomeState default until init or the update methods change
     * it.
     */
    override fun initState(): AccountHomeState {
        return AccountHomeState(
            platform = currentPlatform(),
            lastThirdLoginType = AccountSettingsStore.loadLastThirdLoginType()
        )
    }

    /**
     * Both URLs come from CommonModule.commonConfig at click time, so a config that is missing or
     * has no URL ends in the toast below.
     */
    fun openProtocolWebView(protocolEnum: ProtocolEnum) {
        val url = when(protocolEnum) {
            ProtocolEnum.PRIVACY_POLICYURL -> {
                CommonModule.commonConfig?.privacyPolicyUrl
            }
            ProtocolEnum.USER_AGREEMENTURL -> {
                CommonModule.commonConfig?.userAgreementUrl
            }
        }
        // A null or empty URL shows a toast and opens nothing.
        if(url.isNullOrEmpty()) {
            toast("没有配置隐私协议的url")
            return
        }
        url?.let {
            WebView.openWebViewPage(it)
        }
    }

}
