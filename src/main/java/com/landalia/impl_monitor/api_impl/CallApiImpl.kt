package com.landalia.impl_monitor.api_impl

import com.landalia.api_monitor.api.CallApi
import com.landalia.impl_monitor.ui.activity.CallActivity
import monitor.control.PlayerHolder

/**
 * CallApi over CallActivity; a call is on while PlayerHolder is enabled (CallActivity and
 * VideoActivity set and clear it).
 */
class CallApiImpl private constructor() : CallApi {
    override fun startCallActivity(id: String, flag: Boolean, type: Int) =
        CallActivity.startCallActivity(id, flag, type)

    override fun isCalling(): Boolean = PlayerHolder.enabled

    companion object {
        private val shared by lazy { CallApiImpl() }

        @JvmStatic
        fun getInstance(): CallApi = shared
    }
}
