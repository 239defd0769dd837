/*
 * Supplies fragments for local and cloud playback of a device and launches the playback activity.
 * It also reports the cloud player's layout type, height and video mode for a device id. The local
 * playback fragment is given a PlaybackCloudCallback, whose single method is onToCloudPlayback.
 */
package com.landalia.api_monitor_playback.api

import android.content.Context
import androidx.fragment.app.Fragment
import com.gw.player.constants.VideoViewMode
import com.landalia.widget_cloud_player.PlayerLayoutType
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.compo_impl_monitor_playback.api_impl.PlaybackApiImpl")
interface IPlaybackCompoApi : LifecycleMountable {
    /**
     * Passed to getPlaybackFragment together with the device id.
     */
    interface PlaybackCloudCallback {
        fun onToCloudPlayback()
    }

    fun getPlaybackFragment(deviceId: String, callback: PlaybackCloudCallback): Fragment

    /**
     * The cloud playback page of a device; downloadListener runs when it starts a clip download.
     */
    fun getCloudPlaybackFragment(deviceId: String, downloadListener: () -> Unit): Fragment

    /*** to云视频*/
    fun startPlaybackActivity(context: Context, contactId: String, isShareDev: Boolean, time: Long = 0L, isPageChange: Boolean? = null)

    /**
     * These three queries are keyed only by device id and return the cloud player's layout type,
     * height and video mode.
     */
    fun getCloudPlayerType(deviceId: String): PlayerLayoutType
    fun getCloudPlayerHeight(deviceId: String): Int
    fun getCloudPlayerVideoMode(deviceId: String): VideoViewMode
}
