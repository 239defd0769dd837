/*
 * Wraps a native media player behind the IGwPlayer interface, forwarding playback, audio,
 * recording, screenshot and option calls to the external n* methods. Construction loads the native
 * library once for the class, initializes with a cache directory and creates the native player
 * unless playerCreateHook returns true. The Kotlin side keeps a map from view handle to video view
 * and registers each view's render view with the native player. Native events pass through
 * listenerInterceptor, which adds, reuses or removes views through the multi-view listener when
 * the number of regions or streams changes. Asynchronous results for screenshots, recording and
 * super-resolution are delivered on the main thread through mMainHandler.
 */
package com.gw.player

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.gw.player.constants.AgcConfig
import com.gw.player.constants.AudioNSMode
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.ScalingMode
import com.gw.player.constants.SeekFlag
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.gw.player.entity.GwRect
import com.gw.player.entity.MediaData
import com.gw.player.entity.StreamInfo
import com.gw.player.entity.VideoFormat
import com.gw.player.entity.videoFormat
import com.gw.player.entity.videoRects
import com.gw.player.kits.AudioFocusKits
import com.gw.player.kits.GWPSdk
import com.gw.player.kits.PlayerListenerAdapter
import com.gw.player.kits.VideoSR
import com.gw.player.mediaitem.IMediaItem
import com.gw.player.mediaitem.IMediaItemList
import com.gw.player.mediaitem.MediaItem
import com.gw.player.option.GwPlayerOption
import com.gw.player.record.IMultiRecordListener
import com.gw.player.record.IRecordListener
import com.gw.player.record.RecordResult
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.record.ScreenCaptureTarget
import com.gw.player.render.DefaultAudioRenderer
import com.gw.player.render.IAudioRender
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView
import com.gw.player.screenshot.IScreenShotListener
import logging.Logger2
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * 播放器实现基类
 *
 * 提供播放器的基本框架，包括生命周期管理、view管理、播放控制等。
 * 派生类可以通过[playerCreateHook]自行创建播放器，返回false时使用默认的播放器内核创建播放器
 *
 * @param T 创建播放器时使用的参数类型
 * @param mContext 应用上下文
 * @param createParam 创建播放器时使用的参数，传给[playerCreateHook]
 * @property nativeObj 持有native播放器的指针
 * @property mMediaItem 持有当前正在播放的媒体文件/资源
 * @property mMainHandler 主线程消息处理器
 * @property mListener 接口回调，对齐native播放器回调
 * @property mMultiViewListener 多view相关回调，主要是view的创建和释放
 * @property mVideoViews 当前播放的view列表
 * @property mAudioRenderer 音频渲染器
 * @property isRequestAudioFocus 是否处理音频焦点，默认为false，通过[requestAudioFocus]设置
 * @property mVideoFrameSplitCount 视频分屏数，默认为0
 * @property listenerInterceptor 接口回调拦截器，主要处理视频view相关的回调
 */
@Suppress("unused")
open class GwPlayerImpl<T>(
    mContext: Context, createParam: T? = null
) : IGwPlayer {

    companion object {
        private const val TAG: String = "GwPlayerImplK"

        /**
         * Runs once, when the class is first initialized, so the native library is loaded before
         * any instance calls an external method.
         */
        init {
            GWPSdk.loadLib()
        }
    }

    /**
     * The Kotlin code here only reads this and resets it to 0 in shutdown; shutdown calls nRelease
     * only while it is non-zero, so a second shutdown skips the native release.
     */
    private var nativeObj: Long = 0
    private var mMediaItem:IMediaItem? = null
    /**
     * Bound to the main looper; callbacks that arrive on other threads are posted here so
     * listeners always run on the main thread.
     */
    private var mMainHandler: Handler = Handler(Looper.getMainLooper())
    private var mListener : IGwPlayer.IListener? = null
    private var mMultiViewListener : IGwPlayer.IMultiViewRenderListener? = null
    /**
     * Keyed by view handle. LinkedHashMap keeps insertion order, which the no-argument
     * swapVideoViews relies on to pick the first two views.
     */
    private var mVideoViews : MutableMap<Int, IGwVideoView> = LinkedHashMap()
    private var mAudioRenderer: IAudioRender? = null
    private var isRequestAudioFocus: Boolean = false
    /**
     * Starts at 0 because the map is empty here. It holds the region or stream count last acted
     * on, and the interceptor compares it with each event's size to decide whether views must be
     * rebuilt. setVideoView and removeVideoView reset it to the map size.
     */
    private var mVideoFrameSplitCount : Int = mVideoViews.size // 视频分屏数

    /**
     * Handed to the native side only inside a WeakReference (see setListener), so this field is
     * the strong reference that keeps it alive for as long as the player lives.
     */
    val listenerInterceptor = object : IGwPlayer.IListener{
        // 接口回调拦截处理
        override fun onReceiveData(type: Int, data: MediaData) {
            when(type) {
                // 视频区域变化
                101 -> {
                    // Shadows the parameter: a map from StreamInfo to that stream's GwRect.
                    val data = data.videoRects()
                    for ((k, v) in data.entries) {
                        Logger2.info(TAG, "onReceiveData video rect change key:${k} data:${v}")
                    }
                    // Only a change in the number of regions rebuilds views. For example, going
                    // from 2 regions to 3 calls onViewNumChange, while 2 regions with moved
                    // rectangles are only logged.
                    if (mVideoFrameSplitCount != data.size) {
                        mVideoFrameSplitCount = data.size
                        onViewNumChange(type, rects = data)
                    }
                }
                // 视频像素尺寸变化
                102 -> {
                    val data = data.videoFormat()
                    // A rebuild is needed if the stream count changed, or if any stream in the
                    // event is not shown by any current view.
                    var onSizeChange = mVideoFrameSplitCount != data.size
                    for ((k, v) in data.entries) {
                        if (!onSizeChange) {
                            // streamId stays -1 unless some view's streamId equals this stream's
                            // index. Once one unmatched stream is found, onSizeChange stays true
                            // and later entries skip the scan. Example: views show streams 0 and
                            // 1, and the event lists 0 and 2; stream 2 matches no view, so a
                            // rebuild follows.
                            var streamId = -1;
                            for (it in mVideoViews.entries) {
                                if (k.streamIndex() == it.value.streamId())
                                streamId = it.value.streamId()
                            }
                            onSizeChange = streamId == -1
                        }
                        Logger2.info(TAG, "onReceiveData video pix size change key:${k} data:${v}")
                    }

                    // An empty format map never triggers a rebuild, so the split count is not
                    // dropped to 0 by such an event.
                    if (data.size != 0 && onSizeChange) {
                        mVideoFrameSplitCount = data.size
                        onViewNumChange(type, videoFormats = data)
                    }
                }
            }
        }
        override fun onStateChange(state: PlayerStateEnum) {
            Logger2.info(TAG, "onStateChange, state:$state")
            // PLAYING and LOADING resume every view. Other states leave the views as they are and
            // only give up audio focus.
            if (PlayerStateEnum.PLAYING == state || PlayerStateEnum.LOADING == state) {
                for ((_, view) in mVideoViews.entries) {
                    view.resume()
                }

                // Audio focus is touched only when the player is not muted and
                // requestAudioFocus(true) was called earlier.
                if (!isMute() && isRequestAudioFocus) {
                    AudioFocusKits.requestAudioFocus(4)
                }
            } else {
                if (!isMute() && isRequestAudioFocus) {
                    AudioFocusKits.lossAudioFocus(4)
                }
            }
        }
    }

    /**
     * The application context and audio manager are set before nInit. The cache directory is the
     * SDK work directory if that is non-empty, otherwise a "GwPlayerCache" folder under the app's
     * external files dir. If external storage is unavailable, getExternalFilesDir returns null and
     * an empty string is passed instead.
     */
    init {
        GWPSdk.setApplication(mContext)
        AudioFocusKits.initAudioManager(mContext)
        GWPSdk.loadDefaultCa()
        val cacheDir = if (TextUtils.isEmpty(GWPSdk.getWorkDirectory())) mContext.getExternalFilesDir("GwPlayerCache")?.absolutePath else GWPSdk.getWorkDirectory()
        nInit(cacheDir ?: "")
        // playerCreateHook runs inside the base constructor, before a subclass's own property
        // initializers have run. If it returns true, nCreatePlayer is skipped and the subclass
        // must have created the native player itself.
        if (!playerCreateHook(createParam)) {
            nCreatePlayer()
        }
        Logger2.info(TAG, "nativeObj:$nativeObj")
    }

    /**
     * Rebuilds the view set after the interceptor detects a count change. It is called with either
     * region rects (event 101) or pixel formats (event 102), and each branch below handles one of
     * them.
     */
    private fun onViewNumChange (dataType : Int, videoFormats: Map<StreamInfo, VideoFormat>? = null, rects: Map<StreamInfo, GwRect>? = null) {
        Logger2.info(TAG, "onViewNumChange dataType:${dataType} count=${videoFormats?.size ?: rects?.size ?: 0}, viewMapSize:${mVideoViews.size}")
        // Holds a copy of rects in region mode. In format mode it is cleared and reused to hold
        // the rectangles built for new streams.
        var result = mutableMapOf<StreamInfo, GwRect>()
        rects?.let {
            result = it.toMutableMap()
        }

        // Asks the multi-view listener for a view sized to the rect. The handle and stream id are
        // set before addVideoView, so that method keeps them instead of assigning its own. If
        // there is no listener, or it returns null, nothing is added and the block returns false.
        val addViewBlock: (Int, Int, GwRect) -> Boolean = { streamId, viewIndex, rect ->
            val view = mMultiViewListener?.onAddView(rect.width, rect.height, viewIndex)
            if (view != null) {
                view.setViewHandle(viewIndex)
                view.setStreamId(streamId)
                addVideoView(view)
            }
            Logger2.info(TAG, "addVideoView, streamId:$streamId viewIndex:$viewIndex result:${view != null}")
            view != null
        }

        // The listener may refuse, and with no listener the result is false, so the view is kept.
        // On agreement the view leaves the map, is paused and its render view is detached from the
        // native player. The split count is set by the interceptor, not here.
        val removeViewBlock: (Int, IGwVideoView) -> Boolean = { viewIndex, removeView ->
            val agreeRemove = mMultiViewListener?.onRemoveView(removeView, removeView.viewHandle()) ?: false
            // remove view 可以不同意
            Logger2.info(TAG, "remove video view,viewIndex:$viewIndex agreeRemove:$agreeRemove")
            if (agreeRemove) {
                mVideoViews.remove(viewIndex)
                removeView.pause()
                nRemoveRenderView(removeView.getRenderView())
            }
            agreeRemove
        }

        // Reuse changes only the view's stream id. Its handle, map entry and native render
        // registration stay as they were.
        val reviseStreamIDBlock: (StreamInfo, IGwVideoView) -> Unit = { streamInfo, redundantView ->
            Logger2.info(TAG, "reuse redundant video view, change stream id:${redundantView.streamId()} to ${streamInfo.streamIndex()} from viewIndex=${redundantView.viewHandle()}")
            redundantView.setStreamId(streamInfo.streamIndex())
        }

        // Region mode matches each region's viewIndex against the map's view handles. Example:
        // views at handles 0, 1 and 2, with regions at viewIndex 0 and 1. Handles 0 and 1 are
        // kept, handle 2 is offered for removal, and nothing is added.
        if (!rects.isNullOrEmpty()) {
            val oldData = mVideoViews.toMutableMap()
            val newData = mutableMapOf<StreamInfo, GwRect>()

            // 已有view的区域保留，其余为新增区域
            for ((streamInfo, rect) in result.entries) {
                if (oldData.containsKey(streamInfo.viewIndex())) {
                    oldData.remove(streamInfo.viewIndex())
                } else {
                    newData[streamInfo] = rect
                }
            }

            // Removals run before additions, so views the listener agreed to drop are gone before
            // new ones are created.
            for ((viewIndex, view) in oldData.entries) {
                removeViewBlock(viewIndex, view)
            }

            for ((streamInfo, rect) in newData.entries) {
                // The new view's index is the region's viewIndex, which no current view holds.
                addViewBlock(streamInfo.streamIndex(), streamInfo.viewIndex(), rect)
            }
        }

        if (!videoFormats.isNullOrEmpty()) {
            result.clear()
            // 没有对应流的view，可复用或移除
            val remain =
                mVideoViews.filter { !videoFormats.any { videoFormat -> videoFormat.key.streamIndex() == it.value.streamId() } }.toMutableMap()
            val added = mutableMapOf<StreamInfo, VideoFormat>()
            // 还没有view显示的流
            val newData = videoFormats.filterTo(mutableMapOf<StreamInfo, VideoFormat>()) {
                !mVideoViews.values.any { view -> it.key.streamIndex() == view.streamId() }
            }

            // Each unshown stream first takes a leftover view (the first in map order) by
            // retargeting its stream id. A new view is created only when no leftovers remain.
            // Example: views show streams 0 and 1, and the event lists 0, 2 and 3. The view for 1
            // is retargeted to 2, stream 3 gets a new view, and nothing is removed.
            for ((key, value) in newData.entries) {
                if (remain.isNotEmpty()) {
                    // 优先复用多余的view
                    reviseStreamIDBlock(key, remain.entries.first().value)
                    remain.remove(remain.entries.first().key)
                } else {
                    result[key] =
                        GwRect(0, value.width, key.streamIndex() * value.height, (key.streamIndex()+1) * value.height)
                    added[key] = value
                }
            }

            // The handle for each new view is the map size at that moment, so each successful add
            // raises it for the next one.
            for (it in added.entries) {
                result[it.key]?.let { window:GwRect ->
                    addViewBlock(it.key.streamIndex(), mVideoViews.size, window)
                }
            }

            // Leftover views that were not reused are offered for removal; the listener may still
            // refuse.
            for ((viewHandle, view) in remain.entries) {
                removeViewBlock(viewHandle, view)
            }
        }
    }



    private fun updateVideoRenderRate(playRate: Float) {
        // The render rate is 30 times the play rate, truncated, and capped at 90. For example, 1.5
        // gives 45, 2.0 gives 60 and 4.0 gives 90, not 120.
        val renderRate = min((30 * playRate).toInt(), 90)
        Logger2.info(TAG, "updateVideoRenderRate playRate:$playRate renderRate:$renderRate")
        for ((_, view) in mVideoViews.entries) {
            view.setRenderRate(renderRate)
        }
    }


    /**
     * 添加view
     * @param videoView IGwVideoView
     * @return Int
     */
    override fun addVideoView(videoView : IGwVideoView) : Int {
        // A stream id of -1 means auto-assign: one more than the largest stream id among current
        // views. With streams 0 and 2 present the new id is 3; with an empty map it is 0.
        var streamId = videoView.streamId()
        if (streamId == -1) {
            //需要通过自动分配
            var maxId = -1
            for ((key, view) in mVideoViews.entries) {
                // The duplicate check runs only in the auto-assign branch. It returns -1 without
                // touching the map or the native player.
                if (videoView == view) {
                    Logger2.error(TAG, "videoView is exist")
                    return -1
                }
                maxId = maxId.coerceAtLeast(view.streamId())
            }
            streamId = maxId + 1
            videoView.setStreamId(streamId)
        }

        // A handle of -1 also means auto-assign, using the current map size; with two views the
        // new handle is 2. A view that brings its own handle replaces whatever view held that
        // handle in the map.
        val viewHandle = if (videoView.viewHandle() == -1) {
            // 主动分配接入点
            val nextHandle = mVideoViews.size
            videoView.setViewHandle(nextHandle)
            nextHandle
        } else
            videoView.viewHandle()

        mVideoViews[viewHandle] = videoView
        //持有本地渲染引用给native
        nAddRenderView(videoView.getRenderView(), viewHandle)

        // The first view added installs a DefaultAudioRenderer through setAudioRender. A renderer
        // set earlier is kept.
        if (mAudioRenderer == null) {
            mAudioRenderer = DefaultAudioRenderer()
            setAudioRender(mAudioRenderer!!)
        }
        Logger2.info(TAG, "addVideo success viewHandle:$viewHandle streamId:${videoView.streamId()}")
        return viewHandle
    }

    /**
     * agc配置
     * @param config AgcConfig
     */
    override fun configAgc(config: AgcConfig) {
        // Enum fields are passed as their raw values.
        nConfigAgc(config.enable, config.targetLevelDbfs, config.digitalCompressionGaindB, config.mode.value)
    }

    /**
     * ns配置
     * @param nsMode AudioNSMode
     */
    override fun configNS(nsMode: AudioNSMode) {
        nConfigNS(nsMode.value)
    }

    /**
     * 获取当前音频渲染器
     * @return IAudioRender?
     */
    override fun getAudioRenderer(): IAudioRender?  {
        return mAudioRenderer
    }

    /**
     * 获取当前播放的媒体文件
     * @return IMediaItem?
     */
    override fun getCurrentMediaItem(): IMediaItem? {
        return mMediaItem
    }

    /**
     * 获取当前播放时间
     * @return Long
     */
    override fun getCurrentTime(): Long {
        return nGetCurrentTime()
    }

    /**
     * 获取错误信息
     * @return ErrorInfo
     */
    override fun getErrorInfo(): ErrorInfo {
        return nGetErrorInfo()
    }

    /**
     * 获取播放速率
     */
    override fun getPlayRate(): Float {
        return nGetPlaybackRate()
    }

    /**
     * 获取播放状态
     * @return PlayerStateEnum
     */
    override fun getPlayState(): PlayerStateEnum {
        // The native state code is mapped to the enum by PlayerStateEnum.transform.
        return PlayerStateEnum.transform(nGetPlaybackState())
    }

    override fun getResolvedColorInfo(): String {
        return nGetResolvedColorInfo()
    }

    /**
     * 获取当前视频缩放模式
     * @return ScalingMode
     */
    override fun getScalingMode(): ScalingMode {
        // The native mode code is mapped back to the enum by ScalingMode.transform.
        return ScalingMode.transform(nGetScalingMode())
    }

    /**
     * 获取总时长
     * @return Long
     */
    override fun getTotalDuration(): Long {
        return nGetTotalDuration()
    }

    /**
     * 是否在缓冲中
     * @return Boolean
     */
    override fun isBuffering(): Boolean {
        return nIsBuffering()
    }

    /**
     * Compares the calling thread with the main looper's thread. Callback wrappers use it to call
     * the listener directly or post it to mMainHandler.
     */
    val isMainThread: Boolean
        /**
         * 是否在主线程
         * @return Boolean
         */
        get() = Thread.currentThread() == Looper.getMainLooper().thread

    /**
     * 是否静音
     * @return Boolean
     */
    override fun isMute(): Boolean {
        return nIsMute()
    }

    /**
     * 是否在播放中
     * @return Boolean
     */
    override fun isPlaying(): Boolean {
        return nIsPlaying()
    }

    /**
     * 是否准备完成
     * @return Boolean
     */
    override fun isPrepared(): Boolean {
        return nIsPrepared()
    }

    /**
     * 是否在录制中
     * @return Boolean
     */
    override fun isRecording(): Boolean {
        return nIsRecording()
    }

    /**
     * 是否能跳转
     * @return Boolean
     */
    override fun isSeekable(): Boolean {
        // Decided by the current state alone: only LOADING, PLAYING and PAUSED count as seekable.
        // seekTo does not consult this itself.
        return when(getPlayState()) {
            PlayerStateEnum.LOADING,
            PlayerStateEnum.PLAYING,
            PlayerStateEnum.PAUSED -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 暂停
     */
    override fun pause() {
        Logger2.info(TAG, "pause")
        // Views are paused before the native pause, so rendering stops first.
        for ((_,view) in mVideoViews.entries) {
            view.pause()
        }
        nPause()
    }

    /**
     * 播放
     * @param position Long
     */
    override fun play(position: Long) {
        // Native play starts first. A seek follows only for a positive position, using key-frame
        // mode without pausing, and its result is not checked. A position of 0 or less leaves the
        // start to the native player.
        nPlay()

        if (position > 0) {
            seekTo(position, SeekFlag.KEY_FRAME, false)
        }
    }

    /**
     * 播放器创建钩子，返回true表示已由派生类创建播放器
     * @param createParam T?
     * @return Boolean
     */
    open fun playerCreateHook(createParam: T?) : Boolean {
        // The default false makes the constructor create the player through nCreatePlayer.
        return false;
    }

    /**
     * 播放器准备
     */
    override fun prepare() {
        nPrepare()
    }

    /**
     * 移除现存view
     * @param videoView IGwVideoView
     * @return Boolean
     */
    override fun removeVideoView(videoView: IGwVideoView): Boolean {
        Logger2.info(TAG, "removeVideoView by videoView viewHandle:" + videoView.viewHandle())
        // Looks the view up by its own handle. A view that was never added, or still has handle
        // -1, therefore returns false.
        return removeVideoView(videoView.viewHandle())
    }

    /**
     * 请求音频焦点
     * @param isRequestAudioFocus Boolean
     */
    override fun requestAudioFocus(isRequestAudioFocus: Boolean) {
        // Only stores the flag; onStateChange and setMute read it when deciding whether to request
        // or give up focus.
        this.isRequestAudioFocus = isRequestAudioFocus
    }

    /**
     * 恢复
     */
    override fun resume() {
        Logger2.info(TAG, "resume")
        // Views resume before the native player does, mirroring pause.
        for ((_,view) in mVideoViews.entries) {
            view.resume()
        }
        nResume()
    }

    /**
     * 截图
     * @param config ScreenCaptureConfig
     * @param listener IScreenShotListener?
     */
    override fun screenshot(
        config: ScreenCaptureConfig,
        listener:  IScreenShotListener?
    ){
        // The native result is wrapped so the caller's listener runs on the main thread: directly
        // if the callback is already there, otherwise posted. With a null listener the screenshot
        // still runs and its result is dropped.
        nScreenshot(
            ScreenCaptureTarget(config),
            object : IScreenShotListener {
                override fun onResult(info: ErrorInfo?, images: java.util.HashMap<Int, String>) {
                    if (isMainThread) {
                        listener?.onResult(info, images)
                    } else {
                        mMainHandler.post {
                            listener?.onResult(info, images)
                        }
                    }
                }
            })
    }

    /**
     * 跳转到指定位置
     * @param position Long
     * @param seekMode SeekFlag
     * @param pause Boolean
     * @return Boolean
     */
    override fun seekTo(position: Long, seekMode: SeekFlag, pause: Boolean): Boolean {
        // A negative native result counts as failure; 0 or more returns true.
        return nSeekToTime(position, pause, seekMode.value) >= 0
    }

    /**
     * 设置音频渲染器
     * @param audioRender IAudioRender
     */
    override fun setAudioRender(audioRender: IAudioRender) {
        // The field is stored before the native call. addVideoView and setVideoView read it to
        // decide whether a default renderer is needed.
        mAudioRenderer = audioRender
        nSetAudioRender(audioRender)
    }

    /**
     * 设置是否丢帧
     * @param drop Boolean
     */
    override fun setDropFrame(drop: Boolean) {
        Logger2.info(TAG, "setDropFrame drop:$drop")
        nSetDropFrame(drop)
    }

    /**
     * 设置回调监听
     * @param listener IGwPlayer.IListener
     */
    override fun setListener(listener: IGwPlayer.IListener) {
        mListener = listener
        // The native side gets an adapter that combines the caller's listener with a weak
        // reference to listenerInterceptor, so view events are intercepted as well as forwarded.
        // Calling this again registers a new adapter.
        val adapter = PlayerListenerAdapter(listener, WeakReference(listenerInterceptor))
        nSetListener(adapter)
    }

    /**
     * 设置待播放的媒体内容/资源
     * @param resource String
     */
    override fun setMediaItem(resource: String) {
        // Nothing happens if no application is registered with the SDK. Otherwise the old item is
        // released before the new one is built.
        GWPSdk.getApplication()?.let {
            mMediaItem?.release() // 销毁旧资源
            mMediaItem = MediaItem(it).also {
                it.setDataResource(resource);
            }

            mMediaItem?.let {
                // A tag of 0 is not passed to the native player. The new item is already stored in
                // mMediaItem at this point, even when its tag is 0.
                if (0L != it.tag()) {
                    nSetMediaItem(it.tag())
                } else {
                    Logger2.error(TAG, "setDataResource(String) failure:tag is invalid")
                }
            }
        }
    }

    /**
     * 设置媒体列表
     * @param mediaItemList IMediaItemList
     */
    override fun setMediaItemList(mediaItemList: IMediaItemList) {
        TODO("Not yet implemented")
    }

    /**
     * 设置多视图监听
     * @param listener IGwPlayer.IMultiViewRenderListener
     */
    override fun setMultiViewListener(listener: IGwPlayer.IMultiViewRenderListener) {
        // Must be set before the interceptor needs to change views. Without it, addViewBlock
        // creates nothing and removeViewBlock keeps every view.
        mMultiViewListener = listener
    }

    /**
     * 设置静音
     * @param mute Boolean
     * @param isForce Boolean
     */
    override fun setMute(mute: Boolean, isForce: Boolean) {
        // Focus changes only when forced or when focus handling was requested: muting gives it up
        // and unmuting requests it. The native mute is applied in every case.
        if (isForce || isRequestAudioFocus) {
            if (mute) {
                AudioFocusKits.lossAudioFocus(4)
            } else {
                AudioFocusKits.requestAudioFocus(4)
            }
        }

        nSetMute(mute)
    }

    /**
     * 设置内部播放器参数
     * @param category Category
     * @param option Option
     * @param value Int
     */
    override fun setOptions(
        category: GwPlayerOption.Category,
        option: GwPlayerOption.Option,
        value: Int
    ) {
        // Integer-valued options go through nSetGwIntOptions; the String overload below uses
        // nSetGwOptions.
        nSetGwIntOptions(category.category, option.option, value)
    }

    /**
     * 设置播放速率
     * @param playRate Float
     */
    override fun setPlayRate(playRate: Float) {
        // View render rates are updated before the native playback rate changes.
        updateVideoRenderRate(playRate)
        nSetPlaybackRate(playRate)
    }

    /**
     * 设置视频缩放模式
     * @param scaleMode ScalingMode
     */
    override fun setScalingMode(scaleMode: ScalingMode) {
        nSetScalingMode(scaleMode.value)
    }

    /**
     * 设置视频渲染器
     * @param videoRender IVideoRender
     */
    override fun setVideoRender(videoRender: IVideoRender) {
    }

    /**
     * 视频超分设置
     * @param enable Boolean
     * @param listener IVideoSRListener
     * @return Boolean
     */
    override fun setVideoSREnable(enable: Boolean, listener: IGwPlayer.IVideoSRListener?): Boolean {
        // When super-resolution is unsupported, the listener gets code 1998 synchronously on the
        // calling thread, and the native player is not called.
        if (!VideoSR.isSRSupported()) {
            // 不支持超分
            listener?.onSrResult(1998)
            return false
        }
        // A null listener is passed to native as null. Otherwise each callback is wrapped so it
        // runs on the main thread, directly or through mMainHandler.
        return nSetVideoSREnable(enable, if (null == listener) null else object : IGwPlayer.IVideoSRListener {
            override fun onSrResult(s: Int) {
                if (isMainThread) {
                    listener.onSrResult(s)
                } else {
                    mMainHandler.post { listener.onSrResult(s) }
                }
            }

            override fun onSrSize(i: Int, i1: Int, i2: Int, i3: Int) {
                if (isMainThread) {
                    listener.onSrSize(i, i1, i2, i3)
                } else {
                    mMainHandler.post {
                        listener.onSrSize(i, i1, i2, i3)
                    }
                }
            }

            override fun onSrStat(s: Boolean, i: Long) {
                if (isMainThread) {
                    listener.onSrStat(s, i)
                } else {
                    mMainHandler.post { listener.onSrStat(s, i) }
                }
            }
        })
    }

    /**
     * 设置视频view
     * @param videoView IGwVideoView
     */
    override fun setVideoView(videoView: IGwVideoView) {
        // Missing ids default to stream 0 and handle 0. Any view already at that handle is paused
        // and replaced, so only one view holds the slot. The split count then follows the map
        // size.
        if (videoView.streamId() == -1) { // 默认主路要求，主动设置streamId
            videoView.setStreamId(0)
        }
        if (videoView.viewHandle() == -1) {// 默认主路
            videoView.setViewHandle(0)
        }
            // 主动释放旧view, 防止take surface
            mVideoViews.get(videoView.viewHandle())?.pause()
            mVideoViews.remove(videoView.viewHandle())
            mVideoViews.put(videoView.viewHandle(), videoView)
            mVideoFrameSplitCount = mVideoViews.size
            nAddRenderView(videoView.getRenderView(), videoView.viewHandle())

            if (mAudioRenderer == null) {
                mAudioRenderer = DefaultAudioRenderer()
                setAudioRender(mAudioRenderer!!)
            }
        }

    /**
     * 设置视频窗口模式
     * @param viewMode VideoViewMode
     * @param customRects List<RectF>
     */
    override fun setVideoViewMode(
        viewMode: VideoViewMode,
        customRects: List<RectF>
    ) {
        // Each RectF is turned into left, top, width and height, each clamped to 0..1. Example:
        // RectF(0.5, 0, 1.2, 0.5) becomes [0.5, 0, 0.7, 0.5], and a left of -0.2 becomes 0.
        val array = customRects.map {
            floatArrayOf(
                it.left.coerceIn(0F, 1F),
                it.top.coerceIn(0F, 1F),
                (it.right - it.left).coerceIn(0F, 1F),
                (it.bottom - it.top).coerceIn(0F, 1F)
            )
        }
        nSetVideoViewMode(viewMode.value, array.toTypedArray())
    }

    /**
     * 释放播放器
     *
     * 暂停播放与渲染，清空view与监听，释放native播放器和媒体资源
     *
     * @see stop
     */
    override fun shutdown() {
        Logger2.info(TAG, "shutdown")
        // The native player is paused before the views and the map are cleared. The native release
        // happens at most once, guarded by nativeObj, and the media item is released after it.
        nPause()
        for ((_,view) in mVideoViews.entries) {
            view.pause()
        }
        mVideoViews.clear()
        mListener = null
        mMultiViewListener = null
        if (0L != nativeObj) {
            nRelease()
            nativeObj = 0
        }

        mMediaItem?.release()
        mMediaItem = null

        mAudioRenderer = null
    }

    /**
     * 开始录制
     * @param screenCaptureConfig ScreenCaptureConfig
     * @param recordListener IMultiRecordListener?
     */
    override fun startRecord(
        screenCaptureConfig: ScreenCaptureConfig,
        recordListener: IMultiRecordListener?
    ) {
        Logger2.info(TAG, "startRecord screenCaptureConfig:$screenCaptureConfig")
        // Each success or error is also collected here as a RecordResult.
        val result = ArrayList<RecordResult>()
        nStartRecord(ScreenCaptureTarget(screenCaptureConfig), object : IRecordListener {
            // Every record callback is forwarded to recordListener on the main thread, directly or
            // through mMainHandler. A null recordListener makes each forward a no-op.
            override fun onCompleted() {
                if (isMainThread) {
                    recordListener?.onCompleted()
                } else {
                    mMainHandler.post {
                        recordListener?.onCompleted()
                    }
                }
            }

            override fun onError(index: Int, info: ErrorInfo) {
                // An error result carries the output index, the native error info and an empty
                // path.
                RecordResult(index, info, "").apply {
                    result.add(this)
                    if (isMainThread) {
                        recordListener?.onError(this)
                    } else {
                        mMainHandler.post {
                            recordListener?.onError(this)
                        }
                    }
                }
            }

            override fun onProgress(index: Int, fileSize: Long, duration: Long, currentTime: Long) {
                // The interface's default onProgress runs before the value is forwarded to
                // recordListener.
                super<IRecordListener>.onProgress(index, fileSize, duration, currentTime)
                if (isMainThread) {
                    recordListener?.onProgress(index, fileSize, duration, currentTime)
                } else {
                    mMainHandler.post {
                        recordListener?.onProgress(index, fileSize, duration, currentTime)
                    }
                }
            }

            override fun onSuccess(index: Int, path: String) {
                // A success result carries a default ErrorInfo and the output path.
                RecordResult(index, ErrorInfo(), path).apply {
                    result.add(this)
                    if (isMainThread) {
                        recordListener?.onSuccess(this)
                    } else {
                        mMainHandler.post {
                            recordListener?.onSuccess(this)
                        }
                    }
                }
            }

        })
    }

    /**
     * 停止播放
     * 暂停所有view的渲染并停止播放，不释放播放器
     * @see pause
     */
    override fun stop() {
        Logger2.info(TAG, "stop")
        // Views stop rendering before the native stop. Unlike shutdown, the native player, views
        // and listeners are kept.
        for ((_,view) in mVideoViews.entries) {
            view.pause()
        }
        nStop()
    }

    /**
     * 停止录制
     * @return Boolean
     */
    override fun stopRecord(): Boolean {
        return nStopRecord()
    }

    /**
     * 交换视频窗口
     * @return Boolean
     */
    override fun swapVideoViews(): Boolean {
        if (mVideoViews.size <= 1) {

            Logger2.error(TAG, "swapVideoViews failure:" +
                    "the size of view is ${mVideoViews.size}, don't support swap view")
            return false
        }

        // Picks the first two handles in map insertion order.
        val viewLeft  = mVideoViews[mVideoViews.keys.elementAt(0)]
        val viewRight = mVideoViews[mVideoViews.keys.elementAt(1)]
        // Returns false if either entry is null; otherwise it swaps by handle through the overload
        // below.
        return viewLeft?.let{ left -> viewRight?.let {  right -> swapVideoViews(left, right) } ?: false} ?: false
    }

    /**
     * 交换视频窗口
     * @param swapView1 IGwVideoView
     * @param swapView2 IGwVideoView
     * @return Boolean
     */
    override fun swapVideoViews(
        swapView1: IGwVideoView,
        swapView2: IGwVideoView
    ): Boolean {
        // Swaps by the two views' current handles.
        return swapVideoViews(swapView1.viewHandle(), swapView2.viewHandle())
    }

    /**
     * 按viewHandle交换视频窗口
     * @param viewLeftHandle Int
     * @param viewRightHandle Int
     * @return Boolean
     */
    override fun swapVideoViews(
        viewLeftHandle: Int,
        viewRightHandle: Int
    ): Boolean {
        if (mVideoViews.size <= 1) {

            Logger2.error(TAG, "swapVideoViews failure with view:" +
                    "the size of view is ${mVideoViews.size}, don't support swap view")
            return false
        }

        // The native swap runs first. Only on success are the map entries exchanged, so each
        // handle now maps to the other view. If either handle has no view in the map, the map is
        // left as is.
        val result = nSwapVideoViews(viewLeftHandle, viewRightHandle)
        Logger2.info(TAG, "swapVideoViews ret:$result")
        if (result) {
            val viewLeft  = mVideoViews[viewLeftHandle]
            val viewRight = mVideoViews[viewRightHandle]
            viewLeft?.also { view -> viewRight?.also {mVideoViews[viewLeftHandle] = it;mVideoViews[viewRightHandle] = view } }

            // Every view is forced to redraw after a swap, not just the two that moved.
            for ((k,view) in mVideoViews.entries) {
                view.forceRender()
            }
        }
        return result
    }

    /**
     * 获取视频view模式
     * @return VideoViewMode
     */
    override fun videoViewMode(): VideoViewMode {
        return VideoViewMode.transform(nVideoViewMode())
    }

    override fun setMediaItem(mediaItem: IMediaItem) {
        mMediaItem?.release() // 销毁旧资源
        mMediaItem = mediaItem;
        // A tag of 0 is only logged; the item is still stored and the previous one has already
        // been released.
        if (0L != mMediaItem?.tag()) {
            nSetMediaItem(mMediaItem?.tag()!!)
        } else
            Logger2.error(TAG, "setMediaItem(IMediaItem) failure:tag is invalid")
    }

    override fun setOptions(category: GwPlayerOption.Category, option: GwPlayerOption.Option, value: String) {
        nSetGwOptions(category.category, option.option, value)
    }

    override fun removeVideoView(viewHandle: Int): Boolean {
        Logger2.info(TAG, "removeVideoView by viewHandle:" + viewHandle)
        var view: IGwVideoView? = null
        // Scans the entries for a matching key, giving the same result as a direct map lookup.
        for ((key, value) in mVideoViews.entries) {
            if (key == viewHandle) {
                view = value;
                break;
            }
        }

        view?.let {
            // The render view is detached from native before the map entry goes, and the split
            // count is then reset to the new map size.
            nRemoveRenderView(it.getRenderView())
            mVideoViews.remove(viewHandle) // 移除
            mVideoFrameSplitCount = mVideoViews.size
            Logger2.info(TAG, "removeVideoView success viewHandle:" + viewHandle)
            return true
        }

        Logger2.error(TAG, "removeVideoView failed viewHandle:" + viewHandle)
        return false
    }

    /**
     * External methods bound in the library loaded by the companion object; each acts on this
     * instance's native player.
     */
    private external fun nCreatePlayer()
    private external fun nInit(cacheDir: String)
    private external fun nAddRenderView(view:Long, viewHandle:Int)
    private external fun nRemoveRenderView(view:Long)
    private external fun nConfigAgc(enable: Boolean, targetLevelDbfs: Int, digitalCompressionGain: Int, mode:Int)
    private external fun nConfigNS(nsMode: Int)
    private external fun nGetCurrentTime(): Long
    private external fun nGetErrorInfo(): ErrorInfo
    private external fun nGetPlaybackRate(): Float
    private external fun nGetPlaybackState(): Int
    private external fun nGetResolvedColorInfo():String
    private external fun nGetScalingMode(): Int
    private external fun nGetTotalDuration(): Long
    private external fun nIsBuffering(): Boolean
    private external fun nIsMute():Boolean
    private external fun nIsPlaying(): Boolean
    private external fun nIsPrepared():Boolean
    private external fun nIsRecording():Boolean
    private external fun nPause()
    private external fun nPlay()
    private external fun nPrepare()
    private external fun nRelease()
    private external fun nResume()
    private external fun nScreenshot(
        tartget: ScreenCaptureTarget, iScreenShotListener: IScreenShotListener
    )
    /**
     * Returns an int status that seekTo treats as failure when negative.
     */
    private external fun nSeekToTime(position: Long, pause: Boolean, seekMode: Int): Int
    private external fun nSetAudioRender(audioRender: IAudioRender)
    private external fun nSetDropFrame(drop: Boolean)
    private external fun nSetListener(listener: PlayerListenerAdapter)
    private external fun nSetMediaItem(tag: Long)
    private external fun nSetPlaybackRate(rate:Float)
    private external fun nSetMute(mute:Boolean)
    private external fun nSetScalingMode(scaleMode: Int)
    private external fun nSetVideoSREnable(enable: Boolean, videoSRListener: IGwPlayer.IVideoSRListener?): Boolean
    private external fun nSetGwIntOptions(category: String, option: String, value: Int)
    private external fun nSetGwOptions(category: String, option: String, value: String?)
    /**
     * rects defaults to an empty array; setVideoViewMode always passes its own array.
     */
    private external fun nSetVideoViewMode(mode: Int, rects: Array<FloatArray> = arrayOf())
    private external fun nStartRecord(tartget:ScreenCaptureTarget, recordListener: IRecordListener)
    private external fun nStop()
    private external fun nStopRecord():Boolean

    /**
     * Despite the parameter names, swapVideoViews passes view handles here.
     */
    private external fun nSwapVideoViews(streamId1:Int, streamId2:Int):Boolean
    private external fun nVideoViewMode():Int
}
