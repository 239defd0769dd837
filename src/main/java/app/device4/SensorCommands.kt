/*
 * Builds extended-command byte frames for sensor operations, sends each through the video SDK
 * message manager's queryDevInfo, and turns the reply into a Callback result. Each send method
 * fills a zeroed buffer with a command pair in bytes 0 and 1, sometimes with a value in byte 3 and
 * payload from byte 4. It then hands the frame to its own callback class. Every callback parses
 * the JSON reply as GwMessage<GExtendMsgData> and reads only the first msgData entry. It checks
 * that entry's bytesValue against a minimum length, and sometimes a status byte, before calling
 * onSuccess or onError 1003. onStart and onError are passed straight to the caller, while
 * onComplete is not.
 */
package app.device4

import app.cache.ResultListener
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SendExtendedCmd
import com.google.gson.reflect.TypeToken as a_2
import util.callback.Callback

object SensorCommands {

    // 扩展指令 0x95 / 0x32，sensorInfo 从第 4 字节起写入，应答至少 4 字节
    fun sendSensorInfo(
        devId: String,
        pwd: String,
        sensorInfo: ByteArray,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<ByteArray>,
    ) {
        // The frame is a fixed 67 bytes with payload starting at index 4, so sensorInfo may hold
        // at most 63 bytes. A longer array makes System.arraycopy throw IndexOutOfBoundsException
        // before anything is sent. Byte 2 and any bytes past the payload stay 0.
        val byteArray = ByteArray(67)
        byteArray[0] = -107 // 0x95
        byteArray[1] = 0x32
        // Byte 3 is 0x01 here. sendSensorInfoWithFlag sends the same 0x32 command with 0x02 or
        // 0x03 in this slot instead.
        byteArray[3] = 0x01


        // sensorInfo 复制到 byteArray[4]
        System.arraycopy(sensorInfo, 0, byteArray, 4, sensorInfo.size)

        val sendCmd = SendExtendedCmd(devId, pwd, byteArray)
        val messageManager = VideoSdkManager.getMessageManager()
        // Each command has its own callback class, and that class fixes the smallest reply it
        // accepts.
        messageManager.queryDevInfo(sendCmd, timeout, 0, SensorInfoCallback(listener))
    }

    class SensorInfoCallback(private val listener: Callback<ByteArray>) : ResultListener<String>{

        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            listener.onStart()
        }

        /**
         * Example: if the first entry's bytesValue has 3 bytes, the reply is rejected with 1003.
         * If it has 4 or more bytes, the whole array goes to onSuccess without being decoded here.
         */
        override fun onNext(receiveData: String): Boolean {
            val getDevStatusCheck: GwMessage<GExtendMsgData>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GExtendMsgData>>() {}.type)
            if (getDevStatusCheck?.msgData == null || getDevStatusCheck.msgData.isEmpty()) {
                listener.onError(1003, "解析异常")
            } else {
                val bytesValue = getDevStatusCheck.msgData[0].bytesValue
                if (bytesValue == null || bytesValue.size < 4) {
                    listener.onError(1003, "解析异常")
                } else {
                    listener.onSuccess(bytesValue)
                }
            }
            // Returns true whether the reply was accepted or rejected.
            return true
        }

        /**
         * Calls only the base handler, so the caller's listener never sees completion.
         */
        override fun onComplete() {
            super.onComplete()
        }

    }

    // 扩展指令 0x95 / 0x0b，应答至少 14 字节
    fun sendSensorQuery(
        devId: String,
        pwd: String,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<ByteArray>,
    ) {
        // Unlike the 0x32 frames, byte 3 stays 0 and no payload is copied, so only the two header
        // bytes are set in a zero-filled 67-byte frame.
        val byteArray = ByteArray(67)
        byteArray[0] = -107 // 0x95
        byteArray[1] = 0x0b

        val sendCmd = SendExtendedCmd(devId, pwd, byteArray)
        val messageManager = VideoSdkManager.getMessageManager()
        messageManager.queryDevInfo(sendCmd, timeout, 0, SensorStatusCallback(listener))
    }

    class SensorStatusCallback(private val listener: Callback<ByteArray>) : ResultListener<String> {
        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            listener.onStart()
        }

        /**
         * Needs at least 14 bytes in the first entry. For example, a 13-byte reply gives error
         * 1003 even though the JSON parsed.
         */
        override fun onNext(receiveData: String): Boolean {
            val getDevStatusCheck: GwMessage<GExtendMsgData>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GExtendMsgData>>() {}.type)
            if (getDevStatusCheck?.msgData == null || getDevStatusCheck.msgData.isEmpty()) {
                listener.onError(1003, "解析异常")
            } else {
                val bytesValue = getDevStatusCheck.msgData[0].bytesValue
                if (bytesValue == null || bytesValue.size < 14) {
                    listener.onError(1003, "解析异常")
                } else {
                    listener.onSuccess(bytesValue)
                }
            }
            return true
        }

        override fun onComplete() {
            super.onComplete()
        }

    }

    // 扩展指令 0x95 / 0x34，应答第 2 字节为 0 时成功
    fun sendUnitCommand(
        devId: String,
        pwd: String,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<Unit>,
    ) {
        // This frame is only 4 bytes long, while every other command in this object uses 67 bytes.
        val byteArray = ByteArray(4)
        byteArray[0] = -107 // 0x95
        byteArray[1] = 0x34
        byteArray[3] = 0x01

        val sendCmd = SendExtendedCmd(devId, pwd, byteArray)
        val messageManager = VideoSdkManager.getMessageManager()
        messageManager.queryDevInfo(sendCmd, timeout, 0, SensorUnitCallback(listener))
    }

    class SensorUnitCallback(private val listener: Callback<Unit>) : ResultListener<String> {
        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            listener.onStart()
        }

        /**
         * Success carries no data. The first entry must have at least 3 bytes and its byte at
         * index 2 must be 0. For example, a 3-byte reply ending in 0 gives onSuccess(Unit), and
         * one ending in 1 gives error 1003.
         */
        override fun onNext(receiveData: String): Boolean {
            val getDevStatusCheck: GwMessage<GExtendMsgData>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GExtendMsgData>>() {}.type)
            if (getDevStatusCheck?.msgData == null || getDevStatusCheck.msgData.isEmpty()) {
                listener.onError(1003, "解析异常")
            } else {
                val bytesValue = getDevStatusCheck.msgData[0].bytesValue
                if (bytesValue == null || bytesValue.size < 3) {
                    listener.onError(1003, "解析异常")
                } else {
                    if (bytesValue[2] != 0.toByte()) {

                        listener.onError(1003, "message.msgData[0].bytesValue[1] 值 为 ${bytesValue[1]}, 不为 2")
                    } else {
                        listener.onSuccess(Unit)
                    }

                }
            }
            return true
        }

        override fun onComplete() {
            super.onComplete()
        }

    }

    // 扩展指令 0x95 / 0x32，flag 为 true 时 byteArray[3] 为 0x02，否则为 0x03
    fun sendSensorInfoWithFlag(
        devId: String,
        pwd: String,
        sensorInfo: ByteArray,
        flag: Boolean,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<ByteArray>,
    ) {
        val byteArray = ByteArray(67)
        byteArray[0] = -107 // 0x95
        byteArray[1] = 0x32
        // true gives 0x02 and false gives 0x03. toByte is needed because the if expression has
        // type Int.
        byteArray[3] = (if (flag) 0x02 else 0x03).toByte()

        // sensorInfo 复制到 byteArray[4]
        System.arraycopy(sensorInfo, 0, byteArray, 4, sensorInfo.size)

        val sendCmd = SendExtendedCmd(devId, pwd, byteArray)
        val messageManager = VideoSdkManager.getMessageManager()
        // The reply is judged as in SensorInfoCallback: at least 4 bytes, returned whole.
        messageManager.queryDevInfo(sendCmd, timeout, 0, SensorInfoFlagCallback(listener))
    }

    class SensorInfoFlagCallback(private val listener: Callback<ByteArray>) : ResultListener<String> {
        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onNext(receiveData: String): Boolean {
            val getDevStatusCheck: GwMessage<GExtendMsgData>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GExtendMsgData>>() {}.type)
            if (getDevStatusCheck?.msgData == null || getDevStatusCheck.msgData.isEmpty()) {
                listener.onError(1003, "解析异常")
            } else {
                val bytesValue = getDevStatusCheck.msgData[0].bytesValue
                if (bytesValue == null || bytesValue.size < 4) {
                    listener.onError(1003, "解析异常")
                } else {
                    listener.onSuccess(bytesValue)
                }
            }
            return true
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    // 扩展指令 0x95 / 0x01，byteArray[3] 为 mode
    fun sendModeCommand(
        devId: String,
        pwd: String,
        mode: Int,
        timeout: Int = 8,
        retryCount: Int,
        listener: Callback<ByteArray>,
    ) {
        val byteArray = ByteArray(67)
        byteArray[0] = -107 // 0x95
        byteArray[1] = 0x01
        // toByte keeps only the low 8 bits of mode, so 258 is sent as 2 and 255 is sent as -1.
        byteArray[3] = mode.toByte()

        val sendCmd = SendExtendedCmd(devId, pwd, byteArray)
        val messageManager = VideoSdkManager.getMessageManager()
        messageManager.queryDevInfo(sendCmd, timeout, 0, SensorModeCallback(listener))
    }

    class SensorModeCallback(private val listener: Callback<ByteArray>) : ResultListener<String> {
        override fun onError(errorCode: Int, errorMsg: String) {
            listener.onError(errorCode, errorMsg)
        }

        override fun onStart() {
            listener.onStart()
        }

        /**
         * Besides the 4-byte minimum, the byte at index 1 must equal 0x02 before the whole array
         * is returned. Otherwise error 1003 reports the byte that was found there.
         */
        override fun onNext(receiveData: String): Boolean {
            val getDevStatusCheck: GwMessage<GExtendMsgData>? =
                GsonKit.fromJson(receiveData, object : a_2<GwMessage<GExtendMsgData>>() {}.type)
            if (getDevStatusCheck?.msgData == null || getDevStatusCheck.msgData.isEmpty()) {
                listener.onError(1003, "解析异常")
            } else {
                val bytesValue = getDevStatusCheck.msgData[0].bytesValue
                if (bytesValue == null || bytesValue.size < 4) {
                    listener.onError(1003, "解析异常")
                } else {
                    if (bytesValue[1] != 0x02.toByte()) { // bytesValue[1] 为 0x02 时成功
                        listener.onError(1003, "message.msgData[0].bytesValue[1] 值 为 ${bytesValue[1]}, 不为 2")
                    } else {
                        listener.onSuccess(bytesValue)
                    }

                }
            }
            return true
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

}
