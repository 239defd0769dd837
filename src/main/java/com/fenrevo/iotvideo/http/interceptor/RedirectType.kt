package com.fenrevo.iotvideo.http.interceptor

/**
 * Passed to onRedirectRequest to select which redirect address is returned.
 */
enum class RedirectType {
    // 第三方登录回调
    THIRD_LOGIN,
    // 自建回调
    CUSTOM_SERVER,
    // 视频云回调
    SAAS_VAS
}
