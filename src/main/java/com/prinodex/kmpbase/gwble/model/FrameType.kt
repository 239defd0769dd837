package com.prinodex.kmpbase.gwble.model

enum class FrameType(val code: Int) {
    DATA(0x01),      // 数据帧
    SYN(0x02),       // SYN 标志（连接建立）
    SYN_ACK(0x03),   // SYN+ACK 标志（连接确认）
    FIN(0x04),       // FIN 标志（连接关闭）
    RST(0x05),       // RST 标志（连接重置）
    META(0x06),      // 元信息帧
    ;

    companion object {
        /**
         * Codes outside 0x01–0x06 give null, so callers decide how to treat them.
         */
        fun fromCode(code: Int): FrameType? = entries.firstOrNull { it.code == code }
    }
}
