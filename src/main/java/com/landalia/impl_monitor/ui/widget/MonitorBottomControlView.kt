/*
 * A bottom control bar that inflates one layout with a portrait row and a landscape group of
 * buttons, keeps each pair of matching buttons in the same selected state, and reports taps to one
 * OnFunctionClickListener. Taps go through onClick, which flips the selected state and passes the
 * new state to the listener. The public setters push state in without calling the listener.
 * setTalkEnable only takes effect on the next setViewEnable call.
 */
package com.landalia.impl_monitor.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutMonitorBottomFunctionBinding
import com.landalia.res_shared.R.drawable
import logging.Logger2

class MonitorBottomControlView : LinearLayout, View.OnClickListener {

    private lateinit var mViewBinding: LayoutMonitorBottomFunctionBinding
    /**
     * Made once and given this view; setTalkMode attaches it to both speak buttons in place of the
     * click listener.
     */
    private val touchListener = BottomControlTouchListener(this)
    internal var functionListener: OnFunctionClickListener? = null

    /**
     * 是否为按住对讲模式
     */
    internal var talkMode = false

    /**
     * Passes defStyleAttr 0, so inflation from XML runs the same initView path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        // Inflated with no parent and then added by addView, so the layout root's own layout_
        // attributes are not applied.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_monitor_bottom_function, null, false)
        mViewBinding.ivScreenshot.setOnClickListener(this)
        mViewBinding.ivMore.setOnClickListener(this)
        mViewBinding.ivVideo.setOnClickListener(this)
        mViewBinding.ivVoice.setOnClickListener(this)
        mViewBinding.ivSpeak.setOnClickListener(this)
        mViewBinding.ivLScreenshot.setOnClickListener(this)
        mViewBinding.ivLSpeak.setOnClickListener(this)
        mViewBinding.ivLVideo.setOnClickListener(this)
        mViewBinding.ivLVoice.setOnClickListener(this)
        mViewBinding.ivHangup.setOnClickListener(this)

        addView(mViewBinding.root)
        // All buttons start disabled until the caller calls setViewEnable(true).
        setViewEnable(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_l_screenshot, R.id.iv_screenshot -> {//截屏
                functionListener?.onScreenshot()
            }
            R.id.iv_l_video, R.id.iv_video -> {//录像
                // Each copy is flipped on its own, and the listener gets the portrait copy's new
                // state: if it was false before the tap, true is reported.
                mViewBinding.ivVideo.isSelected = !mViewBinding.ivVideo.isSelected
                mViewBinding.ivLVideo.isSelected = !mViewBinding.ivLVideo.isSelected
                functionListener?.onVideoChanged(mViewBinding.ivVideo.isSelected)
            }
            R.id.iv_voice, R.id.iv_l_voice -> {//静音
                // The new value is read from the portrait button even for a landscape tap; setMute
                // then writes it to both copies.
                val mute = !mViewBinding.ivVoice.isSelected
                setMute(mute)
                functionListener?.onVoiceChanged(mute)
            }
            R.id.iv_more -> {//更多功能
                // The more button has one copy only, so no landscape partner is toggled.
                mViewBinding.ivMore.isSelected = !mViewBinding.ivMore.isSelected
                functionListener?.onMoreChanged(mViewBinding.ivMore.isSelected)
            }
            R.id.iv_l_speak, R.id.iv_speak -> {//发言
                // Uses the same pairing as video: both copies flip, and the portrait state is
                // reported.
                mViewBinding.ivSpeak.isSelected = !mViewBinding.ivSpeak.isSelected
                mViewBinding.ivLSpeak.isSelected = !mViewBinding.ivLSpeak.isSelected
                functionListener?.onSpeakChanged(mViewBinding.ivSpeak.isSelected)
            }
            R.id.iv_hangup -> {//挂断
                functionListener?.onHangup()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTalkMode(isTalkMode: Boolean) {
        talkMode = isTalkMode
        // In talk mode both speak buttons lose their click listener, so onClick's speak branch no
        // longer runs and touches go to touchListener instead.
        if (isTalkMode) {
            mViewBinding.ivSpeak.setOnClickListener(null)
            mViewBinding.ivSpeak.setOnTouchListener(touchListener)
            mViewBinding.ivLSpeak.setOnClickListener(null)
            mViewBinding.ivLSpeak.setOnTouchListener(touchListener)
        } else {
            mViewBinding.ivSpeak.setOnClickListener(this)
            mViewBinding.ivSpeak.setOnTouchListener(null)
            mViewBinding.ivLSpeak.setOnClickListener(this)
            mViewBinding.ivLSpeak.setOnTouchListener(null)
        }
    }

    /**
     * 设置更多高亮显示
     *
     * @param select 是否高亮显示
     */
    fun setMoreSelected(select: Boolean) {
        // Only changes the highlight; the listener is not called.
        mViewBinding.ivMore.isSelected = select
    }

    /**
     * 设置更多按钮是否可点击
     *
     * @param enable 是否可点击
     */
    fun setMoreEnable(enable: Boolean) {
        mViewBinding.ivMore.isEnabled = enable
    }

    /**
     * 设置是否对讲
     */
    fun setTalkSelected(select: Boolean) {
        // Sets both copies to one value and does not call the listener.
        mViewBinding.ivSpeak.isSelected = select
        mViewBinding.ivLSpeak.isSelected = select
    }

    fun setMute(mute: Boolean) {
        mViewBinding.ivVoice.isSelected = mute
        mViewBinding.ivLVoice.isSelected = mute
        // The icon follows the state just set: mute true puts selector_monitor_mute on both
        // buttons.
        if (mViewBinding.ivVoice.isSelected) {
            mViewBinding.ivVoice.setImageResource(drawable.selector_monitor_mute)
            mViewBinding.ivLVoice.setImageResource(drawable.selector_monitor_mute)

        } else {
            mViewBinding.ivVoice.setImageResource(drawable.selector_monitor_open_mute)
            mViewBinding.ivLVoice.setImageResource(drawable.selector_monitor_open_mute)
        }
    }

    var videoRecordStatus: Boolean
        get() = if (mViewBinding.lltPortraitControl.visibility == VISIBLE) {
            mViewBinding.ivVideo.isSelected
        } else {
            mViewBinding.ivLVideo.isSelected
        }
        set(isRecording) {
            Logger2.info(TAG, "setVideoRecordStatus:$isRecording")
            // Both copies are written, so the getter agrees in either orientation.
            mViewBinding.ivVideo.isSelected = isRecording
            mViewBinding.ivLVideo.isSelected = isRecording
        }

    /**
     * 是否对讲view可用
     */
    private var talkEnabled = true

    /**
     * 设置整体的可用状态
     */
    fun setViewEnable(enabled: Boolean) {
        mViewBinding.ivVoice.isEnabled = enabled
        mViewBinding.ivVideo.isEnabled = enabled
        mViewBinding.ivMore.isEnabled = enabled
        mViewBinding.ivScreenshot.isEnabled = enabled
        mViewBinding.ivLScreenshot.isEnabled = enabled
        mViewBinding.ivLVideo.isEnabled = enabled
        mViewBinding.ivLVoice.isEnabled = enabled
        mViewBinding.ivHangup.isEnabled = enabled

        // When talk is disabled, the speak buttons stay disabled even for setViewEnable(true).
        if (talkEnabled){
            mViewBinding.ivSpeak.isEnabled = enabled
            mViewBinding.ivLSpeak.isEnabled = enabled
        }else{
            mViewBinding.ivSpeak.isEnabled = false
            mViewBinding.ivLSpeak.isEnabled = false
        }

    }

    fun setTalkEnable(enable: Boolean) {
        // Only stores the flag; button state changes on the next setViewEnable call.
        talkEnabled = enable
    }

    fun setOnFunctionClickedListener(listener: OnFunctionClickListener) {
        // One listener is held; a new call replaces the previous one.
        functionListener = listener
    }

    fun setScreenOrientation(orientation: Int) {
        Logger2.info(TAG, "setScreenOrientation(orientation = $orientation)")
        // Any value other than ORIENTATION_PORTRAIT, including undefined, shows the landscape
        // group.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mViewBinding.lltPortraitControl.visibility = VISIBLE
            mViewBinding.rlLandscapeControl.visibility = GONE
        } else {
            mViewBinding.lltPortraitControl.visibility = GONE
            mViewBinding.rlLandscapeControl.visibility = VISIBLE
        }
    }

    /**
     * onTalkPressed and onTalkReleased are never called from onClick.
     */
    interface OnFunctionClickListener {
        fun onVoiceChanged(mute: Boolean)
        fun onVideoChanged(start: Boolean)
        fun onScreenshot()
        fun onMoreChanged(selected: Boolean)
        fun onSpeakChanged(start: Boolean)
        fun onTalkPressed()
        fun onTalkReleased()
        fun onHangup()
    }

    companion object {
        private const val TAG = "MonitorBottomControlView"
    }
}
