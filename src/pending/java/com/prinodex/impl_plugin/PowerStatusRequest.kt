package com.prinodex.impl_plugin

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * Same shape as OnlineStatusRequest: an id fixed to the PRINODEX solution.
 */
class PowerStatusRequest(private var deviceId: String) : IDevice {
    private var solution: Solution = Solution.PRINODEX
    override fun getSolution(): Solution = solution

    override fun getDeviceId(): String = deviceId
}
