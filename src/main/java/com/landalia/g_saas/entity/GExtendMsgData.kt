/*
 * Pairs a sub-command code with a payload that Gson reads as ints into _bytesValue and that is
 * exposed as bytes. equals and hashCode are overridden because the data-class versions would
 * ignore a property declared in the body.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class GExtendMsgData(
    val subCmd:Int
):IJsonEntity{
    @JsonName("bytesValue")
    var _bytesValue:IntArray? = null

    // Converted on every access from the raw int values
    val bytesValue:ByteArray
        get() = _bytesValue?.map { it.toByte() }?.toByteArray() ?: ByteArray(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GExtendMsgData

        if (bytesValue != null) {
            if (other.bytesValue == null) return false
            // Compares the arrays after conversion, so ints with the same low 8 bits match; for
            // example 256 and 0 both become byte 0. A null array equals an empty one.
            if (!bytesValue.contentEquals(other.bytesValue)) return false
        } else if (other.bytesValue != null) return false

        return subCmd == other.subCmd
    }

    override fun hashCode(): Int {
        return (bytesValue?.contentHashCode() ?: 0) * 31 + subCmd
    }

}
