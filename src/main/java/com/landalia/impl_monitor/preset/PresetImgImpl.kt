/*
 * Handles preset pictures by delegating. Downloads and uploads go through PaasImgKits, and
 * deletions go through the P2P file resource service, which reports back via a DeleteImgCallback.
 * deviceId, bucketName and cosPath are accepted but never read here.
 */
package com.landalia.impl_monitor.preset

import com.landalia.impl_monitor.utils.PaasImgKits
import com.landalia.t_saas.http.resupload.FileResHttpViaP2PMgr
import logging.Logger2

object PresetImgImpl : PresetImageService {
    private const val TAG = "PaasPresetImgImpl"

    /**
     * 下载图片
     */
    override fun downloadImg(
        deviceId: String, resId: String?,bucketName: String?
        ,cosPath: String?,
        savePathDir: String, filename: String,
        callBack: (downLoadSuc: Boolean) -> Unit
    ) {
        // Only resId picks the image; a null resId reports false at once and no download starts.
        if (resId != null) {
            //下载图片
            PaasImgKits.downloadImgFromPaas(resId, savePathDir, filename, callBack)
        } else {
            callBack(false)
        }
    }


    fun deleteImg(resIds: List<String>, callBack: (deleteSuc: Boolean) -> Unit) {
        Logger2.info(TAG, "deleteImg resIds = $resIds")
        // The whole list goes in one request, so the callback reports a single true or false for
        // all ids together.
        FileResHttpViaP2PMgr.getInstance().viaP2PService.deleteResFileAtServer(
            resIds,
            DeleteImgCallback(callBack)
        )
    }

    /**
     * 给Paas上传图片
     */
    fun uploadImg(deviceId: String, fileName: String, filePath: String, callBack: (resId: String?) -> Unit) {
        PaasImgKits.uploadImgToPaas(filePath,fileName, callBack)
    }
}
