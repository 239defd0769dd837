/*
 * Implements Animation.AnimationListener with three empty callbacks, for animations whose start,
 * end and repeat need no handling.
 */
package com.landalia.impl_monitor.ui.fragment

import android.view.animation.Animation

class NoOpAnimationListener: Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {// No-op
    }

    override fun onAnimationEnd(animation: Animation) {// No-op
    }

    override fun onAnimationRepeat(animation: Animation) {// No-op
    }
}
