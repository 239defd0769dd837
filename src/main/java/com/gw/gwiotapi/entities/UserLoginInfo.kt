/*
 * Describes a user's login session as a Room-mapped, serializable record that implements C2CInfo;
 * every field has a default, so an empty instance can be built.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import kotlinx.serialization.Serializable

/**
 * accessTokenUpdateTime is declared in the body, so equals, hashCode and copy ignore it, and a
 * copy starts again at 0.
 */
@Serializable
data class UserLoginInfo(
    @ColumnInfo(name = "user_id") override val userId: String = "",
    @ColumnInfo(name = "access_id") override val accessId: String = "",
    @ColumnInfo(name = "access_token") override val accessToken: String = "",
    @ColumnInfo(name = "expire_time") override val expireTime: String = "",
    @ColumnInfo(name = "terminal_id") override val terminalId: String = "",
    @ColumnInfo(name = "area") override val area: String = "",
    @ColumnInfo(name = "reg_region") override val regRegion: String = "",
    @ColumnInfo(name = "first_login") val firstLogin: Boolean = false, //是否首次登录
    @ColumnInfo(name = "has_bind_account") val hasBindAccount: Boolean = false, //是否首次登录已授权账号
) : C2CInfo {
    //access token 更新的时间戳
    @ColumnInfo(name = "access_token_update_time", defaultValue = "0")
    var accessTokenUpdateTime: Long = 0L

    /**
     * Copies the seven C2CInfo fields; both login flags fall back to false and the update
     * timestamp stays 0.
     */
    constructor(accessInfo: C2CInfo) : this(
        userId = accessInfo.userId,
        accessId = accessInfo.accessId,
        accessToken = accessInfo.accessToken,
        expireTime = accessInfo.expireTime,
        terminalId = accessInfo.terminalId,
        area = accessInfo.area,
        regRegion = accessInfo.regRegion
    )
}
