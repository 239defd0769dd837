/*
 * Companion init loads the gwbase library before nativeRunLogTests can run.
 */
package com.gw.libgwbase

class LogTestUtils {
    private external fun nativeRunLogTests(): String

    companion object {
        init {
            LibGwBaseLoader.ensureLoaded()
        }
    }
}
