package com.landalia.p2p.message

import com.landalia.p2p.GwCameraStandIn
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the message manager of the G camera SDK's native library under Robolectric, a shadow of
 * [GwMsgMgrNative] named in robolectric.properties: what was sent to the native side goes to the cameras of
 * [GwCameraStandIn], whose replies and events come back through the manager's own callbacks (onReceiveRemoteMsg,
 * onEvent). Alarm pictures and the HTTP proxy are not served (false, 0).
 */
@Implements(GwMsgMgrNative::class, isInAndroidSdk = false)
class GwMsgMgrStandIn {
    @RealObject
    private lateinit var real: GwMsgMgrNative

    @Implementation
    fun nMsgMgrInit() {
        GwCameraStandIn.msgMgr = real
    }

    @Implementation
    fun nMsgMgrUnInit() {
        GwCameraStandIn.msgMgr = null
    }

    @Implementation
    fun nSendRemoteMsg(sendData: ByteArray?): Boolean = sendData != null && GwCameraStandIn.sendRemoteMsg(sendData)

    @Implementation
    fun nGetDevsStatus(flag: Byte, dClientTypeArray: IntArray?, len: Int): Boolean =
        dClientTypeArray != null && GwCameraStandIn.sendDevsStatus(dClientTypeArray.copyOf(len))
}
