/*
 * Compound player view that inflates the event-play layout and acts as a front for its video
 * container, bottom seek bar and free-play completion view. Most public methods forward directly
 * to one of these children. Clicks and container events are routed to listener lambdas stored in
 * fields. Each setter, including the add-named ones, replaces the stored lambda instead of
 * appending to it, and a null field drops the event. Lambdas are read when an event fires, so they
 * can be set after construction.
 */
package com.landalia.event_play

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView
import com.landalia.event_play_complete.KeyboardPlayCompleteView
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_cloud_player.setDefaultCamWithView
import com.fenrano.widget_gw_business.databinding.LayoutEventPlayBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EventPlayView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Assigned in init before initView runs, and every other method reads it.
     */
    private var binding: LayoutEventPlayBinding
    private var mOnChangeOrientationListener: (() -> Unit)? = null
    private var mOnMuteListener: (() -> Unit)? = null
    private var mOnSnapListener: Function1<View, Unit>? = null

    constructor(context: Context) : this(context, null)

    init {
        // Inflated with attachToParent false and added below, so the layout root becomes a direct
        // child of this ConstraintLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.fenrano.widget_gw_business.R.layout.layout_event_play,
            this,
            false
        )
        addView(binding.root)
        // Must come after the binding is assigned and added, because it wires listeners onto the
        // bound children.
        initView()
    }

    private fun initView() {
        // The scale icon and the to-monitor text both trigger the same orientation listener.
        binding.bsvSeek.scale_iv.setOnClickListener {
            mOnChangeOrientationListener?.invoke()
        }
        binding.bsvSeek.toMonitorTextView.setOnClickListener {
            mOnChangeOrientationListener?.invoke()
        }
        binding.bsvSeek.voice_iv.setOnClickListener {
            mOnMuteListener?.invoke()
        }
        binding.bsvSeek.snap_iv.setOnClickListener {
            // The snap listener receives the clicked view itself.
            mOnSnapListener?.invoke(it)
        }

        // Only reads the field when the event fires. The field's later initializer, which sets it
        // to null after init, therefore loses nothing.
        binding.flVideoView.addLandGuideFinishListener {
            onLandFinishedListener?.invoke()
        }

        binding.flVideoView.addOnTopBottomChangeListener {
           onTopBottomChangeListener?.invoke()
        }
        // Initial state: the to-monitor control is shown, and the quit-full button on the
        // completion view is hidden.
        binding.bsvSeek.setToMonitorVisible(true)
        binding.cvFreePlayComplete.showIvQuitFull(false)
    }


    fun setCanChangeRenderView(canChangeRenderView: Boolean) {
        binding.flVideoView.canChangeRenderView(canChangeRenderView)
    }

    fun onSplitNow(split: Boolean) {
        binding.bsvSeek.setSizeToggleSelected(split)
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this null
     * assignment runs after init. It is safe only because init stores nothing here.
     */
    private var onLandFinishedListener: (() -> Unit)? = null

    fun setOnLandFinishedListener(onLandFinishedListener: (() -> Unit)?) {
        this.onLandFinishedListener = onLandFinishedListener
    }


    private var onTopBottomChangeListener: (() -> Unit)? = null

    fun setOnTopBottomChangeListener(onTopBottomChangeListener: (() -> Unit)?) {
        this.onTopBottomChangeListener = onTopBottomChangeListener
    }

    /** 设置全景消息数据 */
    fun showPanoramaPts(pts: Long) {
        binding.flVideoView.showPanoramaPts(pts)
    }

    // 播放list

    fun addChangedVideoRenderListener(listener: Function2<Int?, Int?, Unit>) {
        binding.flVideoView.addChangedVideoRenderListener(listener)
    }

    fun setPlayerType(playerType: PlayerLayoutType) {
        binding.flVideoView.setPlayerLayoutType(playerType)
    }

    fun setDefaultCamWithView(
        firstCamId: Int,
        secondCamId: Int,
        thirdCamId: Int? = null,
        fourthCamId: Int? = null
    ) {
        // Each call creates a new MainScope and dispatches the camera setup onto the main thread.
        // The setup has not happened yet when this method returns.
        MainScope().launch {
            binding.flVideoView.setDefaultCamWithView(firstCamId, secondCamId, thirdCamId, fourthCamId)
        }
    }

    fun addVideoView(videoView: View) {
        binding.flVideoView.addVideoView(videoView)
    }

    fun removeVideoView(videoView: View) {
        binding.flVideoView.removeVideoView(videoView)
    }

    fun removeVideoViewWithTag(camId: Int) {
        binding.flVideoView.removeVideoViewWithTag(camId)
    }

    fun getVideoViewList(): List<View> {
        return binding.flVideoView.getVideoViewList()
    }

    fun doubleClick(index: Int) {
        binding.flVideoView.doubleClickView(index)
    }

    fun getTopCamId(): Int {
        return binding.flVideoView.topCamId
    }

    /**
     * 切换大小屏
     */
    fun changeSize(isSplit: Boolean) {
        // True switches the container to split screen, and false switches it to the big/small
        // layout.
        if(isSplit) {
            binding.flVideoView.changeToSplitScreen()
        } else {
            binding.flVideoView.changeToBigSmall()
        }
    }

    /**
     * 设置监控按钮的图片
     */
    fun setToMonitorImgRes(@DrawableRes resId: Int) {
        binding.bsvSeek.setToMonitorImgRes(resId)
    }

    fun removeAddVideoView() {
        binding.flVideoView.removeAllVideoView()
    }

    /**
     * 点击指定位置的view
     * @param index 点击的位置
     */
    fun clickVideoView(index: Int): Boolean {
        return binding.flVideoView.clickVideoView(index)
    }

    /**
     * 设置是否显示切换按钮
     */
    fun setChangeIconVisible(isVisible: Boolean) {
        binding.flVideoView.visibleChangeIcon(isVisible)
    }

    /**
     * 刷新seekBar 进度
     * @param progress 进度
     */
    fun setProgress(progress: Int) {
        binding.bsvSeek.setSeekbarProgress(progress)
    }

    fun setProgressMax(max: Int) {
        binding.bsvSeek.setSeekbarMax(max)
    }

    /**
     * The same text goes to both the landscape end label and the duration label.
     */
    fun setVideoTime(videoTime: String) {
        binding.bsvSeek.landEnd_tv.text = videoTime
        binding.bsvSeek.tvDuration.text = videoTime
    }

    fun setVideoViewHeight(height: Int) {
        binding.flVideoView.setViewHeight(height)
    }

    /**
     * 设置静音按钮的状态
     * @param isMute 静音
     */
    fun setMute(isMute: Boolean) {
        // Only swaps the icon. The actual muting is left to the mute listener.
        if(isMute) {
            binding.bsvSeek.voice_iv.setImageResource(R.drawable.ic_voice_off)
        }else {
            binding.bsvSeek.voice_iv.setImageResource(R.drawable.ic_voice_on)
        }
    }

    fun setSeekBarGone() {
        binding.bsvSeek.visibility = GONE
    }

    fun setSeekBarVisible() {
        binding.bsvSeek.visibility = VISIBLE
    }

    fun setPlayTime(playTime: String) {
        binding.bsvSeek.playing_tv.text = playTime
    }

    fun setFreeProgress(progress: Int) {
        binding.bsvSeek.setSeekBarFree(progress)
    }

    val seekBarVisibility: Int
        get() = binding.bsvSeek.visibility

    fun setFreeVideoStatus(status: EventVideoPlayBottomSeekView.FreeVideoStatus) {
        binding.bsvSeek.setFreeVideoStatus(status)
    }

    fun setPlayStatus(status: EventVideoPlayBottomSeekView.VideoPlayStatus) {
        binding.bsvSeek.setPlayStatus(status)
    }

    // view的操作

    fun topBottomChange(isTopBottom: Boolean) {
        binding.flVideoView.topBottomChange(isTopBottom)
    }

    fun clickSetVisible() {
        // Only VISIBLE counts as shown, so an INVISIBLE bar becomes VISIBLE here.
        val isVisible = binding.bsvSeek.visibility == VISIBLE
        binding.bsvSeek.visibility = if (isVisible) GONE else VISIBLE
        // The change icon follows the new bar state. For example, if the bar was visible, both
        // become hidden.
        setChangeIconVisible(!isVisible)
    }

    fun scalePlayerView(scale: Float) {
        val getScaleX = binding.flVideoView.scaleX
        val getScaleY = binding.flVideoView.scaleY
        // Compares against the current scale, not an animation's target. A repeat call while an
        // animation is still running therefore starts another animation.
        if (getScaleX == scale && getScaleY == scale) return
        // The pivot sits on the top edge at the horizontal centre of the screen. On a 1080px-wide
        // screen, scaling to 0.5 keeps the top fixed and shrinks toward x=540.
        binding.flVideoView.setPivotY(0f)
        binding.flVideoView.setPivotX(DensityUtils.getScreenWidth(AppBuildInfo.application) / 2f)
        // Posted so the 500ms animation starts after any pending layout pass.
        binding.flVideoView.post {
            binding.flVideoView.animate().scaleY(scale).scaleX(scale).setDuration(500).start()
        }
    }

    fun setOrientation(isPortrait: Int) {
        binding.flVideoView.setOrientation(isPortrait)
    }

    fun addOnChangeOrientationListener(listener: (() -> Unit)?) {
        mOnChangeOrientationListener = listener
    }

    fun addOnMuteListener(listener: (() -> Unit)?) {
        mOnMuteListener = listener
    }


    // 设置抓拍点击事件
    fun addOnSnapListener(snapListener: Function1<View, Unit>?) {
        mOnSnapListener = snapListener
    }

    fun showLandGuide() {
        binding.flVideoView.showLandGuide(true)
    }

    /** 显示隐藏切换按钮 */
    fun showChangeSizeImage(isDual: Boolean) {
        // isDual is passed as the enabled state of the size toggle.
        binding.bsvSeek.setSizeToggleEnabled(isDual)
    }

    /** 隐藏显示 bottomSeek 的切换的按钮*/
    fun showChangeVideoIconVisible(isChange: Boolean) {
        binding.bsvSeek.setPlayControlsVisible(isChange)
    }

    /** 显示隐藏 免费时段云服务播放完成的视图 */
    fun showFreeVideoPlayCompleteView(isShow: Boolean, isShowGuide: Boolean) {
        // Shows or hides the completion view, then separately toggles its cloud-service guide,
        // even while the view is hidden.
        binding.cvFreePlayComplete.isVisible = isShow
        binding.cvFreePlayComplete.freeEventCloudServiceGuideEnabled(isShowGuide)
    }

    /** 设置免费时段云服务播完成的界面的回调*/
    fun setPlayCompleteCallback(onCompleteViewCallBack: KeyboardPlayCompleteView.OnCompleteViewCallBack) {
        binding.cvFreePlayComplete.setOnCompleteViewCallBack(onCompleteViewCallBack)
    }

    /** 是否是全景 View */
    fun isPanorama(panorama: Boolean) {
        // Panorama mode turns off scrolling of the video scroller, and non-panorama mode turns it
        // back on.
        binding.bsvSeek.setPanoramaModel(panorama)
        binding.scrollVideo.canScroll(!panorama)
    }

    fun setOnVideoItemChangedListener(listener: EventVideoPlayBottomSeekView.OnVideoItemChangedListener) {
        binding.bsvSeek.setOnVideoItemChangedListener(listener)
    }

    /** 启用左右按钮 */
    fun enableChangeVideoIcon(previousEnabled: Boolean, nextEnabled: Boolean) {
        // Both flags are forwarded together, so callers must pass the current state of the button
        // they are not changing.
        binding.bsvSeek.setPreviousNextEnabled(previousEnabled, nextEnabled)
    }


}
