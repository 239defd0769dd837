package com.landalia.p2p.message

import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.utils.LogUtils2

/**
 * Stand-in for the message manager of the G camera SDK's native library: what was sent to the
 * native side goes to the cameras of [GwCameraStandIn], whose replies and events come back
 * through the callbacks below.
 */
internal class GwMsgMgrNative {
    companion object {
        const val TAG = "GwMsgMgrNative"
    }

    fun nMsgMgrInit() {
        GwCameraStandIn.msgMgr = this
    }

    fun nMsgMgrUnInit() {
        GwCameraStandIn.msgMgr = null
    }

    fun nSendRemoteMsg(sendData: ByteArray?): Boolean = sendData != null && GwCameraStandIn.sendRemoteMsg(sendData)

    fun nGetDevAlarmImg(
        callerType: Int,
        channelId: Int,
        storeType: String?,
        imgName: String?,
    ): Boolean = false

    fun nGetDevsStatus(flag: Byte, dClientTypeArray: IntArray?, len: Int): Boolean =
        dClientTypeArray != null && GwCameraStandIn.sendDevsStatus(dClientTypeArray.copyOf(len))

    fun nSendHttpProxy(sendData: ByteArray?): Long = 0

    fun onEvent(eventData: ByteArray) {
        GwMessageMgr.getInstance().onEventNotify(eventData)
    }

    fun onReceiveRemoteMsg(remoteMsg: ByteArray) {
        GwMessageMgr.getInstance().onReceiveRemoteMsg(remoteMsg)
    }

    /**
     * Returns saveP2pData's value unchanged; the error-level log is written on every call, not
     * only when saving fails.
     */
    fun onP2PSaveDataToFile(fileIndex: Int, saveData: ByteArray): Int {
        LogUtils2.logError(TAG, "onP2PSaveDataToFile")
        return GwMessageMgr.getInstance().saveP2pData(fileIndex, saveData)
    }

    fun onReadDataFromFile(fileIndex: Int, bufferData: ByteArray): Int {
        LogUtils2.logError(TAG, "onReadDataFromFile")
        return GwMessageMgr.getInstance().readP2pData(fileIndex, bufferData)
    }
}
