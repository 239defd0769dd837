/*
 * Gathers the app's crash, application, push and ad-SDK log files and packs them, with optional
 * photos, into AES-encrypted zip archives. It uploads those archives as resources and then submits
 * a feedback record that points at the returned resource ids. submitFeedbackInfo drives an RxJava
 * chain through four steps: zipAndUploadFile for the logs, submitFeedbackInfoStep0 to store the
 * log id and upload photos, submitFeedbackInfoStep1 to store the photo id, and
 * createUploadFeedbackObservable to send the record. autoUploadLog builds a FeedbackInfo from the
 * active account and the device, then feeds getLogFile's path list into that chain. A separate
 * crash counter lives in a private SharedPreferences file: recordCrashTimes increments it,
 * getCrashTimes reads it and refreshCrashTimes resets it.
 */
package com.landalia.compo_impl_log_system.api_impl

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.app.AppBuildInfo
import com.google.gson.JsonObject
import com.raltara.GWAdSDK.GwAdSdk
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_log_system.entity.FeedbackResult
import com.landalia.compo_api_log_system.entity.UploadFileResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.http.resupload.ResUploadUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.compress.CompressFileTask
import renbenor.RenbeNorConfig
import app.device3.DeviceInfo2
import app.util2.Md5Digest
import app.device2.HttpErrorParser
import app.feedback.FeedbackInfo
import app.http.subscriber.HttpListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.account7.PluginApiCheck
import retrofit2.HttpException
import app.keyvalue.StorageManager
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * Singleton with no mutable fields; its only lasting state is the crash counter in
 * SharedPreferences and the log and zip files it reads, writes and deletes.
 */
object LogSystemApiImpl : ILogSystemApi {

    /**
     * Key of the crash counter inside the LOG_SYSTEM_PREFERENCE file; the three crash-count
     * methods all use this same file and key.
     */
    private const val CRASH_TIMES = "crash_times"

    private const val LOG_SYSTEM_PREFERENCE = "log_system"

    /**
     * Passed as fileSize to getAppLogFile: 20 for crash tombstones and 4 for each of the app, push
     * and ad-SDK categories.
     */
    private const val ERROR_LOG_FILE_SIZE = 20
    private const val APP_LOG_FILE_SIZE = 4

    private const val TAG = "LogSystemApiImpl"

    /**
     * getAppLogFile keeps a file when its name contains one of these fragments anywhere, not only
     * at the start. APP_LOG_PREFIX and PUSH_LOG_PREFIX differ right after "prinodex" ("_" versus
     * "."), so a push log does not match the app prefix.
     */
    const val XCRASH_PREFIX = "tombstone_"

    const val APP_LOG_PREFIX = "IoTVideo_com.prinodex_"
    const val APP_LOG_PREFIX_SDK = "Reoqoo_Log_"
    const val PUSH_LOG_PREFIX = "IoTVideo_com.prinodex.pushcore_"

    // 广告 sdk 日志文件前缀
    const val GW_AD_SDK_LOG_PREFIX = "gw_sdk_ad"

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Fills a FeedbackInfo from the active account and the device, then submits every file
     * getLogFile finds. func gets true or false once the chain ends; expireTime is relative and is
     * made absolute below.
     */
    override fun autoUploadLog(
        uploadType: Int,
        expireTime: Long,
        description: String,
        accountId: Long,
        func: ((Boolean) -> Unit)?
    ) {
        Logger2.info(TAG, "autoUploadLog(), uploadType = $uploadType, expireTime = $expireTime, description = $description")

        // launch returns at once without waiting, so enabling Logger2 runs on the IO dispatcher
        // alongside the rest of this method.
        MainScope().launch(Dispatchers.IO) {
            Logger2.setEnabled(true)
        }
        // Stays null when there is no active account. Otherwise phone takes priority over email,
        // and an account with neither gives "".
        var contact : String? = null

        ServiceLocator.getInstance().get(AccountSPApi::class.java)?.activeAccountInfo?.let { accountInfo ->

            Logger2.info(TAG, "phoneNum:${accountInfo.phone},email:${accountInfo.email}")

            contact = when {

                !TextUtils.isEmpty(accountInfo.phone) -> {
                    accountInfo.phone
                }

                !TextUtils.isEmpty(accountInfo.email) -> {
                    accountInfo.email
                }

                else -> {
                    ""
                }
            }

        }

        val feedbackInfo = FeedbackInfo()

        val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)

        // A Prinodex build reports its own versionName; any other host reports what IPluginApi
        // returns, which is null when no plugin API is registered.
        feedbackInfo.appVersion = if (PluginApiCheck.isPrinodexApp(pluginApi)) {
            AppBuildInfo.versionName
        } else {
            pluginApi?.getAppVersion()
        }
        feedbackInfo.description = description
        feedbackInfo.uploadType = uploadType

        // Produces text of the form "Android <os version>(<device model>)".
        feedbackInfo.phoneInfo =
            ("Android " + DeviceInfo2.getOsVersion()) + "(" + DeviceInfo2.getDeviceModel() + ")"

        // accountId becomes the string "0" when there is no active account or it has no
        // iotVideoAccessId.
        with(ServiceLocator.getInstance().get(AccountSPApi::class.java)?.activeAccountInfo) {

            val accountIdString = this?.iotVideoAccessId

            if (this != null && accountIdString != null){
                feedbackInfo.accountId = accountIdString
            } else {
                feedbackInfo.accountId = "0"
            }
        }

        feedbackInfo.contactWay = contact
        feedbackInfo.expireTime = expireTime

        // Passing 0 makes getLogFile use the current time in seconds.
        val logFiles = getLogFile(0).toList()

        // Zips go to tempLogDir and there are no photos. isReserve true makes a failed log upload
        // fail the whole submission, and expireTime + now turns the relative expiry into an
        // absolute millisecond value.
        submitFeedbackInfo(logFiles, null, StorageManager.LogPaths.tempLogDir, feedbackInfo, expireTime + System.currentTimeMillis(), "", null,true,
            object : HttpListener<FeedbackResult> {
                override fun onError(error_code: String?, throwable: Throwable?) {
                    Logger2.error(TAG, "autoUploadLog onError:$error_code, throwable:$throwable")
                    func?.invoke(false)
                }

                // submitFeedbackInfo also passes parsed HTTP error bodies to onNext, so func
                // receives true for those as well as for real successes.
                override fun onNext(result: FeedbackResult?) {
                    Logger2.info(TAG, "autoUploadLog next:$result")
                    func?.invoke(true)
                }

                override fun onStart() {

                }

            })

    }

    /**
     * Stored and read only through RenbeNorConfig; this object keeps no copy of the flag.
     */
    override fun setAutoCrashIn5sFromAppStart(isAuto: Boolean) {
        RenbeNorConfig.setAutoCrashEnabled(isAuto)
    }

    override fun getAutoCrashIn5sFromAppStart(): Boolean {
        return RenbeNorConfig.isAutoCrashEnabled()
    }

    /**
     * Returns at most two absolute paths from iotLogDir, newest lastModified first. There is no
     * name filter, so subdirectories count too. A missing folder or a null listing gives an empty
     * list.
     */
    override fun getBuglyLogFile(): List<String> {
        val results = mutableListOf<String>()
        val buglyLogFolder = File(StorageManager.LogPaths.iotLogDir)
        if (buglyLogFolder.exists() && buglyLogFolder.isDirectory) {
            buglyLogFolder.listFiles()?.let { buglyLogList ->
                if (buglyLogList.size > 1) {
                    buglyLogList.sortWith { file1, file2 ->
                        compareValues(
                            file2.lastModified(),
                            file1.lastModified()
                        )
                    }
                }

                // With three or more entries only indexes 0 and 1 (the two newest) are kept. With
                // one or two entries the loop adds them all, so exactly two gives the same result
                // either way.
                if (buglyLogList.size > 2) {
                    //最新 两个日志
                    results.add(buglyLogList[0].absolutePath)
                    results.add(buglyLogList[1].absolutePath)
                } else {
                    for (file: File in buglyLogList) {
                        results.add(file.absolutePath)
                    }
                }
            }
        }
        return results
    }

    override fun getCrashTimes(): Int {
        val sharedPreferences: SharedPreferences =
            AppBuildInfo.application.getSharedPreferences(
                LOG_SYSTEM_PREFERENCE,
                Context.MODE_PRIVATE
            )
        // Returns 0 when the counter was never recorded or was reset.
        val crashTimes = sharedPreferences.getInt(CRASH_TIMES, 0)
        Logger2.info(TAG, "getCrashTimes(), crashTimes = $crashTimes")
        return crashTimes
    }

    override fun refreshCrashTimes() {
        Logger2.info(TAG, "refreshCrashTimes(), crashTimes = 0")
        val sharedPreferences: SharedPreferences =
            AppBuildInfo.application.getSharedPreferences(
                LOG_SYSTEM_PREFERENCE,
                Context.MODE_PRIVATE
            )
        val edit = sharedPreferences.edit()
        edit.putInt(CRASH_TIMES, 0)
        // apply() writes to disk asynchronously, but the new value is visible at once to later
        // reads in this process.
        edit.apply()
    }

    override fun recordCrashTimes() {
        val sharedPreferences: SharedPreferences =
            AppBuildInfo.application.getSharedPreferences(
                LOG_SYSTEM_PREFERENCE,
                Context.MODE_PRIVATE
            )
        // Example: a stored 2 becomes 3; with nothing stored, the first call writes 1.
        var crashTimes = sharedPreferences.getInt(CRASH_TIMES, 0)
        crashTimes++
        val edit = sharedPreferences.edit()
        edit.putInt(CRASH_TIMES, crashTimes)
        edit.apply()
        Logger2.info(TAG, "recordCrashTimes(), current crash times = $crashTimes")
    }

    /**
     * Builds and starts the whole pipeline: log zip and upload, photo zip and upload, then the
     * feedback call. Results arrive on the main thread through uploadListener. The returned
     * Disposable lets the caller cancel the chain.
     */
    override fun submitFeedbackInfo(
        logFileList: List<String>?,
        photoFileList: List<String>?,
        zipDirectory: String,
        feedbackInfo: FeedbackInfo,
        expireTime: Long,
        resourceGroupId: String?,
        resourceKeys: Array<String>?,
        isReserve: Boolean,
        uploadListener: HttpListener<FeedbackResult>
    ): Disposable {
        // 首先生成 Zip 文件, 然后上传文件到服务器, 最后提交反馈
        val md5 = Md5Digest().hash(feedbackInfo.feedbackId ?: "0").lowercase(Locale.getDefault())
        // The lowercase MD5 of feedbackId, or of "0" when it is null, computed above, is the
        // password for both the log and the photo archive.
        val zipParameters = ZipParameters()
        // Both archive names share one timestamp at second resolution, so two submissions in the
        // same second into the same zipDirectory produce the same paths.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTime = Date()
        currentTime.time = System.currentTimeMillis()
        val dateString = dateFormat.format(currentTime)

        val logZipFilePath = zipDirectory + File.separator + dateString + "_log.zip"

        val photoZipFilePath = zipDirectory + File.separator + dateString + "_photo.zip"

        // AES-128 encryption with higher compression; the photo archive reuses this same
        // parameters object.
        zipParameters.isEncryptFiles = true
        zipParameters.encryptionMethod = EncryptionMethod.AES
        zipParameters.aesKeyStrength =
            AesKeyStrength.KEY_STRENGTH_128
        // 设置压缩等级
        zipParameters.compressionLevel = CompressionLevel.HIGHER


        // onStart is called synchronously on the caller's thread, before any zipping; everything
        // after it runs on the io scheduler.
        uploadListener.onStart()

        // The log result feeds Step0, which sets logResId and uploads the photos. The photo result
        // feeds Step1, which sets picResourceIds and sends the feedback. Any error skips the
        // remaining steps and goes straight to the error handler.
        return zipAndUploadFile(logFileList, zipParameters, zipDirectory, logZipFilePath, md5, expireTime, resourceGroupId, resourceKeys,isReserve)
            .flatMap { uploadFileResult ->
                submitFeedbackInfoStep0(
                    feedbackInfo,
                    photoFileList,
                    zipParameters,
                    zipDirectory,
                    photoZipFilePath,
                    md5,
                    expireTime,
                    resourceGroupId,
                    resourceKeys,
                    uploadFileResult
                )
            }
            .flatMap {
                // Runs only after the photo step has emitted, so the FeedbackInfo already carries
                // both resource ids that were obtained.
                submitFeedbackInfoStep1(feedbackInfo, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger2.info(TAG, "submit feedback success")
                uploadListener.onNext(it)
            }, {
                // For an HttpException the error body is parsed as a FeedbackResult and delivered
                // through onNext, so a server-side rejection reaches the listener as a result
                // rather than as onError.
                if (it is HttpException) {
                    val body = it.response()?.errorBody()?.string()
                    Logger2.error(TAG, "submit feedback failed errorStr:$body")
                    val result = GsonKit.fromJson(body, FeedbackResult::class.java)
                    uploadListener.onNext(result)
                } else {
                    Logger2.error(TAG, "submit feedback failed :" + it?.message)
                    // Every other failure, including zip and upload errors, is turned into an
                    // error code by HttpErrorParser.
                    uploadListener.onError(HttpErrorParser.parseErrorCode(it), it)
                }
            })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getLogFile(expireTime: Long): List<String> {
        val currTime = if (0L == expireTime) {
            System.currentTimeMillis() / 1000
        } else {
            expireTime
        }
        val result: MutableList<String> = ArrayList()
        val crashLogFilePath = StorageManager.LogPaths.errorLogDir
        // 崩溃日志
        result.addAll(getAppLogFile(currTime, crashLogFilePath, XCRASH_PREFIX, ERROR_LOG_FILE_SIZE))

        ServiceLocator.getInstance().get(IPluginApi::class.java).run {
            // The Prinodex app writes logs with APP_LOG_PREFIX; any other host uses
            // APP_LOG_PREFIX_SDK.
            val appLogFilePrefix = when {
                PluginApiCheck.isPrinodexApp(this) -> {
                    APP_LOG_PREFIX
                }

                else -> {
                    APP_LOG_PREFIX_SDK
                }
            }
            val appLogFilePath = StorageManager.LogPaths.iotLogDir
            // 应用日志
            result.addAll(
                getAppLogFile(
                    currTime,
                    appLogFilePath,
                    appLogFilePrefix,
                    APP_LOG_FILE_SIZE
                )
            )

            // 推送日志
            result.addAll(
                getAppLogFile(
                    currTime,
                    appLogFilePath,
                    PUSH_LOG_PREFIX,
                    APP_LOG_FILE_SIZE
                )
            )

            // 广告 sdk 日志
            val gwAdSdkLogPath = GwAdSdk.getLogFolderPath(AppBuildInfo.application)
            // The ad SDK supplies its own log folder path, which is scanned with the same
            // name-contains rule.
            result.addAll(
                getAppLogFile(
                    currTime,
                    gwAdSdkLogPath,
                    GW_AD_SDK_LOG_PREFIX,
                    APP_LOG_FILE_SIZE
                )
            )
        }


        return result
    }

    /**
     * Sends the feedback record through the account manager's HTTP service. It uses
     * AccountMgrApi's manager when one is registered and falls back to AccountMgrInstance.YOSEE
     * otherwise. The arguments are positional, with fixed false, 0 and null values in three slots.
     */
    fun uploadFeedbackInfo(
        feedbackInfo: FeedbackInfo,
        listener: HttpListener<FeedbackResult>?
    ) {
        val accountMgr =
            ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.uploadFeedbackInfo(
            false,
            feedbackInfo.deviceId,
            feedbackInfo.questionType,
            0,
            feedbackInfo.occurrenceTime,
            feedbackInfo.description,
            feedbackInfo.contactWay,
            feedbackInfo.appVersion,
            feedbackInfo.phoneInfo,
            null,
            feedbackInfo.deviceVersion,
            feedbackInfo.logResId,
            feedbackInfo.picResourceIds,
            object : SubscriberListener {
                override fun onSuccess(jsonObject: JsonObject) {
                    // The raw JSON response is reparsed into FeedbackResult; onNext may receive
                    // null when parsing yields nothing.
                    val result = GsonKit.fromJson(jsonObject.toString(), FeedbackResult::class.java)
                    listener?.onNext(result)
                }

                override fun onFail(throwable: Throwable) {
                    listener?.onError(HttpErrorParser.parseErrorCode(throwable), throwable)
                }

                override fun onStart() {
                    listener?.onStart()
                }

            })
    }

    /**
     * Wraps the callback-based uploadFeedbackInfo in an Observable. The network call starts only
     * on subscription, and it emits one result and completes, or emits an error.
     */
    private fun createUploadFeedbackObservable(feedbackInfo: FeedbackInfo): Observable<FeedbackResult> {
        return Observable.create { emitter ->
            Logger2.info(TAG, "submit feedback :" + feedbackInfo.toString())
            uploadFeedbackInfo(feedbackInfo, object : HttpListener<FeedbackResult> {
                override fun onError(error_code: String, throwable: Throwable) {
                    Logger2.error(
                        TAG,
                        "createUploadFeedbackObservable failed error_code:$error_code throwable:$throwable"
                    )
                    emitter.onError(throwable)
                }

                override fun onNext(feedbackResult: FeedbackResult?) {
                    // RxJava forbids emitting null, so a null parse result is reported as an error
                    // instead.
                    if (feedbackResult == null) {
                        Logger2.error(TAG,"feedbackResult is null")
                        emitter.onError(object : Throwable("feedbackResult is null") {})
                    } else{
                        emitter.onNext(feedbackResult)
                        emitter.onComplete()
                    }
                }

                override fun onStart() {

                }
            })
        }

    }

    /**
     * Zips filePathList into zipFilePath, with copies placed in copyFileDirectory and zipPassword
     * or "" as the password. It then uploads the archive and emits its UploadFileResult. When
     * isReserve is false, a failed upload emits a result with an empty resId instead of an error,
     * so the chain continues.
     */
    private fun zipAndUploadFile(
        filePathList: List<String>?,
        zipParameters: ZipParameters,
        copyFileDirectory: String,
        zipFilePath: String,
        zipPassword: String?,
        expireTime: Long,
        resourceGroupId: String?,
        resourceKeys: Array<String>?,
        isReserve: Boolean = true
    ): Observable<UploadFileResult> {

        // A null or empty list skips zipping and uploading entirely and jumps to the placeholder
        // branch below.
        return if (!filePathList.isNullOrEmpty()) {
            Observable.create<Boolean> { emitter ->
                CompressFileTask()
                    .setFilePathList(filePathList.toMutableList())
                    .setZipParameters(zipParameters)
                    .setZipFilePath(zipFilePath)
                    .setCopyFileDirectory(copyFileDirectory)
                    .setZipPassword(zipPassword ?: "")
                    .compress(object : CompressFileTask.CompressListener {
                        override fun onStart() {
                        }

                        // A failed compression ends the stream with an error carrying the task's
                        // message; only the success path reaches the upload flatMap.
                        override fun onResult(success: Boolean, msg: String) {
                            if (!success) {
                                emitter.onError(object : Throwable(msg) {})
                                emitter.onComplete()
                            }
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    })
            }
                .flatMap {
                    Observable.create<UploadFileResult> { emitter ->
                        val expireSeconds = (expireTime / 1000).toInt()
                        Logger2.info(TAG, "expireTime:$expireSeconds")
                        ResUploadUtils.uploadResFileToServer(
                            2,
                            zipFilePath,
                            expireSeconds,
                            "",
                            null,
                            resourceGroupId,
                            resourceKeys,
                            object : IIoTCallback<String> {

                                override fun onStart() {
                                    super.onStart()
                                }

                                override fun onSuccess(data: String) {
                                    Logger2.info(TAG, "upload success $data")
                                    val result = GsonKit.fromJson(data, UploadFileResult::class.java)
                                    // Succeeds only when the result parsed and its code prints as
                                    // "0". A null result prints as "null" and takes the else
                                    // branch.
                                    if (TextUtils.equals("0",result?.code.toString()) && result!=null){
                                        emitter.onNext(result)
                                    } else {

                                        // With isReserve false, a non-zero code is treated like
                                        // success, using an empty resId.
                                        if (!isReserve) {
                                            val uploadFileResult = UploadFileResult()
                                            val dataBean = UploadFileResult.DataBean()
                                            dataBean.resId = ""
                                            uploadFileResult.data = dataBean
                                            emitter.onNext(uploadFileResult)
                                        } else {
                                            emitter.onError(object : Throwable("code:${result?.error_code},msg:${result?.msg}") {})
                                        }
                                    }
                                    // The archive is deleted after any upload response, success or
                                    // not, so nothing is left in copyFileDirectory's zip path.
                                    val file = File(zipFilePath)
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                    emitter.onComplete()
                                }

                                override fun onError(errorInfo: ErrorInfo?) {
                                    Logger2.error(TAG, "upload error:$errorInfo")
                                    // On a transport error the archive is likewise deleted before
                                    // the outcome is emitted.
                                    val file = File(zipFilePath)
                                    if (file.exists()) {
                                        file.delete()
                                    }

                                    if (!isReserve) {
                                        // 不需要 isReserve 时按成功返回，继续下一步流程
                                        val uploadFileResult = UploadFileResult()
                                        val dataBean = UploadFileResult.DataBean()
                                        dataBean.resId = ""
                                        uploadFileResult.data = dataBean
                                        emitter.onNext(uploadFileResult)
                                    } else {
                                        emitter.onError(Throwable(errorInfo?.errorMsg))
                                    }
                                    emitter.onComplete()
                                }

                            })
                    }
                }
                .subscribeOn(Schedulers.io())
        }
        else{
            // Placeholder result: a DataBean with resId "" tells Step0 and Step1 not to set the
            // matching id.
            Observable.create<UploadFileResult> { emitter ->
                val uploadFileResult = UploadFileResult()
                val dataBean = UploadFileResult.DataBean()
                dataBean.resId = ""
                uploadFileResult.data = dataBean
                emitter.onNext(uploadFileResult)
                emitter.onComplete()
            }
        }


    }

    /**
     * Sets picResourceIds to a one-element list only when the photo upload produced a non-empty
     * resId; otherwise the field keeps its earlier value. It then hands off to the feedback call.
     */
    private fun submitFeedbackInfoStep1(feedbackInfo: FeedbackInfo, uploadFileResult: UploadFileResult): Observable<FeedbackResult> {
        Logger2.info(TAG, "upload pic success resId:" + uploadFileResult.data.resId)
        if (!TextUtils.isEmpty(uploadFileResult.data.resId)){
            // 生成图片资源 ID 列表
            val picResourceIds: MutableList<String> = ArrayList()
            picResourceIds.add(uploadFileResult.data.resId)
            feedbackInfo.picResourceIds = picResourceIds
        }
        return createUploadFeedbackObservable(feedbackInfo)

    }

    /**
     * Records the log resource id when it is non-empty, then uploads the photos with isReserve
     * false. Photo failures never stop the submission; they only leave picResourceIds unset.
     */
    private fun submitFeedbackInfoStep0(
        feedbackInfo: FeedbackInfo,
        photoFileList: List<String>?,
        zipParameters: ZipParameters,
        copyFileDirectory: String,
        photoZipFilePath: String,
        photoZipPassword: String,
        expireTime: Long,
        resourceGroupId: String?,
        resourceKeys: Array<String>?,
        uploadFileResult: UploadFileResult
    ): Observable<UploadFileResult> {
        Logger2.info(TAG, "upload log success resId:" + uploadFileResult.data.resId)
        if (!TextUtils.isEmpty(uploadFileResult.data.resId)){
            feedbackInfo.logResId = uploadFileResult.data.resId
        }
        return zipAndUploadFile(
            photoFileList,
            zipParameters,
            copyFileDirectory,
            photoZipFilePath,
            photoZipPassword,
            expireTime,
            resourceGroupId,
            resourceKeys,
            false
        )

    }

    /**
     * Returns the absolute path of every entry in the folder whose name contains filePrefix, in
     * File.listFiles order. No sorting or limit is applied here. A missing folder or a null
     * listing gives an empty list.
     */
    private fun getAppLogFile(
        currTime: Long,
        crashLogFilePath: String,
        filePrefix: String,
        fileSize: Int
    ): List<String> {
        val result: MutableList<String> = ArrayList()
        val errorLogFile = File(crashLogFilePath)
        if (errorLogFile.exists()) {
            val listFiles = errorLogFile.listFiles()
            if (listFiles != null) {
                val crashLogList: MutableList<File> = ArrayList()
                for (file in listFiles) {
                    val name = file.name
                    if (name.contains(filePrefix)) {
                        crashLogList.add(file)
                    }
                }
                Logger2.info(TAG, "filePrefix:$filePrefix fileSize:${crashLogList.size}")
                for (file in crashLogList) {
                    result.add(file.absolutePath)
                }
            }
        }
        return result
    }


    /**
     * Picks up to about fileSize files: half from those modified after currTime, the rest from
     * those at or before it. A fileSize of zero or less makes maxLog 4.
     */
    @Suppress("KotlinConstantConditions")
    private fun getLastFile(
        currTime: Long,
        filesList: ArrayList<File>,
        fileSize: Int
    ): ArrayList<File> {
        val maxLog = if (fileSize <= 0) 4 else fileSize
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val affectedTime = Date()
        // currTime is in seconds and lastModified is in milliseconds, hence the factor of 1000
        // here and in the comparison below.
        affectedTime.time = currTime * 1000
        Logger2.info(TAG, "getFileTime :" + dateFormat.format(affectedTime) + " ")
        // Sorts ascending by lastModified, so behindFile fills oldest first.
        filesList.sortWith { o1, o2 -> (o1.lastModified() - o2.lastModified()).toInt() }
        val frontFile = ArrayList<File>()
        val behindFile = ArrayList<File>()
        for (file in filesList) {
            val lastModified = Date()
            lastModified.time = file.lastModified()
            Logger2.info(TAG, "fileTime :" + dateFormat.format(lastModified) + " ")
            if (file.lastModified() - currTime * 1000 > 0) {
                behindFile.add(file)
            } else {
                // Inserting at index 0 reverses the ascending order, leaving frontFile newest
                // first.
                frontFile.add(0, file)
            }
        }
        val writeFiles = ArrayList<File>()
        // Example with fileSize 4: maxLogNum starts at 2. With one later file, maxLogNum becomes 2
        // + 2 − 1 = 3, so the output is that one file plus up to three of the newest earlier
        // files.
        var maxLogNum = maxLog / 2
        if (behindFile.size < maxLogNum) {
            maxLogNum += fileSize / 2 - behindFile.size
            writeFiles.addAll(behindFile)
        } else {
            writeFiles.addAll(behindFile.subList(0, maxLogNum))
        }
        Logger2.info(TAG, "getLastFile behindFile size:" + writeFiles.size)
        if (frontFile.size < maxLogNum) {
            writeFiles.addAll(frontFile)
        } else {
            writeFiles.addAll(frontFile.subList(0, maxLogNum))
        }
        Logger2.info(TAG, "getLastFile fileSize:" + writeFiles.size)
        return writeFiles
    }
}
