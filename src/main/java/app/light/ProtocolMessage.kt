/*
 * Builds and reads fixed-layout byte packets. The constructor parses the buffer into four type
 * slots at once, and updateFromResult later overwrites one slot. Companion helpers build 12-byte
 * outgoing packets and read ints at offsets 4 and 8.
 */
package app.light

import com.landalia.p2p.utils.ByteUtils

class ProtocolMessage(var buffer: ByteArray) {
    var valueType0: Int = 0
    var valueType1: Int = 0
    var valueType2: Int = 0
    var valueType3: Int = 0

    init {
        parseValues()
    }

    fun parseValues() {
        if (buffer.size < 4) return
        // Byte 3 is the pair count, and each pair takes 8 bytes from offset 4: the type int, then
        // the value int. Two pairs need at least 20 bytes, or nothing is parsed and the slots stay
        // 0.
        val pairCount = buffer[3].toInt()
        if (buffer.size < 4 + pairCount * 8) return

        for (i in 0..<pairCount) {
            val valueType = ByteUtils.readInt(buffer, 4 + i * 8)
            val value = ByteUtils.readInt(buffer, 4 + i * 8 + 4)

            // Types outside 0 to 3 are skipped.
            when (valueType) {
                0 -> this.valueType0 = value
                1 -> this.valueType1 = value
                2 -> this.valueType2 = value
                3 -> this.valueType3 = value
            }
        }
    }

    fun updateFromResult(result: ByteArray) {
        if (result.size < 12) return
        val value = ByteUtils.readInt(result, 8)
        // The slot is chosen by byte 4 of the stored buffer, not of result, so buffer must hold at
        // least 5 bytes.
        val valueType = buffer[4].toInt()

        when (valueType) {
            0 -> this.valueType0 = value
            1 -> this.valueType1 = value
            2 -> this.valueType2 = value
            3 -> this.valueType3 = value
        }
    }

    companion object {
        @JvmStatic
        fun createValuePacket(valueType: Int): ByteArray {
            return buildValuePacket(valueType)
        }

        @JvmStatic
        fun createCommandPacket(valueCommand: Int): ByteArray {
            return buildCommandPacket(valueCommand)
        }

        private fun buildValuePacket(i: Int): ByteArray {
            val data = ByteArray(12)
            data[0] = 0xFA.toByte()
            data[1] = 0x10
            data[3] = 1
            // Pair count 1 sits at byte 3, and the argument goes in as four bytes at offset 8,
            // where readMsgValue reads it.
            data[4] = 3
            val typeBytes = ByteUtils.intToBytes(i)
            System.arraycopy(typeBytes, 0, data, 8, 4)
            return data
        }

        private fun buildCommandPacket(i: Int): ByteArray {
            val data = ByteArray(12)
            data[0] = 0xFA.toByte()
            data[1] = 0x10
            data[3] = 1
            data[4] = 1
            data[8] = i.toByte()
            return data
        }

        fun readMsgType(msgData: ByteArray): Int {
            return ByteUtils.readInt(msgData, 4)
        }

        fun readMsgValue(msgData: ByteArray): Int {
            return ByteUtils.readInt(msgData, 8)
        }
    }
}
