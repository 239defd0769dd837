/*
 * After a 3 second wait, fades the bottom toast to transparent over 300 ms with linear timing,
 * then sets it to GONE so it leaves the layout.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import android.view.View
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class ToastBottomHideJob(private val fragment: VerticalFullScreenFragment){


    suspend fun run(){
        // If the calling coroutine is cancelled during this wait, the fade never starts and the
        // toast stays shown.
        delay(3.seconds)
        fragment.mViewBinding.tvToastBottom.clearAnimation()
        fragment.mViewBinding.tvToastBottom.animate().apply {
            alpha(0f)
            interpolator = LinearInterpolator()
            duration = 300
            withEndAction { fragment.mViewBinding.tvToastBottom.visibility = View.GONE }
            start()
        }
    }
}
