/*
 * Contract for saving a preset's picture to a local file, reporting success as a Boolean.
 */
package com.landalia.impl_monitor.preset

/**
 * 预置位图片相关操作
 */
interface PresetImageService {
    fun downloadImg(deviceId: String, resId: String? = null, bucketName: String? = null
        ,cosPath: String? = null, savePathDir: String, fileName: String, callback: (downLoadSuc: Boolean) -> Unit)
}
