/*
 * Binds the message manager's native entry points and hands its callbacks to the GwMessageMgr
 * singleton. The external functions cover sending remote data, requesting alarm images, querying
 * device status and HTTP proxying. Their native library must be loaded before the first call, or
 * the JVM throws UnsatisfiedLinkError. The plain methods do no work of their own: they pass event,
 * message and file data to GwMessageMgr and return its results unchanged.
 */
package com.landalia.p2p.message

import com.landalia.p2p.utils.LogUtils2

internal class GwMsgMgrNative {
    companion object {
        const val TAG = "GwMsgMgrNative"
    }

    external fun nMsgMgrInit()

    external fun nMsgMgrUnInit()

    external fun nSendRemoteMsg(sendData: ByteArray?): Boolean

    external fun nGetDevAlarmImg(
        callerType: Int,
        channelId: Int,
        storeType: String?,
        imgName: String?,
    ): Boolean

    external fun nGetDevsStatus(flag: Byte, dClientTypeArray: IntArray?, len: Int): Boolean

    external fun nSendHttpProxy(sendData: ByteArray?): Long

    fun onEvent(eventData: ByteArray) {
        GwMessageMgr.getInstance().onEventNotify(eventData)
    }

    fun onReceiveRemoteMsg(remoteMsg: ByteArray) {
        GwMessageMgr.getInstance().onReceiveRemoteMsg(remoteMsg)
    }

    /**
     * Returns whatever saveP2pData reports; the error-level log line is written on every call, not
     * only on failure.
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
