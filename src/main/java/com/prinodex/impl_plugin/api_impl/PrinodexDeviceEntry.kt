package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * Minimal IDevice holding only an ID; solution always starts as PRINODEX.
 */
class PrinodexDeviceEntry(override var deviceId: String): IDevice {

    override var solution: Solution = Solution.PRINODEX
}
