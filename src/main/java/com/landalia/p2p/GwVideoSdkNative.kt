/*
 * Loads four native libraries and declares the JNI calls into them; init has to run first, because
 * calling any external function before its library is loaded throws UnsatisfiedLinkError.
 */
package com.landalia.p2p

import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo

object GwVideoSdkNative {
    fun init() {
        System.loadLibrary("crypto.1.1")
        System.loadLibrary("ssl.1.1")
        System.loadLibrary("xml2")
        System.loadLibrary("gwmediaplayer")
    }

    external fun nativeRegister(param: P2PInitParam, info: SoftwareInfo): Int

    external fun nativeP2PLinkOk(): Boolean

    external fun nativeP2PRunning(): Boolean

    external fun nativeUnregister()

    external fun initDevP2PVersion(versionId: IntArray, versionData: ShortArray, version: Int): Boolean

}
