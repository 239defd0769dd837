/*
 * Implements the PresetImageService download by checking the storage location and handing it to
 * TencentCosServer. The caller's callback is passed straight through, so the storage call reports
 * success or failure.
 */
package com.landalia.impl_monitor.preset

import logging.Logger2

object SaasPresetImgImpl : PresetImageService {

    override fun downloadImg(
        deviceId: String,
        region: String?,
        bucket: String?,
        cosPath: String?,
        savePathDir: String,
        filename: String,
        callBack: (Boolean) -> Unit
    ) {
        Logger2.info(
            "SaasPresetImgImpl",
            "downloadImg bucket = $bucket, cosPath = $cosPath",
        )
        // Either value missing means there is nothing to fetch, so the callback gets false at once
        // and no request is made.
        if (bucket == null || cosPath == null) {
            Logger2.error("SaasPresetImgImpl", "downloadImg bucket or cosPath is null")
            callBack(false)
            return
        }
        TencentCosServer.downloadImg(
            deviceId,
            bucket = bucket,
            cosPath = cosPath,
            savePathDir = savePathDir,
            filename = filename,
            callback = callBack,
        )
    }
}
