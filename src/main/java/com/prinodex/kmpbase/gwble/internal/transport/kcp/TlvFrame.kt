/*
 * Builds, encodes and parses the frames of the KCP transport: a 4-byte header of command byte,
 * reserved byte and payload length (low byte first), then the payload. The private constructor
 * leaves create for sending and decode for receiving; encode yields the wire bytes.
 */
package com.prinodex.kmpbase.gwble.internal.transport.kcp

/**
 * 线上协议格式
 *
 *  核心结构：TLV (Type-Length-Value)
 *
 *  固定的 4 字节头部 + Payload 的结构：
 *
 *  ┌──────────┬────────────────────┐
 *  │  TLV 头部  │  JSON/Binary Payload│
 *  │  4 字节   │      N 字节         │
 *  └──────────┴────────────────────┘
 *
 *
 *  4 字节头部结构
 *
 *  ┌──────────┬──────────┬──────────┬──────────┐
 *  │ C (1字节) │ S (1字节) │ T1 (1字节)│ T2 (1字节)│
 *  └──────────┴──────────┴──────────┴──────────┘
 */
internal class TlvFrame private constructor(
    val cmdType: Int,
    val payload: ByteArray,
    val reserved: Int,
) {
    // 头部大小 (C=1, S=1, T1=1, T2=1)
    val headerSize: Int = HEADER_SIZE

    // 整个帧的大小 (头部 + Payload)
    val frameSize: Int = HEADER_SIZE + payload.size

    /**
     * 编码 TLV 平台的内部 Frame
     *
     * | 字段           | 字节数 | 说明                              |
     * | ------------ | ---- | ------------------------------- |
     * | C (CmdType)  | 1    | 命令类型                           |
     * | S (Reserved) | 1    | 保留字节，通常为 0                      |
     * | T1           | 1    | Payload 长度低 8 位                 |
     * | T2           | 1    | Payload 长度高 8 位                 |
     */
    fun encode(): ByteArray {
        // Allocates exactly header plus payload, so the result length equals frameSize.
        val result = ByteArray(HEADER_SIZE + payload.size)
        result[0] = cmdType.toByte()
        result[1] = reserved.toByte()
        // Length is split low byte first: a 300-byte payload (0x012C) gives byte 2 = 0x2C and byte
        // 3 = 0x01.
        result[2] = (payload.size and 0xFF).toByte()
        result[3] = ((payload.size shr 8) and 0xFF).toByte()
        payload.copyInto(result, HEADER_SIZE)
        return result
    }


    companion object {
        const val HEADER_SIZE = 4

        /**
         * The defaults give an empty payload and a zero reserved byte, so a command-only frame
         * encodes to 4 bytes.
         */
        fun create(cmdType: Int, payload: ByteArray = ByteArray(0), reserved: Int = 0): TlvFrame {
            return TlvFrame(cmdType, payload, reserved)
        }

        /**
         * offset lets a frame be read from inside a larger buffer; bytes after the payload are
         * ignored, not rejected.
         */
        fun decode(data: ByteArray, offset: Int = 0): TlvFrame {
            require(data.size >= offset + HEADER_SIZE) {
                "Data too short for TLV header: ${data.size} < ${offset + HEADER_SIZE}"
            }

            // Masking with 0xFF turns signed bytes into 0..255, so command 0x85 reads as 133
            // rather than -123.
            val cmdType = data[offset].toInt() and 0xFF
            val reserved = data[offset + 1].toInt() and 0xFF
            val lenLow = data[offset + 2].toInt() and 0xFF
            val lenHigh = data[offset + 3].toInt() and 0xFF
            val payloadLength = lenLow or (lenHigh shl 8)

            // Uses the declared length, so a header claiming more bytes than the buffer holds
            // fails with IllegalArgumentException.
            require(data.size >= offset + HEADER_SIZE + payloadLength) {
                "Data too short for TLV payload: ${data.size} < ${offset + HEADER_SIZE + payloadLength}"
            }

            // copyOfRange detaches the payload from the input buffer.
            val payload = data.copyOfRange(offset + HEADER_SIZE, offset + HEADER_SIZE + payloadLength)
            return TlvFrame(cmdType, payload, reserved)
        }
    }

    override fun toString(): String {
        return "TlvFrame(cmd=0x${cmdType.toString(16)}, len=$headerSize+${payload.size}, payload={${payload.toHexString(HexFormat { upperCase = true; bytes { byteSeparator = " " } })}},\"${payload.decodeToString()}\" )"
    }
}
