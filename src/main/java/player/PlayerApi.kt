package player

import android.graphics.RectF
import android.view.View
import app.player.PlayerCallbackAdapter
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.fenrano.aidefinition.IPlayerAIDefinition

/**
 * Many members have no-op or constant defaults, so an implementation only overrides what it
 * supports; callers cannot tell a default false from a real one.
 */
interface PlayerApi: IPlayerAIDefinition {
    fun setVideoViewFactory(callback: Function1<Int, GwVideoView?>){}
    /**
     * Default false, so an implementation that never overrides this always reports that it is not
     * buffering.
     */
    fun isBuffering(): Boolean = false
    /**
     * 设置视频缩放的监听回调
     * @param listener 监听器回调
     */
    fun setScaleListener(listener: ScaleListener){}

    /**
     * These have no default body, so every implementation must supply snapshot capture and
     * file-map preparation.
     */
    fun captureSnapshot(path: String, re_path: String, recordingView: View)
    fun prepareFileMap(fileMap: MutableMap<Long, String>, path: String, recordingView: View)

    /**
     * 预加载
     * @param time 预加载时间
     */
    fun setPreloadTime(time: Long){}

    /**
     * 是否已设置静音播放
     */
    fun isMuted(): Boolean = false

    /**
     * 设置播放视图
     * @param v 播放视图
     */
    fun setDisplayView(v: View)

    /**
     * 设置视频画面显示模式
     * @param model [RenderMode]
     */
    fun setRenderMode(model: RenderMode){}

    /**
     * 检查播放是否为视频流
     * @return 如果是视频流则返回true否则返回false
     */
    fun isLive(): Boolean = false

    /**
     * 监听添加首渲染视图事件
     * @param listener [ViewListener]
     */
    fun setViewListener(listener: ViewListener){}

    /**
     * 设置视图模式
     * @param videoViewMode 组件模式
     * @param rectFList 窗格RectF组
     */
    fun setViewMode(videoViewMode: VideoViewMode, rectFList: MutableList<RectF> = ArrayList())

    /**
     * 获取播放数据源
     */
    fun getDataResource(): String?

    /**
     * 获取首渲染视图监听器
     * @return [ViewListener] 或 null
     */
    fun getViewListener(): ViewListener? = null

    /**
     * 获取视频流宽像素
     * @return 宽度像素
     */
    fun getVideoWidth(): Int

    /**
     * 调整播放分辨率
     * @param width 调整分辨率之后的相对宽度
     * @param height 调整分辨率之后的相对高度
     * @return 如果调整成功则返回true否则返回false
     */
    fun resize(width: Int, height: Int): Boolean {
        // Default reports failure, so resize is unsupported unless an implementation overrides it.
        return false
    }

    /**
     * 获取视频流高像素
     * @return 高度像素
     */
    fun getVideoHeight(): Int

    /**
     * 获取播放视图
     * @return 播放视图
     */
    fun getView(): View?

    /**
     * 获取播放时长
     * @return 时长
     */
    fun duration(): Long

    /**
     * 设置音量
     * @param volume 音量值
     */
    fun setVolume(volume: Int){}

    /**
     * 设置播放监听
     * @param listener [PlayerCallbackAdapter]
     */
    fun setPlayerListener(listener: PlayerCallbackAdapter?)

    /**
     * 获取播放监听器
     * @return [PlayerCallbackAdapter] 或 null
     */
    fun getListener(): PlayerCallbackAdapter?

    /**
     * 获取播放倍率
     * @return 倍率值
     */
    fun getPlayRate(): Float

    fun getCurrentPosition(): Long

    /**
     * 播放器继续播放
     * @param time 播放时间
     */
    fun start(time: Long = 0)

    /**
     * 获取是否在播放状态
     * @return 如果正在播放则返回true否则返回false
     */
    fun isPlaying(): Boolean

    /**
     * 播放器暂停播放
     */
    fun pause()

    /**
     * 准备播放状态
     */
    fun prepare(){
    }

    /**
     * 释放接口
     */
    fun release()

    /**
     * 跳转到播放的指定位置
     * @param msec 位置
     * @return 如果有效则返回true否则返回false
     */
    fun seekTo(msec: Long): Boolean

    /**
     * 设置数据源 (视频资源地址)
     * @param resourceUrl 视频资源地址
     */
    fun setDataResource(resourceUrl: String)

    /**
     * 设置播放倍率
     * @param rate 播放倍率
     * @return 如果设置成功则返回true否则返回false
     */
    fun setPlayRate(rate: Float): Boolean

    /**
     * 停止播放接口
     */
    fun stop(){
    }

    /**
     * 重置所有数据
     */
    fun reset()

    /**
     * 停止播放接口，默认调用stop()
     */
    fun halt() {
        // stop's own default is empty, so halt does nothing unless halt or stop is overridden.
        stop()
    }

    /**
     * 设置播放视图
     * @param view [SurfaceView]
     */
    fun setSurfaceView(view: View)

    /**
     * 获取缓冲百分比
     * @return 缓冲百分比
     */
    fun getBufferPercent(): Int

    /**
     * 按步长更新相对的跳转位置
     * @param startPos 起始位置
     * @param maxDuration 最大时长
     * @param offset 播放步长毫秒
     * @return 更新之后的位置
     */
    fun calculateSeekPosition(startPos: Long, maxDuration: Long, offset: Long): Long

    /**
     * 设置播放实例立体声通道音量
     * @param left 左声道音量大小
     * @param right 右声道音量大小
     */
    fun setStereoVolume(left: Float, right: Float)

    // 内嵌接口
    interface PtsListener {
        fun onPtsChanged(ptsMs: Long)
    }

    interface ViewListener {
        fun onAddView(view: View?, index: Int): Boolean
        fun onRemoveView(view: View?, index: Int): Boolean
    }

    interface ScaleListener {
        fun onScale(
            progress: Float, value: Int?
        )
    }

    /**
     * The empty companion gives a receiver for extension functions and properties written as
     * PlayerApi.name.
     */
    companion object
}
