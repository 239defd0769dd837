/*
 * Forwards each Boolean emitted by a flow to the view model's goToPlaybackLD, so observers receive
 * it on the main thread.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import kotlinx.coroutines.flow.FlowCollector

class GoToPlaybackCollector(private val vm: MonitorFunctionBarVM) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        postGoToPlayback(value)
    }

    private suspend fun postGoToPlayback(value: Boolean) {
        vm.goToPlaybackLD.postValue(value)
    }
}
