/*
 * Builds four-byte extended commands for a device, sends each through the video SDK's message
 * manager, and turns the JSON reply into a typed result for the caller's Callback. Each public
 * send method picks byte 0 from c, a type code for byte 2 and the sub-command, and level for byte
 * 3. It then hands a matching private ResultListener that same type code. That listener parses the
 * reply as GwMessage<GExtendMsgData>, reads the first entry's bytesValue, checks its length and
 * byte 2 (and, for two of them, byte 1), and passes on byte 3, Unit or an error. Failures found
 * while parsing use code 1003, while errors from the message manager keep their own code and
 * message.
 */
package app.device4

import app.cache.ResultListener
import util.callback.Callback
import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SendExtendedCmd
import com.google.gson.reflect.TypeToken
import app.videosdk.VideoSdkManager

/**
 * Every command is a 4-byte frame. Byte 0 is -0x05 (0xFB) when c is set, else 0x57. Byte 1 is 0.
 * Byte 2 is a type code that is also sent as the sub-command and must come back in reply byte 2. Byte 3 is
 * level cut to a byte, or 0. The same type code is reused across methods (3 is sendCommandByte
 * with c and sendCommandByteMode without), so only bytes 0 and 2 together tell the commands apart.
 */
object DeviceCommand {

    /**
     * Error code for every reply the listeners here reject themselves: bad JSON, missing or short
     * bytes, or a wrong byte 1 or 2. Errors raised by the message manager pass through with their
     * own code instead.
     */
    private const val CALLBACK_ERROR_CODE = 1003

    /** 发送4字节指令，回复1字节 */
    fun sendCommandByte(
        devId: String, // 设备ID
        pwd: String, // 设备密码
        c: Boolean = false, // 是否有C
        timeout: Int = 8, // 超时时间
        exCount: Int, // 超时重试次数
        listener: Callback<Byte> // 回调
    ) {
        // 计算bytes
        val bytes = byteArrayOf(
            if (c) -0x05 else 0x57, // 命令
            0, // 0x00
            if (c) 3 else 2, // 类型
            0 // 啥都没有
        )
        // 创建指令对应的对象
        val sendExtendedCmd = SendExtendedCmd(
            devId,
            pwd,
            bytes, // byte[] 指令
            customizeSubCmd = if (c) 3 else 2 // 消息类型
        )
        // 请求
        VideoSdkManager.getMessageManager().queryDevInfo(
            sendExtendedCmd, // 指令的对象
            timeout, // 超时时间
            0,
            ByteResponseCallback(listener, if (c) 3 else 2, c)
        )
    }

    /** 发送4字节指令，回复4字节 */
    fun sendCommandInt(
        devId: String,
        pwd: String,
        c: Boolean = false,
        level: Int,
        timeout: Int = 8,
        exCount: Int,
        listener: Callback<Int> // 成功回调的参数，是回复的第4个字节
    ) {
        // byte[] 指令
        val bytes = byteArrayOf(
            if (c) -0x05 else 0x57,
            0,
            4,
            level.toByte()
        )
        // The sub-command is 4 whatever c is, matching the fixed byte 2, so the reply must carry 4 in byte
        // 2.
        val sendExtendedCmd = SendExtendedCmd(
            devId,
            pwd,
            bytes,
            customizeSubCmd = 4
        )
        // Unlike sendCommandByte and sendCommandIntMode, the reply's byte 1 is not checked here.
        // Any value there is accepted as long as byte 2 is 4 and at least four bytes arrive.
        VideoSdkManager.getMessageManager().queryDevInfo(
            sendExtendedCmd,
            timeout,
            0,
            IntResponseCallback(listener, 4)
        )
    }

    /** 发送4字节指令，成功时回调 Unit */
    fun sendCommandUnit(
        devId: String,
        pwd: String,
        c: Boolean = false,
        level: Int,
        timeout: Int = 8,
        exCount: Int,
        listener: Callback<Unit>
    ) {
        // byte[] 指令
        val bytes = byteArrayOf(
            if (c) -0x05 else 0x57,
            0,
            if (c) 2 else 0,
            level.toByte()
        )
        // Type code 2 with c and 0 without. These values are shared with other senders (2 is
        // sendCommandByte without c, 0 is sendCommandIntMode with c), and the listener checks only
        // byte 2, so a reply is told apart only by the code it carries back.
        val sendExtendedCmd = SendExtendedCmd(
            devId,
            pwd,
            bytes,
            customizeSubCmd = if (c) 2 else 0
        )
        // The reply needs only three bytes here, since only byte 2 is checked and no value is
        // read. For example, with c a reply of [any, any, 2] succeeds with Unit.
        VideoSdkManager.getMessageManager().queryDevInfo(
            sendExtendedCmd,
            timeout,
            0,
            UnitResponseCallback(listener, if (c) 2 else 0)
        )
    }

    /** 发送4字节指令，回复1字节 */
    fun sendCommandByteMode(
        devId: String,
        pwd: String,
        c: Boolean = false,
        level: Int,
        timeout: Int = 8,
        exCount: Int,
        listener: Callback<Byte>
    ) {
        // byte[] 指令
        val bytes = byteArrayOf(
            if (c) -0x05 else 0x57,
            0,
            if (c) 1 else 3,
            level.toByte()
        )
        // With c this sends type 1, which sendCommandIntMode also uses without c. Without c it
        // sends 3, the type of sendCommandByte with c.
        val sendExtendedCmd = SendExtendedCmd(
            devId,
            pwd,
            bytes,
            customizeSubCmd = if (c) 1 else 3
        )
        // The listener matches byte 2 only and returns byte 3 as it is, without the byte 1 check
        // that ByteResponseCallback makes.
        VideoSdkManager.getMessageManager().queryDevInfo(
            sendExtendedCmd,
            timeout,
            0,
            ByteModeResponseCallback(listener, if (c) 1 else 3)
        )
    }

    /** 发送4字节指令，回复4字节，校验第2字节为0 */
    fun sendCommandIntMode(
        devId: String,
        pwd: String,
        c: Boolean = false,
        level: Int,
        timeout: Int = 8,
        exCount: Int,
        listener: Callback<Int>
    ) {
        // Byte 2 and the sub-command must stay equal (0 with c, 1 without), because the reply is matched
        // on that same value.
        val sendExtendedCmd = SendExtendedCmd(
            devId,
            pwd,
            byteArrayOf(
                // byte[] 指令
                if (c) -0x05 else 0x57,
                0,
                if (c) 0 else 1,
                level.toByte()
            ),
            customizeSubCmd = if (c) 0 else 1 // 消息类型
        )
        // Worked case: c = false and level = 300 give [0x57, 0, 1, 44], since 300 cut to a byte is
        // 44. A reply [any, 0, 1, 5] yields 5, while a byte 1 of 1 is rejected.
        VideoSdkManager.getMessageManager().queryDevInfo(
            sendExtendedCmd,
            timeout,
            0,
            IntModeResponseCallback(listener, if (c) 0 else 1)
        )
    }

    /**
     * Listener for sendCommandByte. Besides the type code in byte 2, it requires byte 1 to be 0
     * when c is set and 1 otherwise, then delivers byte 3 unchanged.
     */
    private class ByteResponseCallback(
        private val listener: Callback<Byte>,
        private val cmd: Byte,
        private val c: Boolean
    ) : ResultListener<String> {

        /**
         * Subclassing TypeToken keeps the generic type GwMessage<GExtendMsgData> at run time,
         * which Gson cannot learn from a plain class literal because of erasure.
         */
        private class ByteResponseType : TypeToken<GwMessage<GExtendMsgData>>()

        /**
         * Passes the start on to the caller's listener after the base handling.
         */
        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        /**
         * Each path through this method ends in exactly one listener call, onSuccess or onError,
         * and then returns true.
         */
        override fun onNext(json: String): Boolean {
            val response = GsonKit.fromJson<GwMessage<GExtendMsgData>>(json, ByteResponseType().type)
            // A null response, null msgData or an empty list all land in the else branch with the
            // same parse error. Only the first entry is ever looked at.
            if (response?.msgData?.isNotEmpty() == true) {
                val data = response.msgData[0]
                // Fewer than four bytes would make the reads of indexes 2, 1 and 3 below throw, so
                // short payloads are rejected first.
                if (data.bytesValue == null || data.bytesValue.size < 4) {
                    listener.onError(CALLBACK_ERROR_CODE, "解析异常")
                } else {
                    // Byte 2 must echo the type code that was sent, e.g. 3 for a c command. A
                    // reply carrying 2 instead is rejected with both values in the message.
                    if (data.bytesValue[2] != cmd) {
                        listener.onError(
                            CALLBACK_ERROR_CODE,
                            "bytesValue[2] 为 ${data.bytesValue[2]}, 不为 $cmd"
                        )
                    } else {
                        // Expected byte 1 is 0 when c is set and 1 without. So a non-c reply [any,
                        // 1, 2, 9] passes and yields 9, while [any, 0, 2, 9] fails.
                        val otherMsg = if (c) 0 else 1
                        val msgData1 = data.bytesValue[1].toInt()
                        if (msgData1 != otherMsg) {
                            listener.onError(
                                CALLBACK_ERROR_CODE,
                                "bytesValue[1] 为 $msgData1, 不为 $otherMsg"
                            )
                        } else {
                            // Byte 3 is passed raw as a signed Byte, so values above 127 arrive
                            // negative.
                            listener.onSuccess(data.bytesValue[3])
                        }
                    }
                }
            } else {
                listener.onError(CALLBACK_ERROR_CODE, "解析异常")
            }
            return true
        }

        /**
         * Errors reported to this listener keep their original code and message rather than
         * CALLBACK_ERROR_CODE.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        /**
         * Only the base handling runs on completion, and the caller's listener gets no completion
         * call from here.
         */
        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * Listener for sendCommandInt. It checks the length and byte 2 only, then widens byte 3 to
     * Int.
     */
    private class IntResponseCallback(
        private val listener: Callback<Int>,
        private val cmd: Byte
    ) : ResultListener<String> {

        /**
         * Same captured generic type as in ByteResponseCallback, needed for the Gson call below.
         */
        private class IntResponseType : TypeToken<GwMessage<GExtendMsgData>>()

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(json: String): Boolean {
            val response = GsonKit.fromJson<GwMessage<GExtendMsgData>>(json, IntResponseType().type)
            if (response?.msgData?.isNotEmpty() == true) {
                val byte = response.msgData[0]
                if (byte.bytesValue == null || byte.bytesValue.size < 4) {
                    listener.onError(CALLBACK_ERROR_CODE, "解析异常")
                } else {
                    if (byte.bytesValue[2] != cmd) {
                        listener.onError(
                            CALLBACK_ERROR_CODE,
                            "bytesValue[2] 为 ${byte.bytesValue[2]}, 不为 $cmd"
                        )
                    } else {
                        // toInt() keeps the sign, so a reply byte of 0xFF gives -1, not 255.
                        listener.onSuccess(byte.bytesValue[3].toInt())
                    }
                }
            } else {
                listener.onError(CALLBACK_ERROR_CODE, "解析异常")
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
     * Listener for sendCommandUnit. Success carries no value, only the confirmation that byte 2
     * matched.
     */
    private class UnitResponseCallback(
        private val listener: Callback<Unit>,
        private val cmd: Byte
    ) : ResultListener<String> {

        private class UnitResponseType : TypeToken<GwMessage<GExtendMsgData>>()

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(json: String): Boolean {
            val response = GsonKit.fromJson<GwMessage<GExtendMsgData>>(json, UnitResponseType().type)
            if (response?.msgData?.isNotEmpty() == true) {
                val byte = response.msgData[0]
                // Three bytes suffice here because index 2 is the highest one read.
                if (byte.bytesValue == null || byte.bytesValue.size < 3) {
                    listener.onError(CALLBACK_ERROR_CODE, "解析异常")
                } else {
                    if (byte.bytesValue[2] != cmd) {
                        listener.onError(
                            CALLBACK_ERROR_CODE,
                            "bytesValue[2] 为 ${byte.bytesValue[2]}, 不为 $cmd"
                        )
                    } else {
                        listener.onSuccess(Unit)
                    }
                }
            } else {
                listener.onError(CALLBACK_ERROR_CODE, "解析异常")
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
     * Listener for sendCommandByteMode. It makes the same checks as IntResponseCallback, but byte
     * 3 stays a Byte.
     */
    private class ByteModeResponseCallback(
        private val listener: Callback<Byte>,
        private val cmd: Byte
    ) : ResultListener<String> {

        private class ByteModeResponseType : TypeToken<GwMessage<GExtendMsgData>>()

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(json: String): Boolean {
            val response = GsonKit.fromJson<GwMessage<GExtendMsgData>>(json, ByteModeResponseType().type)
            if (response?.msgData?.isNotEmpty() == true) {
                val byte = response.msgData[0]
                if (byte.bytesValue == null || byte.bytesValue.size < 4) {
                    listener.onError(CALLBACK_ERROR_CODE, "解析异常")
                } else {
                    if (byte.bytesValue[2] != cmd) {
                        listener.onError(
                            CALLBACK_ERROR_CODE,
                            "bytesValue[2] 为 ${byte.bytesValue[2]}, 不为 $cmd"
                        )
                    } else {
                        listener.onSuccess(byte.bytesValue[3])
                    }
                }
            } else {
                listener.onError(CALLBACK_ERROR_CODE, "解析异常")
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
     * Listener for sendCommandIntMode. Byte 1 must be 0 whatever c was, unlike
     * ByteResponseCallback, where the expected value depends on c.
     */
    private class IntModeResponseCallback(
        private val listener: Callback<Int>,
        private val cmd: Byte
    ) : ResultListener<String> {

        private class IntModeResponseType : TypeToken<GwMessage<GExtendMsgData>>()

        override fun onStart() {
            super.onStart()
            listener.onStart()
        }

        override fun onNext(json: String): Boolean {
            val response = GsonKit.fromJson<GwMessage<GExtendMsgData>>(json, IntModeResponseType().type)
            if (response?.msgData?.isNotEmpty() == true) {
                val byte = response.msgData[0]
                if (byte.bytesValue == null || byte.bytesValue.size < 4) {
                    listener.onError(CALLBACK_ERROR_CODE, "解析异常")
                } else {
                    if (byte.bytesValue[2] != cmd) {
                        listener.onError(
                            CALLBACK_ERROR_CODE,
                            "bytesValue[2] 为 ${byte.bytesValue[2]}, 不为 $cmd"
                        )
                    } else {
                        val msgData1 = byte.bytesValue[1].toInt()
                        // A nonzero byte 1 is reported with its value, e.g. "bytesValue[1] 为 1, 不为
                        // 0".
                        if (msgData1 != 0) {
                            listener.onError(
                                CALLBACK_ERROR_CODE,
                                "bytesValue[1] 为 $msgData1, 不为 0"
                            )
                        } else {
                            // Byte 3 is sign-extended here, as in IntResponseCallback.
                            listener.onSuccess(byte.bytesValue[3].toInt())
                        }
                    }
                }
            } else {
                listener.onError(CALLBACK_ERROR_CODE, "解析异常")
            }
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            listener.onError(errorCode, errorMsg)
        }

        /**
         * As in the other listeners, completion is not forwarded to the caller.
         */
        override fun onComplete() {
            super.onComplete()
        }
    }
}
