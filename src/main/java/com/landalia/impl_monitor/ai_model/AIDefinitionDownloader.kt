/*
 * Downloads an AI model archive, checks it and unpacks it into app-private storage, then reports
 * the outcome through a LiveData. downloadStatus runs checkDownload on the IO dispatcher under a
 * mutex, so overlapping calls run one after another. checkDownload builds AI_DEFINITION/<version>/
 * with model and thirdparty folders. If the stored length matches download.zip and both folders
 * hold files, it reuses them. Otherwise it clears the folders, downloads through startDownload,
 * checks the length again, unzips with unzipFile and posts ModelPaths or DownloadError.
 * startDownload resumes with a Range header and waits on a one-slot channel that DownloadObserver
 * fills.
 */
package com.landalia.impl_monitor.ai_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2

private const val TAG = "AIDefinitionDownloader"

object AIDefinitionDownloader {
    /**
     * Held for a whole run, so two runs never create, delete or unzip the same folders at the same
     * time.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Starts at Idle. postValue is used because runs finish on IO threads, and observers may see
     * only the latest of several quick posts.
     */
    private val resultLiveData = MutableLiveData<Any>(Idle)

    /**
     * Outcome of downloadStatus(): Idle, ModelPaths or DownloadError.
     */
    val result: LiveData<Any> get() = resultLiveData

    /**
     * Returns at once; callers read the outcome from result.
     */
    fun downloadStatus() {

        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                // A second caller waits here until the first run ends, including its whole
                // download, and can then take the reuse path if that run left a complete unpack.
                checkDownload()
                Logger2.info(TAG, "checkDownload finish=====================")

            }
            Logger2.info(TAG, "checkDownload mutex withLock finish=====================")
        }
    }

    private suspend fun checkDownload() {
        Logger2.info(TAG, "checkDownload()")
        // The version names the folder on disk and is also the key for the stored download info.
        val modelInfo = getModelInfo()
        Logger2.info(TAG, "checkDownload.modelInfo=$modelInfo")
        //文件夹目录相关
        val context = AppBuildInfo.application
        val filesDir = context.filesDir

        //全部下载文件的根目录文件夹，含所有版本
        val downloadDir = File(filesDir, "AI_DEFINITION").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        Logger2.info(TAG, "checkDownload.downloadDir=$downloadDir")

        //当前版本的文件夹
        val versionDir = File(downloadDir, modelInfo.version).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        Logger2.info(TAG, "checkDownload.versionDir=$versionDir")


        //thirdParty文件夹
        val thirdPartyDir = File(versionDir, "thirdparty").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        Logger2.info(TAG, "checkDownload.thirdPartyDir=$thirdPartyDir")

        //model文件夹
        val modelDir = File(versionDir, "model").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        Logger2.info(TAG, "checkDownload.modelDir=$modelDir")

        //文件相关的
        val downloadFile = File(versionDir, "download.zip")
        Logger2.info(TAG, "checkDownload.downloadFile exit=${downloadFile.exists()},path=$downloadFile")

        // Holds the contentLength that DownloadObserver saved on a 200 response; null means no
        // full response was recorded for this version.
        val downloadInfo = MonitorSPUtils.getInstance().getAiDefinitionDownloadInfo(modelInfo.version)
        Logger2.info(TAG, "checkDownload.downloadInfo=$downloadInfo")

        //是否已经下载完成、且完整
        var isDownloadFinish = false
        // Completeness is judged by size alone. A stored 1048576 with a 1048576-byte zip counts as
        // finished, and a missing zip has length 0, so it matches only a stored 0.
        if (downloadInfo != null && downloadInfo.contentLength == downloadFile.length()) {
            isDownloadFinish = true
        }
        Logger2.info(TAG, "checkDownload.isDownloadFinish=$isDownloadFinish")

        //如果下载完整了，检查model里面是否有模型文件、thirdParty是否非空，否则删除目录，重新下载
        if (isDownloadFinish) {
            // listFiles returns null for a missing folder, which gives a null encFile and false
            // below; with several entries, whichever comes first is taken.
            var encFile = modelDir.listFiles()?.firstOrNull()
            val isThirdPartNotEmpty = thirdPartyDir.listFiles()?.let {
                return@let it.isNotEmpty()
            } ?: false
            Logger2.info(TAG, "checkDownload.encFile exit=${encFile?.exists()},path=${encFile?.absolutePath}")
            Logger2.info(TAG, "checkDownload.isThirdPartNotEmpty=$isThirdPartNotEmpty")
            // Reuse path: nothing is downloaded and download.zip stays where it is.
            if (encFile?.exists() == true && isThirdPartNotEmpty) {
                resultLiveData.postValue(
                    ModelPaths(
                        thirdPartyPath = thirdPartyDir.absolutePath,
                        modelPath = encFile.absolutePath,
                    )
                )
                return
            }
        }

        //下载流程
        if (true) {
            //如果没有下载完成，删除model与thirdParty文件夹
            modelDir.deleteRecursively()
            // Clearing both folders keeps leftovers from a partial unpack from passing the later
            // checks, while download.zip is kept so the transfer can resume from its current size.
            Logger2.info(TAG, "checkDownload.modelDir.deleteRecursively()")
            thirdPartyDir.deleteRecursively()
            Logger2.info(TAG, "checkDownload.thirdPartyDir.deleteRecursively()")

            //开始调用接口下载，内容写入 download.zip
            val downloadSuccess = startDownload(
                versionDir,
                modelInfo.version,
                modelInfo.getDownloadUrl(),
                downloadFile,
                { }
            )

            Logger2.info(TAG, "checkDownload.downloadSuccess=$downloadSuccess")

            // After a failure download.zip is left as is, so the next call sends a Range from its
            // size.
            if (!downloadSuccess) {
                resultLiveData.postValue(DownloadError(Exception("downloadSuccess == false")))
                return
            }
            // Read again because a 200 response may have just saved a new total length.
            val newDownloadInfo = MonitorSPUtils.getInstance().getAiDefinitionDownloadInfo(modelInfo.version)
            Logger2.info(TAG, "checkDownload.newDownloadInfo=$newDownloadInfo")
            //检查长度是否匹配
            Logger2.info(TAG, "checkDownload.downloadFile.length=${downloadFile.length()}")

            //是否已经下载完成、且完整
            if (newDownloadInfo == null || newDownloadInfo.contentLength != downloadFile.length()) {
                // Deleting the zip on a mismatch makes the next attempt start from byte 0 without
                // a Range header.
                Logger2.warn(TAG, "checkDownload.file length not match")
                downloadFile.delete()
                resultLiveData.postValue(DownloadError(Exception("file length not match")))

                return
            }

            //解压到对应目录
            val unzipSuccess = unzipFile(downloadFile, versionDir)
            // The archive is unpacked into versionDir so its model and thirdparty folders land
            // where the checks look.
            Logger2.info(TAG, "checkDownload.unzipSuccess=$unzipSuccess")

            // Deleting the zip forces a fresh download; a kept zip of matching size would pass the
            // size check and be unzipped again.
            if (!unzipSuccess) {
                downloadFile.delete()
                resultLiveData.postValue(DownloadError(Exception("unzipSuccess == false")))
                return
            }

            //再次检查isThirdPartNotEmpty和modelPath是否成功
            val encFile = modelDir.listFiles()?.firstOrNull()
            val isThirdPartNotEmpty = thirdPartyDir.listFiles()?.let {
                return@let it.isNotEmpty()
            } ?: false
            // Success needs an existing model entry and a non-empty thirdparty folder, the same
            // test as the reuse path.
            val success = encFile?.exists() == true && isThirdPartNotEmpty
            resultLiveData.postValue(
                if (success) {
                    // success is true only when encFile is non-null, so the !! holds here.
                    ModelPaths(
                        thirdPartyPath = thirdPartyDir.absolutePath,
                        modelPath = encFile!!.absolutePath,
                    )
                } else {
                    DownloadError(Exception("model file not exists"))
                }
            )
            Logger2.info(TAG, "checkDownload.success")
        }
    }

    /**
     * Returns a fixed version and archive address; nothing in it suspends.
     */
    private suspend fun getModelInfo(): ModelInfo2 {
        Logger2.info(TAG, "getModelInfo")

        return ModelInfo2(
            "1.0.0",
            "http://203.0.113.1:8888/aisr_android_v1_18_2_2.zip"
        )
    }

    /**
     * Returns true when download.zip already matches the stored length or when the observer
     * reports success, and false when no HTTP service is found or the observer reports an error.
     */
    private suspend fun startDownload(
        file: File,
        key: String,
        url: String,
        downloadFile: File,
        onProgress: (Double) -> Unit,
    ): Boolean {
        Logger2.info(TAG, "startDownload")
        Logger2.info(TAG, "startDownload.versionDir=$file")
        Logger2.info(TAG, "startDownload.downloadUrl=$url")
        Logger2.info(TAG, "startDownload.downloadFile=$downloadFile")
        Logger2.info(TAG, "startDownload.downloadFile.length=${downloadFile.length()}")

        val downloadInfo = MonitorSPUtils.getInstance().getAiDefinitionDownloadInfo(key)
        // A stored length of 0 skips the size check; otherwise a missing zip (length 0) would
        // count as already downloaded.
        if (downloadInfo?.contentLength == 0L) {

        } else {
            if (downloadInfo != null && downloadInfo.contentLength == downloadFile.length()) {
                Logger2.info(TAG, "startDownload.file already downloaded")
                //已经下载过了
                return true
            } else {
                //没有下载过，继续
            }
        }

        // The HTTP client comes from the service locator; when it is absent the error is posted
        // here and false is returned.
        val httpService =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService ?: kotlin.run {
                resultLiveData.postValue(DownloadError(Exception("httpService == null")))
                return false
            }
        // Resumes from the bytes on disk: 4096 bytes gives "bytes=4096-". An empty or missing file
        // sends no header and asks for the whole body.
        val headers = mutableMapOf<String, String>()
            .also {
                if (downloadFile.length() != 0L) {
                    it["Range"] = "bytes=${downloadFile.length()}-"
                }
            }


        // With capacity 1, the observer's trySend goes through without a waiting receiver. receive
        // suspends this coroutine, still holding the mutex, until the observer sends a result.
        val downloadResultChannel = Channel<Boolean>(1)
        httpService.downloadFile(
            url,
            headers,
            DownloadObserver(downloadResultChannel, key, downloadFile)
        )
        return downloadResultChannel.receive().also {
            Logger2.info(TAG, "startDownload.downloadResultChannel.result=$it")
        }
    }

    /**
     * 解压文件
     * @param zipFile 压缩包文件
     * @param targetDir 解压路径
     * @return 是否解压成功
     */
    fun unzipFile(zipFile: File, targetDir: File): Boolean {
        // Returns false when the zip is missing or any step throws. A rejected entry throws
        // SecurityException, which is caught below, so entries written before it stay on disk.
        try {
            Logger2.info(TAG, "unzipFile")

            Logger2.info(TAG, "unzipFile: zipFile=${zipFile.absolutePath}, targetDir=${targetDir.absolutePath}")
            if (!zipFile.exists()) {
                Logger2.warn(TAG, "unzipFile: zipFile not exists")
                return false
            }
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            // generateSequence stops at the first null from nextEntry, which ends the archive.
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile), 8192))
                .use { zipIn ->
                    generateSequence { zipIn.nextEntry }.forEach { zipEntry ->
                        val outputFile = File(targetDir, zipEntry.name)
                        // Canonical paths resolve ".." segments. The separator check keeps a
                        // target of /x/ver from accepting /x/ver2/a, and an entry "../a" resolves
                        // outside and is rejected.
                        val outputPath = outputFile.canonicalPath
                        val targetPath = targetDir.canonicalPath
                        // 条目必须位于目标目录之内，防止路径穿越
                        if (outputPath != targetPath && !outputPath.startsWith(targetPath + File.separator)) {
                            throw SecurityException("Illegal entry: ${zipEntry.name}")
                        }
                        if (zipEntry.isDirectory) {
                            outputFile.mkdirs()
                        } else {
                            // Parent folders are created because an archive can list files without
                            // separate directory entries.
                            outputFile.parentFile?.mkdirs()
                            FileOutputStream(outputFile).use { outputFileOutputStream ->
                                zipIn.copyTo(outputFileOutputStream)
                            }
                        }
                        zipIn.closeEntry()
                    }
                }
            //检查有无model 和 thirdParty目录
            val modelDir = File(targetDir, "model")
            val thirdPartyDir = File(targetDir, "thirdparty")
            // Handles archives wrapped in one top folder: pkg/model and pkg/thirdparty are moved
            // up into targetDir, and pkg is deleted.
            if (!modelDir.exists() || !thirdPartyDir.exists()) {
                Logger2.warn(TAG, "unzipFile: modelDir or thirdPartyDir not exists")
                //尝试把targetDir下第一个文件夹的内容移动到targetDir中，再删除该文件夹
                targetDir.listFiles()?.firstOrNull { it.isDirectory }?.let {
                    if (it.exists()) {
                        it.listFiles()?.forEach { file ->
                            file.renameTo(File(targetDir, file.name))
                        }
                        it.deleteRecursively()
                    }
                }
            }

            // Returns true even if the layout step did not produce both folders; checkDownload
            // checks them afterwards.
            return true
        } catch (e: Exception) {
            Logger2.error(TAG, "unzip failed", e)
        }
        return false
    }
}

/**
 * What the download reports: nothing yet, the unpacked model's paths, or the failure.
 */
object Idle

/**
 * Absolute paths of the thirdparty folder and of the first entry in the model folder.
 */
data class ModelPaths(val thirdPartyPath: String, val modelPath: String)

/**
 * Wraps an exception whose message names the step that failed.
 */
data class DownloadError(val error: Exception)
