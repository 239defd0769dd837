/*
 * Queries a device's version through the video SDK message manager and turns the reply into a
 * dotted four-part string for the caller's listener. The adapter passes start and error events
 * straight through.
 */
package app.device4

import app.cache.ResultListener
import logging.Logger2
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.p2p_entity.GetDevVersionRetEntity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.GetDevVersion

/**
 * 获取设备版本号
 */
object DeviceVersionKits {
    /**
     * @param devId 设备ID
     */
    fun queryDeviceVersion(
            devId: String, devPwd: String, timeout: Int, listener: ResultListener<String>
    ) {
        val getDevVersion = GetDevVersion(devId, devPwd)
        VideoSdkManager.getMessageManager().queryDevState(getDevVersion, DeviceVersionCallback(listener))
    }

    /**
     * Adapts the SDK's raw JSON reply to the caller's listener, and runs the base implementations
     * before forwarding start and error.
     */
    internal class DeviceVersionCallback(private val listener: ResultListener<String>) :
        ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.info("GDeviceVersionKits", "toCloudService query devInfo callback:$receiveData")
            val fromJson = GsonKit.fromJson(receiveData, GetDevVersionRetEntity::class.java)
            if (fromJson != null) {
                listener.onNext((fromJson.msgData[0].curAppVersion and 0xff).toString() + "."
                        + (fromJson.msgData[0].curAppVersion shr 8 and 0xff).toString() + "." + (fromJson.msgData[0].curAppVersion shr 16 and 0xff).toString() + "." + (fromJson.msgData[0].curAppVersion shr 24 and 0xff).toString())
            } else {
                // 1001 is reported when the JSON cannot be parsed into GetDevVersionRetEntity.
                listener.onError(1001, "parse data failure")
                Logger2.debug("GDeviceVersionKits", "onNext receiveData:$receiveData")
            }
            return true
        }

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }
    }
}
