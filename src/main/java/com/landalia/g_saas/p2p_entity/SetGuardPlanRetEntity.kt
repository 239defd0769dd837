/*
 * Wraps a JSON reply to a guard plan command, whose result is carried in the bytes of the first
 * MsgData entry. isSetSuccessful reads that payload and reduces it to a single success flag.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity
import logging.Logger2

data class SetGuardPlanRetEntity(
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val msgData: List<MsgData>,
    val receiveCmd: Int,
    val sendCmd: Int,
    val srcId: String
) : IJsonEntity {
    fun isSetSuccessful(): Boolean{
        try {
                val bytesValue = msgData[0].bytesValue
            // A missing or too-short payload counts as failure rather than being read out of
            // range.
            if (bytesValue == null || bytesValue.size < 3) return false
            // Success means the third byte is zero, e.g. [5, 1, 0] gives true and [5, 1, 2] gives
            // false.
            return bytesValue[2].toInt() == 0
        }catch (e : Exception){
            Logger2.debug(TAG, "isSetSuccessful exception:" + e.message)
            return false
        }

    }

    data class MsgData(
        val bytesValue: ByteArray? = null,
        val subCmd: Int
    ): IJsonEntity {
        // Compares the byte array by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as MsgData

            if (bytesValue != null) {
                if (other.bytesValue == null) return false
                if (!bytesValue.contentEquals(other.bytesValue)) return false
            } else if (other.bytesValue != null) return false

            return subCmd == other.subCmd
        }

        /**
         * Mixes the content hash of the array, or 0 when it is null, with subCmd, so equal
         * instances hash alike.
         */
        override fun hashCode(): Int {
            var result = bytesValue?.contentHashCode() ?: 0
            result = 31 * result + subCmd
            return result
        }
    }

    companion object {
        const val TAG = "SetGuardPlanRetEntity"
    }
}
