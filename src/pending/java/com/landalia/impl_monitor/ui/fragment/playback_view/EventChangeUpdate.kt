package com.landalia.impl_monitor.ui.fragment.playback_view

import android.content.res.Configuration
import android.view.View
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.res_shared.R

internal class EventChangeUpdate(
    private val fragment: PlayBackViewFragment,
    private val eventInfo: EventInfo
) {
    fun update() {
        // Video events show the loader and player; other events show the event controls instead.
        fragment.mViewBinding.ivLoading.visibility = if (eventInfo.isVideo) View.VISIBLE else View.GONE
        if (eventInfo.isVideo) {
            fragment.mViewBinding.clPlaybackFunction.setBackgroundResource(R.color.colorIdu)
        }
        fragment.mViewBinding.videoPlayView.visibility = if (eventInfo.isVideo) View.VISIBLE else View.GONE
        fragment.mViewBinding.videoPlayView.setSeekBarGone()
        fragment.mViewBinding.layoutEventControl.root.visibility = if (!eventInfo.isVideo) View.VISIBLE else View.GONE
        // Portrait and landscape use separate background views, so the image is loaded into the
        // one for the current orientation.
        val imageView = if (Configuration.ORIENTATION_PORTRAIT == fragment.resources.configuration.orientation) {
            fragment.mViewBinding.ivBg
        } else {
            fragment.mViewBinding.ivBgLand
        }
        fragment.loadImage(imageView)
        // Only video events fetch a play URL, for the event's device and time range.
        if (eventInfo.isVideo) {
            fragment.mFgViewModel.getPlayUrl(eventInfo.deviceId, eventInfo.startTime, eventInfo.endTime)
        }
    }
}
