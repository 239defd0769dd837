/*
 * Implements the IoT playback component. It records the last playback type for each device in
 * PlaybackSettings and hands every launch to the IPlaybackCompoApi that ServiceLocator returns.
 * Both the web entry and the five-argument overload use start time 0, and only the six-argument
 * overload calls the locator.
 */
package com.landalia.playback

import android.content.Context
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor_playback.api.IIotPlaybackCompoApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import playback.PlaybackSettings

class IotPlaybackCompoImpl : IIotPlaybackCompoApi {
    companion object {
        private const val TAG = "IotPlaybackCompoImpl"
    }

    /**
     * Both lifecycle hooks are empty, so mounting has no side effects.
     */
    override fun onMount() {
    }

    override fun onUnmount() {
    }

    override fun startActivityFromWeb(
        context: Context,
        deviceId: String,
        fromLogin: Boolean,
        newMode: Int,
        realtimePlayback: Boolean
    ) {

        // Stores the same value that setLastPlayBackType(deviceId, true) stores.
        PlaybackSettings.getInstance().setLastScanPlaybackType(deviceId, 1)
        startIotPlaybackActivity(context, deviceId, fromLogin, newMode, realtimePlayback, 0)
    }

    /**
     * 开启物联网回看页面
     */
    override fun startIotPlaybackActivity(
        context: Context,
        deviceId: String,
        fromLogin: Boolean,
        newMode: Int,
        realtimePlayback: Boolean,
    ) {
        startIotPlaybackActivity(context, deviceId, fromLogin, newMode, realtimePlayback, 0)
    }

    /**
     * 开启物联网回看页面
     */
    override fun startIotPlaybackActivity(
        context: Context,
        deviceId: String,
        fromLogin: Boolean,
        newMode: Int,
        realtimePlayback: Boolean,
        startWatchTime: Long
    ) {
        // If the locator has no IPlaybackCompoApi, the safe call turns the launch into a silent
        // no-op.
        ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)
            ?.startPlaybackActivity(context, deviceId, realtimePlayback, startWatchTime)
    }

    /**
     * 设置上次点开着的类型
     */
    override fun setLastPlayBackType(deviceId: String, newType: Boolean) {
        // true is stored as 1 and false as 2.
        PlaybackSettings.getInstance().setLastScanPlaybackType(deviceId, if (newType) 1 else 2)
    }

}
