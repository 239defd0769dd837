package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.widget_cloud_player.PlayerViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟添加SeekBar
 */
private suspend fun CoroutineScope.addSeekBarAfterDelay(
    fragment: MonitorViewFragment,
    deviceId: String
) {
    // Waits 333 ms in the caller's scope. All view work then runs on Main.
    delay(333)
    launch(Dispatchers.Main) {
        // mFgViewModel must be a MonitorViewVM, or this cast throws.
        val cloudCamIds = (fragment.mFgViewModel as MonitorViewVM).getSeekBarCamIds(deviceId)
        // 获取到大窗口摄像机ID
        val largeWindowId = fragment.mViewBinding.videoView.bigCamId
        val viewType = fragment.mViewBinding.videoView.viewType
        // The bar shows only for the land big-small, land show-hide and normal layouts, and only
        // if the big window's camera is a seek-bar camera.
        val isShowAddSeekBarType = (viewType
                == PlayerViewType.TWO_CAM_LAND_BIG_SMALL
                || viewType
                == PlayerViewType.THREE_CAM_LAND_BIG_SMALL
                || viewType
                == PlayerViewType.FOUR_CAM_LAND_BIG_SMALL) || (viewType
                == PlayerViewType.TWO_CAM_LAND_SHOW_HIDE
                || viewType
                == PlayerViewType.THREE_CAM_LAND_SHOW_HIDE
                || viewType
                == PlayerViewType.FOUR_CAM_LAND_SHOW_HIDE) || viewType ==
                PlayerViewType.NORMAL

        // 展示进度条
        fragment.mViewBinding.viewFunctionLand.showSeekBar(
            isShowAddSeekBarType && cloudCamIds.contains(
                largeWindowId
            )
        )
        // Runs whether or not the bar was shown.
        fragment.addSeekBar(deviceId)
    }
}
