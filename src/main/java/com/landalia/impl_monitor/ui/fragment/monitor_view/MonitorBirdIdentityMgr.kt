/*
 * Identifies birds in a local image by running three asynchronous steps in order: upload the file
 * to get a resource id, ask the P2P file service for that id's download URL, then send the URL and
 * device uuid to the account HTTP service for recognition. Each step is turned into a suspend call
 * through a one-slot Channel that a callback or collector fills with a result or null, and the
 * caller then suspends on receive. queryBirdIdentity stops at the first null or empty step and
 * sorts every pet's identification list by descending confidence.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.componentlocator.ServiceLocator
import com.google.gson.JsonObject
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_log_system.entity.UploadFileResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DownloadUrlEntity
import com.landalia.t_saas.http.resupload.FileResHttpViaP2PMgr
import com.landalia.t_saas.http.resupload.ResUploadUtils
import com.gw.player.entity.ErrorInfo
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

// 鸟类图片识别：上传图片、获取下载地址并查询识别结果
object MonitorBirdIdentityMgr {
    private const val TAG = "MonitorBirdIdentityMgr"

    // 上传文件回调
    class UploadFileCallback(private val channel: Channel<UploadFileResult?>) :
        IIoTCallback<String> {
        override fun onSuccess(data: String) {
            super.onSuccess(data)
            val result = GsonKit.fromJson(data, UploadFileResult::class.java)
            Logger2.info(TAG, "uploadBirdFile success data:$data")
            // The one-slot channel takes this first value without suspending, and the caller's
            // receive picks it up. A second value sent before that receive would be dropped,
            // because trySend doesn't wait.
            channel.trySend(result)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onError(info: ErrorInfo?) {
            super.onError(info)
            Logger2.error(TAG, "uploadBirdFile error:$info")
            // Sending null on error lets the suspended receive resume and report failure instead
            // of waiting forever.
            channel.trySend(null)
        }
    }

    // 获取下载地址回调
    class DownloadUrlCallback(private val channel: Channel<String?>) :
        IIoTCallback<String> {
        override fun onSuccess(data: String) {
            super.onSuccess(data)
            val entity = GsonKit.fromJson(data, DownloadUrlEntity::class.java)
            Logger2.info(TAG, "getDownloadUrl success data:$data")
            // Only the first URL is used, and a missing level anywhere in the chain gives null,
            // which queryBirdIdentity treats as failure.
            val url = entity?.data?.urls?.firstOrNull()?.url
            channel.trySend(url)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onError(info: ErrorInfo?) {
            super.onError(info)
            Logger2.error(TAG, "getDownloadUrl error:$info")
            channel.trySend(null)
        }
    }

    private suspend fun uploadFileGetResId(imagePath: String):String?{
        val currentTimeMillis = System.currentTimeMillis()
        // Expiry is one day ahead in seconds. For example, 1,700,000,000,000 ms plus 86,400,000
        // ms, divided by 1000, gives 1,700,086,400.
        val expiredTime = (currentTimeMillis + (60 * 60 * 24 * 1000)) / 1000
        val channel = Channel<UploadFileResult?>(1)
        ResUploadUtils.uploadResFileToServer(
            8,
            imagePath,
            expiredTime.toInt(),
            "",
            UploadFileCallback(channel)
        )
        // Resumes only once UploadFileCallback has sent a result or null.
        val result = channel.receive()
        Logger2.info(TAG, "uploadBirdFile result:$result")
        // A null result from the error path or a missing resId gives null here.
        val imgResId: String? = result?.data?.resId
        Logger2.info(TAG, "uploadBirdFile imgResId:$imgResId")
        return imgResId
    }

    private suspend fun fetchDownloadUrl(imgResId: String): String? {
        val channel = Channel<String?>(1)
        val fileResHttpViaP2P = FileResHttpViaP2PMgr.getInstance().viaP2PService
        fileResHttpViaP2P.getResFileDownloadUrl(listOf(imgResId), DownloadUrlCallback(channel))
        // Suspends until DownloadUrlCallback sends the first URL or null.
        val imgUrl = channel.receive()
        return imgUrl
    }

    private suspend fun parseBirdIdentityData(
        imgUrl: String,
        distributedUuid: String
    ): BirdIdentify? {
        val accountMgrService =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java) ?: return null
        val flowHttpService =
            accountMgrService.getAccountMgr().httpService
        val flow = flowHttpService.queryBirdRecImage(distributedUuid, imgUrl)
        val channel = Channel<BirdIdentify?>(1)
        // collect returns after the flow finishes, having sent through BirdIdentifyCollector. The
        // following receive relies on a Success or Fail having been emitted; Loading alone fills
        // nothing.
        flow.collect(BirdIdentifyCollector(channel))
        val birdIdentify: BirdIdentify? = channel.receive()
        Logger2.info(TAG, "parseBirdIdentityData birdIdentify:$birdIdentify")
        return birdIdentify
    }

    class BirdIdentifyCollector(private val channel: Channel<BirdIdentify?>): FlowCollector<HttpAction<JsonObject>> {
        override suspend fun emit(value: HttpAction<JsonObject>) {
            handleAction(value)
        }

        /**
         * Only Success and Fail fill the channel. Loading emissions are ignored, so progress
         * states never resume the caller.
         */
        private fun handleAction(action: HttpAction<JsonObject>) {
            if (action is HttpAction.Success) {
                Logger2.info(TAG, "parseBirdIdentityData success data:${action.data}")
                // The JsonObject is turned back into a string so that GsonKit can map it onto
                // BirdIdentify.
                val birdIdentify = GsonKit.fromJson(action.data?.toString(),
                    BirdIdentify::class.java)
                channel.trySend(birdIdentify)
            } else if (action is HttpAction.Fail) {
                Logger2.error(TAG, "parseBirdIdentityData error:${action.t}")
                channel.trySend(null)
            } else if (action is HttpAction.Loading) {

            }
        }
    }

    class ConfidenceComparator : Comparator<Bird> {
        override fun compare(bird1: Bird, bird2: Bird): Int {
            // The arguments are swapped to give descending order. With confidences 0.4 and 0.9,
            // the 0.9 bird sorts first.
            return compareValues(bird2.confidence, bird1.confidence)
        }
    }


    /**
     * Returns null as soon as upload or URL lookup yields null or an empty string. Otherwise it
     * returns the recognition result with sorted identifications.
     */
    suspend fun queryBirdIdentity(imagePath: String, distributedUuid: String): BirdIdentify? {
        val imgResId: String? = uploadFileGetResId(imagePath)
        Logger2.info(TAG, "queryBirdIdentity imageResId:$imgResId")
        if (imgResId.isNullOrEmpty()) {
            Logger2.error(TAG, "queryBirdIdentity imageResId is null")
            return null
        }

        val imgUrl: String? = fetchDownloadUrl(imgResId)
        Logger2.info(TAG, "queryBirdIdentity imageUrl:$imgUrl")
        if (imgUrl.isNullOrEmpty()) {
            Logger2.error(TAG, "queryBirdIdentity imageUrl is null")
            return null
        }
        val birdIdentify = parseBirdIdentityData(imgUrl, distributedUuid)
        Logger2.info(TAG, "queryBirdIdentity birdIdentify:$birdIdentify")
        // data内容：
        // data.identifyData.pets中每项的identification按confidence排序，大值在前、小值在后
        val newIdentifyData = birdIdentify?.identifyData?.let { identifyData ->
            val newPets = identifyData.pets?.map { pet  ->
                val sortedIdentification = pet.identification?.toMutableList()
                // Sorting a mutable copy leaves the parsed pet's own list unchanged. A null
                // identification stays null.
                sortedIdentification?.sortWith(ConfidenceComparator())
                val newPet = pet.copy(identification = sortedIdentification)
                newPet
            }
            val newIdentifyData = identifyData.copy(pets = newPets)
            newIdentifyData
        }
        // When identifyData is null, the original value is kept, and a null birdIdentify makes the
        // whole result null.
        val newBirdIdentify = birdIdentify?.copy(identifyData = newIdentifyData ?: birdIdentify.identifyData)
        return newBirdIdentify
    }
}
