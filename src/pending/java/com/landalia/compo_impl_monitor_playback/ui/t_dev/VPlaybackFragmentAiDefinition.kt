/*
 * Switches AI definition for a playback fragment: turning it on first needs an entitlement, or the
 * user is sent to the privilege page. Comparing root with the current view keeps results for a
 * replaced view off the UI.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.view.View
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IAIDefinitionApi
import playback.PlaybackSettings
import player.state.DeviceLoadState
import logging.Logger2
import java.util.concurrent.CancellationException

internal suspend fun VPlaybackFragment<*>.syncAiDefinition(root: View) {
    // A missing service returns before the try, so the UI reset in finally is skipped.
    val aiDefinitionService = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java) ?: return
    try {
        PlaybackSettings.getInstance().setAiDefaultEnable(deviceId, !mFgViewModel.videoSREnable)
        if (!mFgViewModel.videoSREnable) {
            val entitlement = aiDefinitionService.getAIEntitlementInfo(deviceId)
            if (!entitlement.hasEntitlement()) {
                aiDefinitionService.gotoOpenPrivilege(deviceId, "AI画质_云回放")
                return
            }
        }
        if (view == root) {
            toggleAIDefinition(aiDefinitionService)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine ends instead of being logged and toasted as a
        // failure.
        throw e
    } catch (e: Exception) {
        Logger2.debug(TAG, "G cloud AI failed: ${e.message}")
        if (view == root) {
            aiDefinitionService.toastAIResult(DeviceLoadState.FailState(context, deviceId))
        }
    } finally {
        // Runs on each exit, early returns and cancellation included, so the progress view is
        // hidden while root is still shown.
        updateAiDefinitionUi(root)
    }
}

// Hides the progress view and re-syncs both AI definition buttons with the view model state.
private fun VPlaybackFragment<*>.updateAiDefinitionUi(root: View) {
    if (view != root) return
    mViewBinding.vAiProgress.visibility = View.GONE
    val aiDefinitionEnabled = mFgViewModel.videoSREnable
    mViewBinding.viewLandFun.vAIDefinitionPop?.setBtnSelected(aiDefinitionEnabled)
    mViewBinding.viewPortraitFun.vAIDefinitionPop?.setBtnSelected(aiDefinitionEnabled)
}
