/*
 * Minimal IDevice carrying a device ID, tagged REOQOO for the SDK's cloud-page call.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

class CloudPageDeviceEntry(override var deviceId: String): IDevice {

    override var solution: Solution = Solution.REOQOO
}
