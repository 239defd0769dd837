/*
 * Implements the white light seek bar's progress listener with an empty body, so progress changes
 * are ignored.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView

class BrightnessListener : WhiteLightSeekBarView.OnProgressChangedListener {
    override fun onProgressChanged(progress: Int) {
        // 进度变化时不做处理
    }
}
