/*
 * Turns an event's media URL into a flow of State values that downloads the file, copies it into
 * the gallery and reports the outcome. downloadEvent chooses the image path or the video path.
 * Each path wraps a callback-based downloader in a channelFlow: callbacks push states into the
 * channel, and the channel closes after the final Success or Fail. The device info or target path
 * is looked up when the method is called, not when the flow is collected, so a failed lookup
 * returns a one-item Fail flow and nothing is downloaded.
 */
package com.landalia.impl_monitor.api_impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.SaveImageUtils
import app.recording.RecordPaths
import state.State
import com.gw.player.constants.DownloadState
import com.gw.player.constants.VideoViewMode
import com.gw.player.download.IMediaDownloadListener
import com.gw.player.download.MediaDownloader
import com.gw.player.mediaitem.MediaItem
import com.gw.player.mediaitem.MediaItemConfig
import com.gw.player.record.ScreenCaptureConfig
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.api.IDevPayServerApi.ServerType
import com.landalia.api_monitor.api.IEventDownloadApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.lib_utils.image.ImageDownloader
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import logging.Logger2

/**
 * Holds no state between calls, so every returned flow is independent and the download starts only
 * when a collector subscribes.
 */
class EventDownloadApiImpl : IEventDownloadApi {

    companion object {
        private const val TAG = "EventDownloadApiImpl"
    }

    /**
     * 下载事件
     */
    override fun downloadEvent(deviceId: String, downloadUrl: String, isVideo: Boolean): Flow<State> = run {
        ("deviceId = $deviceId, downloadUrl = $downloadUrl, isVideo = $isVideo".let { it ->
            Logger2.info(TAG, "downloadEvent: $it")
        }).run {
            // The let and run chain only logs the arguments, so the receiver of this run is Unit
            // and isVideo alone chooses the branch.
            if (isVideo) downLoadVideo(deviceId, downloadUrl) else downloadImage(
                deviceId,
                downloadUrl
            )
        }
    }

    /**
     * 下载图片
     */
    private fun downloadImage(deviceId: String, imageUrl: String): Flow<State> = run {
        // This is null both when the device list service is missing and when it does not know the
        // device id; either case ends in Fail.
        val deviceInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        if (deviceInfo == null) {
            Logger2.error(TAG, "downloadImage: deviceInfo is null")
            flowOf(State.Fail)
        }else {
            channelFlow {
                val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                val screenshotApi = ServiceLocator.getInstance().getService(IScreenshotApi::class.java)
                // If the account service is missing, an empty user id is still passed to the
                // screenshot path lookup.
                val userId = accountSPApi?.userId.orEmpty()
                // This may be null if the screenshot service is missing, and that is only caught
                // after the download reports completion.
                val filePath = screenshotApi?.getScreenShotPath(deviceInfo, userId, 0)
                val imageDownloader = ImageDownloader()
                imageDownloader.downloadToFile(
                    AppBuildInfo.application,
                    imageUrl,
                    filePath,
                    object : ImageDownloader.DownloadCallback {
                        override fun onStart() {
                            Logger2.info(TAG, "downloadImg start")
                        }

                        // The gallery copy runs before the path check below, so it is called even
                        // when filePath is null or empty.
                        override fun onComplete() {
                            Logger2.info(TAG, "downloadImg complete")
                            SaveImageUtils.saveImgToGallery2(
                                filePath,
                                0,
                                arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                            )
                            // Success carries a list with one local path, and a null or empty path
                            // is reported as Fail.
                            if (filePath.isNullOrEmpty()) {
                                trySend(State.Fail)
                            } else {
                                trySend(State.Success(listOf(filePath)))
                            }
                            // Closing runs in a new coroutine of the producer scope after a yield,
                            // so the terminal value is already queued when the channel closes, and
                            // closing lets awaitClose return.
                            launch {
                                yield()
                                close()
                            }
                        }

                        override fun onError() {
                            Logger2.info(TAG, "downloadImg error")
                            // Errors carry no detail and become a plain Fail.
                            trySend(State.Fail)
                            launch {
                                yield()
                                close()
                            }
                        }
                    })
                // This keeps the producer alive until a callback closes the channel or the
                // collector cancels, and then cancels the producer scope.
                awaitClose {
                    cancel()
                }

            }
        }
    }

    /**
     * 下载视频
     * 下载并保存到本地
     * 1. 发送下载进度
     * 2. 保存到相册
     */
    private fun downLoadVideo(
        deviceId: String,
        videoUrl: String
    ): Flow<State> = ("deviceId = $deviceId, videoUrl = $videoUrl").let { it ->
        Logger2.info(TAG, "downLoadVideo: $it")
    }.run {
        // If the service is missing or returns no path, the flow is only Fail.
        val filePath = ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi::class.java)
            ?.getRecordDownloadPath(deviceId, true)
        if (filePath == null) {
            Logger2.error(TAG, "downLoadVideo: filePath is null")
            flowOf(State.Fail)
        } else
            return@run channelFlow {
                val devPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                val acctSp = ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)
                // This is null when the pay server service is missing, and a null value leaves
                // playback untrimmed below.
                val serverType = devPayServerApi?.devVasServerStatus(deviceId)
                // The value falls back to 4 seconds when the account service is missing or returns
                // null.
                val freeVideoSecond = acctSp?.getFreeVideoSecond(deviceId) ?: 4
                val context = AppBuildInfo.application
                val mediaItem = MediaItem(context).apply {
                    setDataResource(videoUrl)
                }
                val screenCaptureConfig = ScreenCaptureConfig(filePath).apply {
                    viewMode = VideoViewMode.ORIGINAL
                }
                val mediaItemConfig = MediaItemConfig().apply {
                    if (ServerType.NOT_ACTIVATED == serverType || ServerType.EXPIRED == serverType)
                        // The limit applies only to devices whose service is not activated or has
                        // expired, for example 4 seconds × 1000000L = 4000000. The Long literal
                        // keeps large values from overflowing Int.
                        playableDuration = freeVideoSecond * 1000000L
                }
                mediaItem.setConfig(mediaItemConfig)


                val mediaDownloader = MediaDownloader(
                    mediaItem,
                    screenCaptureConfig
                )
                mediaDownloader.setDownloadListener(object : IMediaDownloadListener {
                    override fun onStateChange(state: DownloadState) {
                        Logger2.info(TAG, "downLoadVideo onStateChange: $state")
                        // Only XERROR and CANCELED end the flow here. Other states are only
                        // logged, and success arrives through onCompleted.
                        when (state) {
                            DownloadState.XERROR ,
                            DownloadState.CANCELED -> {
                                trySend(State.Fail)
                                launch {
                                    yield()
                                    close()
                                }
                            }
                            else -> Unit
                        }

                    }

                    override fun onProgressChange(
                        index: Int,
                        progress: Float,
                        bytesWritten: Long,
                        totalBytes: Long
                    ) {
                        // The result of trySend is ignored, so progress sent after the channel
                        // closes is dropped.
                        trySend(State.Progress(progress))
                    }

                    override fun onCompleted(filePathList: List<String>) {
                        Logger2.info(TAG, "downLoadVideo onCompleted: $filePathList")
                        // A completion with no files counts as a failure.
                        if (filePathList.isEmpty()) {
                            trySend(State.Fail)
                            launch {
                                yield()
                                close()
                            }
                            return
                        }
                        // Every file is copied to the gallery before Success is sent, so a
                        // collector that sees Success knows the copies were already made.
                        filePathList.forEach {
                            SaveImageUtils.saveImgToGallery2(
                                it,
                                1,
                                arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                            )
                        }
                        trySend(State.Success(filePathList))
                        launch {
                            yield()
                            close()
                        }
                    }


                })
                // The listener is attached before resume, so callbacks from the start of the
                // download reach the channel.
                mediaDownloader.resume()
                // The downloader is cancelled whenever the channel closes, including after a
                // normal success or when the collector stops early.
                awaitClose { mediaDownloader.cancel() }
            }
    }

}
