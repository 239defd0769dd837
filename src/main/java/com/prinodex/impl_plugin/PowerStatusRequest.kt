package com.prinodex.impl_plugin

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * Same shape as OnlineStatusRequest: an id fixed to the PRINODEX solution.
 */
class PowerStatusRequest(override var deviceId: String) : IDevice {
    override var solution: Solution = Solution.PRINODEX
}
