/*
 * Sets up an AI super-resolution feature and answers questions about whether a device may use it.
 * On first use, loadModelFileInfo copies a 7z archive from the app assets into private storage and
 * unpacks it with SevenZipJBinding. It then finds the model file and the third-party folder, and
 * initSRSdk passes both to VideoSR. displayable combines a server check, a device-info flag and an
 * SDK check, and stores the result per device in a concurrent map that displayableSyncCache reads
 * without suspending. Callback-based work (SR image, image download, trial request, device
 * refresh) is turned into suspend calls by waiting on a Channel, and modelFileMutex keeps two
 * callers from copying or unpacking the archive at once.
 */
package com.landalia.impl_monitor.ai_model

import android.content.Context
import android.util.Log
import android.util.Size
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.device3.DeviceInfo2
import app.componentlocator.ServiceLocator
import logging.Logger2
import activitytracker.ActivityTracker
import player.state.DeviceLoadState
import ui.state.Success
import com.gw.player.entity.ErrorInfo
import com.gw.player.kits.VideoSR
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.screenshot.IScreenShotListener
import com.google.gson.JsonObject
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.api.IToastApi
import com.landalia.api_debug.web_url.InterestHomeType
import com.landalia.api_debug.web_url.PayInterestType
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import net.sf.sevenzipjbinding.ArchiveFormat
import net.sf.sevenzipjbinding.ExtractAskMode
import net.sf.sevenzipjbinding.ExtractOperationResult
import net.sf.sevenzipjbinding.IArchiveExtractCallback
import net.sf.sevenzipjbinding.IInArchive
import net.sf.sevenzipjbinding.ISequentialOutStream
import net.sf.sevenzipjbinding.PropID
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Keep
class AIDefinitionApiImpl : IAIDefinitionApi {
    /**
     * Members here are shared by every instance of the class, including the coroutine scope used
     * for background work.
     */
    companion object {
        private const val TAG = "AIDefinitionApiImpl"

        /**
         * Subfolder of filesDir that holds the copied archive and everything unpacked from it.
         */
        private const val PRIVATE_AI_DIR_NAME: String = "AI_DEFINITION"
        /**
         * Asset name of the archive. Its name without the ".7z" extension names the folder the
         * archive is copied into and unpacked into.
         */
        private const val AI_ASSETS_NAME: String = "aisr_android_jiwei_v1_20_6.7z"
        /**
         * Folder inside the unpacked tree whose first ".enc" file is used as the model.
         */
        private const val MODEL_DIR_NAME: String = "model"
        /**
         * Unpacked folder whose path is passed to VideoSR.initSRSDK as its second argument.
         */
        private const val THIRD_PART_DIR_NAME: String = "thirdparty"
        /**
         * Subfolder of filesDir that receives the "_SR.png" images produced by imageAIDefinition.
         */
        private const val SR_IMAGE_DIR_NAME: String = "SR_IMAGE_DIR"

        /**
         * Passed to VideoSR.setSRStatConfig, together with DEFAULT_SR_SLOW_RATIO, each time
         * initSRSdk succeeds.
         */
        private const val DEFAULT_SR_STAT_SECONDS = 5
        private const val DEFAULT_SR_SLOW_RATIO = 0.8

        /**
         * Created lazily on the first launch and shared by all instances. No method in this class
         * cancels it.
         */
        private val mainScope by lazy { MainScope() }
    }

    /**
     * modelFile and thirdPartDir hold the result of the last successful lookup. They are read and
     * written only under modelFileMutex, and later lookups reuse them while both paths still exist
     * on disk.
     */
    private var modelFile: File? = null
    private var thirdPartDir: File? = null

    /**
     * Serializes loadModelFileInfo so that concurrent initSRSdk calls never copy or unpack the
     * archive in parallel.
     */
    private val modelFileMutex = Mutex()

    /**
     * key: 设备ID
     * value: displayable 的结果
     */
    private val displayableResultCache: MutableMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Makes the background displayable refreshes started by displayableSyncCache run one after
     * another instead of overlapping.
     */
    private val displayableSyncCacheMutex = Mutex()

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun init(context: Context) {
        // Runs on IO without waiting, and failures are only logged. displayable calls initSRSdk
        // again on every call, so a failed start-up init is retried there.
        mainScope.launch(Dispatchers.IO) {
            runCatching {
                initSRSdk(context)
            }.onFailure {
                Logger2.info(TAG, "init failed. msg=${it.message}")
            }
        }
    }

    /**
     * 判断是否可以点击。
     *
     * 设备不受限制时直接返回 true，否则由 checkDeviceMinResolutionSupportFromSDK2 决定
     */
    override suspend fun clickable(deviceId: String): Boolean {
        // Only rate-limited devices are checked against the SDK minimum resolution. Every other
        // device is clickable.
        val result = if (AIDefinitionConditions.isDeviceLimitRate(deviceId)) {
            AIDefinitionConditions.checkDeviceMinResolutionSupportFromSDK(deviceId)
        } else {
            true
        }
        return result
    }

    /**
     * 判断是否达到展示AI高清开关标准
     *
     * 如果达到标准了，需要展示AI高清项，未达到标准，不展示AI高清项
     * @param deviceId String 设备ID
     * @return Boolean 是否可以显示
     */
    override suspend fun displayable(deviceId: String): Boolean {
        Logger2.info(TAG, "displayable")
        // Called without a context, so loadModelFileInfo falls back to AppBuildInfo.application.
        // After the first success the files come from the cached fields, but VideoSR.initSRSDK and
        // setSRStatConfig still run again.
        val initSuccess = initSRSdk()
        Logger2.info(TAG, "displayable.initSuccess: $initSuccess")
        if (!initSuccess) {
            // An init failure returns false without touching displayableResultCache, so any
            // earlier cached value for this device stays.
            return false
        }
        // 1. 从服务端判断设备是否达到展示“AI高清”的标准
        val supportFromServer = AIDefinitionConditions.checkDeviceMaxResolutionSupportFromServer(deviceId)
        // 2. 检查设备是否已经发布高清算法
        val isPlanPublished = isPlanPublished(deviceId)
        // 3. 从SDK判断设备是否支持最大分辨率
        val supportFromSDK = AIDefinitionConditions.checkDeviceMaxResolutionSupportFromSDK(deviceId)

        // 4. 记录一下结果
        Logger2.info(TAG, "displayable.support deviceId:$deviceId, supportFromServer:$supportFromServer, isPlanPublished:$isPlanPublished, supportFromSDK:$supportFromSDK")
        // All three checks must be true. All three are evaluated even when an earlier one is
        // already false.
        val result = supportFromServer && isPlanPublished && supportFromSDK
        // Overwrites any previous value, so displayableSyncCache returns this result on its next
        // call for the device.
        displayableResultCache[deviceId] = result
        return result
    }

    /**
     * [displayable] 的同步缓存版本
     * 有缓存时直接返回缓存结果。
     * 没有缓存时，按本地支持列表返回默认结果，并在后台异步执行一次 [displayable] 以缓存结果。
     *
     * @param devId String
     * @return Boolean
     */
    override fun displayableSyncCache(devId: String): Boolean {
        Logger2.info(TAG, "displayableSyncCache($devId)")

        // A cache hit returns at once and schedules no background refresh. Only a miss leads to
        // the launch below.
        displayableResultCache[devId]?.let { return it }
        // 如果没有缓存的情况下，是否可用
        var defaultResult: Boolean? = null
        // Fallback on a miss: compare the device's maximum definition size with the locally stored
        // support list.
        val bean = MonitorSPUtils.getInstance().getIesSupportList()
        val size = AIDefinitionConditions.getDeviceMaxDefinitionSize(devId)
        if (bean != null && size != null) {
            // If no list entry matches the size, status is null and the when falls to false.
            // Example: a matching entry with status 1 or 3 gives true, and any other status gives
            // false.
            bean.list.find { it.size == size }?.status.let {
                defaultResult = when (it) {
                    3, 1 -> true
                    else -> false
                }
            }
        }

        // Runs displayable in the background to fill the cache. This call does not wait for it, so
        // its own answer is only the fallback.
        mainScope.launch(Dispatchers.IO) {
            displayableSyncCacheMutex.withLock {
                displayable(devId)
            }
        }
        // defaultResult stays null, and the method returns false, when either the support list or
        // the device size is missing.
        return defaultResult ?: false
    }

    /**
     * 申请免费试用，成功后刷新当前设备信息
     * @param deviceId 设备ID
     */
    override suspend fun reportUseFree(deviceId: String) {
        // A non-numeric ID, a missing account service or a missing account manager ends the call
        // silently, with no request sent.
        val devId = deviceId.toLongOrNull() ?: return
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java) ?: return
        val accountMgr = accountMgrApi.getAccountMgr() ?: return
        val httpService = accountMgr.httpService
        val trialResult = Channel<Boolean>(1)
        // The flow is collected until it completes, and only then is the result read. Actions
        // other than Fail and Success are ignored.
        httpService.iesTrial(devId).collect { action ->
            when (action) {
                is HttpAction.Fail -> trialResult.send(false)
                is HttpAction.Success -> trialResult.send(true)
                else -> {}
            }
        }
        // A failed trial stops here, so the device info is not refreshed.
        if (!trialResult.receive()) {
            return
        }
        // Waits for the device-info update callback to fire. The value it sends is never
        // inspected, so receive at the end only marks that the refresh has reported back.
        val updateResult = Channel<Boolean>(1)
        ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.updateCurDevInfo(deviceId) { updateResult.trySendBlocking(false) }
        updateResult.receive()
    }

    /**
     * 给个图路径，得到增强后的图路径。
     * @param originalFile File
     * @return File?
     */
    override suspend fun imageAIDefinition(originalFile: File): File? {
        Logger2.info(TAG, "imageAIDefinition:$originalFile")
        val context = AppBuildInfo.application ?: return null
        // The output folder is created on demand under filesDir.
        val dir = File(context.filesDir, SR_IMAGE_DIR_NAME).also {
            if (!it.exists()) it.mkdirs()
        }
        val inputFilePath = originalFile.absolutePath
        if (!originalFile.exists()) {
            Logger2.error(TAG, "imageAIDefinition.originalFile.exists() = false")
            return null
        }
        // The output name is the input name without its extension plus "_SR.png". For example,
        // ".../snap.jpg" becomes "SR_IMAGE_DIR/snap_SR.png". An existing file with that name is
        // returned without running VideoSR, even for a different input with the same base name.
        val outputFile = File(dir, "${originalFile.nameWithoutExtension}_SR.png")
        // 文件已存在
        if (outputFile.exists() && outputFile.isFile) {
            return outputFile
        }
        val outputFilePath = outputFile.absolutePath
        val config = ScreenCaptureConfig(outputFilePath)
        // With capacity 1, the first trySend from the listener always lands and receive returns
        // it.
        val resultFlag = Channel<File?>(1)
        VideoSR.makeSRImage(
            inputFilePath,
            config,
            object : IScreenShotListener {
                override fun onResult(
                    errorInfo: ErrorInfo?,
                    strings: HashMap<Int, String>
                ) {

                    Logger2.info(TAG, "imageAIDefinition.onResult.errorInfo=$errorInfo")
                    Logger2.info(TAG, "imageAIDefinition.onResult.map=${strings}")
                    // Success needs a non-empty first value in the map and the configured output
                    // file on disk. The configured file is returned, not the path from the map.
                    val path = strings.values.firstOrNull()
                    if (path.isNullOrEmpty() || !outputFile.exists()) {
                        resultFlag.trySend(null)
                    } else {
                        resultFlag.trySend(outputFile)
                    }
                }
            }
        )
        // Suspends until the listener reports.
        return resultFlag.receive()
    }

    /**
     * 判断是否有AI高清权限
     * @param deviceId String
     * @return Boolean
     */
    override suspend fun hasEntitlement(deviceId: String): Boolean {
        Logger2.info(TAG, "hasEntitlement")
        // Entitlement is decided by AIEntitlementInfo from the subscription flag and free counts
        // built below.
        return getAIEntitlementInfo(deviceId).hasEntitlement()
    }

    /**
     * 获取高清算法 权限信息：是否已订阅，以及免费次数
     * @param deviceId String
     * @return AIEntitlementInfo
     */
    override suspend fun getAIEntitlementInfo(deviceId: String): AIEntitlementInfo {
        Logger2.info(TAG, "getAIEntitlementInfo")
        var hasSubscribed = false
        var totalFreeTimes = 0
        var leftFreeTimes = 0

        val devApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        Logger2.info(TAG, "getAIEntitlementInfo.devApi=$devApi")
        if (devApi == null) {
            // Without the device service or device info, the result is unsubscribed with zero
            // total and zero remaining free uses.
            return AIEntitlementInfo(false, totalFreeTimes, leftFreeTimes)
        }

        val contact = devApi.getDevInfoWithDevId(deviceId)
        Logger2.info(TAG, "getAIEntitlementInfo.contact=$contact")
        if (contact == null) {
            return AIEntitlementInfo(false, totalFreeTimes, leftFreeTimes)
        }

        // The current time is in milliseconds and iesEndTime in seconds. Both become Durations so
        // the comparison uses the same unit. Example: iesEndTime 1000 against now 999000 ms
        // compares 1000 s with 999 s.
        val currentTimestamp = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
        val iesEndTime = contact.iesEndTime.toDuration(DurationUnit.SECONDS)
        // Subscribed needs iesStatus 2 and an end time strictly later than now. The free counts
        // are copied from device info whatever the subscription state.
        hasSubscribed = contact.iesStatus == 2 && iesEndTime > currentTimestamp
        totalFreeTimes = contact.iesTotalFreeTimes
        leftFreeTimes = contact.iesLeftFreeTimes
        return AIEntitlementInfo(hasSubscribed, totalFreeTimes, leftFreeTimes)
    }

    /**
     * 是否发布高清算法
     *
     * 根据设备信息中的 isIesSupport 判断
     * @param deviceId String
     * @return Boolean
     */
    override suspend fun isPlanPublished(deviceId: String): Boolean {
        Logger2.info(TAG, "isPlanPublished($deviceId)")
        var isIesSupport = false
        val devApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        Logger2.info(TAG, "isPlanPublished.devApi=$devApi")
        if (devApi == null) {
            return isIesSupport
        }

        val contact = devApi.getDevInfoWithDevId(deviceId)
        Logger2.info(TAG, "isPlanPublished.contact=$contact")
        if (contact == null) {
            return isIesSupport
        }

        // Published only when iesSupport is exactly 1. A missing service or missing device info
        // gives false.
        isIesSupport = contact.iesSupport == 1
        return isIesSupport
    }

    /**
     * 是否已购买高级权限
     * @param deviceId
     * @return
     */
    override suspend fun isPlanSubscribed(deviceId: String): Boolean {
        Logger2.info(TAG, "isPlanSubscribed")
        val entitlementInfo = getAIEntitlementInfo(deviceId)
        // Follows the same rules as getAIEntitlementInfo, so a missing service or device gives
        // false.
        return entitlementInfo.hasSubscribed
    }

    /**
     * 跳转到购买高级权限的页面
     * @param devId String
     * @param fromPage String
     */
    override fun gotoOpenPrivilege(devId: String, fromPage: String) {
        Logger2.info(TAG, "gotoOpenPrivilege")

        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        val webServerUrl = debugApi?.getWebServerUrl()
        // When no URL is available, an empty string is passed to the dialog.
        val aboutUrl = webServerUrl?.getAboutUrl()
        val activity = ActivityTracker.getCurrentActivity()
        // Nothing opens unless the current activity is a FragmentActivity.
        if (activity != null && activity is FragmentActivity) {
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                ?.showFullScreenWebDialog(
                    activity,
                    aboutUrl ?: "",
                    devId,
                    fromPage
                )
        }
    }

    /**
     * 上报 AI 高清处理过慢（同一版本、设备、尺寸上报成功后不再上报）
     * @param devId String
     * @param size Size
     * @param costTimeMs Long
     */
    override fun reportAIDefinitionSlow(
        devId: String,
        size: Size,
        costTimeMs: Long
    ) {
        Logger2.info(TAG, "reportAIDefinitionSlow($devId,$size,$costTimeMs)")
        val phoneBrand = DeviceInfo2.getDeviceBrand()
        Logger2.info(TAG, "reportAIDefinitionSlow.phoneBrand=$phoneBrand")
        val phoneModel = DeviceInfo2.getDeviceModel()
        Logger2.info(TAG, "reportAIDefinitionSlow.phoneModel=$phoneModel")
        val sdkVersion = VideoSR.getSRVersion()
        Logger2.info(TAG, "reportAIDefinitionSlow.sdkVersion=$sdkVersion")
        // Reports are de-duplicated by SDK version, device ID, width and height.
        val hasSlowReported = MonitorSPUtils.getInstance()
                .isReportAiDefinitionSlow(sdkVersion, devId, size.width, size.height)
        Logger2.info(TAG, "reportAIDefinitionSlow.hasReport=$hasSlowReported")
        if (!hasSlowReported) {
            val msAccountMgr =
                ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            if (msAccountMgr != null) {
                val httpService = msAccountMgr.httpService
                httpService.iesSupportBlockReport(
                    String.format("%s_%s", phoneBrand, phoneModel),
                    size.width,
                    size.height,
                    costTimeMs.toInt(),
                    object : SubscriberListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(response: JsonObject) {
                            // The report is marked as done only on success, so a failed or missing
                            // report is attempted again on the next call with the same key.
                            MonitorSPUtils.getInstance().markReportAiDefinitionSlow(sdkVersion, devId, size.width, size.height)
                            Logger2.info(TAG, "reportAIDefinitionSlow.onSuccess($response)")
                        }

                        override fun onFail(e: Throwable) {
                            Logger2.error(TAG, "reportAIDefinitionSlow.onFail($e)")
                        }
                    })
            }
        }
    }

    /**
     * 首页入口，是一个可跳转的 URL.
     * @return String
     */
    override fun getAIDefinitionHomeUrl(): String {
        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        val webServerUrl = debugApi?.getWebServerUrl()
        // Returns an empty string when the debug service or its URL source is unavailable.
        return webServerUrl?.getInterestHomeUrl(InterestHomeType.AI_DEFINITION) ?: ""
    }

    /**
     * 获取 购买权限页的URL.
     * @return String
     */
    override fun getAIPrivilegeUrl(): String {
        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        val webServerUrl = debugApi?.getWebServerUrl()
        // Returns an empty string when the debug service or its URL source is unavailable.
        return webServerUrl?.getPayInterestUrl(PayInterestType.AI_DEFINITION) ?: ""
    }

    /**
     * 下载事件图片到本地缓存，已存在时直接返回缓存文件
     * @param url String
     * @param uuid String
     * @return File?
     */
    override suspend fun downloadEventImageIfCache(
        url: String,
        uuid: String
    ): File? {
        val context = AppBuildInfo.application
        // Images are cached as "ALARM_IMAGES/<uuid>.jpg". An existing file is returned without
        // downloading, so the url is ignored for a cached uuid.
        val dir = File(context.filesDir, "ALARM_IMAGES").also {
            if (!it.exists()) it.mkdirs()
        }
        val outputImageFile = File(dir, "$uuid.jpg")
        // 文件已存在
        if (outputImageFile.exists() && outputImageFile.isFile) {
            Logger2.info(TAG, "downloadEventImageIfCache.fileExists ${outputImageFile.absolutePath}")
            return outputImageFile
        }
        // With an unlimited buffer, trySend in the callbacks always succeeds. Only the first value
        // sent is received.
        val resultFlag = Channel<Boolean>(Channel.UNLIMITED)
        ImageDownloader().downloadToFile(
            context,
            url,
            outputImageFile.absolutePath,
            object : ImageDownloader.DownloadCallback{
                override fun onStart() {

                }

                override fun onComplete() {
                    Logger2.info(TAG, "downloadEventImageIfCache.onComplete")
                    resultFlag.trySend(true)
                }

                override fun onError() {
                    Logger2.error(TAG, "downloadEventImageIfCache.onError")
                    resultFlag.trySend(false)
                }
            }
        )
        val result = resultFlag.receive()
        // A reported success still returns null if the file is not on disk afterwards.
        if (result == true) {
            return if (outputImageFile.exists() && outputImageFile.isFile) {
                Logger2.info(TAG, "downloadEventImageIfCache.fileExists ${outputImageFile.absolutePath}")
                outputImageFile
            } else {
                null
            }
        } else {
            Logger2.error(TAG, "downloadEventImageIfCache.result != true")
            return null
        }
    }

    /**
     * 按结果弹出 toast 提示
     * @param result DeviceLoadState
     */
    override fun toastAIResult(result: DeviceLoadState) {
        Logger2.info(TAG, "toastAIResult($result)")
        // Success is matched by equality and Fail by type. Any other state shows no toast.
        if (result == DeviceLoadState.Success) {
            ServiceLocator.getInstance().getService(IToastApi::class.java)?.let {
                it.show(Success)
            }
        } else if (result is DeviceLoadState.Fail) {

            val context = result.context ?: AppBuildInfo.application
            ServiceLocator.getInstance().getService(IToastApi::class.java)?.let {
                it.show( R.string.ai_definition_failed)
            }
        }
    }

    /**
     * Unpacks every entry of a 7z archive into outDir. It returns true only if opening, extracting
     * and closing all finish without an exception, and any exception is logged and gives false.
     */
    private fun decompress(srcFile: File, outDir: File): Boolean {
        Logger2.info(TAG, "decompress: $srcFile -> $outDir")
        var decompressResult = false
        Log.i(TAG, "decompress: $srcFile -> $outDir")
        try {
            RandomAccessFile(srcFile, "r").use { inputStream ->
                val inArchive = SevenZip.openInArchive(
                    ArchiveFormat.SEVEN_ZIP,
                    RandomAccessFileInStream(inputStream)

                )
                try {
                    val archiveExtractCallback = ArchiveExtractCallback(inArchive, outDir)
                    // Null indices means all entries, and false means a real extraction rather
                    // than a test run.
                    inArchive.extract(null, false, archiveExtractCallback)
                } finally {
                    // The archive is closed even if extract throws, and the RandomAccessFile is
                    // closed by use.
                    inArchive.close()
                }
            }
            decompressResult = true
            Logger2.error(TAG, "decompress Success")
            Log.e(TAG, "decompress Success")
        } catch (e: Exception) {
            Logger2.error(TAG, "decompress error: ${e.message}")
            Log.e(TAG, "decompress error: ${e.message}")
        }
        return decompressResult
    }

    /**
     * Writes each non-folder entry to outDir plus its stored path, creating parent folders as
     * needed. At most one output file is open at a time.
     */
    private class ArchiveExtractCallback(
        private val inArchive: IInArchive,
        private val outDir: File,
    ) : IArchiveExtractCallback {
        private var currentStream: OutFileStream? = null

        override fun setTotal(total: Long) {
        }
        override fun setCompleted(completeValue: Long) {
        }
        override fun getStream(index: Int, extractAskMode: ExtractAskMode): ISequentialOutStream? {
            // An entry with no string path gets a null stream, so nothing is written for it.
            val path = inArchive.getProperty(index, PropID.PATH) as? String
                ?: return null
            val outFile = File(outDir, path)

            // Folder entries only create the folder and receive no stream.
            val isFolder = inArchive.getProperty(index, PropID.IS_FOLDER) as Boolean
            if (isFolder == true) {
                outFile.mkdirs()
                return null
            }
            outFile.parentFile?.mkdirs()
            // Closes a stream left open by a previous entry before a new file is opened.
            currentStream?.close()
            currentStream = OutFileStream(outFile)
            return currentStream
        }

        override fun prepareOperation(extractAskMode: ExtractAskMode) {
        }

        /**
         * Called after each entry, so its file is closed as soon as the entry finishes.
         */
        override fun setOperationResult(extractOperationResult: ExtractOperationResult) {
            currentStream?.close()
            currentStream = null
        }

        /**
         * Writes straight to the file and reports the whole chunk as written. Example: a 4096-byte
         * chunk returns 4096.
         */
        private class OutFileStream(file: File) : ISequentialOutStream {
            private val stream = FileOutputStream(file)

            override fun write(data: ByteArray?): Int {
                stream.write(data)
                return data?.size ?: 0

            }

            fun close() {
                stream.close()
            }
        }
    }

    /**
     * Finds the model files, then starts VideoSR with their paths and the active account's access
     * ID. Any Throwable, including one from VideoSR, gives false.
     */
    private suspend fun initSRSdk(context: Context? = null): Boolean {
        try {
            val info = loadModelFileInfo(context)
            if (info == null) {
                return false
            }
            val modelFile = info.modelFile
            val thirdPartDir = info.thirdPartDir
            // The access ID is an empty string when the account service or active account is
            // missing.
            val accessId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                ?.activeAccountInfo?.iotVideoAccessId ?: ""
            VideoSR.initSRSDK(
                modelFile.absolutePath,
                thirdPartDir.absolutePath,
                accessId
            )
            VideoSR.setSRStatConfig(
                DEFAULT_SR_STAT_SECONDS,
                DEFAULT_SR_SLOW_RATIO
            )
            return true
        } catch (e: Throwable) {
            Logger2.info(TAG, "initSRSdk failed. msg=${e.message}")
            return false
        }
    }

    private suspend fun loadModelFileInfo(context: Context? = null): ModelFileInfo? {
        // init passes its context in. displayable passes none, so the application context is used.
        val activeContext = context ?: AppBuildInfo.application
        return modelFileMutex.withLock {

            val sevenZipVersionInfo = SevenZip.getSevenZipVersion()
            Logger2.info(TAG, "SevenZip.version=${sevenZipVersionInfo.version}")
            Log.i(TAG, "SevenZip.version=${sevenZipVersionInfo.version}")

            val privateAiDir = File(activeContext.filesDir, PRIVATE_AI_DIR_NAME)
            if (!privateAiDir.exists()) {
                Logger2.info(TAG, "initWithScope. privateAiDir not exists, create it")
                privateAiDir.mkdirs()
            }
            Logger2.info(TAG, "initWithScope. privateAiDir: ${privateAiDir.absolutePath}")

            // The folder is named after the archive without ".7z". The copied archive and its
            // unpacked tree both live inside it.
            val assetsFileName = File(AI_ASSETS_NAME).nameWithoutExtension
            val assetsFileDir = File(privateAiDir, assetsFileName)
            if (!assetsFileDir.exists()) {
                Logger2.info(TAG, "initWithScope. assetsFileDir not exists, create it")
                assetsFileDir.mkdirs()
            }
            Logger2.info(TAG, "initWithScope. assetsFileDir: ${assetsFileDir.absolutePath}")

            // Fast path: cached paths that still exist are reused. The folders above are still
            // created first on every call.
            if (modelFile != null && modelFile!!.exists() && thirdPartDir != null && thirdPartDir!!.exists()) {
                Logger2.info(TAG, "initWithScope. modelFile and thirdPartDir exist, return true")
                return@withLock ModelFileInfo(modelFile!!, thirdPartDir!!)
            }
            val assetsFile = File(assetsFileDir, AI_ASSETS_NAME)
            Logger2.info(TAG, "initWithScope.assetsFile.exist: ${assetsFile.exists()} path: ${assetsFile.absolutePath}")
            if (!assetsFile.exists()) {
                Logger2.info(TAG, "initWithScope. assetsFile not exists, copy it")
                val result = withContext(Dispatchers.IO) {
                    runCatching {
                        // The copy goes to a ".tmp" file and is renamed afterwards, so an
                        // interrupted copy never leaves a partial archive under the final name. A
                        // failed copy or rename, caught by check, makes the whole lookup return
                        // null.
                        val tempFile = File(assetsFileDir, "$AI_ASSETS_NAME.tmp")
                        activeContext.assets.open(AI_ASSETS_NAME).use { input ->
                            tempFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        check(tempFile.renameTo(assetsFile))
                    }.isSuccess
                }
                if (result) {
                    Logger2.info(TAG, "initWithScope. assetsFile copy success")
                } else {
                    return@withLock null
                }
            }
            // 假设 assetsFileDir 不存在次级目录，说明 assetsFileDir 未初始化，进行初始化
            if (assetsFileDir.listFiles()?.none { it.isDirectory } == true) {
                Logger2.info(TAG, "initWithScope. assetsFileDir no subDir, decompress it")
                withContext(Dispatchers.IO) {
                    val decompressResult = decompress(assetsFile, assetsFileDir)
                    Logger2.info(TAG, "decompressResult: $decompressResult")
                    if (!decompressResult) {
                        // On failure, the subfolders are deleted so that the next call unpacks
                        // again. The archive itself is kept, and the lookup below then finds
                        // nothing and returns null.
                        assetsFileDir.listFiles()?.filter { it.isDirectory }?.forEach { it.deleteRecursively() }
                    }
                }
            }
            Logger2.info(TAG, "initWithScope. assetsFileDir: ${assetsFileDir.absolutePath}")
            Logger2.info(TAG, "initWithScope.modelFile.exist: ${modelFile?.exists()} path: ${modelFile?.absolutePath}")
            val modelDir = File(assetsFileDir, MODEL_DIR_NAME)
            // Takes the first ".enc" file that listFiles returns in the model folder. A missing
            // folder gives null.
            val modelFileTemp = modelDir.listFiles()?.firstOrNull { it.extension == "enc" }
            val thirdPartDirTemp = File(assetsFileDir, THIRD_PART_DIR_NAME)
            Logger2.info(TAG, "initWithScope.modelDir.exists: ${modelDir.exists()} path: ${modelDir.absolutePath}")
            Logger2.info(TAG, "initWithScope.modelFile.exist: ${modelFileTemp?.exists()} path: ${modelFileTemp?.absolutePath}")
            Logger2.info(TAG, "initWithScope.thirdPartDir.exists: ${thirdPartDirTemp.exists()} path: ${thirdPartDirTemp.absolutePath}")
            // The fields are cached only when both the model file and the third-party folder are
            // found.
            if (modelFileTemp != null && modelFileTemp.exists() && thirdPartDirTemp.exists()) {
                modelFile = modelFileTemp
                thirdPartDir = thirdPartDirTemp
                Logger2.info(TAG, "initWithScope. SDK init success")
                Logger2.info(TAG, "initWithScope.modelFile: ${modelFile?.absolutePath}")
                Logger2.info(TAG, "initWithScope.thirdPartDir: ${thirdPartDir?.absolutePath}")
                return@withLock ModelFileInfo(modelFile!!, thirdPartDir!!)
            }
            Logger2.info(TAG, "initWithScope. modelFile: ${modelFileTemp?.absolutePath}")
            Logger2.info(TAG, "initWithScope. thirdPartDir: ${thirdPartDirTemp.absolutePath}")
            // Null makes initSRSdk return false before VideoSR is started.
            return@withLock null
        }
    }

}
