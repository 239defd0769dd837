/*
 * Wraps a native downloader built from a media item's tag and a capture target, and forwards
 * control calls and queries to external functions. Native events arrive on an internal listener,
 * which moves to the main thread before calling the user's listener. On a COMPLETED state it also
 * gathers the output paths and reports them. The native object is created in either constructor
 * and released only when this object is finalized.
 */
package com.gw.player.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.gw.player.constants.DownloadState
import com.gw.player.entity.ErrorInfo
import com.gw.player.mediaitem.MediaItem
import com.gw.player.option.GwPlayerOption
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.record.ScreenCaptureTarget

/**
 * 文件下载实现
 */
class MediaDownloaderImpl : IMediaDownloader {
    /**
     * Reset to 0 after the native release; no Kotlin code here reads it.
     */
    private var nativeObj: Long = 0
    private val mMainHandler: Handler
    private var mDownloadListener: IMediaDownloadListener? = null
    private var mDownloadTime: Long = 0

    /**
     * 用媒体项和录制配置初始化下载器
     */
    constructor(mediaItem: MediaItem, config: ScreenCaptureConfig) {
        mMainHandler = Handler(Looper.getMainLooper())
        val captureTarget = ScreenCaptureTarget(config)
        // Property initializers run before a secondary constructor body, so mListener is already
        // non-null when it is passed to native code on the next line.
        nCreateMediaDownloader(mediaItem.tag(), captureTarget)
        nSetDownloadListener(mListener)
    }

    /**
     * 用数据源和保存路径初始化下载器
     */
    constructor(context: Context, dataSource: String, savePath: String) {
        mMainHandler = Handler(Looper.getMainLooper())
        // The save path becomes a capture config and a new media item holds the data source, so
        // both constructors reach the same native setup.
        val config = ScreenCaptureConfig(savePath)
        val captureTarget = ScreenCaptureTarget(config)
        val mediaItem = MediaItem(context)
        mediaItem.setDataResource(dataSource)
        nCreateMediaDownloader(mediaItem.tag(), captureTarget)
        nSetDownloadListener(mListener)
    }

    /**
     * 启动下载
     */
    override fun start() {
        // Starting uses the same native call as resume.
        nResume()
    }

    /**
     * 暂停下载
     */
    override fun pause() {
        nPause()
    }

    /**
     * 恢复下载
     */
    override fun resume() {
        nResume()
    }

    /**
     * 取消下载
     */
    override fun cancel() {
        nCancel()
    }

    /**
     * 获取下载状态
     *
     * @return [DownloadState]
     */
    override fun getDownloadState(): DownloadState {
        return DownloadState.transform(nGetDownloadState())
    }

    /**
     * 设置下载监听器
     *
     * @param listener [IMediaDownloadListener]
     */
    override fun setDownloadListener(listener: IMediaDownloadListener) {
        // Only the posted runnables read this field, so each one calls whichever listener is set
        // when it runs; if it is null, the event is dropped.
        mDownloadListener = listener
    }

    /**
     * 获取下载文件路径
     *
     * @return [HashMap]<[Int], [String]>
     */
    override fun getDownloadFilePath(): HashMap<Int, String> {
        return nGetDownloadFilePath()
    }

    /**
     * 获取出错信息
     *
     * @return [ErrorInfo]
     */
    override fun getErrorInfo(): ErrorInfo {
        return nGetErrorInfo()
    }

    /**
     * 设置基础类型选项
     */
    override fun setIntOption(
        category: GwPlayerOption.Category,
        option: GwPlayerOption.Option,
        value: Int
    ) {
        nSetIntOption(category.category, option.option, value)
    }

    fun finalize() {
        // Frees the native downloader when the garbage collector finalizes this object; no other
        // method here calls nRelease.
        nRelease()
        nativeObj = 0
    }

    // 由 native 层回调，再切换到主线程转发给外部监听器
    private val mListener = object : IMediaDownloadListener {
        // Ignored because state changes arrive through onUpdateState as raw codes.
        override fun onStateChange(state: DownloadState) {}
        override fun onProgressChange(
            index: Int,
            progress: Float,
            currentPos: Long,
            durationPos: Long
        ) {
            // Posting to the main looper makes the user listener run on the main thread, whatever
            // thread made the call.
            mMainHandler.post {
                mDownloadListener?.onProgressChange(index, progress, currentPos, durationPos)
            }
        }

        // Ignored because completion is derived from a COMPLETED state code.
        override fun onCompleted(filePathList: List<String>) {}

        override fun onUpdateState(stateCode: Int) {
            mMainHandler.post {
                val downloadState = DownloadState.transform(stateCode)
                mDownloadListener?.onStateChange(downloadState)
                if (downloadState == DownloadState.COMPLETED) {
                    // Paths are fetched from native code at completion time and flattened in the
                    // map's iteration order, which need not follow key order.
                    val filePathMap = getDownloadFilePath()
                    val filePathList = mutableListOf<String>()
                    filePathMap.forEach {
                        filePathList.add(it.value)
                    }
                    mDownloadListener?.onCompleted(filePathList)
                }
            }
        }
    }

    private external fun nGetDownloadState(): Int
    private external fun nCancel()
    private external fun nCreateMediaDownloader(
        tag: Long,
        captureTarget: ScreenCaptureTarget
    )

    private external fun nGetDownloadFilePath(): HashMap<Int, String>
    private external fun nGetErrorInfo(): ErrorInfo
    private external fun nPause()
    private external fun nRelease()
    private external fun nResume()
    private external fun nSetDownloadListener(listener: IMediaDownloadListener)
    private external fun nSetIntOption(category: String, option: String, value: Int)
}
