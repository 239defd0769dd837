package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo

/**
 * @Description：IoT 回调
 */
interface IIoTCallback<T> {
    /**
     * 成功后回调
     * @param value T
     */
    fun onSuccess(value: T) {}

    /**
     * 开始任务，执行任务回调
     */
    fun onStart() {}

    /**
     * 事件错误回调
     * @param info ErrorInfo
     */
    fun onError(info: ErrorInfo?) {}
}
