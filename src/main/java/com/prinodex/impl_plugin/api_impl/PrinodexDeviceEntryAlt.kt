package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * Same shape as PrinodexDeviceEntry: an ID tagged with the PRINODEX solution.
 */
class PrinodexDeviceEntryAlt(override var deviceId: String): IDevice {

    override var solution: Solution = Solution.PRINODEX
}
