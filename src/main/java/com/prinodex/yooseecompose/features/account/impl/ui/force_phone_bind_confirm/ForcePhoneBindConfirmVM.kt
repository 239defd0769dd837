/*
 * Drives the force phone bind confirm screen. A click runs a platform one-key login, then resets
 * the password through ThirdBindAccountRepository with the returned tokens, then moves the flow
 * identified by flowId on to password setting. State is changed only through updateState.
 * isLoading blocks repeat clicks while a request runs. requestGeneration and callbackConsumed
 * together make sure that only the first result of the latest click is handled.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA133
import com.prinodex.kmpbase.resource.text.AA3338
import com.prinodex.kmpbase.resource.text.AA98
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.core.data.account.repository.ThirdBindAccountRepository
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import app.auth.state.PasswordSettingState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import thirdlogin.DistrictLookup
import java.util.concurrent.CancellationException

class ForcePhoneBindConfirmVM(
    private val flowId: String,
    private val platformABility: LoginApi2?,
    private val initialMaskedPhone: String = "",
    private val onReadyToSetPassword: () -> Unit = {},
) : StateViewModel<ForcePhoneBindConfirmState>() {

    // Guards against stale or repeated one-key login callbacks.
    private var callbackConsumed = false
    // Incremented on each accepted click; a callback or error carrying an older value is ignored.
    private var requestGeneration = 0

    val uiState: StateFlow<ForcePhoneBindConfirmState> = _state.asStateFlow()

    init {
        // The flow counts as expired when DistrictLookup finds nothing for flowId; from then on
        // clicks only toast AA133.
        val flowState = PrinodexDi.container
            .get(DistrictLookup::class, null, emptyDiParameters)
            .find(flowId)
        updateState {
            copy(flowExpired = flowState == null)
        }
    }

    override fun initState(): ForcePhoneBindConfirmState {
        return ForcePhoneBindConfirmState(
            maskedPhone = initialMaskedPhone,
        )
    }

    fun onBindClick() {
        val current = _state.value
        if (current.isLoading) {
            return
        }
        if (current.flowExpired) {
            toast(PrinodexString.text("操作失败") { AA133 })
            return
        }
        // Without a platform ability the click returns silently and isLoading stays false.
        val ability = platformABility ?: return
        callbackConsumed = false
        // For example, a first click gets generation 1 and a later click gets generation 2, so a
        // late callback from the first click carries 1 and is dropped by the check in
        // handleOneKeyLoginResult.
        val generation = ++requestGeneration
        updateState { copy(isLoading = true) }

        viewModelScope.launch {
            try {
                ability.onKeyLogin { currentResult ->
                    viewModelScope.launch {
                        // A new coroutine is launched here because handleOneKeyLoginResult is a
                        // suspend function.
                        handleOneKeyLoginResult(generation, currentResult)
                    }
                }
            } catch (throwable: CancellationException) {
                // Cancellation is rethrown so the generic catch below does not swallow coroutine
                // cancellation.
                throw throwable
            } catch (_: Exception) {
                // Only a still-current request whose result no callback has handled resets
                // loading, so a late throw cannot undo a result already processed.
                if (generation == requestGeneration && !callbackConsumed) {
                    updateState { copy(isLoading = false) }
                    toast(PrinodexString.text("登录失败") { AA98 })
                }
            }
        }
    }

    private suspend fun handleOneKeyLoginResult(
        generation: Int,
        result: GWResult<OneKeyLoginResult>,
    ) {
        if (generation != requestGeneration || callbackConsumed) {
            return
        }
        // Set before the first suspend call, so a duplicate callback for the same generation is
        // rejected.
        callbackConsumed = true

        // A failed GWResult yields null here and ends the request with the same toast as a thrown
        // login error.
        val loginResult = result.getOrNull()
        if (loginResult == null) {
            updateState { copy(isLoading = false) }
            toast(PrinodexString.text("登录失败") { AA98 })
            return
        }

        // Token, opToken and operator from the one-key login are passed in that order; any
        // non-cancellation exception ends the request with toast AA3338.
        val passwordState = try {
            PrinodexDi.container
                .get(ThirdBindAccountRepository::class, null, emptyDiParameters)
                .resetPasswordByCode(
                    loginResult.token,
                    loginResult.opToken,
                    loginResult.operator,
                )
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (_: Exception) {
            updateState { copy(isLoading = false) }
            toast(PrinodexString.text("网络超时，请重试") { AA3338 })
            return
        }

        when (passwordState) {
            is PasswordSettingState.Failed -> {
                updateState { copy(isLoading = false) }
                // A Failed state without a code clears loading but shows no message.
                passwordState.code?.let { code ->
                    toast(NetWorkError.getErrorString(code))
                }
            }

            PasswordSettingState.ContinueToPasswordSetting -> {
                val advanced = PrinodexDi.container
                    .get(DistrictLookup::class, null, emptyDiParameters)
                    .advanceToPasswordSetting(flowId, loginResult)
                // Loading is cleared on both outcomes before the callback runs or the toast
                // appears.
                updateState { copy(isLoading = false) }
                if (advanced) {
                    onReadyToSetPassword.invoke()
                } else {
                    toast(PrinodexString.text("操作失败") { AA133 })
                }
            }
        }
    }
}
