package com.prinodex.api_main

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * What the main shell offers the other parts: click reports, the push message settings, and the
 * settings and playback pages it owns.
 */
@ApiImpl(apiImplPath = "com.landalia.impl.MainApiImpl")
interface IMainApi : LifecycleMountable {
    fun commonClickSA(feature: String?, level: String?, operation: String? = null, name: String? = null)

    fun loadPushMsgSetting()

    fun getOnlineEventPushEnable(callback: (Boolean) -> Unit)

    fun openNewRecordSettingActivity(context: Context, devId: String, hasDevicePlannedRecording: Boolean = false)

    fun openGDevPlayback(context: Context, deviceId: String, showWebEntrance: Boolean)

    fun openPinCodeSettingActivity(context: Context, devId: String)
}
