package com.landalia.p2p

import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the native boundary of the G camera SDK (libgwmediaplayer and the libraries it needs) under
 * Robolectric, a shadow of [GwVideoSdkNative] named in robolectric.properties, which instruments com.landalia.p2p:
 * no library is loaded, and registration and the P2P link are answered by [GwCameraStandIn]. The package's other
 * native methods (JavaJniKits.nInit) return as no-ops.
 */
@Implements(GwVideoSdkNative::class, isInAndroidSdk = false)
class GwVideoSdkStandIn {

    @Implementation
    fun nativeRegister(param: P2PInitParam, info: SoftwareInfo): Int = GwCameraStandIn.register(param)

    @Implementation
    fun nativeP2PLinkOk(): Boolean = GwCameraStandIn.registeredUser != 0

    @Implementation
    fun nativeP2PRunning(): Boolean = GwCameraStandIn.registeredUser != 0

    @Implementation
    fun nativeUnregister() {
        GwCameraStandIn.registeredUser = 0
    }

    @Implementation
    fun initDevP2PVersion(versionId: IntArray, versionData: ShortArray, version: Int): Boolean = true
}
