/*
 * A single callback carrying an error code and an extra Int.
 */
package com.landalia.p2p.videoplayer.player

interface IPlayerErrorListener {

    fun onError(errorCode: Int, extra: Int)
}
