/*
 * Host-supplied capabilities for internal IoTVideo services: anonymous secure keys, redirect
 * addresses per RedirectType, salted password hashing and an optional version feature value.
 */
package com.fenrevo.iotvideo.accountmgr

import com.fenrevo.iotvideo.http.interceptor.RedirectType

/**
 * IoTVideo提供给内部服务能力接口
 */
interface IIoTVideoAbility {

    fun getAnonymousSecureKey(): Array<String>

    /**
     * 重定向网址获取实现
     * @param type  需要获取的重定向地址
     */
    fun onRedirectRequest(type: RedirectType): String

    /**
     * 加密实现
     */
    fun sha1WithBase256(password: String, salt: String): String

    fun getVersionFuncSupport(): Long?
}
