/*
 * Drives the register screen. initState starts with both account types disabled and a loading flag
 * set; the init coroutine then loads the supported types, picks a starting type, enables the
 * allowed types and clears the flag. UI events change state through updateState copies.
 * submitRegister validates the current account and asks RegisterCodeSender to send a code, passing
 * a callback that forwards the account to the caller.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.register

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.ext.isEmail
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.resource.text.AA571
import com.prinodex.kmpbase.resource.text.AA71
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.verification.CodeSendUsage
import com.prinodex.yooseecompose.features.account.impl.verification.RegisterCodeSender
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.account.store.AccountSettingsStore

class RegisterVM(
    private val district: District,
    private val emailOnly: Boolean = false,
) : StateViewModel<RegisterState>() {
    val uiState = _state.asStateFlow()
    /**
     * The sending callback mirrors progress into isSendingCode, which submitRegister checks to
     * block a second send.
     */
    private val codeSender = RegisterCodeSender(
        viewModelScope,
        { toast(it) },
        { sending ->
            updateState { copy(isSendingCode = sending) }
        },
    )

    init {
        viewModelScope.launch {
            try {
                val supportedTypes = ConfigManager.loadRegisterAccountTypes(district)
                val appChannel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
                val lastType = AccountSettingsStore.loadLastRegisterAccountType()
                // iOS on the mainland channel always starts with phone registration
                val defaultType = if (currentPlatform().isIos && appChannel == AppChannel.MAIN_LAND) {
                    AccountType.PHONE
                } else {
                    // A stored last type wins over the config flag, which decides only when
                    // nothing was stored.
                    lastType ?: if (ConfigManager.isLoginOrRegistPhone()) {
                        AccountType.PHONE
                    } else {
                        AccountType.MAIL_ID
                    }
                }
                // Example: defaultType MAIL_ID with supported types [PHONE] gives PHONE; if
                // neither type is supported, defaultType is used anyway.
                val selectedType = when {
                    emailOnly -> AccountType.MAIL_ID
                    else -> when {
                        defaultType in supportedTypes -> defaultType
                        AccountType.PHONE in supportedTypes -> AccountType.PHONE
                        AccountType.MAIL_ID in supportedTypes -> AccountType.MAIL_ID
                        else -> defaultType
                    }
                }
                // canUsePhone is also false when emailOnly, so selectAccountType cannot switch to
                // phone.
                updateState {
                    copy(
                        accountType = selectedType,
                        canUseEmail = AccountType.MAIL_ID in supportedTypes,
                        canUsePhone = !emailOnly && AccountType.PHONE in supportedTypes,
                    )
                }
            } finally {
                // This runs in finally so the loading flag clears even if loading throws;
                // otherwise submitRegister would keep returning early.
                updateState { copy(isLoadingDefaultAccountType = false) }
            }
        }
    }

    /**
     * Only the field of the selected type changes; the other type's text is kept.
     */
    fun updateAccount(account: String) {
        updateState {
            when (accountType) {
                AccountType.MAIL_ID -> copy(emailAccount = account)
                AccountType.PHONE -> copy(phoneAccount = account)
            }
        }
    }

    fun updateAgreementAccepted(accepted: Boolean) {
        updateState { copy(agreementAccepted = accepted) }
    }

    fun updateShowProtocolDialog(show: Boolean) {
        updateState { copy(showProtocolDialog = show) }
    }

    /**
     * A disabled type is ignored, and both types stay disabled until the init coroutine finishes.
     */
    fun selectAccountType(accountType: AccountType) {
        val enabled = when (accountType) {
            AccountType.MAIL_ID -> _state.value.canUseEmail
            AccountType.PHONE -> _state.value.canUsePhone
        }
        if (!enabled) return
        updateState { copy(accountType = accountType) }
    }

    fun toggleAgreement() {
        updateState { copy(agreementAccepted = !this.agreementAccepted) }
    }

    fun openProtocolWebView(protocolEnum: ProtocolEnum) {
        val commonConfig = CommonModule.commonConfig
        val url = when (protocolEnum) {
            ProtocolEnum.USER_AGREEMENTURL -> commonConfig?.userAgreementUrl
            ProtocolEnum.PRIVACY_POLICYURL -> commonConfig?.privacyPolicyUrl
        }
        // This covers both a missing config and an empty URL.
        if (url.isNullOrBlank()) {
            toast("没有配置用户协议或隐私协议的url")
            return
        }
        WebView.openWebViewPage(url)
    }

    fun submitRegister(onRegisterVerified: (AccountType, String, District) -> Unit) {
        val state = _state.value
        // Taps are ignored while the starting type loads or a code is being sent.
        if (state.isLoadingDefaultAccountType || state.isSendingCode) return
        val selectedDistrict = state.district ?: return
        // Trimming removes only leading and trailing spaces, so inner spaces still fail the checks
        // below.
        val account = state.currentAccount.trim()
        if (state.accountType == AccountType.MAIL_ID && !account.isEmail()) {
            toast(PrinodexString.text("邮箱格式错误") { AA71 })
            return
        }
        // Example: "+86 138" fails because '+' and the space are not ASCII digits.
        if (state.accountType == AccountType.PHONE && (account.isEmpty() || !account.all { it in '0'..'9' })) {
            toast(PrinodexString.text("手机号码格式错误") { AA571 })
            return
        }
        // Only phone sends a nation code; a districtCode of 86 becomes "86".
        val nationCode = when (state.accountType) {
            AccountType.MAIL_ID -> ""
            AccountType.PHONE -> selectedDistrict.districtCode.toString()
        }
        codeSender.send(
            CodeSendUsage.REGISTER_OR_BIND,
            state.accountType,
            account,
            nationCode,
        ) {
            // These are values captured before sending, so later state edits don't change what is
            // reported.
            onRegisterVerified(state.accountType, account, selectedDistrict)
        }
    }

    override fun initState(): RegisterState {
        return RegisterState(
            district = DistrictManager.findMatchingDistrict(district),
            canUseEmail = false,
            canUsePhone = false,
            isLoadingDefaultAccountType = true,
        )
    }
}
