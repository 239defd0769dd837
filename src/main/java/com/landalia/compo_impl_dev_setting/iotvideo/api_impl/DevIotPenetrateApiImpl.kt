/*
 * Builds JSON commands for a device, sends them as UTF-8 byte messages through MessageMgr, and
 * turns the device's acks, data replies and errors into calls on typed MessageCallback2 callbacks.
 * Each public method picks a payload and a numeric command code, chooses whether success comes on
 * the ack or on a data reply, and supplies a parser for reply bytes. All of them go through
 * sendPenetrateImpl, which checks a flag in the DeviceInfoUtils cache before sending and attaches
 * a PenetrateListener. That listener decides, per event, whether MessageMgr keeps the exchange
 * open. getDeviceInfo also writes parsed replies back into the same cache.
 */
package com.landalia.compo_impl_dev_setting.iotvideo.api_impl

import com.gw.player.entity.ErrorInfo
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.entity.PenetrateRecDataEntity
import com.landalia.iotvideo.message.IMessageListener
import com.landalia.iotvideo.message.MessageMgr
import com.landalia.iotvideo.message.MessageResult
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.http.DeviceWifiList
import com.landalia.t_saas.bean.http.DeviceWifiListWithBand
import com.landalia.t_saas.bean.penetrate.Device
import com.landalia.t_saas.bean.penetrate.LockStatus
import com.landalia.t_saas.bean.penetrate.Penetrate4GOperator
import com.landalia.t_saas.bean.penetrate.PenetrateBase
import com.landalia.t_saas.bean.penetrate.PenetrateConfigData
import com.landalia.t_saas.bean.penetrate.PenetrateLock
import com.landalia.t_saas.bean.penetrate.PenetrateNetMode
import com.landalia.t_saas.bean.penetrate.PenetrateNewWhiteLight
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import com.landalia.t_saas.bean.penetrate.PenetrateRTSPInfo
import com.landalia.t_saas.bean.penetrate.PenetrateRTSPInfoResult
import com.landalia.t_saas.bean.penetrate.PenetrateRTSPPwd
import com.landalia.t_saas.bean.penetrate.PenetrateSyncTime
import com.landalia.t_saas.bean.penetrate.PenetrateWhiteLight
import com.landalia.t_saas.bean.penetrate.PenetrateWifiList
import com.landalia.t_saas.message.ContinueMessageCallback
import com.landalia.t_saas.message.MessageCallback2
import app.devicecache.DeviceInfoUtils
import logging.Logger2
import app.numparse.parseInt
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Stateless apart from the shared singleton, so one instance can serve every device; each call
 * carries its own listener, callback and parser.
 */
class DevIotPenetrateApiImpl : IDevIotPenetrateApi {
    companion object {
        private const val TAG = "DeviceIotPenetrateApiImpl"

        /**
         * SYNCHRONIZED lazy init means threads racing on first access still get one shared
         * instance.
         */
        val instance: DevIotPenetrateApiImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DevIotPenetrateApiImpl()
        }
    }

    /**
     * A null json gives a one-byte array rather than an empty one, so MessageMgr always receives
     * at least one byte.
     */
    private fun json2Bytes(json: String?): ByteArray {
        var bytes = ByteArray(1)
        if (json != null) {
            val tmpBytes: ByteArray? = try {
                val charset = Charset.forName("UTF-8")
                json.toByteArray(charset)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                bytes
            }
            // If the conversion branch fell back, the earlier one-byte array is kept.
            bytes = tmpBytes ?: bytes
        }
        return bytes
    }

    /**
     * awaitResponse = false makes the ack itself count as success, with a null value.
     * awaitResponse = true keeps the exchange open until a data reply reaches the parser.
     * needEncrypt is passed straight to MessageMgr.
     */
    private fun <T> sendPenetrateImpl(
        deviceId: String,
        json: String,
        callback: MessageCallback2<T>?,
        needEncrypt: Boolean = true,
        awaitResponse: Boolean = true,
        parser: (ByteArray) -> T?,
    ) {
        // Devices in battery drain mode do not accept penetrate messages
        if (DeviceInfoUtils.getInstance().isPtzBit15Set(deviceId)) {
            Logger2.info(TAG, "sendPenetrateImpl deviceId:$deviceId is battery drain mode, not support penetrate")
            // The device-cache flag check comes first, so a flagged device gets error 20161 and
            // nothing is sent.
            callback?.onError(20161)
            return
        }
        val messageBytes = json2Bytes(json)
        // The flag handed to MessageMgr depends only on whether a callback exists, not on
        // awaitResponse. Calls that pass a null callback send it as false.
        val hasCallback = callback != null
        Logger2.info(TAG, "sendPenetrateImpl json length:${json.length}, needResp:${hasCallback}")
        MessageMgr.sendMsgToDevice(
            deviceId,
            messageBytes,
            0L,
            needEncrypt,
            hasCallback,
            PenetrateListener(json, awaitResponse, callback, parser)
        )
    }

    /**
     * Bridges MessageMgr events to one callback. Each event method returns FINISHED to end the
     * exchange or CONTINUE to keep receiving.
     */
    class PenetrateListener<T>(
        private val json: String,
        private val awaitResponse: Boolean,
        private val callback: MessageCallback2<T>?,
        private val parser: (ByteArray) -> T?,
    ) : IMessageListener<ByteArray> {
        /**
         * Runs the parser on every data packet. A null parse result skips onSuccess, but a
         * ContinueMessageCallback is still asked whether to continue, with that null value. Any
         * other callback type ends the exchange after the first packet.
         */
        override fun onRecvData(data: ByteArray): MessageResult {
            Logger2.info(TAG, "sendPenetrateImpl json length:${json.length} onRecvData:${data.contentToString()}")
            val t = parser(data)
            if (t != null) {
                callback?.onSuccess(t)
            }
            return if (callback is ContinueMessageCallback) {
                if (callback.shouldContinue(t)) MessageResult.CONTINUE else MessageResult.FINISHED
            } else {
                MessageResult.FINISHED
            }
        }

        /**
         * For ack-only commands this is where the caller learns of success, as onSuccess(null).
         * Parsers of those commands are not needed for that result.
         */
        override fun onAck(ack: ByteArray): MessageResult {
            Logger2.info(TAG, "sendPenetrateImpl json length:${json.length} onAck:${ack.contentToString()}")
            return if (!awaitResponse) {
                callback?.onSuccess(null)
                MessageResult.FINISHED
            } else {
                // Keeping the exchange open lets the following data reply reach onRecvData.
                MessageResult.CONTINUE
            }
        }

        /**
         * A missing ErrorInfo is reported as -1. Every error ends the exchange.
         */
        override fun onError(info: ErrorInfo?): MessageResult {
            callback?.onError(info?.errorCode ?: -1)
            Logger2.error(TAG, "sendPenetrateImpl json length:${json.length} error:${GsonUtils.toJson(info)}")
            return MessageResult.FINISHED
        }
    }

    /**
     * Decodes UTF-8 and logs the full decoded text. Most String-typed commands use this as their
     * parser, so their success value is the raw reply text.
     */
    internal fun bytesToStrImpl(bytes: ByteArray): String {
        var str = ""
        try {
            str = String(bytes, StandardCharsets.UTF_8)
            Logger2.info(TAG, "bytesToStrImpl success:$str")
        } catch (e: UnsupportedEncodingException) {
            Logger2.error(TAG, "bytesToStrImpl exception:${e.message}")
        }
        return str
    }

    override fun sendConfigDataAndChangeType(
        deviceId: String?,
        netType: Int,
        data: String?,
        callback: MessageCallback2<String>?,
    ) {
        // The network type and the possibly null data string are nested inside ConfigNetInfo under
        // command code 41.
        val json = GsonUtils.toJson(PenetrateConfigData(
            41,
            PenetrateConfigData.ConfigNetInfo(
                netType,
                data
            )
        ))
        Logger2.info(TAG, "sendConfigDataAndChangeType data:$json")
        // A null deviceId is replaced by an empty string and the message is still sent. Success is
        // reported on the ack.
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun switchNetMode(deviceId: String?, mode: Int, callback: MessageCallback2<String>?) {
        val penetrateNetMode = PenetrateNetMode(
            10
         )
        // The mode is set on the nested data object after construction, before serialization.
        penetrateNetMode.data.mode = mode
        val json = GsonUtils.toJson(penetrateNetMode)
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            // The reply is read as a PenetrateRecDataEntity. Only errCode 0 yields "0".
            val resp = GsonKit.fromJson(String(it), PenetrateRecDataEntity::class.java)
            if (resp?.errCode == 0) {
                "0"
            } else {
                // Any other errCode, or an unparseable reply, reports the parsed "-2020" through
                // onError and returns null. The listener then skips onSuccess, so the caller sees
                // only the error.
                callback?.onError("-2020".parseInt())
                null
            }
        }
    }

    override fun rejectDevCall(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(25))
        Logger2.info(TAG, "rejectDevCall data:$json")
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun check4GStatus(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(30))
        Logger2.info(TAG, "check4GStatus data:$json")
        // The callback argument is not passed on. The caller's callback is never invoked, and
        // MessageMgr receives false for the callback flag.
        sendPenetrateImpl(deviceId ?: "", json, null, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun setModelMccMnc(deviceId: String?, mccmnc: String, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(Penetrate4GOperator(19, mccmnc))
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun check4GSIMStatus(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(32))
        Logger2.info(TAG, "check4GSIMStatus data:$json")
        // As in check4GStatus, a null callback is sent, so the caller's callback is never called.
        sendPenetrateImpl(deviceId ?: "", json, null, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun check4GNetStatus(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(33))
        Logger2.info(TAG, "check4GNetStatus data:$json")
        // Same null-callback send as the other 4G checks.
        sendPenetrateImpl(deviceId ?: "", json, null, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun unBindDev(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(31))
        Logger2.info(TAG, "unBindDev data:$json")
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun changeWifi(deviceId: String, json: String, callback: MessageCallback2<String>?) {
        // The caller's JSON is sent unchanged. Success waits for a data reply, decoded as text.
        sendPenetrateImpl(deviceId, json, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun changeWiFiPwd(deviceId: String?, pwd: String?, callback: MessageCallback2<String>?) {
        val penetrateSleep = PenetrateRTSPPwd(
            8
        )
        penetrateSleep.setPwd(pwd)
        val json = GsonUtils.toJson(penetrateSleep)
        // The same payload type as setRTSPpwd, but with code 8. The parser ignores the reply
        // content, so any data packet yields "0".
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            "0"
        }
    }


    override fun getDevWifiList(deviceId: String?, callback: MessageCallback2<DeviceWifiListWithBand>?) {
        val json = GsonUtils.toJson(PenetrateWifiList(
            40,
            ""
        ))
        // Ack-only, so the caller gets onSuccess(null) on the ack. The parser turns reply text
        // into DeviceWifiListWithBand, and a null result skips onSuccess.
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            var result = ""
            try {
                result = String(it, StandardCharsets.UTF_8)
                Logger2.info(TAG, "getDevWifiList success:$result")
            } catch (e: UnsupportedEncodingException) {
                Logger2.error(TAG, "getDevWifiList exception:${e.message}")
            }
            GsonKit.fromJson(result, DeviceWifiListWithBand::class.java)
        }
    }

    override fun setWallpaper(deviceId: String?, data: String, callback: MessageCallback2<String>?) {
        Logger2.info(TAG, "setWallpaper data:$data")
        // The wallpaper payload is caller-built JSON, sent as is and awaiting a data reply.
        sendPenetrateImpl(deviceId ?: "", data, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun queryWallpaper(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(28))
        Logger2.info(TAG, "queryWallpaper data:$json")
        // Waits for the device's data reply and hands back its decoded text.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun deleteBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?) {
        Logger2.info(TAG, "deleteBirdSong data:$data")
        // The caller-built payload is sent unchanged, and a data reply is awaited.
        sendPenetrateImpl(deviceId ?: "", data, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun downloadBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?) {
        Logger2.info(TAG, "downloadBirdSong data:$data")
        // Ack-only: success is reported as soon as the device acknowledges.
        sendPenetrateImpl(deviceId ?: "", data, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun playBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?) {
        Logger2.info(TAG, "playBirdSong data:$data")
        // Ack-only, like downloadBirdSong.
        sendPenetrateImpl(deviceId ?: "", data, callback, awaitResponse = false)  {
            bytesToStrImpl(it)
        }
    }


    override fun queryDownloadSongs(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(34))
        Logger2.info(TAG, "queryDownloadSongs data:$json")
        // Waits for a data reply listing songs, returned as raw text.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun checkWifiModuleStatus(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(39))
        Logger2.info(TAG, "checkWifiModuleStatus data:$json")
        // Ack-only status check: the ack alone reports success with null.
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun lowPowerHeartbeat(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(18))
        // Ack-only send with no logging.
        sendPenetrateImpl(deviceId ?: "", json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }


    override fun resetDevice(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(13))
        // Waits for a data reply before reporting success.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun getWhiteLightStatus(deviceId: String?, callback: MessageCallback2<Boolean>?) {
        val json = GsonUtils.toJson(PenetrateBase(12))
        // Maps the reply status to a Boolean. Status 1 gives true, and any value up to 0 gives
        // false; for example, -1 also gives false. Status above 1, or missing data, reports the
        // parsed "-2020". If the whole reply fails to parse, result stays null and the callback
        // hears nothing.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            var str = ""
            try {
                str = String(it, StandardCharsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                Logger2.error(TAG, "getWhiteLightStatus transform exception:${e.message}")
            }
            Logger2.info(TAG, "getWhiteLightStatus success:$str")
            val whiteLight = GsonKit.fromJson(str, PenetrateWhiteLight::class.java)
            var result: Boolean? = null
            if (whiteLight != null) {
                val data = whiteLight.data
                if (data != null && data.status <= 1) {
                    result = data.status == 1
                } else {
                    callback?.onError("-2020".parseInt())
                }
            }
            result
        }
    }

    override fun changeWhiteLightMode(
        deviceId: String?,
        isTimingOpen: Boolean,
        callback: MessageCallback2<String>?,
    ) {
        // Despite its name, position is the white-light request with the timing flag under code
        // 11.
        val position = PenetrateWhiteLight(
            11,
            isTimingOpen
        )
        val json = GsonUtils.toJson(position)
        // Same errCode check as switchNetMode: 0 maps to "0", and anything else reports "-2020"
        // and returns null.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            val resp = GsonKit.fromJson(String(it), PenetrateRecDataEntity::class.java)
            if (resp?.errCode == 0) {
                "0"
            } else {
                callback?.onError("-2020".parseInt())
                null
            }
        }
    }

    override fun getNewWhiteLightBrightness(deviceId: String?, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(21))
        // Returns the brightness reply as raw text for the caller to parse.
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            bytesToStrImpl(it)
        }
    }

    override fun setNewWhiteLightBrightness(
        deviceId: String?,
        bright: Int,
        callback: MessageCallback2<String>?,
    ) {
        val data = PenetrateNewWhiteLight(20, bright)
        // Ack-only; the brightness value travels inside PenetrateNewWhiteLight with code 20.
        sendPenetrateImpl(deviceId ?: "", GsonUtils.toJson(data), callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }


    override fun getWifiList(deviceId: String, callback: MessageCallback2<DeviceWifiList>?) {
        val json = GsonUtils.toJson(PenetrateWifiList(
            0,
            ""
        ))
        // Unlike getDevWifiList, this waits for the data reply. The parsed DeviceWifiList is
        // delivered unless parsing yields null.
        sendPenetrateImpl(deviceId, json, callback)  {
            var result = ""
            try {
                result = String(it, StandardCharsets.UTF_8)
                Logger2.info(TAG, "getWifiList success:$result")
            } catch (e: UnsupportedEncodingException) {
                Logger2.error(TAG, "getWifiList exception:${e.message}")
            }
            GsonKit.fromJson(result, DeviceWifiList::class.java)
        }
    }



    override fun closeVoice(deviceId: String, callback: MessageCallback2<String>?) {
        val json = GsonUtils.toJson(PenetrateBase(4))
        // Ack-only command with no payload beyond its code.
        sendPenetrateImpl(deviceId, json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun setRTSPInfo(deviceId: String, accountPwd: String, callback: MessageCallback2<String>?) {
        // The account/password string is stored via setInfo before serialization.
        val info = PenetrateRTSPInfo(43)
        info.setInfo(accountPwd)
        val json = GsonUtils.toJson(info)
        sendPenetrateImpl(deviceId, json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun setRTSPpwd(deviceId: String, pwd: String, callback: MessageCallback2<String>?) {
        val penetrateSleep = PenetrateRTSPPwd(
            3
        )
        penetrateSleep.setPwd(pwd)
        val json = GsonUtils.toJson(penetrateSleep)
        // Ack-only, unlike changeWiFiPwd, which waits for a reply.
        sendPenetrateImpl(deviceId, json, callback, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun getDeviceInfo(deviceId: String, callback: MessageCallback2<Device>?) {
        val json = GsonUtils.toJson(PenetrateBase(5))
        // Waits for the device's data reply and parses it as a Device.
        sendPenetrateImpl(deviceId, json, callback) {
            val result: String = try {
                String(it, StandardCharsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                Logger2.error(TAG, "getDeviceInfo exception:${e.message}")
                ""
            }
            val device = GsonKit.fromJson(result, Device::class.java)
            // 更新设备信息
            DeviceInfoUtils.getInstance().updateDevice(deviceId, device)
            Logger2.info(TAG, "get device info success:$device")
            device
        }
    }

    override fun getRTSPInfo(deviceId: String, callback: MessageCallback2<PenetrateRTSPInfoResult>?) {
        val json = GsonUtils.toJson(PenetrateBase(42))
        sendPenetrateImpl(deviceId, json, callback) {
            // Catches any Exception while decoding, falling back to an empty string.
            val result: String = try {
                String(it, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                Logger2.error(TAG, "getDeviceInfo exception:${e.message}")
                ""
            }
            val rtspInfo = GsonKit.fromJson(result, PenetrateRTSPInfoResult::class.java)
            Logger2.info(TAG, "getRTSPInfo success:$rtspInfo")
            rtspInfo
        }
    }

    override fun shakeHead(deviceId: String, json: String, callback: MessageCallback2<String>?) {
        // Caller-built JSON, waiting for a data reply returned as text.
        sendPenetrateImpl(deviceId, json, callback){
            bytesToStrImpl(it)
        }
    }

    override fun preset(deviceId: String?, type: Int, camId: Int, indexArray: IntArray?, callback: MessageCallback2<String>?) {
        val preset = PenetratePreset(6)
        // Type, optional index array and camera id are packed into the preset payload. indexArray
        // may be null, which the log prints as "null".
        preset.setData(type, indexArray, camId)
        val json = GsonUtils.toJson(preset)
        Logger2.info(TAG, "preset:$deviceId, type:$type, camId:$camId, positions:${indexArray.contentToString()}")
        sendPenetrateImpl(deviceId ?: "", json, callback) {
            val result: String = try {
                String(it, StandardCharsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                Logger2.error(TAG, "preset exception:${e.message}")
                ""
            }
            val presetResult = GsonKit.fromJson(result, PenetratePreset::class.java)
            Logger2.info(TAG, "penetrate preset success:$presetResult")
            // Success needs type == 1 and a first entry with ret 0. For any other type, even a
            // reply with ret 0 is reported through onError; for example, type 2 gives "-2020" and
            // null.
            if (presetResult?.getData() != null && presetResult.getData().isNotEmpty() && type == 1 && presetResult.getData()[0].ret == 0) "0" else {
                callback?.onError("-2020".parseInt())
                null
            }
        }
    }

    /**
     * The listener is non-null here, so the callback flag sent to MessageMgr is always true.
     * Success is reported on the ack.
     */
    override fun switLockStatus(deviceId: String, status: LockStatus, listener: MessageCallback2<String>) {
        val json = GsonUtils.toJson(PenetrateLock(
            24,
            PenetrateLock.LockData(status.status)
        ))
        Logger2.info(TAG, "switLockStatus data:$json")
        sendPenetrateImpl(deviceId, json, listener, awaitResponse = false) {
            bytesToStrImpl(it)
        }
    }

    override fun syncTime(deviceId: String, nowTime: Long, callback: MessageCallback2<String>?) {
        val syncTime = PenetrateSyncTime(9)
        // The time is sent as the decimal string of nowTime; for example, 12345 becomes "12345".
        syncTime.data.time = nowTime.toString()
        val json = GsonUtils.toJson(syncTime)
        // The parser ignores the reply bytes, so any data packet is reported as "0".
        sendPenetrateImpl(deviceId, json, callback) {
            "0"
        }
    }

    override fun onMount() {
        // Only delegates to the interface's default lifecycle behavior. There is no state here to
        // set up or release.
        super<IDevIotPenetrateApi>.onMount()
    }

    override fun onUnmount() {
        super<IDevIotPenetrateApi>.onUnmount()
    }
}
