/*
 * Queries a device over the video SDK's message manager for either its setting list or its version
 * list, and turns the JSON reply into callbacks. getSettingInfoList sends GetDevSettings and hands
 * the reply to SettingInfoHandler, which parses it into GwMessage<GDeviceSettingInfo> and passes
 * msgData on. getSettingValue puts SettingValueListener on top of that same path to pick out one
 * value by subCmd. getVersionInfo sends GetDevVersion, and VersionInfoHandler forwards the parsed
 * version list. parseModelType maps a raw setting value to 0, 1 or 2.
 */
package app.device4

import app.cache.ResultListener
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.entity.GVersionEntity
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.GetDevSettings
import com.landalia.p2p.entity.GetDevVersion
import com.landalia.p2p.utils.JsonUtils
import com.landalia.p2p.utils.ByteUtils
import com.google.gson.reflect.TypeToken
import logging.Logger2
import util.callback.Callback
import java.lang.reflect.Type

/**
 * 设备设置管理类
 */
object DeviceSettingKits {
    /**
     * 获取各种设置值
     */
    fun getSettingValue(
        devId: String,
        pwd: String,
        settingCmdId: Int,
        retryCount: Int = 8,
        timeout: Int,
        listener: ResultListener<Long>
    ) {
        // Runs the full setting-list query and filters its result: the wrapper receives the list
        // (or null) and reports either the matching value through onNext or a failure through
        // onError.
        getSettingInfoList(
            devId,
            pwd,
            retryCount,
            timeout,
            SettingValueListener(listener, settingCmdId) as Callback<List<GDeviceSettingInfo>>
        )
    }

    /**
     * 获取设备设置列表
     */
    fun getSettingInfoList(
        devId: String,
        pwd: String,
        retryCount: Int = 8,
        timeout: Int,
        getSettingInfoListener: Callback<List<GDeviceSettingInfo>>
    ) {
        val cmd = GetDevSettings(devId, pwd)
        // The reply arrives as a JSON string at SettingInfoHandler.onNext. Transport failures
        // arrive at its onError and are passed straight on to getSettingInfoListener.
        VideoSdkManager.getMessageManager().queryDevInfo(cmd, timeout, 0, SettingInfoHandler(getSettingInfoListener))
    }

    /**
     * 获取版本信息
     * @param devicePwd 设备密码
     */
    fun getVersionInfo(
        devId: String,
        devicePwd: String,
        retryCount: Int = 8,
        timeout: Int,
        getSettingInfoListener: Callback<List<GVersionEntity.VersionInfo>>,
    ) {
        val getDevVersion = GetDevVersion(devId, devicePwd)
        // devId is carried into the handler only for its log line.
        VideoSdkManager.getMessageManager().queryDevInfo(getDevVersion, timeout, 0, VersionInfoHandler(devId, getSettingInfoListener))
    }

    /**
     * 解析设备型号
     * -1 返回 0；转成字节数组后 [3] 为 2 返回 2；否则返回 1
     */
    fun parseModelType(value: Long): Int {
        return when {
            // -1 is tested before the byte check and maps to 0. Without this branch it would fall
            // through to 1, because every byte of -1 is 0xFF and so none equals 2.
            value == -1L -> 0
            // value.toInt() keeps only the low 32 bits. Only the byte at index 3 of the
            // ByteUtils.intToBytes output decides between 2 and 1; which end of the int that index
            // holds depends on ByteUtils.
            ByteUtils.intToBytes(value.toInt())[3].toInt() == 2 -> 2
            else -> 1
        }
    }

    /**
     * 过滤出 指定 subCmd 的值
     */
    private class SettingValueListener(
        private val listener: ResultListener<Long>,
        private val settingCmdId: Int,
    ) : Callback<List<GDeviceSettingInfo>?> {
        override fun onStart() {
            super.onStart()
        }

        /**
         * A null list means the reply carried no msgData. When several entries share settingCmdId,
         * the first one in list order wins. An empty list or a list with no match ends in error
         * 1003 naming the requested id.
         */
        override fun onSuccess(list: List<GDeviceSettingInfo>?) {
            if (list == null) {
                listener.onError(1003, "解析异常")
            } else {
                for (info in list) {
                    if (settingCmdId == info.subCmd) {
                        listener.onNext(info.value)
                        return
                    }
                }
                listener.onError(1003, "settingCmdId(value=$settingCmdId) is invalid")
            }
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            // The Callback error text may be null while ResultListener takes a String, so null is
            // turned into an empty message.
            listener.onError(errorCode, errorMsg.orEmpty())
        }
    }

    /**
     * 获取设备版本信息处理器
     */
    private class VersionInfoHandler(
        private val contactId: String,
        private val listener: Callback<List<GVersionEntity.VersionInfo>>,
    ) : ResultListener<String> {
        /**
         * Start is not forwarded to the caller's Callback here, unlike in SettingInfoHandler.
         */
        override fun onStart() {
            super.onStart()
        }

        override fun onNext(receiveData: String): Boolean {
            Logger2.info("GGetSettingInfoKits", "contactId:$contactId,receiveData:$receiveData")
            val gVersionEntity = JsonUtils.fromJson(receiveData, GVersionEntity::class.java)
            // If the reply does not parse, neither onSuccess nor onError is called. A reply without
            // version entries is reported as error 1003.
            if (gVersionEntity != null && gVersionEntity.msgData.isNullOrEmpty()) {
                listener.onError(1003, "解析异常")
            } else if (gVersionEntity != null) {
                val wifiVersion = gVersionEntity.msgData[0].curAppVersion
                val tpVersion = gVersionEntity.msgData[0].curAppVersion
                val mcuVersion = gVersionEntity.msgData[0].curAppVersion
                val engineVersion = gVersionEntity.msgData[0].curAppVersion
                listener.onSuccess(gVersionEntity.msgData)
            }
            // Returns true on every path, including when the reply could not be parsed.
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.error("GGetSettingInfoKits", "loadGDeviceVersion error:$errorCode,errorMsg:$errorMsg")
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * 获取设备设置列表处理器
     */
    private class SettingInfoHandler(private val listener: Callback<List<GDeviceSettingInfo>>) :
        ResultListener<String> {
        override fun onStart() {
            super.onStart()
            // The caller's Callback sees onStart before any result or error.
            listener.onStart()
        }

        override fun onNext(s: String): Boolean {
            Logger2.info("GGetSettingInfoKits", "getDeviceSetting(..), IGwResultListener.onNext")
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds the
            // msgData entries as GDeviceSettingInfo objects rather than untyped maps.
            val type: Type = object : TypeToken<GwMessage<GDeviceSettingInfo>>() {}.type
            val entity = GsonKit.fromJson<GwMessage<GDeviceSettingInfo>>(s, type)
            // Only an unparsable string is rejected here. A parsed message whose msgData is null
            // is still passed on as null through the nullable cast, and SettingValueListener
            // reports that as error 1003.
            if (entity == null) {
                listener.onError(1003, "解析异常")
            } else {
                (listener as Callback<List<GDeviceSettingInfo>?>).onSuccess(entity.msgData)
            }
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.info("GGetSettingInfoKits", "getDeviceSetting(..), IGwResultListener.onError: $errorCode, $errorMsg")
            // The default error handling runs before the caller's Callback is told.
            super.onError(errorCode, errorMsg)

            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }
    }
}
