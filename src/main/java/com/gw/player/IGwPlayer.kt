package com.gw.player

import android.graphics.RectF
import com.gw.player.constants.AgcConfig
import com.gw.player.constants.AudioNSMode
import com.gw.player.constants.PlaybackState
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.ScalingMode
import com.gw.player.constants.SeekFlag
import com.gw.player.constants.VideoViewMode
import com.gw.player.entity.ErrorInfo
import com.gw.player.entity.FrameInfo
import com.gw.player.entity.MediaData
import com.gw.player.mediaitem.IMediaItem
import com.gw.player.mediaitem.IMediaItemList
import com.gw.player.option.GwPlayerOption
import com.gw.player.record.IMultiRecordListener
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.render.IAudioRender
import com.gw.player.render.IVideoRender
import com.gw.player.render.view.IGwVideoView
import com.gw.player.screenshot.IScreenShotListener
import com.gw.player.tracking.IGuardZoneData
import com.gw.player.tracking.ITrackingObjectData

/**
 * @description: 播放器接口
 * 封装视频播放器核心交互能力，包含播放控制、媒体加载、视图管理、参数配置、高级功能等全流程能力
 * 支持单视图/多视图渲染、自定义渲染、音频焦点管理是一个完整的播放器抽象接口
 */
interface IGwPlayer {

    //region 播放状态与播放控制
    /**
     * 初始化播放器
     */
    fun prepare()

    /**
     * 设置播放器事件监听器
     */
    fun setListener(listener: IListener)

    /**
     * 获取播放状态
     */
    fun getPlayState(): PlayerStateEnum

    /**
     * 获取错误信息
     */
    fun getErrorInfo(): ErrorInfo?

    /**
     * 获取当前播放媒体
     */
    fun getCurrentMediaItem(): IMediaItem?
    //endregion

    //region 设置播放源
    /**
     * 设置播放源(url)
     */
    fun setMediaItem(resource: String)

    /**
     * 设置数据源
     */
    fun setMediaItem(mediaItem: IMediaItem)

    /**
     * 设置数据源列表
     */
    fun setMediaItemList(mediaItemList: IMediaItemList)

    /**
     * 开始播放
     */
    fun play(startTimeMS: Long = 0)

    /**
     * 暂停播放。暂停
     */
    fun pause()

    /**
     *  继续播放。恢复
     */
    fun resume()

    /**
     * 停止播放。停止
     *
     */
    fun stop()

    /**
     * 完全关闭
     * 会清理资源
     */
    fun shutdown()
    //endregion

    //region 视图管理
    /**
     *  设置渲染视图
     */
    fun setVideoView(videoView: IGwVideoView)

    /**
     * 添加视图，返回视图ID
     * 尝试添加视图到播放器。
     */
    fun addVideoView(videoView: IGwVideoView): Int

    /**
     * 通过索引删除视图
     */
    fun removeVideoView(index: Int): Boolean

    /**
     * 通过视图删除视图
     */
    fun removeVideoView(videoView: IGwVideoView): Boolean

    /**
     *  设置多视图渲染监听器
     */
    fun setMultiViewListener(listener: IMultiViewRenderListener)


    /** 交换 index1和index2两个视图
     * @param index1 第一个视图的索引
     * @param index2 第二个视图的索引
     * @return true交换成功， false交换失败
     */
    fun swapVideoViews(index1: Int, index2: Int): Boolean

    /**
     * 交换渲染视图
     * @param swapView1 第一个视图
     * @param swapView2 第二个视图
     * @return true交换成功，false交换失败
     */
    fun swapVideoViews(swapView1: IGwVideoView, swapView2: IGwVideoView): Boolean

    /**
     * 交换第一个和非第一个视图
     */
    fun swapVideoViews(): Boolean

    //endregion

    //region 先进功能
    /**
     * 设置播放相关选项
     */
    fun setOptions(category: GwPlayerOption.Category, option: GwPlayerOption.Option, value: Int)

    /**
     * 设置字符串类型播放选项
     */
    fun setOptions(category: GwPlayerOption.Category, option: GwPlayerOption.Option, value: String)

    /**
     * 设置播放速率
     */
    fun setPlayRate(speed: Float)

    /**
     * 获取当前播放速率
     */
    fun getPlayRate(): Float

    /**
     * 设置静音
     */
    fun setMute(mute: Boolean, closeAudioTrack: Boolean = false)

    /**
     * 是否静音
     */
    fun isMute(): Boolean

    /**
     * 截图接口
     */
    fun screenshot(config: ScreenCaptureConfig, listener: IScreenShotListener?)

    /**
     * 设置自定义视频渲染器
     */
    fun setVideoRender(videoRender: IVideoRender)

    /**
     * 设置自定义音频渲染器
     */
    fun setAudioRender(audioRender: IAudioRender)

    /**
     * 请求音频焦点
     */
    fun requestAudioFocus(requestFocus: Boolean)

    /**
     * 获取音频渲染器实例
     */
    fun getAudioRenderer(): IAudioRender?
    //endregion

    //region 进度相关
    /**
     * 获取视频总时长
     */
    fun getTotalDuration(): Long

    /**
     * 获取当前播放时间戳
     */
    fun getCurrentTime(): Long

    /**
     * seekTo到指定位置
     * @param seekMode 搜索模式
     */
    fun seekTo(
        timeMS: Long,
        seekMode: SeekFlag,
        interruptible: Boolean = false,
    ): Boolean

    /**
     * 判断是否正在缓冲
     */
    fun isBuffering(): Boolean

    /**
     * 是否可拖动
     */
    fun isSeekable(): Boolean
    //endregion

    //region 状态与渲染模式
    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 判断播放器是否完成初始化
     */
    fun isPrepared(): Boolean

    /**
     * 判断是否正在录制屏幕
     */
    fun isRecording(): Boolean

    /**
     * 获取屏幕渲染模式
     */
    fun getScalingMode(): ScalingMode

    /**
     * 设置屏幕渲染模式
     */
    fun setScalingMode(scaleMode: ScalingMode)

    /**
     * 获取渲染视图模式
     */
    fun videoViewMode(): VideoViewMode

    /**
     * 设置渲染视图模式
     * @param customRects 自定义区域，仅在ViewMode 为 Custom 时有效
     */
    fun setVideoViewMode(viewMode: VideoViewMode, customRects: List<RectF> = emptyList())
    //endregion

    //region 丢帧处理
    /**
     * 设置丢帧渲染模式
     */
    fun setDropFrame(dropFrame: Boolean)
    //endregion

    //region 音频处理（降噪/增益）
    /**
     * 配置降噪模式
     */
    fun configNS(nsMode: AudioNSMode = AudioNSMode.MEDIUM)

    /**
     * 配置自动增益（AGC）
     */
    fun configAgc(config: AgcConfig)
    //endregion

    //region 录制
    /**
     * 启动录制
     */
    fun startRecord(
        config: ScreenCaptureConfig,
        listener: IMultiRecordListener?,
    )

    /**
     * 停止录制
     */
    fun stopRecord(): Boolean
    //endregion

    //region 超分
    /**
     * 开启视频超分
     */
    fun setVideoSREnable(enable: Boolean, listener: IVideoSRListener?= null): Boolean
    //endregion

    //region 颜色属性
    /**
     * 获取当前解析到的颜色属性
     */
    fun getResolvedColorInfo(): String
    //endregion


    interface IListener {
        //region 打开播放源
        /**
         * 播放源打开成功，准备回调，第一帧渲染前会回调此方法
         * @param width 视频帧宽度
         * @param height 视频帧高度
         */
        fun onOpened(width: Long, height: Long) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        //endregion

        //region 播放状态切换
        /**
         * 状态切换通知
         */
        @Deprecated("Deprecated")
        fun onStateChange(state: PlaybackState) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 播放状态变化回调
         * @param state 播放器状态
         */
        fun onStateChange(state: PlayerStateEnum) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }
        //endregion

        //region 播放进度
        /**
         * 播放进度更新回调
         * @param currentPts 当前播放的时间戳
         * @param totalDuration 视频总时长
         */
        @Deprecated("Deprecated")
        fun onPtsChange(currentPts: Long, totalDuration: Long, pos: Long) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }
        //endregion

        //region 数据变化
        /**
         * 输出数据
         * @param type 输出数据类型
         * @param data 输出数据
         */
        fun onReceiveData(type: Int, data: MediaData) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 渲染每帧数据时的回调
         * @param frameInfo FrameInfo对象，包含当前帧的帧信息
         */
        fun onFrameRender(frameInfo: FrameInfo) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 接收速度变化回调
         * @param speed 接收速度
         */
        fun onRecvSpeedChange(speed: Long) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 缓存进度更新回调
         * @param progress 缓存进度
         */
        fun onCacheProgress(progress: Int) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         *  帧率变化时回调
         * @param currentFps 当前帧率
         * @param averageFps 平均帧率
         */
        fun onFpsChange(currentFps: Float, averageFps: Float) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 分析追踪框数据回调
         * @param trackingData 追踪框数据
         */
        fun onTrackingObjects(trackingData: ITrackingObjectData?) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * 分析防护区域数据回调
         * @param guardZoneData 防护区域数据
         */
        fun onGuardZones(guardZoneData: IGuardZoneData?) {
            // 不需要全部实现时，可选择性重写所需的部分方法。
        }

        /**
         * The constant lives in IListener's companion, so callers reference it as
         * IGwPlayer.IListener.DATA_TYPE_MEDIA_TOTAL_DURATION.
         */
        companion object {
            /**
             * A type code for onReceiveData that marks media total duration. It must stay distinct
             * from any other type code passed there.
             */
            const val DATA_TYPE_MEDIA_TOTAL_DURATION: Int = 100 // 媒体总时长
        }
        //endregion
    }

    /**
     * 多视图渲染监听器
     * 用于动态添加/删除视图时的回调处理
     */
    interface IMultiViewRenderListener {
        /**
         * 添加视图时回调
         * @param index 视图索引
         * @param width 视图宽度
         * @param height 视图高度
         */
        fun onAddView(index: Int, width: Int, height: Int): IGwVideoView? {
            // With this default, a listener that doesn't override onAddView supplies no view.
            // onRemoveView has no default, so every implementer must provide it.
            return null
        }

        /**
         * 移除视图时回调
         * @param videoView 视图対象
         * @param index 视图索引
         */
        fun onRemoveView(videoView: IGwVideoView, index: Int): Boolean
    }

    /**
     * 视频超分监听器
     */
    interface IVideoSRListener {

        /**
         * 开启/关闭超分
         * @param enable     是否开启
         * @param latencyMs  当前处理延迟（毫秒）
         */
        fun onSrStat(enable: Boolean, latencyMs: Long) {

        }

        /**
         * 通知输出尺寸变化
         */
        fun onSrSize(inputWidth: Int, inputHeight: Int, outputWidth: Int, outputHeight: Int) {

        }

        /**
         * 错误事件回调
         */
        fun onSrResult(result: Int) {

        }
    }
}
