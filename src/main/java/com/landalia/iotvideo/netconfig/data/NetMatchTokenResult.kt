package com.landalia.iotvideo.netconfig.data

/** The network-config token the platform hands out for a device to bind with (getConfigNetToken's "data"). */
data class NetMatchTokenResult(var token: String? = null)
