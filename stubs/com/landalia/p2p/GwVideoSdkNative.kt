package com.landalia.p2p

import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo

/**
 * Stand-in for the native boundary of the G camera SDK (libgwmediaplayer and the libraries it
 * needs): no library is loaded, registration and the P2P link are answered by [GwCameraStandIn].
 */
object GwVideoSdkNative {
    fun init() {
    }

    fun nativeRegister(param: P2PInitParam, info: SoftwareInfo): Int = GwCameraStandIn.register(param)

    fun nativeP2PLinkOk(): Boolean = GwCameraStandIn.registeredUser != 0

    fun nativeP2PRunning(): Boolean = GwCameraStandIn.registeredUser != 0

    fun nativeUnregister() {
        GwCameraStandIn.registeredUser = 0
    }

    fun initDevP2PVersion(versionId: IntArray, versionData: ShortArray, version: Int): Boolean = true

}
