/*
 * Converts stream frames to and from an 8-byte little-endian header plus payload: stream id,
 * stream type code, frame type code, a reserved zero byte, a 16-bit sequence and a 16-bit payload
 * length. decode returns null for bad input and ignores trailing bytes, while encode writes the
 * same layout. equals and hashCode compare the payload by content.
 */
package com.prinodex.kmpbase.gwble.model

/**
 * Stream Frame
 */
data class StreamFrame(
    val streamId: Int,
    val streamType: StreamType,
    val frameType: FrameType,
    val sequence: Int,
    val payload: ByteArray
) {
    companion object {
        const val HEADER_SIZE = 8
        private const val RESERVED = 0x00.toByte()
        
        /**
         * Decode stream frame from bytes (Little-endian)
         */
        fun decode(data: ByteArray): StreamFrame? {
            // Fewer than 8 bytes cannot hold a header, so null is returned before any index is
            // read.
            if (data.size < HEADER_SIZE) return null
            
            val streamId = data[0].toInt() and 0xFF
            val streamType = StreamType.fromCode(data[1].toInt() and 0xFF) ?: return null
            val frameType = FrameType.fromCode(data[2].toInt() and 0xFF) ?: return null
            // byte 3: reserved
            
            // Little-endian sequence
            val sequence = (data[4].toInt() and 0xFF) or
                          ((data[5].toInt() and 0xFF) shl 8)

            // Little-endian length
            val len = (data[6].toInt() and 0xFF) or 
                     ((data[7].toInt() and 0xFF) shl 8)
            
            // The declared length must fit; e.g. len 10 with 15 bytes gives 18 > 15 and returns
            // null, while bytes past HEADER_SIZE + len are dropped.
            if (HEADER_SIZE + len > data.size) return null
            
            val payload = data.copyOfRange(HEADER_SIZE, HEADER_SIZE + len)
            
            return StreamFrame(streamId, streamType, frameType, sequence, payload)
        }
        
        /**
         * Encode stream frame to bytes (Little-endian)
         */
        fun encode(frame: StreamFrame): ByteArray {
            val result = ByteArray(HEADER_SIZE + frame.payload.size)
            
            // Only the low 8 bits of streamId are kept, and sequence and length keep their low 16
            // bits, e.g. sequence 0x1234 becomes bytes 0x34, 0x12.
            result[0] = frame.streamId.toByte()
            result[1] = frame.streamType.code.toByte()
            result[2] = frame.frameType.code.toByte()
            result[3] = RESERVED
            
            // Little-endian sequence
            result[4] = (frame.sequence and 0xFF).toByte()
            result[5] = ((frame.sequence shr 8) and 0xFF).toByte()
            
            // Little-endian length
            result[6] = (frame.payload.size and 0xFF).toByte()
            result[7] = ((frame.payload.size shr 8) and 0xFF).toByte()
            
            frame.payload.copyInto(result, HEADER_SIZE)
            
            return result
        }
    }
    
    /**
     * Overridden because data-class equality would compare the payload array by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamFrame) return false
        return streamId == other.streamId &&
                streamType == other.streamType &&
                frameType == other.frameType &&
                sequence == other.sequence &&
                payload.contentEquals(other.payload)
    }
    
    override fun hashCode(): Int {
        var result = streamId
        result = 31 * result + streamType.hashCode()
        result = 31 * result + frameType.hashCode()
        result = 31 * result + sequence
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
