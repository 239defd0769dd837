package com.prinodex.kmpbase.gwble.internal.transport.fragment

// 4-byte frame header:
//   Byte 0: bits[3:0] = msgId, bit[4] = isEncrypted, bits[7:5] = version
//   Byte 1: full 8-bit cmdType
//   Byte 2: bits[3:0] = frameSeq, bits[7:4] = totalFrames
//   Byte 3: payloadLen (bytes in this frame)
data class FragmentFrameHeader(
    val msgId: Int,          // 0–15
    val isEncrypted: Boolean,
    val version: Int = 0,    // 0–7
    val cmdType: Int,        // 0–255
    val frameSeq: Int,       // 0–15
    val totalFrames: Int,    // 1–16 (16 is sent as 0)
    val payloadLen: Int      // 0–255
) {
    /**
     * Each field is masked to its bit width, so out-of-range values wrap silently, e.g. msgId 17
     * encodes as 1.
     */
    fun toBytes(): ByteArray {
        val byte0 = (msgId and 0x0F) or
                (if (isEncrypted) 0x10 else 0x00) or
                ((version and 0x07) shl 5)
        val byte1 = cmdType and 0xFF
        val byte2 = (frameSeq and 0x0F) or ((totalFrames and 0x0F) shl 4)
        val byte3 = payloadLen and 0xFF
        return byteArrayOf(
            byte0.toByte(), byte1.toByte(), byte2.toByte(), byte3.toByte()
        )
    }

    companion object {
        fun fromBytes(bytes: ByteArray): FragmentFrameHeader {
            require(bytes.size >= 4) { "Header must be at least 4 bytes" }
            // Masking with 0xFF stops sign extension before shifting. For example, 0xB5 gives
            // msgId 5, isEncrypted true and version 5.
            val byte0 = bytes[0].toInt() and 0xFF
            return FragmentFrameHeader(
                msgId = byte0 and 0x0F,
                isEncrypted = (byte0 and 0x10) != 0,
                version = (byte0 shr 5) and 0x07,
                cmdType = bytes[1].toInt() and 0xFF,
                frameSeq = bytes[2].toInt() and 0x0F,
                // The 4-bit field holds 16 as 0 (the splitter sends up to 16 frames).
                totalFrames = ((bytes[2].toInt() and 0xFF shr 4) and 0x0F).let { if (it == 0) 16 else it },
                payloadLen = bytes[3].toInt() and 0xFF
            )
        }
    }
}
