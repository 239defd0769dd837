/*
 * Declares the read-only credential set a user or device presents for C2C authentication: ids,
 * token, expiry, terminal id and region values.
 */
package com.gw.gwiotapi.entities

/**
 * @description:三元组(用户或者设备的认证信息)
 */
interface C2CInfo {
    val userId:String
    /**
     * 用户accessId
     */
    val accessId: String

    /**
     * C2C认证AccessToken
     */
    val accessToken:String

    /**
     * C2C认证Token过期时间戳
     */
    val expireTime:String

    /**
     * 客户端待交换证书的终端ID
     */
    val terminalId:String

    /**
     * 用户所属区域
     */
    val area:String

    /**
     * 用户所属区域
     */
    val regRegion:String
}
