package com.prinodex.kmpbase.gwble.model

enum class ConsoleSubType(val code: Int) {
    LOG_LINE(0x01),     // Log line
    DEBUG_RESP(0x02),   // Debug command response
    DEBUG_CMD(0x03);    // Debug command

    companion object {
        /**
         * Unknown codes give null rather than throwing, so callers must handle that.
         */
        fun fromCode(code: Int): ConsoleSubType? = entries.firstOrNull { it.code == code }
    }
}
