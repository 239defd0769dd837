/*
 * Minimal device descriptor that takes only an id; the solution has a default value.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Solution

/**
 * 打开流量页时使用的设备请求参数。
 */
class TrafficPageRequest(
    override var deviceId: String,
) : IDevice {
    override var solution: Solution = Solution.REOQOO
}
