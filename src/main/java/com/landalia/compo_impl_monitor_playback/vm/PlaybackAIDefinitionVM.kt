/*
 * Turns the player's SR mode on and off for a device and keeps a LiveData snapshot of whether the
 * feature is displayable and what entitlement the device holds. refresh fills that snapshot from
 * the repository, and a device-info listener registered at construction re-runs it for the bound
 * device. toggle and autoOpenSilent run their work in a caller-supplied scope, check the caller's
 * isCurrent after each suspension, and switch SR back off when an enable began but did not
 * succeed. The first successful enable reports usage once and then refreshes. cancelThen lets a
 * caller run an action only after a cancelled job has fully unwound.
 */
package com.landalia.compo_impl_monitor_playback.vm

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.compo_impl_monitor_playback.repository.PlaybackAIDefinitionRepository
import com.fenrano.aidefinition.IPlayerAIDefinition
import contact.callback.DevInfoListener
import playback.PlaybackSettings
import logging.Logger2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class PlaybackAIDefinitionVM : ViewModel() {
    data class UiState(
        val deviceId: String,
        val displayable: Boolean,
        val entitlement: AIEntitlementInfo,
    )

    enum class Result {
        PURCHASE_REQUIRED,
        ENABLED,
        DISABLED,
        FAILED,
    }

    /**
     * The view model calls isCurrent after each suspension and drops results when it returns
     * false. size is passed to runAIDefinition.
     */
    interface ToggleCallback {
        val size: Size
        fun isCurrent(): Boolean
        fun showProgress()
        suspend fun confirmEntitlement()
        fun onResult(result: Result)
        suspend fun confirmEnabled()
        fun onFinished()
    }

    interface AutoOpenCallback {
        val size: Size
        fun isCurrent(): Boolean
        fun onResult(success: Boolean)
    }

    /**
     * Binds this view model to the first device that refresh or reportEnableSuccess sees. Calls
     * for any other device are ignored after that.
     */
    var deviceId: String? = null

    fun refresh(deviceId: String) {
        val currentDeviceId = this.deviceId
        if (currentDeviceId != null && currentDeviceId != deviceId) return
        this.deviceId = deviceId
        // Cancelling the earlier refresh means that only the latest refresh writes _state.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            try {
                val displayable = repository.displayable(deviceId)
                val entitlement = repository.entitlement(deviceId)
                _state.value = UiState(deviceId, displayable, entitlement)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.debug("PlaybackAIDefinitionVM", "refresh failed: ${e.message}")
            }
        }
    }

    val repository = PlaybackAIDefinitionRepository()

    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    private var refreshJob: Job? = null
    /**
     * Set before the first usage report is sent, so reportUseFree runs at most once per view
     * model, even if that report fails.
     */
    private val hasReported = AtomicBoolean(false)

    private val deviceCallback = object : DevInfoListener {
        override fun onDevInfoUpdate(deviceId: String) {
            // The device check runs in viewModelScope rather than directly inside the listener
            // callback.
            viewModelScope.launch {
                if (deviceId == this@PlaybackAIDefinitionVM.deviceId) {
                    refresh(deviceId)
                }
            }
        }
    }

    /**
     * Property initializers run in textual order, so this block must stay below repository and
     * deviceCallback or it would register an uninitialized listener.
     */
    init {
        repository.registerDevInfoCallback(deviceCallback)
    }

    fun toggle(
        scope: CoroutineScope,
        deviceId: String,
        player: IPlayerAIDefinition,
        callback: ToggleCallback,
    ): Job {
        return scope.launch {
            // enableStarted and enableSuccess tell the finally block whether SR may have been left
            // half-enabled. This covers cancellation or an exception during runAIDefinition.
            var enableStarted = false
            var enableSuccess = false
            try {
                if (!callback.isCurrent()) return@launch
                // If SR is already on, the job only disables it. enableStarted stays false, so no
                // cleanup runs on this path.
                if (player.isSrEnabled()) {
                    val disableSuccess = repository.runAIDefinition(deviceId, player, false, callback.size)
                    if (!callback.isCurrent()) return@launch
                    callback.onResult(if (disableSuccess) Result.DISABLED else Result.FAILED)
                    return@launch
                }
                val entitlement = repository.entitlement(deviceId)
                if (!callback.isCurrent()) return@launch
                if (!entitlement.hasEntitlement()) {
                    callback.onResult(Result.PURCHASE_REQUIRED)
                    return@launch
                }
                // The coroutine suspends here until the callback returns. If the callback is no
                // longer current afterwards, no enable is attempted.
                callback.confirmEntitlement()
                if (!callback.isCurrent()) return@launch
                callback.showProgress()
                enableStarted = true
                enableSuccess = repository.runAIDefinition(deviceId, player, true, callback.size)
                if (!callback.isCurrent()) return@launch
                if (enableSuccess) reportEnableSuccess(deviceId)
                callback.onResult(if (enableSuccess) Result.ENABLED else Result.FAILED)
                // confirmEnabled runs only after onResult(ENABLED) and only for a callback that is
                // still current.
                if (enableSuccess) callback.confirmEnabled()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.debug("PlaybackAIDefinitionVM", "toggle failed: ${e.message}")
                // Stale callbacks get no result. onFinished still runs in finally.
                if (callback.isCurrent()) {
                    callback.onResult(Result.FAILED)
                }
            } finally {
                // Switch SR back off when enabling was started but did not succeed
                if (enableStarted && !enableSuccess) {
                    // NonCancellable lets the cleanup suspend even when the job was cancelled. The
                    // timeout caps it at 1000 ms, so any return value other than true is logged,
                    // including null on timeout.
                    withContext(NonCancellable) {
                        try {
                            val closed = withTimeoutOrNull(1000L) {
                                player.setVideoSREnable(false) { _, _ -> }
                            }
                            if (closed != true) {
                                Logger2.debug("PlaybackAIDefinitionVM", "cleanup SR failed")
                            }
                        } catch (e: Exception) {
                            Logger2.debug("PlaybackAIDefinitionVM", "cleanup SR failed: ${e.message}")
                        }
                    }
                }
                // Every path calls this exactly once, including the early returns for a stale
                // callback and PURCHASE_REQUIRED.
                callback.onFinished()
            }
        }
    }

    fun autoOpenSilent(
        scope: CoroutineScope,
        deviceId: String,
        player: IPlayerAIDefinition,
        callback: AutoOpenCallback,
    ): Job {
        return scope.launch {
            var enableStarted = false
            var enableSuccess = false
            try {
                // No entitlement check and no progress UI here. If SR is already on, or the
                // callback is stale, onResult(false) still follows from finally.
                if (!callback.isCurrent() || player.isSrEnabled()) {
                    return@launch
                }
                enableStarted = true
                enableSuccess = repository.runAIDefinition(deviceId, player, true, callback.size)
                // The usage report is skipped for a stale callback, but the SR state already
                // applied is kept, because enableSuccess is true.
                if (callback.isCurrent() && enableSuccess) reportEnableSuccess(deviceId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.debug("PlaybackAIDefinitionVM", "autoOpenSilent failed: ${e.message}")
            } finally {
                // Switch SR back off when enabling was started but did not succeed
                if (enableStarted && !enableSuccess) {
                    withContext(NonCancellable) {
                        try {
                            val closed = withTimeoutOrNull(1000L) {
                                player.setVideoSREnable(false) { _, _ -> }
                            }
                            if (closed != true) {
                                Logger2.debug("PlaybackAIDefinitionVM", "cleanup SR failed")
                            }
                        } catch (e: Exception) {
                            Logger2.debug("PlaybackAIDefinitionVM", "cleanup SR failed: ${e.message}")
                        }
                    }
                }
                // This is called even for stale callbacks, so the receiver must tolerate late
                // results.
                callback.onResult(enableSuccess)
            }
        }
    }

    fun cancelThen(
        job: Job?,
        action: Runnable,
    ) {
        job?.cancel()
        // With no job, or one that has already finished, the action runs synchronously on the
        // caller's thread.
        if (job == null || job.isCompleted) {
            action.run()
            return
        }
        // Wait for the cancelled job to finish before running the action
        viewModelScope.launch(NonCancellable + Dispatchers.Main.immediate) {
            job.join()
            action.run()
        }
    }

    fun reportEnableSuccess(deviceId: String) {
        val currentDeviceId = this.deviceId
        if (currentDeviceId != null && currentDeviceId != deviceId) return
        this.deviceId = deviceId
        if (hasReported.compareAndSet(false, true)) {
            viewModelScope.launch {
                try {
                    repository.reportUseFree(deviceId)
                    // Refreshing after the report picks up the entitlement the server now holds
                    // for the device.
                    refresh(deviceId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logger2.debug("PlaybackAIDefinitionVM", "report failed: ${e.message}")
                }
            }
        }
    }

    enum class AutoOpenAction {
        NONE,
        SILENT,
        RETRY,
    }

    suspend fun resolveAutoOpen(deviceId: String): AutoOpenAction {
        // The settings check comes first, so the repository is not queried when default-on is
        // disabled.
        if (!PlaybackSettings.getInstance().isAiDefaultEnable(deviceId)) return AutoOpenAction.NONE
        if (!repository.isSubscribed(deviceId)) return AutoOpenAction.NONE
        // Both NONE cases are already excluded here. The stored open result selects between SILENT
        // and RETRY.
        return if (PlaybackSettings.getInstance().isAiOpenResult(deviceId)) {
            AutoOpenAction.SILENT
        } else {
            AutoOpenAction.RETRY
        }
    }

    fun resolveAutoOpenAsync(
        scope: CoroutineScope,
        deviceId: String,
        onResult: (AutoOpenAction) -> Unit,
    ): Job {
        return scope.launch {
            try {
                onResult(resolveAutoOpen(deviceId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure, including one thrown from onResult itself, is logged and answered
                // with NONE, so the caller still gets a result.
                Logger2.debug("PlaybackAIDefinitionVM", "resolveAutoOpen failed: ${e.message}")
                onResult(AutoOpenAction.NONE)
            }
        }
    }

    public override fun onCleared() {
        // Removes the listener that init registered, so the repository no longer calls into a
        // cleared view model.
        repository.unregisterDevInfoCallback(deviceCallback)
        super.onCleared()
    }
}
