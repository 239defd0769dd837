/*
 * Moves preset pictures to and from Tencent COS using temporary credentials fetched per device.
 * Each public call launches a coroutine on MainScope that collects getCosCredential, a one-shot
 * flow that emits a cached or freshly fetched credential, or null on failure. A FlowCollector then
 * builds a TransferManager from that credential and starts the transfer. The result reaches the
 * caller's callback through a CosXmlResultListener. credentialCache is the only shared state: one
 * entry per device id, overwritten on each successful fetch.
 */
package com.landalia.impl_monitor.preset

import android.text.TextUtils
import app.app.AppBuildInfo
import app.cloud.SessionCredentialProvider
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.CosCredential
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import logging.Logger2

object TencentCosServer {
    private const val TAG = "TencentCosServer"
    /**
     * Keyed by device id and touched only inside the credential flows, which are collected from
     * MainScope coroutines on the main dispatcher.
     */
    private val credentialCache = HashMap<String, CosCredential.Credential>()

    /**
     * Expiration is compared in whole seconds. With expiration 1000, a clock of 1000999 ms gives
     * 1000, so the credential is still valid, while 1001000 ms gives 1001 and forces a refresh; a
     * missing entry also forces one.
     */
    private fun needsRefresh(deviceId: String): Boolean {
        val credential = credentialCache[deviceId]
        // 如果没有缓存的凭证，或者凭证已过期，则返回true
        return credential == null || System.currentTimeMillis() / 1000 > credential.expiration
    }

    /**
     * Sends at most one value and then closes: the cached credential while it is valid, otherwise
     * the fetched one. It sends null if the service chain is missing, the data is empty or
     * unparsable, or the request fails.
     */
    private fun getCosCredential(deviceId: String): Flow<CosCredential.Credential?> {
        return callbackFlow {
            val needsRefresh = needsRefresh(deviceId)
            if (!needsRefresh) {
                // 如果不需要刷新，直接返回缓存中的凭证
                val cachedCredential = credentialCache[deviceId]
                if (cachedCredential != null) {
                    trySend(cachedCredential)
                    close()
                    return@callbackFlow
                }
            }
            // If any part of this chain is null, null is sent and the flow closes.
            val flow = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.getCosCredential(deviceId, 1)
            // There is no return here: with flow null the collect below is skipped, and awaitClose
            // returns at once because the channel is already closed.
            if (flow == null) {
                trySend(null)
                close()
            }
            // Only a Success or Fail action sends a value and closes the flow; any other
            // HttpAction is ignored.
            flow?.collect { action ->
                when (action) {
                    is HttpAction.Success<*> -> {
                        // The payload is turned back into a string and parsed as a CosCredential.
                        // Only the nested credential is cached, so later calls for this device
                        // skip the request until it expires.
                        val data = action.data
                        if (data != null) {
                            val credential =
                                GsonKit.fromJson(data.toString(), CosCredential::class.java)?.credential
                            if (credential != null) {
                                credentialCache[deviceId] = credential
                                trySend(credential)
                                close()
                            } else {
                                trySend(null)
                                close()
                            }
                        } else {
                            trySend(null)
                            close()
                        }
                    }
                    is HttpAction.Fail<*> -> {
                        trySend(null)
                        close()
                    }
                    else -> {

                    }
                }
            }
            // Keeps the producer suspended until one of the close() calls above; callbackFlow
            // throws if its block ends while the channel is still open.
            awaitClose { }
        }
    }

    private fun createCosXmlService(
        region: String, credentialProvider: SessionCredentialProvider
    ): CosXmlService? {
        val configuration: CosXmlServiceConfig = CosXmlServiceConfig.Builder().setRegion(region).isHttps(true).builder()
        return CosXmlService(AppBuildInfo.application, configuration, credentialProvider)
    }

    /**
     * A new TransferManager, service and credential provider are built for every transfer, and
     * none of them is kept.
     */
    private fun createTransferManager(credential: CosCredential.Credential): TransferManager {
        val transferConfig = TransferConfig.Builder().build()
        val credentialProvider = SessionCredentialProvider(credential)
        // TextUtils.isEmpty is true for null as well as for empty, so the region passed to the !!
        // below is never null. A credential without a region falls back to a fixed default.
        val region = if (TextUtils.isEmpty(credential.region)) "ap-guangzhou" else credential.region
        val service = createCosXmlService(region!!, credentialProvider)
        return TransferManager(service!!, transferConfig)
    }

    private class UploadResultListener(val callback: (String?) -> Unit) : CosXmlResultListener {
        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            Logger2.info(TAG, "uploadPicture,success request:$request, result:$result")
            val url: String = ""
            callback(url)
        }

        override fun onFail(
            request: CosXmlRequest,
            exception: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            Logger2.error(
                TAG,
                "uploadPicture,fail request:$request, exception:$exception, serviceException:$serviceException"
            )
            callback(null)
        }
    }

    private class DownloadResultListener(private val callback: (Boolean) -> Unit) :
        CosXmlResultListener {
        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            Logger2.info(TAG, "downloadPicture,success request:$request, result:$result")
            callback(true)
        }

        override fun onFail(
            request: CosXmlRequest,
            exception: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            Logger2.error(
                TAG,
                "downloadPicture,fail request:$request, exception:$exception, serviceException:$serviceException"
            )
            callback(false)
        }
    }

    /**
     * Starts one upload with the single credential from getCosCredential; a null credential ends
     * the upload at once with callback(null).
     */
    private class UploadFlowCollector(
        private val callback: (String?) -> Unit,
        private val fileName: String,
        private val filePath: String
    ) : FlowCollector<CosCredential.Credential?> {
        override suspend fun emit(value: CosCredential.Credential?) {
            startUpload(value)
        }

        private fun startUpload(value: CosCredential.Credential?) {
            if (value == null) {
                callback(null)
                return
            }
            val transferManager = createTransferManager(value)
            // The bucket comes from the credential, and the object key is the credential's
            // filePath joined to fileName. For example, "preset/d1" and "p.jpg" give
            // "preset/d1/p.jpg"; the local filePath is only the source file.
            val uploadOperation =
                transferManager.upload(value.bucketName, value.filePath + "/" + fileName, filePath, null)
            // Only this listener reports to the caller; the progress and state listeners below
            // just log.
            uploadOperation.setCosXmlResultListener(UploadResultListener(callback))
            uploadOperation.setCosXmlProgressListener { progress, target ->
                Logger2.info(TAG, "uploadPicture,progress:$progress target:$target")
            }
            uploadOperation.setTransferStateListener {
                Logger2.info(TAG, "uploadPicture,state:$it")
            }
        }

    }

    /**
     * 上传图片到腾讯云
     */
    fun uploadImg(
        deviceId: String,
        callback: (fileUrl: String?) -> Unit,
        fileName: String,
        filePath: String
    ) {
        // Each call gets a fresh MainScope. The coroutine finishes once the credential has been
        // handled, and the transfer then continues inside the COS SDK, reporting through its
        // listeners.
        MainScope().launch {
            getCosCredential(deviceId).collect(UploadFlowCollector(callback,fileName,filePath))
        }
    }

    /**
     * Works like UploadFlowCollector, except that the bucket and object path come from the caller,
     * so the credential is only used to sign the request.
     */
    private class DownloadFlowCollector(
        private val callback: (Boolean) -> Unit,
        private val bucketName: String,
    private val cosPath: String,
    private val savePathDir: String,
    private val fileName: String) : FlowCollector<CosCredential.Credential?> {
        override suspend fun emit(value: CosCredential.Credential?) {
            startDownload(value)
        }

        /**
         * A null credential fails the download at once with false, so no transfer starts.
         */
        private fun startDownload(value: CosCredential.Credential?) {
            if (value == null) {
                callback(false)
                return
            }
            val transferManager = createTransferManager(value)
            Logger2.info(
                TAG,
                "downloadPicture,bucketName:$bucketName" +
                        "\t cosPath:$cosPath" +
                        "\t savePathDir:$savePathDir" +
                        "\t fileName:$fileName"
            )
            // The object is saved in savePathDir under fileName; DownloadResultListener reports
            // true or false to the caller.
            val downloadOperation =
                transferManager.download(AppBuildInfo.application, bucketName, cosPath, savePathDir, fileName)
            downloadOperation.setCosXmlResultListener(DownloadResultListener(callback))
            downloadOperation.setCosXmlProgressListener { progress, target ->
                Logger2.info(TAG, "downloadPicture,progress:$progress target:$target")
            }
            downloadOperation.setTransferStateListener {
                Logger2.info(TAG, "downloadPicture,state:$it")
            }
        }

    }

    /**
     * 下载图片
     */
    fun downloadImg(
        deviceId: String,
    bucket: String,
    cosPath: String,
    savePathDir: String,
    filename: String, callback: (downLoadSuc: Boolean) -> Unit) {
        // deviceId only selects which cached or fetched credential is used.
        MainScope().launch {
            getCosCredential(deviceId).collect(DownloadFlowCollector(callback,bucket, cosPath, savePathDir, filename))
        }
    }
}
