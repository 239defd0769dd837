/*
 * Implements the C2C credential set for a user, with token fields assigned directly and area and
 * regRegion read from JSON supplied through lazyJson. The Lazy is evaluated on first access to
 * infoJson or either region getter; each getter then looks up its key in the JSON object.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * @description:用户C2C认证Bean
 */
class UserC2CInfo : C2CInfo {
    override lateinit var accessId: String
    override lateinit var accessToken: String
    override lateinit var expireTime: String
    override lateinit var terminalId: String
    lateinit var expend:String
    override lateinit var userId:String
    /**
     * Must be assigned before infoJson, area or regRegion is read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lazyJson: Lazy<JsonElement?>

    val infoJson:JsonElement? get() = lazyJson.value

    /**
     * 获取用户所属区域
     */
    override val area: String
        get() = infoJson?.jsonObject?.get("area")?.jsonPrimitive?.contentOrNull ?: ""

    /**
     * Same lookup as area with key "regRegion": null JSON, a missing key or a JSON null yields an
     * empty string, while a root that is not an object or a value that is not a primitive throws
     * from jsonObject or jsonPrimitive.
     */
    override val regRegion: String
        get() = infoJson?.jsonObject?.get("regRegion")?.jsonPrimitive?.contentOrNull ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserC2CInfo) return false

        if (accessId != other.accessId) return false
        if (accessToken != other.accessToken) return false
        if (expireTime != other.expireTime) return false
        if (terminalId != other.terminalId) return false
        if (expend != other.expend) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessId.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + terminalId.hashCode()
        result = 31 * result + expend.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserC2CInfo(accessId=$accessId, accessToken=$accessToken, expireTime=$expireTime, terminalId=$terminalId, expend=$expend)"
    }
}
