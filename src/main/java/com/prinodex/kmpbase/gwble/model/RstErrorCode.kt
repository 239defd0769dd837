/*
 * Names RST error codes; fromCode maps any code not listed here to UNKNOWN instead of returning
 * null.
 */
package com.prinodex.kmpbase.gwble.model

/**
 * RST error codes
 */
enum class RstErrorCode(val code: Int) {
    MD5_CKSUM_ERR(0x01),
    NO_SPACE(0x02),
    FILE_TOO_BIG(0x03),
    IO_ERR(0x04),
    TIMEOUT(0x05),
    REJECTED(0x07),
    UNKNOWN(0xFF);
    
    companion object {
        fun fromCode(code: Int): RstErrorCode {
            return entries.find { it.code == code } ?: UNKNOWN
        }
    }
}
