/*
 * Asks the fragment's view model, when present, to show the clarity change window.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

class ClarityChangeWindowJob(private val fragment: VerticalFullScreenFragment) {
    suspend fun run(){
        fragment.monitorViewVM?.showClarityChangeWindow()
    }
}
