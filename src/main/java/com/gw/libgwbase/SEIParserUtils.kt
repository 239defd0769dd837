/*
 * Two private native byte-array functions; companion init loads gwbase so their calls resolve.
 */
package com.gw.libgwbase

class SEIParserUtils {
    private external fun nativeParseSei(data: ByteArray): ByteArray?

    private external fun nativeMakeMultiRect(rectCount: Int, dataLen: Int): ByteArray?

    companion object {
        init {
            LibGwBaseLoader.ensureLoaded()
        }
    }
}
