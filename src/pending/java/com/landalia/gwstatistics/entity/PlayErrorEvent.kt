/*
 * Playback-error event built from a raw JSON string that is itself left out of serialization.
 * Construction parses the string once through the lazy userInfoJson and copies four keys into
 * private fields. A parse failure is logged and treated as an empty object, so those fields take
 * their defaults. Equality, hashing and toString use time, did and the raw string.
 */
package com.landalia.gwstatistics.entity

import com.landalia.gwstatistics.StatisticsFactory
import com.landalia.gwstatistics.constant.LogLevel
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable
class PlayErrorEvent(
    override var time: Long,
    override val did: String,
    @Transient
    private val userInfo: String = ""
) : Event(EventId.CLOUD_PLAYBACK_ERROR, time, did) {

    val userInfoJson: JsonObject by lazy {
        try {
            Json.parseToJsonElement(userInfo).jsonObject
        } catch (e: Exception) {
            StatisticsFactory.create().log(
                LogLevel.ERROR,
                "PlayErrorEvent",
                "parseToJsonElement error:$e"
            )
            // The empty-object fallback lets init run normally, and every lookup then misses.
            Json.parseToJsonElement("{}").jsonObject
        }
    }

    // Extracted from userInfo on construction; serialized as required fields
    private val errType: Int
    private val errCode: String
    private val msg: String
    private val url: String

    init {
        // Absent, null or non-integer values give 0; for example {"errorType":"x"} yields errType
        // 0.
        errType = userInfoJson["errorType"]?.jsonPrimitive?.intOrNull ?: 0
        errCode = userInfoJson["errorCode"]?.jsonPrimitive?.contentOrNull ?: ""
        msg = userInfoJson["msg"]?.jsonPrimitive?.contentOrNull ?: ""
        url = userInfoJson["url"]?.jsonPrimitive?.contentOrNull ?: ""
    }

    /**
     * Compares raw strings, so two JSON strings that differ only in key order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayErrorEvent) return false
        if (time != other.time) return false
        if (did != other.did) return false
        if (userInfo != other.userInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three values that equals compares, keeping the two consistent.
        var result = time.hashCode()
        result = 31 * result + did.hashCode()
        result = 31 * result + userInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayErrorEvent(time=$time, did=$did, userInfo=$userInfo)"
    }

}
