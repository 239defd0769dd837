/*
 * Holds the editable state behind a debug screen for account flows: registration, password setting
 * and linking an existing account. Every setter goes through updateState and replaces one nested
 * state with a copy, so the UI sees each change through uiState. The constructor arguments seed
 * the register and link forms once in init. Validation reads the current state and shows a toast
 * on the first rule broken. simulate and cancelSimulation share simulationJob and isLoading to
 * fake one request at a time.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account.LinkExistingAccountState
import com.prinodex.yooseecompose.features.account.impl.ui.password_setting.PasswordRules
import com.prinodex.yooseecompose.features.account.impl.ui.register.RegisterState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AccountUiDebugVM(
    accountType: AccountType = AccountType.PHONE,
    account: String = "",
    linkPhoneOnly: Boolean = false,
) : StateViewModel<AccountUiDebugState>() {
    /**
     * The simulation run in progress, or null when none is running; the finally block in simulate
     * checks against it before clearing isLoading.
     */
    private var simulationJob: Job? = null

    override fun initState(): AccountUiDebugState {
        return AccountUiDebugState()
    }

    /**
     * Puts the starting account only into the field for the given type, so a PHONE start leaves
     * emailAccount empty. With linkPhoneOnly the link form is forced to PHONE whatever accountType
     * is.
     */
    init {
        updateState {
            copy(
                selectedAccountType = accountType,
                phoneNumber = if (accountType == AccountType.PHONE) account else "",
                registerState = RegisterState(
                    accountType = accountType,
                    emailAccount = if (accountType == AccountType.MAIL_ID) account else "",
                    phoneAccount = if (accountType == AccountType.PHONE) account else "",
                ),
                linkState = LinkExistingAccountState(
                    selectedAccountType = if (linkPhoneOnly) AccountType.PHONE else accountType,
                    phoneOnly = linkPhoneOnly,
                    account = account,
                    district = District(District.Names("中国", "中國", "China"), 86, "CN"),
                ),
            )
        }
    }

    /**
     * Exposes the whole state rather than a slice, so any field change emits.
     */
    val uiState: StateFlow<AccountUiDebugState> = selectStateFlow { it }

    fun updateLoginType(type: ThirdLoginType) {
        updateState { copy(selectedLoginType = type) }
    }

    fun updateAccountType(type: AccountType) {
        updateState { copy(selectedAccountType = type) }
    }

    fun updatePhone(value: String) {
        updateState { copy(phoneNumber = value) }
    }

    fun updateAgreementAccepted(accepted: Boolean) {
        updateState { copy(registerState = this.registerState.copy(agreementAccepted = accepted)) }
    }
    fun toggleAgreement() {
        updateState { copy(registerState = this.registerState.copy(agreementAccepted = !this.registerState.agreementAccepted)) }
    }
    fun updateShowProtocolDialog(show: Boolean) {
        updateState { copy(registerState = this.registerState.copy(showProtocolDialog = show)) }
    }
    fun updateRegisterType(type: AccountType) {
        updateState { copy(registerState = this.registerState.copy(accountType = type)) }
    }

    /**
     * Writes to whichever account field matches the current register type, so switching types
     * keeps the other field's text.
     */
    fun updateRegisterAccount(value: String) {
        updateState {
            when (this.registerState.accountType) {
                AccountType.MAIL_ID -> this.copy(registerState = this.registerState.copy(emailAccount = value))
                AccountType.PHONE -> this.copy(registerState = this.registerState.copy(phoneAccount = value))
            }
        }
    }

    /**
     * For example "ab-12 cd" becomes "ab12cd"; input longer than 30 kept characters is cut, not
     * rejected.
     */
    fun updatePassword(value: String) {
        updateState {
            // Keep only ASCII letters and digits, at most 30 characters
            val sanitized = value.filter { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }.take(30)
            this.copy(passwordState = this.passwordState.copy(password = sanitized))
        }
    }

    fun updateConfirmPassword(value: String) {
        updateState {
            // Keep only ASCII letters and digits, at most 30 characters
            val sanitized = value.filter { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }.take(30)
            this.copy(passwordState = this.passwordState.copy(confirmPassword = sanitized))
        }
    }

    fun updateLinkType(type: AccountType) {
        // Phone-only linking ignores type changes entirely.
        if (_state.value.linkState.phoneOnly) return
        updateState {
            // Editing any link field also clears the previous error message.
            copy(linkState = this.linkState.copy(selectedAccountType = type, errorMessage = null))
        }
    }

    fun updateLinkAccount(value: String) {
        updateState { copy(linkState = this.linkState.copy(account = value, errorMessage = null)) }
    }

    fun updateLinkPassword(value: String) {
        updateState { copy(linkState = this.linkState.copy(password = value, errorMessage = null)) }
    }
    /**
     * Flips between CN and US; a null district or any code other than CN becomes CN.
     */
    fun toggleDistrict() {
        updateState {
            val code = this.linkState.district?.district
            val newDistrict = if (code == "CN") {
                District(District.Names("美国", "美國", "United States"), 1, "US")
            } else {
                District(District.Names("中国", "中國", "China"), 86, "CN")
            }
            this.copy(linkState = this.linkState.copy(district = newDistrict, errorMessage = null))
        }
    }

    /**
     * Checks run in order and only the first failure is shown: agreement, then phone format, then
     * mail format. The account is trimmed first, so " 138 " passes as a phone while "12a" or an
     * empty value fails.
     */
    fun validateRegistration(): Boolean {
        val registerState = _state.value.registerState
        val account = registerState.currentAccount.trim()
        val invalidMessage = when {
            !registerState.agreementAccepted -> "请先同意用户协议和隐私政策"
            registerState.accountType == AccountType.PHONE && (account.isEmpty() || account.any { it !in '0'..'9' }) -> "手机号码格式错误"
            registerState.accountType == AccountType.MAIL_ID && !Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$").matches(account) -> "邮箱格式错误"
            else -> null
        }
        if (invalidMessage != null) {
            showMessage(invalidMessage)
            return false
        }
        return true
    }

    fun validatePassword(): Boolean {
        val passwordState = _state.value.passwordState
        val invalidMessage = when {
            !PasswordRules.isValid(passwordState.password) -> "密码为8-30位包含字母、数字的字符"
            // A mismatch is reported only once something has been typed into the confirm field.
            passwordState.confirmPassword.isNotEmpty() && passwordState.password != passwordState.confirmPassword -> "两次输入不一致"
            else -> null
        }
        if (invalidMessage != null) {
            showMessage(invalidMessage)
            return false
        }
        return true
    }

    fun showMessage(text: String) {
        toast(PrinodexString.text(text))
    }

    fun simulate(onComplete: () -> Unit) {
        // Ignores calls while a run is loading or once the scope has been cancelled.
        if (_state.value.isLoading || !viewModelScope.isActive) return
        updateState { copy(isLoading = true) }
        // Starting lazily makes sure simulationJob holds this job before its body runs, so the
        // identity check in finally can match it.
        simulationJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                delay(700)
            } finally {
                // Only clear the loading state if this run is still the current simulation
                if (simulationJob == this@launch.coroutineContext[Job]) {
                    simulationJob = null
                    updateState { copy(isLoading = false) }
                }
            }
            // Throws if the run was cancelled during the delay, so onComplete runs only after a
            // full, uncancelled wait.
            ensureActive()
            onComplete()
        }
        simulationJob?.start()
    }

    /**
     * Clears isLoading itself, because once simulationJob is null the cancelled run's finally no
     * longer matches and skips the reset.
     */
    fun cancelSimulation() {
        simulationJob?.cancel()
        simulationJob = null
        updateState { copy(isLoading = false) }
    }


}
