/*
 * Shows or hides the AI definition progress view from a play state that must be a GoneState: gone
 * true hides it, false shows it, and other states throw.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import android.view.View
import player.state.PlayState

class AiDefinitionProgressUpdate(private val fragment: VerticalFullScreenFragment, private val status: PlayState) {
    fun run(){
        fragment.mViewBinding.vAiDefinitionProgress.visibility = if ((status as PlayState.GoneState).gone){
            View.GONE
        }else {
            View.VISIBLE
        }
    }


}
