/*
 * Lets the app supply redirect addresses for each RedirectType and the common parameters used for
 * anonymous signatures.
 */
package com.fenrevo.iotvideo.http.interceptor

interface IInterceptorCallback {

    /**
     * 用于配置跳转
     *
     * @return 跳转的地址
     */
    fun onRedirectRequest(type : RedirectType): String

    /**
     * 配置序列化参数签名接口通用参数
     */
    fun getAnonymousSignatureParams(): Array<String>?
}
