/*
 * View model for the password-recovery screen: it holds the account form and its agreement text,
 * and it sends a reset-password verification code. The constructor's initial values seed the state
 * in initState. The init block then adds the clickable agreement text and may switch the account
 * type. UI edits go through the update functions, which copy the state. sendVerifyCode reads those
 * values back to build the account and area pair, then hands it to onSendSuccess either after a
 * simulated delay in offline preview or through RegisterCodeSender.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.find_back_password

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA1778
import com.prinodex.kmpbase.resource.text.AA1779
import com.prinodex.kmpbase.resource.text.AA3380
import com.prinodex.kmpbase.resource.text.AA3389
import com.prinodex.kmpbase.resource.text.AA483
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.verification.CodeSendUsage
import com.prinodex.yooseecompose.features.account.impl.verification.RegisterCodeSender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onSendSuccess receives the account type, the account string and the mobile area exactly as
 * sendVerifyCode passed them to the sender. offlinePreview replaces network and web-view actions
 * with toasts or a simulated send.
 */
class FindBackPasswordVM(
    private val onSendSuccess: (AccountType, String, String) -> Unit,
    private val initialAccountType: AccountType? = null,
    private val initialAccount: String? = null,
    private val initialAgreementAccepted: Boolean = false,
    private val offlinePreview: Boolean = false
) : StateViewModel<FindBackPasswordState>() {

    /**
     * The sender reports messages through toast, and its loading callback writes showLoading. This
     * is the same flag the offline path checks and sets, so both paths drive one spinner.
     */
    private val codeSender = RegisterCodeSender(
        viewModelScope,
        { message -> toast(message) },
        { isLoading ->
            updateState { copy(showLoading = isLoading) }
        },
    )
    /**
     * Each flow below exposes one field of the state, so the UI can observe fields separately.
     */
    val accountType = selectStateFlow { it.accountType }
    val emailOrId = selectStateFlow { it.emailOrId }
    val phoneNumber = selectStateFlow { it.phoneNumber }
    val district = selectStateFlow { it.district }
    val agreementAccepted = selectStateFlow { it.agreementAccepted }
    val protocolString = selectStateFlow { it.protocolString }
    val showProtocolDialog = selectStateFlow { it.showProtocolDialog }
    val showLoading = selectStateFlow { it.showLoading }

    val appChannel = selectStateFlow { it.appChannel }
    val platform = selectStateFlow { it.platform }

    init {
        // Builds the agreement sentence from plain text followed by two clickable spans. Each span
        // uses the same link colour and routes its click to openProtocolWebView with its own
        // ProtocolEnum.
        val t = buildAnnotatedString{
            append(PrinodexString.text("我已阅读并同意") { AA483 })
            append(" ")
            withLink(
                    LinkAnnotation.Clickable(
                            tag = "USER_AGREEMENTURL",
                            styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2976FF))),
                            linkInteractionListener = {
                                openProtocolWebView(ProtocolEnum.USER_AGREEMENTURL)
                            }

                    )
            ) {
                append(PrinodexString.text("《用户协议》") { AA1778 })
            }
            append(" ")
            append(PrinodexString.AA3389)
            append(" ")
            withLink(LinkAnnotation.Clickable(
                    tag = "PRIVACY_POLICYURL",
                    styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2976FF))),
                    linkInteractionListener = {
                        openProtocolWebView(ProtocolEnum.PRIVACY_POLICYURL)
                    }
            )) {
                append(PrinodexString.text("《隐私协议》") { AA1779 })

            }
        }
        // The annotated string lives in state, so protocolString observers get the clickable
        // version.
        updateState { copy(protocolString = t) }
        // This reads the state produced by initState, so the channel and platform are the values
        // fixed there.
        val state = _state.value
        val appChannel = state.appChannel
        val platform = state.platform
        // The mainland channel on iOS always starts on PHONE, even when the caller passed
        // initialAccountType = MAIL_ID. The typed account stays in emailOrId, so the phone field
        // starts empty.
        if (appChannel == AppChannel.MAIN_LAND && platform.isIos) {
            updateState { copy(accountType = AccountType.PHONE) }
        }
    }

    fun openProtocolWebView(protocolEnum: ProtocolEnum) {
        // In preview mode only a toast is shown and no page opens.
        if (offlinePreview) {
            toast("调试模式仅预览协议入口")
            return
        }
        // If commonConfig is null, url becomes null and takes the same toast branch as an empty
        // URL.
        val config = CommonModule.commonConfig
        val url = when (protocolEnum) {
            ProtocolEnum.USER_AGREEMENTURL -> config?.userAgreementUrl
            ProtocolEnum.PRIVACY_POLICYURL -> config?.privacyPolicyUrl

        }
        if (url.isNullOrEmpty()) {
            toast("没有配置隐私协议的url")
        } else {
            WebView.openWebViewPage(url)
        }
    }

    /**
     * Every value is read from state at call time, so the latest edits from the update functions
     * are used.
     */
    fun sendVerifyCode() {
        val accountType = accountType.value
        val phoneNumber = phoneNumber.value
        val emailOrId = emailOrId.value
        val selectedDistrict = district.value
        // A district is required for both account types, although only PHONE uses its code.
        if (selectedDistrict == null) {
            toast(PrinodexString.text("没有选择地区") { AA3380 })
            return
        }
        val account = when (accountType) {
            AccountType.MAIL_ID -> emailOrId
            AccountType.PHONE -> phoneNumber
        }
        // Email or ID accounts send an empty area. For PHONE, a district code of 86 becomes "86".
        val mobileArea = when (accountType) {
            AccountType.MAIL_ID -> ""
            AccountType.PHONE -> selectedDistrict.districtCode.toString()
        }
        if (offlinePreview) {
            // The showLoading check ignores repeated taps while a simulated send is pending.
            if (_state.value.showLoading) return
            updateState { copy(showLoading = true) }
            // Offline preview: simulate a successful send after a short delay
            viewModelScope.launch {
                try {
                    delay(700)
                    onSendSuccess.invoke(accountType, account, mobileArea)
                } finally {
                    updateState { copy(showLoading = false) }
                }
            }
            return
        }
        // The trailing lambda forwards the same type, account and area triple that was sent.
        codeSender.send(
            CodeSendUsage.RESET_PASSWORD,
            accountType,
            account,
            mobileArea,
        ) {
            onSendSuccess.invoke(accountType, account, mobileArea)
        }
    }

    /**
     * With no initial type, the default is MAIL_ID. The initial account goes only into the field
     * that matches the type. For example, PHONE with "138" sets phoneNumber to "138" and emailOrId
     * to "". The district can be null when DistrictManager has no default, which sendVerifyCode
     * rejects.
     */
    override fun initState(): FindBackPasswordState {
        val initialType = initialAccountType ?: AccountType.MAIL_ID
        val initialAcc = initialAccount.orEmpty()
        val defaultDistrict = DistrictManager.defaultDistrict.value
        val appChannel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        val platform = currentPlatform()
        return FindBackPasswordState(
            accountType = initialType,
            emailOrId = if (initialType == AccountType.MAIL_ID) initialAcc else "",
            phoneNumber = if (initialType == AccountType.PHONE) initialAcc else "",
            district = defaultDistrict,
            agreementAccepted = initialAgreementAccepted,
            appChannel = appChannel,
            platform = platform,
        )
    }

    /**
     * Switching type keeps both typed fields, so switching back restores the earlier input.
     */
    fun updateAccountType(accountType: AccountType) {
        updateState { copy(accountType = accountType) }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        updateState { copy(phoneNumber = phoneNumber) }
    }

    fun updateEmailOrId(emailOrId: String) {
        updateState { copy(emailOrId = emailOrId) }
    }

    fun updateDistrict(district: District) {
        updateState { copy(district = district) }
    }

    fun updateAgreementAccepted(accepted: Boolean) {
        updateState { copy(agreementAccepted = accepted) }
    }

    fun updateShowProtocolDialog(show: Boolean) {
        updateState { copy(showProtocolDialog = show) }
    }
}
