/*
 * Holds the network state in a StateFlow that starts at UNKNOW; callers push changes and read or
 * observe the current value.
 */
package com.prinodex.kmpbase.platform.network_stage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

object NetWorkStageManager {

    private val _networkState = MutableStateFlow(NetworkState.UNKNOW)

    val networkState: StateFlow<NetworkState> = _networkState

    fun changeNetWorkState(newState: NetworkState) {
        // Setting a state equal to the current one emits nothing to collectors.
        _networkState.update { newState }
    }

    fun getCurrentNetworkState(): NetworkState {
        return _networkState.value
    }

}
