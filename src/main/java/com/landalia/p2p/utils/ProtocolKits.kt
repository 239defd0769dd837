/*
 * Protocol helpers that turn device id strings into native ints, map error codes and frame a
 * command packet.
 */
package com.landalia.p2p.utils

object ProtocolKits {


    /**
     * 生成设备ID
     * 将App上的数字字符串设备ID转换成底层C结构使用的int类型ID
     * "0" -> 数字带"0"开头的需要标记最高位为1
     */
    fun parseDevIds(devIds: Array<String>): IntArray {
        val intArray = IntArray(devIds.size)
        for (i in devIds.indices) {
            // Examples: "0123" becomes 123 with the sign bit set (0x8000007B). An empty,
            // non-numeric or out-of-range string gives 0.
            intArray[i] = try {
                val startStr = devIds[i].substring(0, 1)
                if (startStr == "0") {
                    devIds[i].toInt() or Integer.MIN_VALUE
                } else {
                    devIds[i].toInt()
                }
            } catch (e: Exception) {
                0
            }
        }
        return intArray
    }

    /**
     * 转换错误码
     */
    fun toErrorCode(errorCode: Int): Int {
        // Codes 3, 5 and any other unlisted value all map to 1019.
        return when (errorCode) {
            0 -> 0
            1 -> 1010
            2 -> 1011
            4 -> 1012
            6 -> 1013
            else -> 1019
        }
    }


    fun buildPacket(cmd: Int, subCmd: Int, msgId: Long, errCode: Int, content: ByteArray): ByteArray {
        // The header is five four-byte fields, so 3 bytes of content give a 23-byte packet with
        // the content at offsets 20 to 22.
        val needByteSize =
            Int.SIZE_BYTES * 5 + content.size// cmd + subCmd + msgId + errCode + datalength (4 bytes each) + datacontent(contentLength)
        val dataPacket = ByteArray(needByteSize)
        val index = 0

        ByteUtils.intToBytes(cmd).copyInto(dataPacket, index, index, 4)
        ByteUtils.intToBytes(subCmd).copyInto(dataPacket, index + 4, 0, 4)
        // Only the first four bytes produced by longToBytes are copied, so the msgId field is four
        // bytes wide.
        ByteUtils.longToBytes(msgId).copyInto(dataPacket, index + 8, 0, 4)
        ByteUtils.intToBytes(errCode).copyInto(dataPacket, index + 12, 0, 4)
        ByteUtils.intToBytes(content.size).copyInto(dataPacket, index + 16, 0, 4)
        content.copyInto(dataPacket, index + 20, 0, content.size)
        return dataPacket
    }
}
