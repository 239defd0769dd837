/*
 * Builds extended-command byte arrays, plus one packed time value, for a device, sends each
 * through the video SDK message manager with the caller's timeout, and passes the JSON reply to a
 * private adapter. Most adapters parse the reply with Gson into GwMessage<GExtendMsgData>, take
 * the byte array of its first entry and turn chosen bytes into a typed result. The zoom, alarm-id
 * and guard-plan adapters report error 1003 when the reply or its bytes are missing or too short.
 * Start and error events are forwarded to the caller's listener, and the object holds no state, so
 * calls do not depend on each other.
 */
package app.device4

import android.annotation.SuppressLint
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.jacontact.JAContact
import app.constants.FenroTia
import com.google.gson.reflect.TypeToken
import app.light.AlarmIdStatus
import app.light.ZoomFocusStatus
import logging.Logger2
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SendExtendedCmd
import com.landalia.p2p.entity.SetDevTime
import util.callback.Callback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 通过扩展命令与设备交互的工具集
 */
object GExtendCmdParamsKits {

    /**
     * 功能描述: 设置摄像机时间
     */
    @SuppressLint("SimpleDateFormat")
    fun setDevTime(devId: String, devPwd: String, devTime: String,
                   devLocalNetIp: Int, timeout: Int, listener: ResultListener<String>) {
        //SimpleDateFormat 必须是yyyy-MM-dd 与设备保持一致
        val dateTextFormat = SimpleDateFormat("yyyy-MM-dd hh:mm")
        var selectTime: Date? = null
        try {
            selectTime = dateTextFormat.parse(devTime)
        } catch (e: ParseException) {
            Logger2.error("GExtendCmdParamsKits", "setDevTime parse exception:" + e.message)
        }
        val calendar = Calendar.getInstance()
        if (selectTime != null) {
            calendar.time = selectTime
        }
        // packTime stays 0 when parsing failed and selectTime is null, and the command is still
        // sent with 0.
        var packTime = 0
        if (selectTime != null) {
            // The check assumes zero-padded text, so characters 11-12 are the hour digits. With
            // the hh pattern and no AM/PM marker, "12" parses as hour 0 of that day, so
            // HOUR_OF_DAY would read 0; this branch writes 12 (0x0C) into the hour field instead.
            if (devTime.substring(11, 13) == "12") { //特殊处理12点
                // Layout: year minus 2000 from bit 24, month (Calendar's zero-based month plus 1)
                // from bit 18, day from bit 12, hour from bit 6, and minute in bits 0-5. shl binds
                // looser than + and -, so each sum is shifted as a whole.
                packTime = calendar[Calendar.YEAR] - 2000 shl 24
                packTime = packTime or (calendar[Calendar.MONTH] + 1 shl 18)
                packTime = packTime or (calendar[Calendar.DAY_OF_MONTH] shl 12)
                packTime = packTime or ((0x0C shl 6))
                packTime = (packTime or (calendar[Calendar.MINUTE]))
            } else {
                // For example, hour 9 and minute 30 fill the low 12 bits with (9 shl 6) or 30 =
                // 0x240 or 0x1E = 0x25E.
                packTime = calendar[Calendar.YEAR] - 2000 shl 24
                packTime = packTime or (calendar[Calendar.MONTH] + 1 shl 18)
                packTime = packTime or (calendar[Calendar.DAY_OF_MONTH] shl 12)
                packTime = packTime or (calendar[Calendar.HOUR_OF_DAY] shl 6);
                packTime = (packTime or (calendar[Calendar.MINUTE]))
            }
        }
        // The caller's listener gets the raw reply directly, with no adapter in between.
        VideoSdkManager.getMessageManager().queryDevInfo(
            SetDevTime(devId, devPwd, packTime),
            timeout,
            0,
            listener
        )
    }


    /**
     * 功能描述: 查询设备的ZoomFocus的情况
     */
    fun getZoomFocusState(devId: String, pwd: String, timeout: Int = 8,
                          devLocalNetIp: Int, listener: Callback<ZoomFocusStatus>) {
        val cmdParams = ByteArray(4)
        // Bytes 1-3 stay 0 here; setZoomFocus sends the same leading byte with byte 1 set to 1 and
        // the value in byte 3.
        cmdParams[0] = 0xE0.toByte()
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, pwd, cmdParams),
            timeout,
            0,
            ZoomFocusStateCallback(listener)
        )
    }


    /**
     * 功能描述: 调节设备的ZoomFocus
     */
    fun setZoomFocus(devId: String, pwd: String, zoomFocusValue: Int, timeout: Int = 8,
                     devLocalNetIp: Int, listener: Callback<Int>) {
        var newZoomFocusValue: Int
        // The value is clamped to 0..10 before sending: 15 becomes 10 and -3 becomes 0, so toByte
        // below never wraps.
        if (zoomFocusValue > 10) {
            newZoomFocusValue = 10
        } else if (zoomFocusValue < 0) {
            newZoomFocusValue = 0
        } else {
            newZoomFocusValue = zoomFocusValue
        }
        val cmdParams = ByteArray(4)
        cmdParams[0] = 0xE0.toByte()
        cmdParams[1] = 1
        cmdParams[3] = newZoomFocusValue.toByte()
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, pwd, cmdParams),
            timeout,
            0,
            ZoomFocusValueCallback(listener)
        )
    }


    /**
     * 功能描述: 删除设备中的 alarm id 信息
     */
    fun deleteDeviceAlarmId(devId: String, pwd: String, timeout: Int = 8,
                            devLocalNetIp: Int, listener: Callback<AlarmIdStatus>) {
        // Only bytes 0, 3 and 8 are set, and all others stay 0; DeleteAlarmIdCallback reads reply
        // bytes 1 and 8.
        val cmd = ByteArray(16)
        cmd[0] = 0x7F
        cmd[3] = 0x10
        cmd[8] = 1
        val extendCmd = SendExtendedCmd(devId, pwd, cmd)
        VideoSdkManager.getMessageManager().queryDevInfo(
            extendCmd,
            timeout,
            0,
            DeleteAlarmIdCallback(listener)
        )
    }


    /**
     * 构建一个四字节的命令数组。
     * 第一个字节是 0x95，第二个字节是 9。
     *
     * @return 一个四字节的数组。
     */
    fun buildCommandBytes(): ByteArray {
        // A new array is returned on each call, so callers may change it, and bytes 2-3 are 0.
        // queryNVRInfo uses the same leading byte with 0x0C in byte 1.
        val cmd = ByteArray(4)
        cmd[0] = 0x95.toByte()
        cmd[1] = 9
        return cmd
    }

    /**
     * 发送一个扩展命令。
     *
     * @param devId 设备ID。
     * @param devPwd 设备密码。
     * @param timeout 超时时间。
     * @param devLocalNetIp 设备本地网络IP。
     * @param listener 一个忽略结果的回调。
     */
    fun sendCommandWithPayload(
        devId: String,
        devPwd: String,
        devLocalNetIp: Int,
        timeout: Int,
        listener: ResultListener<Any>) {

        // Only byte 0 is set, and the other 93 bytes stay 0.
        val cmdParams = ByteArray(94)
        // 写入第一个字节
        cmdParams[0] = 0x83.toByte()

        // IgnoreResultCallback drops the reply, so the caller's listener never gets onNext, only
        // start, error and complete events.
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, devPwd, cmdParams, false),
            timeout,
            0,
            IgnoreResultCallback(listener)
        )
    }


    /**
     * 功能描述: 查询设备绑定的 NVR 信息。The layout is this app's (as for the other extended
     * commands, the camera stand-in decides): byte 0 = 0x95, byte 1 = 0x0C; the reply's byte 2 is 1
     * when an NVR is bound, bytes 3-4 its port (little endian), byte 5 its channel, then its id,
     * user and password as NUL-terminated text. The listener gets a JAContact of the device.
     */
    fun queryNVRInfo(devId: String, pwd: String, devLocalNetIp: Int, timeout: Int, listener: ResultListener<Any?>) {
        val cmdParams = ByteArray(4)
        cmdParams[0] = 0x95.toByte()
        cmdParams[1] = 0x0C
        // devId goes to the adapter so that the resulting contact carries it as gwid.
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, pwd, cmdParams),
            timeout,
            0,
            NvrInfoCallback(devId, listener)
        )
    }

    /**
     * Sends a 12-byte command: byte 0 is 0xFA, byte 1 comes from FenroTia.getGuardPlanOption(),
     * and byte 3 holds scenePlan cut to its low 8 bits by toByte (300 becomes 44). The callback
     * gets true only when reply byte 2 is 0.
     */
    fun setGuardPlan2(devId: String, pwd: String, scenePlan: Int, isIgnoreDevLocalNetIp: Boolean,
                     timeout: Int = 8, ip: Int, callback: Callback<Boolean>) {
        // The password is logged as *** and the other arguments as given.
        val log = StringBuilder()
                .append("setGuardPlan(..): ")
                .append("devId = ").append(devId)
                .append(", pwd = ").append("***")
                .append(", sceneMode = ").append(scenePlan)
                .append(", timeout = ").append(timeout)
                .append(", devLocalNetIp = ").append(ip)
                .toString()
        Logger2.info("GExtendCmdParamsKits", log)
        val cmdParams = ByteArray(12)
        cmdParams[0] = 0xFA.toByte()
        cmdParams[1] = FenroTia.getGuardPlanOption().toByte()
        cmdParams[3] = scenePlan.toByte()
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, pwd, cmdParams),
            timeout,
            0,
            GuardPlanCallback(callback)
        )
    }

    /**
     * Turns the alarm-id reply into an AlarmIdStatus built from reply byte 1 (resultCode) and byte
     * 8 (status), both kept as raw signed bytes.
     */
    private class DeleteAlarmIdCallback(private val listener: Callback<AlarmIdStatus>) : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.debug("GExtendCmdParamsKits", "deleteDeviceAlarmId: onNext(..): receiveData:$receiveData")
            // The anonymous TypeToken subclass keeps the full generic type
            // GwMessage<GExtendMsgData>, which Gson needs to build the nested msgData entries; a
            // plain class literal would lose it to erasure.
            val gwMessage = GsonKit.fromJson<GwMessage<GExtendMsgData>>(receiveData, object : TypeToken<GwMessage<GExtendMsgData>>() {}.type) as GwMessage<GExtendMsgData>?
            if (gwMessage?.msgData != null) {
                val cmdParams = gwMessage.msgData?.firstOrNull()?.bytesValue
                // At least 9 bytes are needed because index 8 is read.
                if (cmdParams != null && cmdParams.size >= 9) {
                    val resp = AlarmIdStatus(resultCode = cmdParams[1], status = cmdParams[8])
                    listener.onSuccess(resp)
                } else {
                    listener.onError(1003, "解析异常")
                }
            } else {
                listener.onError(1003, "解析异常")
            }
            return true
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.debug("GExtendCmdParamsKits", StringBuilder().append("deleteDeviceAlarmId: onError(): errorCode:").append(errorCode).append(", errorMsg:").append(errorMsg).toString())
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * Reports focusing as supported only when reply bytes 1 and 2 are both 0, with byte 3 as the
     * current value. Bytes E0 00 00 05 give (true, 5), while E0 00 01 05 give (false, 0).
     */
    private class ZoomFocusStateCallback(private val listener: Callback<ZoomFocusStatus>) : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.debug("GExtendCmdParamsKits", "getZoomFocusState: onNext(..): receiveData:$receiveData")
            val gwMessage = GsonKit.fromJson<GwMessage<GExtendMsgData>>(receiveData, object : TypeToken<GwMessage<GExtendMsgData>>() {}.type) as GwMessage<GExtendMsgData>?
            if (gwMessage != null && gwMessage.msgData != null) {
                val cmdParams = gwMessage.msgData.firstOrNull()?.bytesValue
                // Index 3 is the highest index read, so at least 4 bytes are required.
                if (cmdParams != null && cmdParams.size >= 4) {
                    var resp: ZoomFocusStatus
                    if (cmdParams[1] == 0.toByte() && cmdParams[2] == 0.toByte()) {
                        //支持调焦
                        resp = ZoomFocusStatus(true, cmdParams[3].toInt())
                    } else {
                        //不支持调焦
                        resp = ZoomFocusStatus(false, 0)
                    }
                    listener.onSuccess(resp)
                } else {
                    listener.onError(1003, "解析异常")
                }
            } else {
                listener.onError(1003, "解析异常")
            }
            return true
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.debug("GExtendCmdParamsKits", "getZoomFocusState: onError(): errorCode:$errorCode, errorMsg:$errorMsg")
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * Reports reply byte 3 as the value now set; for the 0..10 range sent by setZoomFocus, the
     * signed toInt leaves it unchanged.
     */
    private class ZoomFocusValueCallback(private val listener: Callback<Int>) : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.debug("GExtendCmdParamsKits", "getZoomFocusState: onNext(..): receiveData:$receiveData")
            val gwMessage = GsonKit.fromJson<GwMessage<GExtendMsgData>>(receiveData, object : TypeToken<GwMessage<GExtendMsgData>>() {}.type) as GwMessage<GExtendMsgData>?
            if (gwMessage?.msgData != null) {
                val cmdParams = gwMessage?.msgData!!.firstOrNull()?.bytesValue
                if (cmdParams != null && cmdParams.size >= 4) {
                    val resp: Int = cmdParams[3].toInt()
                    listener.onSuccess(resp)
                } else {
                    listener.onError(1003, "解析异常")
                }
            } else {
                listener.onError(1003, "解析异常")
            }
            return true
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.debug("GExtendCmdParamsKits", "getZoomFocusState: onError(): errorCode:$errorCode, errorMsg:$errorMsg")
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * Success carries true only when reply byte 2 is 0; any other value still goes to onSuccess as
     * false, not to onError.
     */
    private class GuardPlanCallback(private val listener: Callback<Boolean>) : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.info("GExtendCmdParamsKits", "setGuardPlan(..): onNext(): receiveData = " + receiveData)
            val gwMessage = GsonKit.fromJson<GwMessage<GExtendMsgData>>(receiveData, object : TypeToken<GwMessage<GExtendMsgData>>() {}.type) as GwMessage<GExtendMsgData>?
            if (gwMessage?.msgData != null) {
                val cmdParams = gwMessage.msgData?.firstOrNull()?.bytesValue
                if (cmdParams != null && cmdParams.size >= 3) {
                    val resp = (cmdParams[2] == 0.toByte())
                    listener.onSuccess(resp)
                } else {
                    listener.onError(1003, "解析异常")
                }
            } else {
                listener.onError(1003, "解析异常")
            }
            return true
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger2.info("GExtendCmdParamsKits", "setGuardPlan(..): onError(): errorCode = " + errorCode
                    + ", errorMsg = " + errorMsg)
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * Unlike the other parsing adapters, this one never reports a parse error: missing, short or
     * unbound replies reach the listener as onNext(null).
     */
    private class NvrInfoCallback(private val devId: String, private val listener: ResultListener<Any?>) : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            val gwMessage = GsonKit.fromJson<GwMessage<GExtendMsgData>>(receiveData, object : TypeToken<GwMessage<GExtendMsgData>>() {}.type) as GwMessage<GExtendMsgData>?
            val bytes = gwMessage?.msgData?.firstOrNull()?.bytesValue
            // Fewer than 6 bytes cannot hold the fixed fields up to the channel at index 5.
            if (bytes == null || bytes.size < 6 || bytes[2] != 1.toByte()) {
                return listener.onNext(null)
            }
            // Bytes from index 6 on are decoded as UTF-8 and split on NUL, so NUL-terminated id,
            // user and password give four parts, the last one empty. A reply with fewer parts
            // leaves the missing fields null through getOrNull.
            val texts = String(bytes, 6, bytes.size - 6, Charsets.UTF_8).split('\u0000')
            val contact = JAContact()
            contact.gwid = devId
            // Unsigned little-endian: bytes 0x90 and 0x1F give 0x1F90 = 8080.
            contact.port = (bytes[3].toInt() and 0xFF) or ((bytes[4].toInt() and 0xFF) shl 8)
            // The channel is taken as a signed byte, so it spans -128..127.
            contact.channl = bytes[5].toInt()
            contact.jaid = texts.getOrNull(0)
            contact.user = texts.getOrNull(1)
            contact.pwd = texts.getOrNull(2)
            // activeUser is null when the locator returns no AccountSPApi service.
            contact.activeUser = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
            // The listener's own onNext result is returned, here and in the null case.
            return listener.onNext(contact)
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * Forwards start, error and complete to the caller after the base implementations run, and
     * drops the reply data.
     */
    private class IgnoreResultCallback(var listener: ResultListener<Any>) :
        ResultListener<String> {
        override fun onNext(result: String): Boolean {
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

        override fun onComplete() {
            super.onComplete()
            listener.onComplete()
        }
    }
}
