/*
 * Maps integer codes to P2P port types; any unmatched code, such as 7, resolves to DEFAULT.
 */
package com.prinodex.kmpbase.iotvideo.entity

enum class P2PPortType(val type: Int) {
    DEFAULT(0),
    FIXED_HW(1),
    FIXED_HN(2);

    companion object {
        fun transform(value: Int): P2PPortType {
            for (type in entries) {
                if (type.type == value) return type
            }
            return DEFAULT
        }
    }

}
