/*
 * Wraps a native video filter: construction calls nInit, handle returns the current nativeObj
 * value, and setWMParams passes the watermark path to native code. release runs nRelease only
 * while nativeObj is nonzero and then zeroes it. So calling release explicitly and again from
 * finalize frees the native object once.
 */
package com.gw.player.filter

import logging.Logger2

/**
 * 视频过滤器
 * 实现了[IVideoFilter]
 * @see IVideoFilter 该接口描述了视频过滤器的功能
 */
class VideoFilterImpl : IVideoFilter {

    private companion object {
        private const val TAG = "VideoFilter"
    }

    //videoFilter c++层管理地址
    private var nativeObj: Long = 0

    init {
        this.nInit()
    }

    /**
     * 过滤器释放
     */
    protected fun finalize() {
        Logger2.info(TAG, "finalize")
        release()
    }

    override fun handle(): Long {
        return nativeObj
    }

    /**
     * 释放 c++层占用资源
     */
    fun release() {
        Logger2.info(TAG, "release obj address:${nativeObj}")
        if (0L == nativeObj) {
            Logger2.info(TAG, "native obj is released")
            return
        }
        nRelease()
        nativeObj = 0L
    }

    override fun setWMParams(wmPath: String) {
        nSetWMParams(wmPath)
    }

    /**
     * 设置水印参数,[wmPath]水印图片本地存放路径
     */
    private external fun nSetWMParams(wmPath: String)

    private external fun nInit()

    private external fun nRelease()

}
