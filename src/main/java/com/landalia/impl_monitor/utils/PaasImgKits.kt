/*
 * Uploads a local image to the platform and downloads one back by resource id. An upload first
 * asks the account manager's http service for an upload path (url, method, token). It then sends
 * the file synchronously on an IO coroutine and reports the file's CRC32 and length with that
 * token, and ReportFileCallback turns the reply into the resId given to the caller. A download
 * skips the network when the target file exists. Otherwise it asks the P2P service for download
 * urls, fetches the first url through Glide into its cache and copies the result to the requested
 * path.
 */
package com.landalia.impl_monitor.utils

import android.text.TextUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.bumptech.glide.Glide
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_log_system.entity.UploadFileResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DownloadUrlEntity
import com.landalia.t_saas.bean.http.UploadPathData
import com.landalia.t_saas.bean.http.UploadPathEntity
import com.landalia.t_saas.http.resupload.FileIOUtils
import com.landalia.t_saas.http.resupload.FileResHttpViaP2PMgr
import com.landalia.t_saas.http.resupload.NetUtils
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.File

object PaasImgKits {
    /**
     * 上传图片，成功回调 resId，失败回调 null
     * filePath 图片路径
     */
    fun uploadImgToPaas(filePath: String, fileName: String, callBack: Function1<String?, Unit>) {
        // Names longer than 32 characters keep their last 32 (the extension stays) before the upload
        // path is requested. Shorter names are sent unchanged.
        val newFileName = if (fileName.length > 32) {
            // For example, a 40-character name drops its first 8 characters.
            fileName.takeLast(32)

        } else {
            fileName
        }

        // Every failure along this chain (bad response, blank url, failed upload, failed report)
        // ends in callBack(null); only a completed report yields a resId.
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.getUploadPath(
            false,
            5,
            newFileName,
            null, null,
            object : SubscriberListener {
                override fun onSuccess(response: com.google.gson.JsonObject) {
                    Logger2.info("DownloadPassImgKits", "getUpload uploadImgPath response = $response")
                    val jsonToBean =
                        GsonKit.fromJson(response.toString(), UploadPathEntity::class.java)
                    val data = jsonToBean?.data
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.uploadUrl)) {
                            // 在后台线程同步上传
                            MainScope().launch(Dispatchers.IO) {
                                val uploadFileWithSyn =
                                    NetUtils.uploadFileWithSyn(filePath, data.uploadUrl, data.method)
                                Logger2.info("DownloadPassImgKits", "getUpload uploadImg uploadRes = $uploadFileWithSyn")
                                if (uploadFileWithSyn) {
                                    // The report happens only after a successful transfer, so the
                                    // CRC32 and length describe bytes the server already holds.
                                    reportUploadInfo(filePath, data, callBack)
                                } else {
                                    callBack.invoke(null)
                                }
                            }
                        } else {
                            callBack.invoke(null)
                        }

                        // Without this return, execution would fall through to the callBack(null)
                        // below and the caller would be notified twice.
                        return
                    }
                    callBack.invoke(null)
                }

                override fun onFail(e: Throwable) {
                    callBack.invoke(null)
                }

                override fun onStart() {

                }
            }
        )
    }

    /**
     * 上报已上传文件的信息，成功回调 resId
     */
    private fun reportUploadInfo(
        filePath: String,
        data: UploadPathData,
        callBack: Function1<String?, Unit>
    ) {

        // The CRC32 and length are read from disk on the calling IO thread; uploadUrl and token
        // tie this report to the upload that just finished.
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.reportResFileInfo(
            false,
            5,
            data.uploadUrl,
            FileIOUtils.getCRC32(filePath),
            FileIOUtils.fileLength(filePath).toInt(),
            data.token,
            null,
            null,
            0,
            ReportFileCallback(callBack)
        )
    }

    /**
     * 下载P2P 图片，本地已存在时直接回调 true
     */
    fun downloadImgFromPaas(
        resId: String, savePathDir: String, filename: String, callBack: Function1<Boolean, Unit>
    ) {
        val saveFile = File(savePathDir, filename)
        // Existence alone counts as success; the file's contents are not checked, so even an empty
        // file there returns true.
        if (saveFile.exists()) {
            callBack.invoke(true)
            return
        }
        FileResHttpViaP2PMgr.getInstance().viaP2PService.getResFileDownloadUrl(
            mutableListOf(resId), object : IIoTCallback<String> {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(data: String) {
                    super.onSuccess(data)
                    Logger2.info("DownloadPassImgKits", "getResFileDownloadUrl success = $data")
                    val jsonToBean = GsonKit.fromJson(data, DownloadUrlEntity::class.java)
                    // Both branches yield a non-null value (a Job or Unit), so
                    // firstNotNullOfOrNull stops at the first entry; a blank first url reports
                    // false without trying later ones. A null or empty list reaches the elvis and
                    // also reports false.
                    jsonToBean?.data?.urls?.firstNotNullOfOrNull { url ->
                        if (!TextUtils.isEmpty(url.url)) {
                            Logger2.info("DownloadPassImgKits", "downloadImg url = ${url.url}, savePath:$savePathDir${File.separator}$filename")
                            // 在后台线程下载，主线程回调结果
                            MainScope().launch(Dispatchers.IO) {
                                try {
                                    // submit().get() blocks until Glide has the file in its cache,
                                    // which is why this runs on Dispatchers.IO.
                                    val file = Glide.with(AppBuildInfo.application).asFile().load(url.url).submit().get()
                                    saveFile.parentFile?.mkdirs()
                                    // mkdirs above lets the copy succeed when the directory does
                                    // not exist; overwrite=true replaces any file created since
                                    // the existence check.
                                    file!!.copyTo(saveFile, true)
                                    Logger2.info("DownloadPassImgKits", "downloadImg success")
                                    // Success and failure are both posted to the main thread,
                                    // whereas the early false results above and below run on
                                    // whatever thread the P2P callback uses.
                                    launch(Dispatchers.Main) {
                                        callBack.invoke(true)
                                    }
                                } catch (e: Exception) {
                                    Logger2.error("DownloadPassImgKits", "downloadImg error = $e")
                                    launch(Dispatchers.Main) {
                                        callBack.invoke(false)
                                    }
                                }
                            }
                        } else {
                            callBack.invoke(false)
                        }
                    } ?: callBack.invoke(false)
                }

                override fun onError(info: ErrorInfo?) {
                    super.onError(info)
                    Logger2.error("DownloadPassImgKits", "getResFileDownloadUrl error = $info")
                    callBack.invoke(false)
                }
            }
        )
    }

}

/**
 * A successful HTTP reply can still give null when the body does not parse or has no data or
 * resId.
 */
private class ReportFileCallback(val callBack: Function1<String?, Unit>) : SubscriberListener {
    override fun onSuccess(response: com.google.gson.JsonObject) {
        val jsonToBean = GsonKit.fromJson(response.toString(), UploadFileResult::class.java)
        callBack.invoke(jsonToBean?.data?.resId)
    }

    override fun onFail(e: Throwable) {
        callBack.invoke(null)
    }

    override fun onStart() {

    }
}
