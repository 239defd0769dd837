/*
 * Sends one numeric device setting through the video SDK's message manager and reports whether the
 * device accepted it. Each setOption helper turns its argument into an Int and calls
 * sendSettingCommand with a fixed setting id. sendSettingCommand wraps the id, value, device id
 * and password in a SetDevSettings request. It passes that request to queryDevInfo with a
 * DeviceSettingCallback bound to the same id. The callback parses each JSON reply, picks the entry
 * whose subCmd equals that id, and reports its option to the caller's Callback<Boolean>.
 */
package app.device4

import app.cache.ResultListener
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SetDevSettings
import logging.Logger2
import com.google.gson.reflect.TypeToken as a_2
import util.callback.Callback

object DeviceSettingCommands {

    // 发送设备设置项 settingId，值为 settingValue
    fun sendSettingCommand(
        settingId: Int,
        devId: String,
        pwd: String,
        settingValue: Int,
        timeout: Int,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        // Every helper in this object builds the request with false as the final constructor
        // argument.
        val setDevSettings = SetDevSettings(devId, pwd, settingId, settingValue, false)
        val messageManager = VideoSdkManager.getMessageManager()
        // The callback keeps settingId so it can pick this setting's entry out of a reply that may
        // list several settings.
        messageManager.queryDevInfo(setDevSettings, timeout, 0, DeviceSettingCallback(listener, settingId))
    }

    // 在应答中查找 subCmd 与 settingId 相同的项，option 为 0 时回调 true
    class DeviceSettingCallback(
        private val listener: Callback<Boolean>,
        private val settingId: Int,
    ) : ResultListener<String> {

        /**
         * Logs the failure and runs the base handler first, then passes the same code and message
         * on to the caller's listener.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.info("GSetSettingInfoKits", "setDeviceSettingStatus, onError: errorCode = $errorCode, errorMsg = $errorMsg")
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        /**
         * Example: with settingId 34 and a reply whose msgData holds {subCmd 34, option 0}, the
         * listener gets onSuccess(true). An option of 1 on that entry gives onSuccess(false), not
         * an error. If no entry matches, this reply produces no call on the listener. The method
         * returns true in every case.
         */
        override fun onNext(receiveData: String): Boolean {
            Logger2.info("GSetSettingInfoKits", "setDeviceSettingStatus, onNext: receiveData = $receiveData")
            val getDevStatusCheck: GwMessage<GDeviceSettingInfo>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GDeviceSettingInfo>>() {}.type)

            // A null parsed message or a null msgData list is reported as error 1003. An empty
            // list skips the loop and reports nothing.
            if (getDevStatusCheck?.msgData == null) {
                listener.onError(1003, "解析异常")
            } else {
                getDevStatusCheck.msgData.forEach {
                    if (it.subCmd == settingId) {
                        listener.onSuccess(it.option == 0)
                        // Stops at the first matching entry, so any later entry with the same
                        // subCmd is ignored.
                        return true
                    }
                }
            }
            return true
        }

        /**
         * Completion is not forwarded, so the caller's listener learns the outcome only through
         * onStart, onSuccess and onError.
         */
        override fun onComplete() {
            super.onComplete()
        }

    }


    // 设置项 85：isOption 为 true 传 1，否则传 2
    fun setOption85(
        devId: String,
        pwd: String,
        isOption: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        // The false branch sends 2 here, while the other boolean helpers in this object send 0.
        val subCmdIntValue =
            when (isOption) {
                true -> 1
                false -> 2
            }

        // timeout has a default but the later retryCount does not, so a caller who wants the
        // default timeout of 8 must pass retryCount by name.
        sendSettingCommand(85, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }

    // 设置项 34：isMute 为 true 传 1，否则传 0
    fun setOption34(
        devId: String,
        pwd: String,
        isMute: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        val subCmdIntValue =
            when (isMute) {
                true -> 1
                false -> 0
            }

        sendSettingCommand(34, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }

    // 设置项 54：直接传入 delayTime
    fun setIntOption54(
        devId: String,
        pwd: String,
        delayTime: Int,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        // delayTime is forwarded unchanged with no range check, so any Int value reaches the
        // request.
        sendSettingCommand(54, devId, pwd, delayTime, timeout, retryCount, listener)
    }

    // 设置项 86：isOne 为 true 传 1，否则传 0
    fun setOption86(
        devId: String,
        pwd: String,
        isOne: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        val subCmdIntValue =
            when (isOne) {
                true -> 1
                false -> 0
            }

        sendSettingCommand(86, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }

    // 设置项 0：isGMS 为 true 传 1，否则传 0
    fun setOption0(
        devId: String,
        pwd: String,
        isGMS: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        val subCmdIntValue =
            when (isGMS) {
                true -> 1
                false -> 0
            }

        // Setting id 0 is matched in replies like any other id, so a reply entry with subCmd 0
        // answers this call.
        sendSettingCommand(0, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }

    // 设置项 91：isEnter 为 true 传 1，否则传 0
    fun setOption91(
        devId: String,
        pwd: String,
        isEnter: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        val subCmdIntValue =
            when (isEnter) {
                true -> 1
                false -> 0
            }

        sendSettingCommand(91, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }

    // 设置项 57：isEnable 为 true 传 1，否则传 0
    fun setOption57(
        devId: String,
        pwd: String,
        isEnable: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Boolean>,
    ) {
        val subCmdIntValue =
            when (isEnable) {
                true -> 1
                false -> 0
            }

        sendSettingCommand(57, devId, pwd, subCmdIntValue, timeout, retryCount, listener)
    }


}
