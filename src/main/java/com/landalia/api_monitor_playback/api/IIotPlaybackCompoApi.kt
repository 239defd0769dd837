/*
 * Declares entry points that open the IoT playback screen for a device, either directly or from a
 * web page, and a setter that records per device whether the last playback view was the playback
 * page.
 */
package com.landalia.api_monitor_playback.api

import android.content.Context
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.playback.IotPlaybackCompoImpl")
interface IIotPlaybackCompoApi : LifecycleMountable {
    /**
     * Redeclares the LifecycleMountable hooks.
     */
    override fun onMount()
    override fun onUnmount()
    fun startIotPlaybackActivity(
        context: Context,
        deviceId: String,
        isSupportSdCard: Boolean,
        intentFlag: Int,
        isShareDev: Boolean,
        defaultPlayDate: Long
    )

    /**
     * Overload of the launcher above without a defaultPlayDate argument.
     */
    fun startIotPlaybackActivity(
        context: Context,
        deviceId: String,
        isSupportSdCard: Boolean,
        intentFlag: Int,
        isShareDev: Boolean
    )

    fun setLastPlayBackType(deviceId: String, isPlayBackPage: Boolean)
    fun startActivityFromWeb(
        context: Context, contactId: String, isShareDev: Boolean, type: Int,
        isPlayUpdate: Boolean
    )
}
