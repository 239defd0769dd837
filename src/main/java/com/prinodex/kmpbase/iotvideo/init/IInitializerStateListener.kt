package com.prinodex.kmpbase.iotvideo.init

/**
 * Listener of the IoT Video registration state.
 */
interface IInitializerStateListener {

    fun onStatusChange(state: InitializerState) {
    }
}
