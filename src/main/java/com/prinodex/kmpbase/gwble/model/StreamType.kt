/*
 * Maps stream type codes 0x01 and 0x02; fromCode yields null for others, so decode rejects those
 * frames.
 */
package com.prinodex.kmpbase.gwble.model

/**
 * Stream type
 */
enum class StreamType(val code: Int) {
    STREAM(0x01),
    FILE(0x02);
    
    companion object {
        fun fromCode(code: Int): StreamType? {
            return entries.find { it.code == code }
        }
    }
}
