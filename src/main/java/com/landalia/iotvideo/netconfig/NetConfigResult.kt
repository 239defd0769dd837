package com.landalia.iotvideo.netconfig

/**
 * A configured device's online report: devId, status (1 = online) and the config token it was
 * bound with, as the platform's queryDeviceOnlineStatus answers it in "data".
 */
data class NetConfigResult(var devId: String? = null, var status: Int = 0, var token: String? = null)
