/*
 * Holds the loading state of the confirm screen and decides whether a one-key pre-login preview is
 * fetched. openDirectLogin checks the app channel first, then reports through its callback, either
 * at once with null or after the LoginApi2 call finishes.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConfirmAssociatedAccountVM(
    private val platformABility: LoginApi2? = null,
) : StateViewModel<ConfirmAssociatedAccountState>() {

    val uiState: StateFlow<ConfirmAssociatedAccountState> = _state.asStateFlow()

    /**
     * A missing common config falls back to DEFAULT_APP_CHANNEL, and only MAIN_LAND enables the
     * preview.
     */
    private fun shouldQueryOneKeyPreview(): Boolean {
        val channel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        return channel == AppChannel.MAIN_LAND
    }

    fun openDirectLogin(onDirectLoginResult: (OneKeyPreviewResult?) -> Unit) {
        // Outside the mainland channel the callback runs synchronously with null, and no coroutine
        // is started.
        if (!shouldQueryOneKeyPreview()) {
            onDirectLoginResult(null)
            return
        }

        viewModelScope.launch {
            // A null platformABility or any non-cancellation exception yields null. Cancellation
            // is rethrown, so the callback is not invoked if viewModelScope is cancelled first.
            val result = try {
                platformABility?.onKeyPreLogin()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            onDirectLoginResult(result)
        }
    }

    override fun initState(): ConfirmAssociatedAccountState {
        return ConfirmAssociatedAccountState()
    }

}
