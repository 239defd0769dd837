package com.gw.gwiotapi.entities

/**
 * Loading and Empty define no equals, so two instances are never equal; test them with is.
 */
sealed class ShareLoadState {
    /**
     * 数据查询中
     */
    class Loading : ShareLoadState()

    /**
     * 获取分享设备成功
     * @param enabled 是否启用(有没有设备被分享到相册)
     */
    class Loaded(val enabled: Boolean) : ShareLoadState()

    /**
     * 获取分享设备失败
     */
    class Empty : ShareLoadState()
}
