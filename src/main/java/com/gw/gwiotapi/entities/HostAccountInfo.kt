/*
 * Holds the managing user's access id, nickname and optional avatar URL, compared by value.
 */
package com.gw.gwiotapi.entities

/**
 * @description: 该设备的管理用户信息
 */
class HostAccountInfo {
    /**
     * accessId
     */
    lateinit var accessId:String

    /**
     * 昵称(若存在)
     */
    lateinit var nickName:String

    /**
     * 头像url(若存在)
     */
    var avatarUrl:String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostAccountInfo) return false

        // accessId and nickName are lateinit; equals, hashCode and toString throw until both are
        // assigned.
        if (accessId != other.accessId) return false
        if (nickName != other.nickName) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessId.hashCode()
        result = 31 * result + nickName.hashCode()
        // A null avatarUrl contributes 0, so accounts without an avatar hash by id and nickname
        // alone.
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HostAccountInfo(accessId=$accessId, nickName=$nickName, avatarUrl=$avatarUrl)"
    }

}
