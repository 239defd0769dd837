package com.landalia.impl_cloud_quatemex.event

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.prinodex.api_main.IMainApi
import kotlinx.coroutines.flow.FlowCollector

class PlaybackPageCollector(val deviceId:String,val vm:GuardEventVM) : FlowCollector<Boolean> {

    /**
     * The emitted flag is the landscape orientation.
     */
    override suspend fun emit(value: Boolean) {
        openPlaybackPage(value)
    }

    suspend fun openPlaybackPage(landscape:Boolean){
        // T-device ids (outside the uint32 range) open the playback component at the event
        // start, for example 1,000 s as 1,000,000 ms, or 0 without event info. G-device ids open
        // the G playback without a start time.
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                AppBuildInfo.application,
                deviceId,
                landscape,
                // event start time is in seconds, playback expects milliseconds
                vm._eventInfo.value?.let { it.startTime * 1000L } ?: 0L
            )
        }else{
            ServiceLocator.getInstance().getService(IMainApi::class.java)?.openGDevPlayback(
                AppBuildInfo.application,
                deviceId,
                landscape
            )
        }
    }
}
