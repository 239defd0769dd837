/*
 * Stores a user as one Room row in the User table by flattening the embedded login and profile
 * fields into columns, keyed by user_id, which User itself doesn't declare. It implements UserInfo
 * by forwarding each property to loginInfo or profileInfo, and keeps login state in mutable body
 * properties.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import kotlinx.serialization.Serializable

/**
 * @property isLogin 是否登录
 * @property isC2CLogin 是否关联C端账号
 * @property hostUserId 关联的C端user_id
 */
@Serializable
@Entity(tableName = "User", primaryKeys = ["user_id"])
data class User(
    @Embedded
    val loginInfo: UserLoginInfo,
    @Embedded
    val profileInfo: UserProfileInfo
) : UserInfo {

    /**
     * Declared outside the constructor, so copy(), equals and hashCode ignore it, and a copy
     * resets it to false.
     */
    @ColumnInfo(name = "is_login")
    var isLogin: Boolean = false

    @ColumnInfo(name = "host_user_id", defaultValue = "")
    var hostUserId: String = ""

    @ColumnInfo(name = "is_c2c_login")
    var isC2CLogin: Boolean = false

    /**
     * Each getter reads the embedded object on every call rather than caching it.
     */
    override val userId: String get() = loginInfo.userId
    override val accessId: String get() = loginInfo.accessId
    override val accessToken: String get() = loginInfo.accessToken
    override val regRegion: String get() = loginInfo.regRegion
    override val terminalId: String get() = loginInfo.terminalId

    override val avatarUrl: String get() = profileInfo.avatarUrl

    override val email: String get() = profileInfo.email

    override val mobile: String get() = profileInfo.mobile

    override val mobileArea: String get() = profileInfo.mobileArea

    override val nick: String get() = profileInfo.nick
}
