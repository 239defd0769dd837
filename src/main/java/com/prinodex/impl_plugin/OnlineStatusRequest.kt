package com.prinodex.impl_plugin

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * A minimal IDevice with only an id, always under the PRINODEX solution.
 */
class OnlineStatusRequest(override var deviceId: String) : IDevice {
    override var solution: Solution = Solution.PRINODEX
}
