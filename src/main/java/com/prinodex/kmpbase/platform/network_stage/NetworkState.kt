/*
 * States NetWorkStageManager tracks; UNKNOW is its starting value.
 */
package com.prinodex.kmpbase.platform.network_stage

enum class NetworkState {
    UNKNOW,
    DISCONNECT,
    WIFI,
    CELLULAR
}
