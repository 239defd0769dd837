/*
 * Drives a screen that links a pending third-party login, identified by flowId, to an existing
 * account. On creation it looks up the pending flow entry, marks the flow expired when none is
 * found, and may load a default account type asynchronously. Each user edit sets resetRequested so
 * that a late default cannot overwrite the user's choice. Submitting calls the bind repository. A
 * Conflict result asks the user to confirm, and confirmCoverBind then retries with forceBind set.
 * Success saves the last login data, clears the lookup and completes auth, while isSubmitting
 * blocks overlapping submits.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.AA133
import com.prinodex.kmpbase.resource.text.AA3055
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.core.data.account.model.ThirdBindAccountKind
import com.prinodex.yooseecompose.core.data.account.repository.ThirdBindAccountRepository
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.utils.IntBits
import com.prinodex.yooseecompose.features.account.impl.utils.completeAuth
import com.prinodex.yooseecompose.features.account.impl.utils.setSignBit
import app.account.model.AccountInfoEntity
import app.account.store.AccountSettingsStore
import app.auth.state.LoginResultState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import thirdlogin.DistrictLookup
import thirdlogin.thirdLoginKindOf

class LinkExistingAccountVM(
    private val flowId: String,
    private val loginType: ThirdLoginType,
) : StateViewModel<LinkExistingAccountState>() {

    val uiState: StateFlow<LinkExistingAccountState> = _state.asStateFlow()

    init {
        // A missing entry means the flow is gone, so flowExpired is set and the avatar stays null.
        val info = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters).find(flowId)
        updateState { copy(flowExpired = info == null, avatarUrl = info?.avatarUrl) }
        // Phone-only screens already have PHONE fixed by initState, so the configured default is
        // fetched only for a live flow that allows a type choice.
        if (info != null && !uiState.value.phoneOnly) {
            viewModelScope.launch {
                val isPhone = ConfigManager.isLoginOrRegistPhone()
                updateState {
                    // Any edit made before the config call returns has set resetRequested, so the
                    // user's state is kept unchanged.
                    if (this.resetRequested) {
                        this
                    } else {
                        this.copy(
                            selectedAccountType = if (isPhone) AccountType.PHONE else AccountType.MAIL_ID
                        )
                    }
                }
            }
        }
    }

    override fun initState(): LinkExistingAccountState {
        val appChannel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        // phoneOnly is false only for the MAIN_LAND channel on iOS; for example, MAIN_LAND on
        // Android gives phoneOnly true.
        val phoneOnly = appChannel != AppChannel.MAIN_LAND || !currentPlatform().isIos
        // Phone-only screens start from the default district, and the others start from the China
        // district.
        val selectedDistrict = if (phoneOnly) {
            DistrictManager.defaultDistrict.value
        } else {
            DistrictManager.getChinaDistrict()
        }
        return LinkExistingAccountState(
            selectedAccountType = if (phoneOnly) AccountType.PHONE else AccountType.MAIL_ID,
            phoneOnly = phoneOnly,
            district = selectedDistrict,
        )
    }

    fun updateAccount(account: String) = updateState {
        copy(account = account, errorMessage = null, resetRequested = true)
    }

    fun selectAccountType(type: AccountType) {
        // The account type cannot change while phoneOnly is set.
        if (uiState.value.phoneOnly) {
            return
        }
        updateState {
            copy(selectedAccountType = type, errorMessage = null, resetRequested = true)
        }
    }

    fun updatePassword(password: String) = updateState {
        copy(password = password, errorMessage = null, resetRequested = true)
    }

    fun updateDistrict(district: District) {
        // District changes are ignored whenever the state's allowDistrictSelection is false.
        if (!uiState.value.allowDistrictSelection) {
            return
        }
        updateState {
            copy(district = district, errorMessage = null, resetRequested = true)
        }
    }

    fun clearError() = updateState { copy(errorMessage = null) }

    fun submitLink() {
        // This guard stops a second bind from starting while one is still in flight.
        if (uiState.value.isSubmitting) {
            return
        }
        submitBind(forceBind = false)
    }

    fun confirmCoverBind() {
        if (uiState.value.isSubmitting) {
            return
        }
        // The dialog flag is cleared before the forced retry, so a repeated Conflict can show it
        // again.
        updateState { copy(conflictConfirm = false) }
        submitBind(forceBind = true)
    }

    fun cancelCoverBind() {
        if (uiState.value.isSubmitting) {
            return
        }
        updateState { copy(conflictConfirm = false, errorMessage = null) }
    }

    private fun submitBind(forceBind: Boolean) {
        val authInfo = uiState.value
        // When the login type maps to no bind kind, the method returns without any state change.
        val bindType = thirdLoginKindOf(loginType) ?: return
        // The flow is looked up again because it may have been cleared since init; if it is
        // missing, an error is shown and the flow is marked expired.
        val pendingInfo = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters).find(flowId) ?: run {
            updateState {
                copy(errorMessage = PrinodexString.text("操作失败") { AA133 }, flowExpired = true)
            }
            return
        }
        val accountValue = authInfo.account.trim()
        // toIntOrNull gives null for text that is not a number or is beyond Int range, so such
        // input is classified as EMAIL.
        val userIdValue = accountValue.toIntOrNull()
        val bindAccountType: ThirdBindAccountKind
        val bindLoginAccount: String
        if (authInfo.selectedAccountType == AccountType.PHONE) {
            bindAccountType = ThirdBindAccountKind.MOBILE
            bindLoginAccount = accountValue
        } else if (userIdValue != null) {
            // A numeric account is treated as a user id
            bindAccountType = ThirdBindAccountKind.USER_ID
            bindLoginAccount = IntBits.setSignBit(userIdValue).toString()
        } else {
            bindAccountType = ThirdBindAccountKind.EMAIL
            bindLoginAccount = accountValue
        }
        val bindPassword = authInfo.password
        // When no district or code is set, the region is sent as an empty string.
        val bindRegionNumber = authInfo.district?.districtCode?.toString().orEmpty()
        // isSubmitting is set before the launch, so the guards see it at once.
        updateState { copy(isSubmitting = true) }
        viewModelScope.launch {
            val result = try {
                val repository = PrinodexDi.container.get(ThirdBindAccountRepository::class, null, emptyDiParameters)
                repository.bindThirdAccount(
                    bindType,
                    pendingInfo.appId,
                    bindAccountType,
                    bindLoginAccount,
                    bindRegionNumber,
                    bindPassword,
                    forceBind,
                    pendingInfo.avatarUrl.orEmpty(),
                )
            } finally {
                // The finally block clears isSubmitting even if bindThirdAccount throws. In that
                // case the exception leaves the coroutine and no error message is set.
                updateState { copy(isSubmitting = false) }
            }
            when (result) {
                // The account type and value captured at submit time are used, not the current
                // state.
                LoginResultState.LoggedIn -> finishBindLogin(authInfo.selectedAccountType, accountValue)
                // Conflict only opens the confirmation; confirmCoverBind or cancelCoverBind
                // decides what happens next.
                LoginResultState.Conflict -> updateState {
                    copy(conflictConfirm = true)
                }
                is LoginResultState.Failed -> updateState {
                    // The failure code is turned into a display message.
                    copy(errorMessage = NetWorkError.getErrorString(result.code))
                }
            }
        }
    }

    private suspend fun finishBindLogin(accountType: AccountType, accountValue: String) {
        val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
        val accountInfo: AccountInfoEntity? = accountManager.getLoginState()
        // The district selection follows the region from the fresh login state. The region name
        // may be null when no login info is available.
        val regionName = accountInfo?.loginInfo?.regRegion?.rawValue()
        DistrictManager.selectDistrictByName(regionName)
        AccountSettingsStore.saveLastLoginType(com.prinodex.yooseecompose.features.account.api.entities.LoginType.Third(loginType))
        AccountSettingsStore.saveLastLoginAccount(accountType, accountValue)
        // The pending flow entry is cleared only after the login type and account have been saved.
        PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters).clear()
        completeAuth(message = PrinodexString.text("登录成功") { AA3055 })
    }
}
