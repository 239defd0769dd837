package com.landalia.impl_monitor.ui.fragment.playback_view

internal class AiPopClickAction(
    private val fragment: PlayBackViewFragment
) {
    /**
     * Suspends while aiPopClick runs, so it must be called from a coroutine.
     */
    suspend fun run() {
        fragment.aiPopClick()
    }
}
