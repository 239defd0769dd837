/*
 * Holds the state and actions for the one-time code input page. On creation, when a district is
 * given, it loads that district's register account types and sets canUseEmail if MAIL_ID is among
 * them. If the load fails, the failure is only logged. resendCode maps the navigation scene to a
 * CodeSendUsage and hands off to RegisterCodeSender, whose callbacks show toasts and toggle
 * isResending. verifyCode submits each distinct full-length code once to
 * HttpService.verifyAccountCode and calls onVerified only when the response code is zero.
 * verifyingCode is the guard shared by repeated calls, and it is cleared on each failure path
 * except cancellation.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input

import androidx.lifecycle.viewModelScope
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.AA1449
import com.prinodex.kmpbase.resource.text.AA2170
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager
import com.prinodex.yooseecompose.features.account.impl.verification.CodeSendUsage
import com.prinodex.yooseecompose.features.account.impl.verification.RegisterCodeSender
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A null district skips the account type load, so canUseEmail stays false.
 */
class OneTimeCodeInputPageVM(
    district: District? = null
) : StateViewModel<OneTimeCodeInputPageState>() {

    private companion object {
        const val TAG = "OneTimeCodeInputVM"
        /**
         * verifyCode ignores any code whose length is not exactly this value.
         */
        const val VERIFICATION_CODE_LENGTH = 6
        /**
         * Phone accounts are verified with type 1. Every other account type is sent as type 2.
         */
        const val PHONE_VERIFY_TYPE = 1
        const val EMAIL_VERIFY_TYPE = 2
    }

    val uiState: StateFlow<OneTimeCodeInputPageState> = _state.asStateFlow()

    override fun initState(): OneTimeCodeInputPageState = OneTimeCodeInputPageState()

    /**
     * onSendingChanged writes isResending, which resendCode reads to drop requests while a send is
     * in progress.
     */
    private val codeSender = RegisterCodeSender(
        scope = viewModelScope,
        onToast = { msg -> toast(msg) },
        onSendingChanged = { resending -> updateState { copy(isResending = resending) } }
    )

    /**
     * This is set before the request launches and kept after success, so the same code is never
     * submitted twice until a failure clears it.
     */
    private var verifyingCode: String? = null

    init {
        // 拉取区域内允许的注册账号类型，更新是否可使用邮箱
        viewModelScope.launch {
            val d = district ?: return@launch
            try {
                val types = ConfigManager.loadRegisterAccountTypes(d)
                updateState { copy(canUseEmail = AccountType.MAIL_ID in types) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GWLog.w(TAG, "loadRegisterAccountTypes failed: ${e.message}")
            }
        }
    }

    /**
     * 重新发送验证码。正在重发或账号为空时忽略；isResending 由 [RegisterCodeSender] 回调更新。
     */
    fun resendCode(
        scene: AccountRouter.OneTimeCodeInput.Scene,
        accountType: AccountType,
        account: String,
        mobileArea: String,
        onResent: () -> Unit
    ) {
        if (_state.value.isResending || account.isBlank()) return
        // Because this when is an expression, it must cover every Scene. For example,
        // THIRD_PARTY_REGISTER maps to REGISTER_OR_BIND.
        val usage = when (scene) {
            AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LOGIN,
            AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LINK_EXIST_ACCOUNT -> CodeSendUsage.RESET_PASSWORD
            AccountRouter.OneTimeCodeInput.Scene.REGISTER,
            AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER -> CodeSendUsage.REGISTER_OR_BIND
        }
        codeSender.send(usage, accountType, account, mobileArea, onResent)
    }

    /**
     * 验证码满位后提交校验，同一验证码不重复提交。
     * 验证通过后调用 onVerified。
     */
    fun verifyCode(
        accountType: AccountType,
        account: String? = null,
        mobileArea: String? = null,
        code: String,
        onVerified: () -> Unit
    ) {
        // A five-character entry such as "12345" returns here without any request.
        if (code.length != VERIFICATION_CODE_LENGTH) return
        if (verifyingCode == code) return
        verifyingCode = code

        viewModelScope.launch {
            updateState { copy(isVerifying = true) }
            // The flag lets onVerified run after finally has already reset isVerifying.
            var verifyOk = false
            try {
                val api = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
                // For PHONE, email is null, mobile and area are passed and the type is 1. For
                // MAIL_ID, email is passed, mobile and area are null and the type is 2.
                val email = account.takeIf { accountType == AccountType.MAIL_ID }
                val tel = account.takeIf { accountType == AccountType.PHONE }
                val verifyType = if (accountType == AccountType.PHONE)
                    PHONE_VERIFY_TYPE else EMAIL_VERIFY_TYPE
                val areaParam = mobileArea.takeIf { accountType == AccountType.PHONE }
                when (val result = api.verifyAccountCode(
                    email = email,
                    mobile = tel,
                    mobileArea = areaParam,
                    vcode = code,
                    type = verifyType
                )) {
                    is ApiResult2.Success -> {
                        val resp = result.data
                        // Null data or a nonzero code counts as a wrong code. The server message
                        // is shown if it is non-blank, otherwise the local fallback text.
                        if (resp == null || resp.code != 0) {
                            verifyingCode = null
                            val msg = resp?.msg?.takeIf { it.isNotBlank() }
                                ?: PrinodexString.text("验证码错误") { AA1449 }
                            toast(msg)
                        } else {
                            verifyOk = true
                        }
                    }
                    is ApiResult2.Fail -> {
                        verifyingCode = null
                        GWLog.w(TAG, "verifyCode failed: ${result.error.message}")
                        toast(PrinodexString.text("验证失败") { AA2170 })
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                verifyingCode = null
                GWLog.w(TAG, "verifyCode failed: ${e.message}")
                toast(PrinodexString.text("验证失败") { AA2170 })
            } finally {
                // Runs on success, failure and cancellation alike, so the verifying indicator
                // never stays on.
                updateState { copy(isVerifying = false) }
            }

            // This is called outside the try, so an exception thrown by onVerified is not turned
            // into a failure toast.
            if (verifyOk) onVerified()
        }
    }
}
