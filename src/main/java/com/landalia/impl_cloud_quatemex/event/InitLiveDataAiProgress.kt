/*
 * Takes AI progress states from the view model one at a time and mirrors each on the fragment's
 * progress view, switching to the main dispatcher for every UI change. It must be called from a
 * coroutine and loops until the given scope is no longer active.
 */
package com.landalia.impl_cloud_quatemex.event

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import player.state.PlayState
import logging.Logger2

suspend fun initLiveDataAiProgress(
    scope: CoroutineScope,
    fragment: GuardEventFragment,
    viewModel: GuardEventVM
) {

    while (scope.isActive) {
        // Suspends until the next state arrives.
        val aiProgress = viewModel.aiProgress.receive()
        Logger2.debug("GuardEventFragment", "initLiveData.aiProgress.status=$aiProgress")
        // Any other state is only logged.
        when (aiProgress) {
            is PlayState.Gone -> {
                withContext(Dispatchers.Main) {
                    // Gone carries a flag: true hides the progress view and false shows it.
                    fragment.mViewBinding.vAiDefinitionProgress.isVisible = !aiProgress.gone
                }
            }
            PlayState.PlayLoading -> withContext(Dispatchers.Main) {
                fragment.mViewBinding.vAiDefinitionProgress.playLoading()
            }
            PlayState.PlaySuccess -> withContext(Dispatchers.Main) {
                fragment.mViewBinding.vAiDefinitionProgress.playSuccess()
            }
        }
    }
}
