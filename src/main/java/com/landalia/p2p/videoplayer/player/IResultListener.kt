/*
 * Pairs an Int result with a message; used for screenshot, talk and bit-rate callbacks.
 */
package com.landalia.p2p.videoplayer.player

interface IResultListener {

    fun onResult(result: Int, msg: String)
}
