package com.prinodex.yooseecompose.core.data.di

/**
 * 完整配置。
 * @param appInitInfo 提供应用初始化信息。
 */
data class AccountMgrConfig(
    val appInitInfo: () -> AppInitInfo,
    val baseUrl: String,
    val calriNixBaseUrl: String,
    val overSeaThirdLoginBaseUrl: String,
    val vasPlaybackBaseUrl: String,
    val humanVerificationUrlProvider: (() -> String)? = null,
    val onKickOff: (() -> Unit)? = null,
) {

}
