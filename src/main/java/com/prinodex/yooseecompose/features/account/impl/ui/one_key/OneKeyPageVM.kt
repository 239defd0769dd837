/*
 * Runs a one-key phone login or registration page. It keeps page state that the UI reads as flows,
 * builds the agreement text with clickable protocol links, and performs the login. loginOrRegist
 * starts a coroutine that sets the loading flag around suspendLoginOrRegist. That method gets
 * carrier tokens from the platform ability through a one-slot channel and exchanges them with the
 * HTTP service. It then decodes a LoginEntity, replaces the stored account and applies the login
 * state. Every state change is an updateState copy, and each public flow projects one field of
 * that state.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_key

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.lifecycle.viewModelScope
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.AA1778
import com.prinodex.kmpbase.resource.text.AA1779
import com.prinodex.kmpbase.resource.text.AA3055
import com.prinodex.kmpbase.resource.text.AA1097
import com.prinodex.kmpbase.resource.text.AA3389
import com.prinodex.kmpbase.resource.text.AA483
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.utils.completeAuth
import mapper.toLoginInfo
import app.account.model.AccountInfoEntity
import app.account.store.AccountSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * If platformABility is null, loginOrRegist only switches the loading flag on and off.
 * openSetPasswordPage receives the carrier result when the server fails with code 12016.
 */
class OneKeyPageVM(
    private val _previewResult: OneKeyPreviewResult,
    private val _oneKeyType: OneKeyPageType,
    private val platformABility: LoginApi2?, // 为 null 时不进行一键登录
    private val openSetPasswordPage: (OneKeyLoginResult) -> Unit
) : StateViewModel<OneKeyPageState>() {

    /**
     * Builds the agreement text once from the preview result. Each link's click lambda calls this
     * view model's private open methods.
     */
    init {
        val annotatedString = buildAnnotatedString {
            // The pieces are appended in order: the prefix, the user agreement link, the middle
            // text, the privacy link, then the optional carrier link, joined by single spaces.
            append(PrinodexString.text("我已阅读并同意") { AA483 })

            append(" ")

            withLink(
                link = LinkAnnotation.Clickable(
                    tag = ProtocolEnum.USER_AGREEMENTURL.name,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Color(0xFF2976FF),
                        )
                    ),
                ) {
                    openProtocolWebView(ProtocolEnum.USER_AGREEMENTURL)
                }
            ) {
                append(PrinodexString.text("《用户协议》") { AA1778 })
            }

            append(" ")

            append(PrinodexString.AA3389)

            append(" ")

            withLink(
                link = LinkAnnotation.Clickable(
                    tag = ProtocolEnum.PRIVACY_POLICYURL.name,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Color(0xFF2976FF),
                        )
                    ),
                ) {
                    openProtocolWebView(ProtocolEnum.PRIVACY_POLICYURL)
                }
            ) {
                append(PrinodexString.text("《隐私协议》") { AA1779 })
            }
            // The carrier link is added only when privacyName is non-empty. No space is appended
            // before it, so it directly follows the privacy link. Its URL is not checked before it
            // is opened.
            val privacyName = _previewResult.privacyName
            if (privacyName.isNotEmpty()) {
                withLink(
                    link = LinkAnnotation.Clickable(
                        tag = "ONEKEY_PRIVACY_POLICYURL",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = Color(0xFF2976FF),
                            )
                        ),
                    ) {
                        openCarrierProtocolWebview(_previewResult.privacyUrl)
                    }
                ) {
                    append("《$privacyName》")
                }
            }
        }
        // Replaces the empty placeholder that initState put in agreementString.
        updateState {
            copy(agreementString = annotatedString)
        }
    }

    /**
     * Each of these flows exposes one field of the page state.
     */
    val oneKeyType = selectStateFlow { it.oneKeyType }
    val previewResult = selectStateFlow { it.previewResult }
    val agreementAccepted = selectStateFlow { it.agreementAccepted }
    val agreementString = selectStateFlow { it.agreementString }
    val showProtocolDialog = selectStateFlow { it.showProtocolDialog }
    val showLoading = selectStateFlow { it.showLoading }

    /**
     * Opens the carrier URL exactly as given by the preview result.
     */
    private fun openCarrierProtocolWebview(url: String) {
        WebView.openWebViewPage(url)
    }

    /**
     * Both URLs come from CommonModule.commonConfig. If the config is null or the chosen URL is
     * empty, the method shows a toast and returns without opening a page.
     */
    private fun openProtocolWebView(pe: ProtocolEnum) {
        val url = when (pe) {
            ProtocolEnum.USER_AGREEMENTURL -> {
                CommonModule.commonConfig?.userAgreementUrl
            }

            ProtocolEnum.PRIVACY_POLICYURL -> {
                CommonModule.commonConfig?.privacyPolicyUrl
            }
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
     * Returns immediately when there is no platform ability. Every failure path ends in a toast,
     * the set-password callback or a log entry, and no exception is thrown for these cases.
     */
    private suspend fun suspendLoginOrRegist() {
        val ability = platformABility ?: return
        // The channel has capacity 1, so trySend from the callback never suspends, whatever thread
        // it runs on. receive suspends until the callback fires. A failed Result becomes null. The
        // finally block closes the channel, so a callback that arrives late or after cancellation
        // is dropped by trySend.
        val result = withContext(Dispatchers.IO) {
            val channel = Channel<OneKeyLoginResult?>(1)
            try {
                ability.onKeyLogin {
                    channel.trySend(it.getOrNull())
                }
                channel.receive()
            } finally {
                channel.cancel()
            }
        }
        // A null here covers both a failed carrier Result and a null success value.
        if (result == null) {
            GWLog.e("OneKeyPageVM", "suspendLoginOrRegist.result == null")
            return
        }

        // HttpService comes from the DI container. phoneUuid falls back to an empty string when
        // the config is absent.
        val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        val rawResponse = httpService.oneKeyLogin(
            1,
            result.token,
            result.opToken,
            result.operator,
            "",
            CommonModule.commonConfig?.phoneUuid ?: ""
        )
        // 将接口返回的 JsonElement 解析为 LoginEntity
        val response: ApiResult2<HttpResp<LoginEntity>?> = when (rawResponse) {
            is ApiResult2.Fail -> ApiResult2.Fail(rawResponse.error, rawResponse.data)
            is ApiResult2.Success -> {
                // A success with no envelope or no data element becomes Success(null). That case
                // is handled further down as a missing entity.
                val resp = rawResponse.data
                val element: JsonElement? = resp?.data
                if (resp == null || element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        // A new lenient Json instance is built on each call. ignoreUnknownKeys
                        // lets extra server fields through without failing the decode.
                        val decodedEntity = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(LoginEntity.serializer(), element)
                        ApiResult2.Success(HttpResp(decodedEntity, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        // A decode failure becomes a Fail that keeps the raw response, so its code
                        // can still select the error handling below.
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }
        // For a transport failure data can be null, so a null code reaches getErrorString and the
        // else branch.
        if (response is ApiResult2.Fail) {
            val errMsg = NetWorkError.getErrorString(response.data?.code)
            when (response.data?.code) {
                12016 -> {
                    // 需要用户设置密码
                    openSetPasswordPage(result)
                }

                else -> {
                    toast(errMsg)
                }
            }
            return
        }
        // This cast always holds, because every Fail has already returned above.
        response as ApiResult2.Success
        val loginEntity = response.data?.data
        val errCode = response.data?.code
        // The server can answer with a success but no entity. The message is then derived from the
        // response code.
        if (loginEntity == null) {
            val errMsg = NetWorkError.getErrorString(errCode)
            toast(errMsg)
            return
        }
        // The last login type is saved for both login and registration. The registered account
        // type is saved only when the page type is not LOGIN.
        AccountSettingsStore.saveLastLoginType(LoginType.OneKey)
        val toastTest = if (_oneKeyType == OneKeyPageType.LOGIN) {
            PrinodexString.text("登录成功") { AA3055 }
        } else {
            AccountSettingsStore.saveLastRegisterAccountType(AccountType.PHONE)
            PrinodexString.text("注册成功") { AA1097 }
        }

        // Clearing the table before the insert leaves exactly one stored account.
        val accountInfoDao = PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
        val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
        accountInfoDao.clear()
        val accountInfoEntity = AccountInfoEntity(
            loginInfo = loginEntity.toLoginInfo(),
            userInfo = null
        )
        // The entity was built without an id, so the generated row id is copied in before the
        // login state is applied.
        val id: Long = accountInfoDao.insert(accountInfoEntity)
        // The district is chosen by the region returned in the login entity.
        DistrictManager.selectDistrictByName(loginEntity.regRegion)

        accountManager.applyLoginState(accountInfoEntity.copy(id = id))
        this.completeAuth(message = toastTest)
    }

    /**
     * agreementAccepted is not checked here. The finally block clears showLoading even if the flow
     * throws or the coroutine is cancelled, so the loading indicator cannot stay on.
     */
    fun loginOrRegist() {
        viewModelScope.launch {
            try {
                updateState { copy(showLoading = true) }
                suspendLoginOrRegist()
            } finally {
                updateState { copy(showLoading = false) }
            }
        }
    }

    fun showProtocolDialog(show: Boolean) {
        updateState { copy(showProtocolDialog = show) }
    }

    fun updateAgreementAccepted(accepted: Boolean) {
        updateState { copy(agreementAccepted = accepted) }
    }

    /**
     * Default state: nothing accepted, no dialog, no loading. The empty agreementString stays
     * until the init block replaces it.
     */
    override fun initState(): OneKeyPageState {
        return OneKeyPageState(
            previewResult = _previewResult,
            oneKeyType = _oneKeyType,
            agreementAccepted = false,
            showProtocolDialog = false,
            showLoading = false,
            agreementString = AnnotatedString(""),
        )
    }
}
