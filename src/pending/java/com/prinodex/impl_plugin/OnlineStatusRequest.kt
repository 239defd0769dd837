package com.prinodex.impl_plugin

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * A minimal IDevice with only an id, always under the PRINODEX solution.
 */
class OnlineStatusRequest(private var deviceId: String) : IDevice {
    private var solution: Solution = Solution.PRINODEX
    override fun getSolution(): Solution = solution

    override fun getDeviceId(): String = deviceId
}
