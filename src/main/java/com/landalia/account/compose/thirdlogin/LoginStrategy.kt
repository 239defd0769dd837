package com.landalia.account.compose.thirdlogin

import com.prinodex.kmpbase.common.result.GWResult

/**
 * Implemented per provider; LoginStrategyFactory returns null for types that have no
 * implementation.
 */
interface LoginStrategy {

    /**
     * 拉起第三方授权
     * @param onResult 授权结果回调（accessToken 成功 / 错误）
     */
    fun login(onResult: (GWResult<String>) -> Unit)

    /**
     * 页面销毁时清理资源（取消待处理的授权请求、移除回调）
     * 默认空实现，部分策略（如微信）需要覆盖以取消监听器。
     */
    fun destroy() {}
}
