/*
 * Places two overlays on a supplied ConstraintLayout and passes state to them: a panorama mode
 * view and a time view. addOverlayViews creates and attaches the overlays at most once each. The
 * other methods use safe calls, so they do nothing until the matching overlay exists. This means
 * setItemClickListener only takes effect after addOverlayViews(true) has run.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.monitor.monitor_time_view.MonitorTimeView
import logging.Logger2

class PanoramaFunctionView(private val context: Context, private val rootView: ConstraintLayout) {

    companion object {
        private const val TAG = "PanoramaFunctionView"
    }

    private var timeView: MonitorTimeView? = null
    private var panoramaView: PanoramaModeView? = null

    fun addOverlayViews(isPanoramic: Boolean) {

        // The panorama view is created only when it is requested and not yet present, so repeated
        // calls never add a second copy. A later call with false leaves an existing one attached.
        if (isPanoramic && panoramaView == null) {
            panoramaView = PanoramaModeView(context, null).apply {
                var layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // The bottom constraint plus both start and end constraints pin it to the bottom
                // edge, centred horizontally.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The name is qualified because inside apply a bare rootView would resolve to the
                // new view's own View.rootView property.
                this@PanoramaFunctionView.rootView.addView(this, layoutParams)

            }
        }
        // The time view is added whatever isPanoramic is, but only once.
        if (timeView == null) {
            timeView = MonitorTimeView(context).apply {
                var layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // A 60dp top margin and an 18dp left margin are converted to pixels with the
                // application's density.
                layoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 60)
                layoutParams.leftMargin = DensityUtils.dp2px(AppBuildInfo.application, 18)
                this@PanoramaFunctionView.rootView.addView(this, layoutParams)
            }
        }
    }

    fun setLayoutEnabled(enable: Boolean) {
        Logger2.info(TAG, "onLayoutEnableChange enable:$enable")
        // Disabling also forces panorama mode off. Enabling does not switch it back on.
        if (!enable) {
            panoramaView?.switchViewMode(false)
        }
        timeView?.isEnabled = enable
        panoramaView?.isEnabled = enable
    }

    fun disablePanoramaMode() {
        panoramaView?.switchViewMode(false)
    }

    fun updateTime(time: Long) {
        timeView?.setTime(time)
    }

    fun setItemClickListener(listener: PanoramaModeView.ItemClickListener) {
        panoramaView?.mItemClickListener = listener
    }
}
