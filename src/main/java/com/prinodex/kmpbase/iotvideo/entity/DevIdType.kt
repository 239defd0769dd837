/*
 * Maps integer codes to device ID types; unknown codes fall back to TID.
 */
package com.prinodex.kmpbase.iotvideo.entity

enum class DevIdType(val type: Int) {
    TID(1),
    DID(2),
    THIRD_ID(3);

    companion object {
        fun transform(value: Int): DevIdType {
            for (type in entries) {
                if(type.type == value) return type
            }
            return TID
        }
    }
}
