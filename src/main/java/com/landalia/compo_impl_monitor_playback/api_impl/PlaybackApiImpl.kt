/*
 * Provides the playback component through IPlaybackCompoApi as a stateless singleton object. It
 * creates local and cloud playback fragments and starts VPlaybackActivity. It also reports a
 * device's cloud-player layout, size and video mode by asking CloudPlayerUtils. Every method only
 * forwards its arguments, keeping no state of its own.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import android.content.Context
import androidx.fragment.app.Fragment
import app.vas.CloudPlayerUtils
import com.gw.player.constants.VideoViewMode
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.t_dev.VPlaybackActivity
import com.landalia.compo_impl_monitor_playback.ui.t_dev.cloud.VCloudPlaybackFragment
import com.landalia.widget_cloud_player.PlayerLayoutType

object PlaybackApiImpl : IPlaybackCompoApi {

    /**
     * 获取播放界面
     *
     * @param deviceId String deviceId
     * @param onSwitchToCloudPlaybackCallback SwitchToCloudPlaybackCallback 切换到云回放回调
     *
     * @return Fragment
     */
    override fun getPlaybackFragment(
        deviceId: String,
        onSwitchToCloudPlaybackCallback: IPlaybackCompoApi.PlaybackCloudCallback,
    ): Fragment {
        // The cloud-switch callback is handed to the new fragment with the device id.
        return LocalPlaybackFragment.newInstance(deviceId, onSwitchToCloudPlaybackCallback)
    }

    override fun getCloudPlayerType(deviceId: String): PlayerLayoutType {
        return CloudPlayerUtils.getPlayerLayoutType(deviceId)
    }

    override fun getCloudPlayerHeight(deviceId: String): Int {
        return CloudPlayerUtils.getPlayerWidth(deviceId)
    }

    override fun getCloudPlayerVideoMode(deviceId: String): VideoViewMode {
        return CloudPlayerUtils.getViewMode(deviceId)
    }

    override fun startPlaybackActivity(
        context: Context,
        deviceId: String,
        isLocalPlayback: Boolean,
        time: Long,
        isPageChange: Boolean?
    ) {
        // isPageChange may be null and is forwarded unchanged.
        VPlaybackActivity.startPlaybackActivity(context, deviceId, isLocalPlayback, time, isPageChange)
    }

    /**
     * 获取云回放播放界面
     *
     * @param deviceId String deviceId
     * @param downloadListener 下载回调
     *
     * @return Fragment
     */
    override fun getCloudPlaybackFragment(
        deviceId: String,
        downloadListener: () -> Unit
    ): Fragment {
        // The second argument is fixed at 0L, so no time from the caller reaches the cloud
        // fragment through this method.
        return VCloudPlaybackFragment.newInstance(
            deviceId,
            0L,
            downloadListener
        )
    }
}
