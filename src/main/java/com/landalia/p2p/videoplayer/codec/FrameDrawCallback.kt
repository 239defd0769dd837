package com.landalia.p2p.videoplayer.codec

/**
 * A lifecycle hook passed along with a frame for rendering.
 */
interface FrameDrawCallback {
    /** Runs [drawer] only while this callback is still current. */
    fun drawIfCurrent(drawer: Runnable): Boolean

    /** Called after the frame has been drawn. */
    fun onDrawn(): Boolean

    /** Whether this callback is still current. */
    fun isCurrent(): Boolean
}
