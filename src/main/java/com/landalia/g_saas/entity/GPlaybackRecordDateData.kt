/*
 * Holds a sub-command and a byte payload that JSON carries as an int array.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class GPlaybackRecordDateData(
    @SerializedName("subCmd")
    var subCmd:Int,
):IJsonEntity {

    /**
     * Each int is narrowed to its low eight bits when read, so 256 becomes 0.
     */
    @SerializedName("bytesValue")
    var _bytesValue: IntArray? = null

    val bytesValue: ByteArray
        get() = _bytesValue?.map { it.toByte() }?.toByteArray() ?: byteArrayOf()

    /**
     * Compares the payload too, which the data class defaults skip because it sits outside the
     * constructor.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GPlaybackRecordDateData

        if (subCmd != other.subCmd) return false
        if (!bytesValue.contentEquals(other.bytesValue)) return false

        return true
    }

    /**
     * Null and empty payloads hash alike.
     */
    override fun hashCode(): Int {
        var result = subCmd
        result = 31 * result + bytesValue.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "GPlaybackRecordDayData(subCmd=$subCmd, bytesValue=${bytesValue.contentToString()})"
    }


}
