/*
 * Builds 12-byte extended command bodies, sends them through the video SDK's message manager, and
 * returns the raw byte payload of the device's reply. Each body carries the same start flag at
 * index 0 and a FenroTia code at index 1. requestStatus leaves every other byte zero, while
 * sendValueCommand and sendFlagCommand also set indexes 3, 4 and 8. The three handler classes
 * share one parse path: the reply JSON becomes GwMessage<GExtendMsgData>, only its first entry is
 * examined, and a missing or shorter-than-4-byte bytesValue is reported as error 1003.
 */
package app.device4

import app.cache.ResultListener
import app.constants.FenroTia
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SendExtendedCmd
import com.google.gson.reflect.TypeToken
import util.callback.Callback
import java.lang.reflect.Type

object P2pCommands {

    /**
     * 发送扩展命令读取设备状态
     * @param listener 返回设备回复的字节数组（至少4个字节）
     */
    fun requestStatus(
        devId: String,
        pwd: String,
        retryCount: Int = 8,
        timeout: Int,
        listener: Callback<ByteArray>
    ) {
        // Index 1 carries FenroTia.getCodeFifteen(). Indexes 2 to 11 stay zero, because a new
        // ByteArray is zero-filled.
        val cmdBody = ByteArray(12)
        cmdBody[0] = (-6).toByte() //byte, 起始代码标志0xfa
        cmdBody[1] = FenroTia.getCodeFifteen().toByte() //byte, 命令扩展对象 byte[12]
        val sendExtendedCmd = SendExtendedCmd(devId, pwd, cmdBody)
        VideoSdkManager.getMessageManager().queryDevInfo(sendExtendedCmd, timeout, 0, StatusBytesHandler(listener))
    }

    /**
     * 发送扩展命令：reserved[3] = 1，reserved[4] = 2
     * @param value 占用 reserved[8] 字节数据
     * @param listener 返回设备回复的字节数组（至少4个字节）
     */
    fun sendValueCommand(
        devId: String,
        pwd: String,
        value: Int,
        retryCount: Int = 8,
        timeout: Int,
        listener: Callback<ByteArray>
    ) {
        // Same layout as sendFlagCommand except index 4, which is 2 here and 0 there. Indexes 2, 5
        // to 7 and 9 to 11 stay zero.
        val cmdBody = ByteArray(12)
        cmdBody[0] = (-6).toByte() //byte, 起始代码标志0xfa
        cmdBody[1] = FenroTia.getCodeSixteen().toByte() //byte, 命令扩展对象 byte[12]
        cmdBody[3] = 1
        cmdBody[4] = 2
        // toByte keeps only the low 8 bits, so 300 is sent as 44 (300 - 256) and any value from
        // 128 to 255 becomes a negative byte.
        cmdBody[8] = value.toByte()

        val sendExtendedCmd = SendExtendedCmd(devId, pwd, cmdBody)
        VideoSdkManager.getMessageManager().queryDevInfo(sendExtendedCmd, timeout, 0, ControlBytesHandler(listener))
    }

    /**
     * 发送扩展命令：reserved[3] = 1，reserved[4] = 0
     *
     * @param value 占用reserved[8]字节数据
     * @param listener 返回设备回复的字节数组（至少4个字节）
     */
    fun sendFlagCommand(
        devId: String,
        pwd: String,
        value: Int,
        retryCount: Int = 8,
        timeout: Int,
        listener: Callback<ByteArray>
    ) {
        val cmdBody = ByteArray(12)
        cmdBody[0] = (-6).toByte() //byte, 起始代码标志0xfa
        cmdBody[1] = FenroTia.getCodeSixteen().toByte() //byte, 命令扩展对象 byte[12]
        cmdBody[3] = 1
        cmdBody[4] = 0
        cmdBody[8] = value.toByte()
        val sendExtendedCmd = SendExtendedCmd(devId, pwd, cmdBody)
        // The body differs from sendValueCommand only at index 4, and the reply goes to
        // ModeBytesHandler, which parses it the same way.
        VideoSdkManager.getMessageManager().queryDevInfo(sendExtendedCmd, timeout, 0, ModeBytesHandler(listener))
    }

    class StatusBytesHandler(private val listener: Callback<ByteArray>) :
        ResultListener<String> {
        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(s: String): Boolean {
            val typeToken: Type = object : TypeToken<GwMessage<GExtendMsgData>>() {}.type
            val entity = GsonKit.fromJson<GwMessage<GExtendMsgData>>(s, typeToken)
            // A null parse result and a message without msgData both give error 1003. An empty
            // msgData list skips the loop, so neither onSuccess nor onError is called.
            if (entity?.msgData == null) {
                listener.onError(1003, "解析异常")
            } else {
                for (gExtendMsgData in entity.msgData) {
                    if (gExtendMsgData.bytesValue == null || gExtendMsgData.bytesValue.size < 4) {
                        listener.onError(1003, "解析异常")
                    } else {
                        listener.onSuccess(gExtendMsgData.bytesValue)
                    }
                    // Because of this break, only the first entry is checked or delivered; any
                    // later entries in msgData are ignored.
                    break
                }
            }
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            // The default error handling runs before the caller hears the error.
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * Parses replies exactly as StatusBytesHandler does; this is the handler that sendValueCommand
     * uses.
     */
    class ControlBytesHandler(private val listener: Callback<ByteArray>) :
        ResultListener<String> {
        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(s: String): Boolean {
            val typeToken: Type = object : TypeToken<GwMessage<GExtendMsgData>>() {}.type

            val entity = GsonKit.fromJson<GwMessage<GExtendMsgData>>(s, typeToken)
            if (entity?.msgData == null) {
                listener.onError(1003, "解析异常")
            } else {
                for (gExtendMsgData in entity.msgData) {
                    if (gExtendMsgData.bytesValue == null || gExtendMsgData.bytesValue.size < 4) {
                        listener.onError(1003, "解析异常")
                    } else {
                        listener.onSuccess(gExtendMsgData.bytesValue)
                    }
                    break
                }
            }
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * Same parsing again, used by sendFlagCommand; this one is private, unlike the other two
     * handlers.
     */
    private class ModeBytesHandler(private val listener: Callback<ByteArray>) :
        ResultListener<String> {
        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(s: String): Boolean {
            val typeToken: Type = object : TypeToken<GwMessage<GExtendMsgData>>() {}.type

            val entity = GsonKit.fromJson<GwMessage<GExtendMsgData>>(s, typeToken)
            if (entity?.msgData == null) {
                listener.onError(1003, "解析异常")
            } else {
                for (gExtendMsgData in entity.msgData) {
                    if (gExtendMsgData.bytesValue == null || gExtendMsgData.bytesValue.size < 4) {
                        listener.onError(1003, "解析异常")
                    } else {
                        listener.onSuccess(gExtendMsgData.bytesValue)
                    }
                    break
                }
            }
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
        }
    }
}
