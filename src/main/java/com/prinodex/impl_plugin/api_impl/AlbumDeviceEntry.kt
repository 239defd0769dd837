package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * Tagged REOQOO, unlike the PRINODEX-tagged entries used for notifications.
 */
class AlbumDeviceEntry(override var deviceId: String): IDevice {

    override var solution: Solution = Solution.REOQOO
}
