/*
 * Landscape control overlay for a live video monitor: it inflates its layout through data binding,
 * restyles the embedded watch-speed header, and forwards every button press to a single
 * VideoControlListener set through setOnFunctionClick. The host pushes device state back in
 * through the many setters, which mostly toggle visibility, selection or alpha on bound views.
 * Some state is shared across calls: ivPtz.isSelected decides whether the PTZ panel shows and
 * where it sits, supportSeekBar and showSeekBar together gate the zoom bar, and ivCall.isSelected
 * records which talk mode setSupportCall chose, which setTalkingNow later reads. Hold-to-talk
 * timing runs through a WeakMessageHandler that calls back into handleMsg.
 */
package com.landalia.impl_monitor.ui.widget.function_view.landscape

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import logging.Logger2
import app.monitor.ui.VideoControlListener
import app.timer.WeakMessageHandler
import app.toast.Toaster
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.LayoutMonitorFunctionLandBinding
import com.landalia.impl_monitor.ui.widget.PanoramaModeLandView
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.widget_battery.BatteryStateView

class MonitorLandFunctionView : ConstraintLayout,
    WeakMessageHandler.MessageCallback2 {

    /**
     * Delivers the delayed MSG_START_TALK back to handleMsg through MessageCallback2; releasing
     * the talk button removes the pending message so a short press never starts talking.
     */
    private val weakHandler = WeakMessageHandler(this)
    /**
     * Inflated with attachToRoot false, so the constructor has to add the root itself; as a
     * property initializer it runs before the constructor body, so the binding already exists when
     * initView runs.
     */
    internal val viewBinding: LayoutMonitorFunctionLandBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), com.landalia.impl_monitor.R.layout.layout_monitor_function_land, this, false
    )
    /**
     * The zoom bar is visible only when both this flag and showSeekBar are true; supportZoom and
     * showSeekBar each store their own flag and recompute, so they may be called in any order.
     */
    private var supportSeekBar = false
    private var showSeekBar = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(viewBinding.root)
        initView()
    }

    /**
     * Centers the PTZ panel horizontally under the PTZ icon by setting its start margin, e.g. icon
     * x 400 and width 80 give center 440, and a panel 200 wide gets marginStart 340. The work is
     * posted so the panel's measured width is known after layout; nothing happens when the icon is
     * not selected or the params are not ConstraintLayout params.
     */
    private fun initPtzViewMargin() {
        if (viewBinding.ivPtz.isSelected) {
            viewBinding.viewPtzChangeFocus.post {
                val width = viewBinding.viewPtzChangeFocus.measuredWidth
                val left: Int =
                    (viewBinding.ivPtz.x + viewBinding.ivPtz.measuredWidth / 2 - width / 2).toInt()
                val params = viewBinding.viewPtzChangeFocus.layoutParams
                if (params is LayoutParams) {
                    params.marginStart = left
                    viewBinding.viewPtzChangeFocus.layoutParams = params
                }
            }
        }
    }

    /**
     * Restyles the shared watch-speed header for landscape (end constraints unset with -1, text
     * colours switched) and then wires each control's click to the listener; every handler reads
     * mOnFunctionClickListener at click time, so a listener set later is still used.
     */
    private fun initView() {
        val watchSpeedParams =
            viewBinding.viewWatchSpeed.clDeviceName.layoutParams as LayoutParams
        val watchSpeedParams2 = viewBinding.viewWatchSpeed.clBottom.layoutParams as LayoutParams
        watchSpeedParams.endToEnd = -1
        watchSpeedParams2.endToEnd = -1
        viewBinding.viewWatchSpeed.clBottom.layoutParams = watchSpeedParams2
        viewBinding.viewWatchSpeed.tvDeviceName.setTextColor(resources.getColor(R.color.F1))
        viewBinding.viewWatchSpeed.tvWatchSpeed.setTextColor(resources.getColor(R.color.F1))
        viewBinding.viewWatchSpeed.tvSpeed.setTextColor(resources.getColor(R.color.F1))
        viewBinding.viewWatchSpeed.tvKb.setTextColor(resources.getColor(R.color.F1))
        viewBinding.viewWatchSpeed.tvBattery.setTextColor(resources.getColor(R.color.F1))
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set to its
        // minimum size here; without them the icon would draw at zero size.
        val drawable1 =
            ContextCompat.getDrawable(AppBuildInfo.application, R.drawable.o2).apply {
                this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            }
        if (drawable1 != null) {
            viewBinding.viewWatchSpeed.tvWatchSpeed
                .setCompoundDrawables(drawable1, null, null, null)
        }

        viewBinding.viewPtzChangeFocus.useLandUI()
        //返回
        viewBinding.ivBack.setOnClickListener {
            mOnFunctionClickListener?.onLandBackClick()
        }
        //抓拍
        viewBinding.ivSnap.setOnClickListener {
            mOnFunctionClickListener?.onSnap(it)
        }
        //录像
        viewBinding.ivRecord.setOnClickListener {
            mOnFunctionClickListener?.onRecord(it)
        }
        //静音
        viewBinding.ivMute.setOnClickListener {
            mOnFunctionClickListener?.onMute()
        }
        //云台
        viewBinding.ivPtz.setOnClickListener {
            Logger2.info(TAG, "isSelected ${viewBinding.ivPtz.isSelected}")

            // Only turning PTZ on asks the listener, which may veto by returning false; with no
            // listener the toggle is allowed, and turning it off never asks.
            if (!viewBinding.ivPtz.isSelected) {
                val enablePtz = mOnFunctionClickListener?.onPtzClick() ?: true
                if (enablePtz.not()) {
                    Logger2.debug(TAG, "enablePtz=$enablePtz")
                    return@setOnClickListener
                }
            }
            // The selection is flipped first because showLandPtzControl reads it to choose
            // visibility, place the panel and report the new state through onPtz.
            viewBinding.ivPtz.isSelected = viewBinding.ivPtz.isSelected.not()
            showLandPtzControl()
        }
        //清晰度（画面切换）
        viewBinding.tvDefinition.setOnClickListener {
            mOnFunctionClickListener?.onDefinition(it)
        }
        //切换
        viewBinding.ivChangeLandSize.setOnClickListener {
            mOnFunctionClickListener?.onChangedVideoViewSize(it)
        }
        //白光灯
        viewBinding.ivWhiteLight.setOnClickListener {
            // The listener receives the requested state, the inverse of the current selection; the
            // icon itself only changes when the host calls setWhiteLightOn.
            mOnFunctionClickListener?.changeWhiteLightStatus(!it.isSelected)
        }
        //激光
        viewBinding.ivLaser.setOnClickListener {
            // Same pattern as the white light: the requested state is passed out and setLaserOn
            // reflects the result.
            mOnFunctionClickListener?.changeLaserStatus(!it.isSelected)
        }
        //可视门铃
        viewBinding.clVideoCall.setOnClickListener {
            // The state comes from ivVideoCall although the click is on its container;
            // setVideoCallStatus is what updates that selection.
            val status = viewBinding.ivVideoCall.isSelected
            mOnFunctionClickListener?.startOrStopVideoCall(!status)
        }
        //驱人
        viewBinding.clExpel.setOnClickListener {
            mOnFunctionClickListener?.changeExpelStatus()
        }
        //工作模式
        viewBinding.viewWatchSpeed.ivWorkMode.setOnClickListener {
            mOnFunctionClickListener?.onWorkModeClick()
        }

        // The menu's item listener is installed once on first press; choosing an item forwards the
        // click and hides the menu, while this button toggles the menu between shown and gone.
        viewBinding.ivPanorama.setOnClickListener {
            if (viewBinding.pmlModeLand.mItemClickListener == null) {
                viewBinding.pmlModeLand.mItemClickListener = object : PanoramaModeLandView.ItemClickListener {
                    override fun onItemClick(clickView: View, position: Int) {
                        mOnFunctionClickListener?.onFunctionClick(clickView, position)
                        viewBinding.pmlModeLand.visibility = GONE
                    }

                }
            }
            viewBinding.pmlModeLand.visibility =
                if (viewBinding.pmlModeLand.visibility == VISIBLE) GONE else VISIBLE
        }
    }

    /** 驱人状态
     * @param status true 开启 false 关闭
     * @param time String
     */
    fun setExpelOn(status: Boolean, time: String = "") {
        // The text is written in both branches, so turning expel off with the default argument
        // also clears the old time; when on, the time text takes the icon's place.
        viewBinding.tvExpel.text = time
        if (status) {
            viewBinding.tvExpel.visibility = View.VISIBLE
            viewBinding.ivExpel.visibility = View.GONE
        } else {
            viewBinding.ivExpel.visibility = View.VISIBLE
            viewBinding.tvExpel.visibility = View.GONE
        }
    }

    /**
     * Keeps panel visibility, panel position and the onPtz callback in step with ivPtz.isSelected;
     * callers change the selection before calling this.
     */
    private fun showLandPtzControl() {
        viewBinding.viewPtzChangeFocus.visibility =
            if (viewBinding.ivPtz.isSelected) View.VISIBLE else View.GONE
        initPtzViewMargin()
        mOnFunctionClickListener?.onPtz(viewBinding.ivPtz.isSelected)
    }

    /** 显示工作模式
     */
    fun showWorkMode(@DrawableRes iconId: Int = 0) {

        // A resource id of 0, the default, means hide the work-mode icon.
        if (iconId != 0) {
            viewBinding.viewWatchSpeed.ivWorkMode.visibility = View.VISIBLE
            viewBinding.viewWatchSpeed.ivWorkMode.setImageResource(iconId)
        } else {
            viewBinding.viewWatchSpeed.ivWorkMode.visibility = View.GONE
        }
    }

    /** 展示云台页面，不改变show状态，不改变相关click事件
     * @param show
     */
    fun setOnPtzControl(show: Boolean) {
        // Unlike the PTZ button, this sets the selection directly without asking onPtzClick, but
        // it still reports the state through onPtz.
        viewBinding.ivPtz.isSelected = show
        showLandPtzControl()
    }

    /** 使能 云台
     * @param enablePtz
     */
    fun enablePtz(enablePtz: Boolean) {
        // Passing true changes nothing; false hides the panel and clears the selection without
        // notifying onPtz.
        if (!enablePtz) {
            viewBinding.viewPtzChangeFocus.visibility = View.GONE
            viewBinding.ivPtz.isSelected = false
        }
    }

    fun getBatteryView(): BatteryStateView {

        return viewBinding.viewWatchSpeed.batteryView
    }

    fun getPtzControlView(): IoTChangeFocusView {

        return viewBinding.viewPtzChangeFocus
    }

    /**
     * Reached 500 ms after a press in hold-to-talk mode unless the release removed the message
     * first; other message ids are ignored.
     */
    override fun handleMsg(msg: Message?) {
        msg?.let {
            when (it.what) {
                MSG_START_TALK -> {
                    mOnFunctionClickListener?.onStartTalk()
                }
            }
        }
    }

    fun pmlModeLand() = viewBinding.pmlModeLand

    fun setCanTalk(canTalk: Boolean) {
        viewBinding.clTalk.visibility = if (canTalk) View.VISIBLE else View.GONE
    }

    fun setCurrentDefinition(definition: String) {
        viewBinding.tvDefinition.text = definition
    }

    fun setDefinitionEnable(isEnable: Boolean) {
        viewBinding.tvDefinition.isEnabled = isEnable
        // Disabled definition text is dimmed to 30% opacity, the same level setEnabled uses.
        val alpha = if (isEnable) 1f else 0.3f
        viewBinding.tvDefinition.alpha = alpha
    }

    private var mDeviceId: String? = null
    fun setDeviceId(deviceId: String) {
        mDeviceId = deviceId
    }

    fun setDeviceName(deviceName: CharSequence) {
        viewBinding.viewWatchSpeed.tvDeviceName.text = deviceName
    }

    /**
     * Besides the container, each listed control is enabled or disabled and dimmed to 0.3 alpha;
     * controls not listed here keep their own enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.ivPtz.isEnabled = enabled
        viewBinding.ivCall.isEnabled = enabled
        viewBinding.ivMute.isEnabled = enabled
        viewBinding.ivRecord.isEnabled = enabled
        viewBinding.ivChangeLandSize.isEnabled = enabled
        viewBinding.ivSnap.isEnabled = enabled
        viewBinding.tvDefinition.isEnabled = enabled
        viewBinding.viewPtzChangeFocus.isEnabled = enabled
        viewBinding.seekZoom.isEnabled = enabled
        viewBinding.ivPanorama.isEnabled = enabled

        val alpha = if (enabled) 1f else 0.3f
        viewBinding.ivPtz.alpha = alpha
        viewBinding.ivCall.alpha = alpha
        viewBinding.ivMute.alpha = alpha
        viewBinding.ivRecord.alpha = alpha
        viewBinding.ivChangeLandSize.alpha = alpha
        viewBinding.ivSnap.alpha = alpha
        viewBinding.tvDefinition.alpha = alpha
        viewBinding.viewPtzChangeFocus.alpha = alpha
        viewBinding.seekZoom.alpha = alpha
        viewBinding.ivPanorama.alpha = alpha
    }

    fun setLaserOn(isSelected: Boolean) {
        viewBinding.apply {
            ivLaser.isSelected = isSelected
        }
    }

    fun setMaxProgressTxt(maxProgressTxt: CharSequence) {
        viewBinding.seekZoom.setMaxProgressTxt(maxProgressTxt)
    }

    /** 缩放进度
     * @param minProgressTxt
     */
    fun setMinProgressTxt(minProgressTxt: CharSequence) {
        viewBinding.seekZoom.setMinProgressTxt(minProgressTxt)
    }

    fun setOnChangeSize(isSelected: Boolean) {
        viewBinding.apply {
            ivChangeLandSize.isSelected = isSelected
        }
    }

    /**
     * Time of the last ACTION_DOWN on the talk button, used on release to measure how long it was
     * held.
     */
    private var talkDownTime = 0L

    private var mOnFunctionClickListener: VideoControlListener? = null
    fun setOnFunctionClick(onFunctionClickListener: VideoControlListener) {
        mOnFunctionClickListener = onFunctionClickListener
    }

    fun setOnMute(isSelected: Boolean) {
        viewBinding.apply {
            ivMute.isSelected = isSelected
        }
    }

    fun setOnProgressChangeListener(listener: ((maxProgress: Int) -> Unit)?) {
        viewBinding.seekZoom.setOnProgressChangeListener(listener)
    }
    fun setOnProgressChangedListener(listener: ((maxProgress: Int) -> Unit)?) {
        viewBinding.seekZoom.setOnProgressChangedListener(listener)
    }

    /** 设置全景按钮显示
     * @param status
     */
    fun setPanoramaMode(status: Boolean) {
        viewBinding.apply {
            ivPanorama.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Starting a recording resets the timer text to "00:00" and stopping clears it;
     * setRecordingTime then updates the running time.
     */
    fun setRecording(isSelected: Boolean) {
        viewBinding.apply {
            ivRecord.isSelected = isSelected
            if (isSelected) {
                setRecordingTime("00:00")
            } else {
                setRecordingTime("")
            }
        }
    }

    fun setRecordingTime(time: String) {
        viewBinding.apply {
            tvRecord.text = time
        }
    }

    fun setSeekZoomMaxProgress(maxProgress: Int) {
        viewBinding.seekZoom.setMaxProgress(maxProgress)
    }

    fun setSeekZoomProgress(progress: Int) {
        viewBinding.seekZoom.setProgress(progress)
    }

    /**
     * A null id clears the image rather than leaving the previous signal icon.
     */
    fun setSingleImg(@DrawableRes resId: Int?) {
        resId?.let {
            viewBinding.viewWatchSpeed.ivSingle.setImageResource(it)
        } ?: viewBinding.viewWatchSpeed.ivSingle.setImageDrawable(null)
    }

    /**
     * Chooses between two talk modes and stores the choice in ivCall.isSelected. When supportCall
     * is true, a tap on clTalk calls onCall and the touch listener is removed; when false, clTalk
     * has no click listener and ivCall becomes hold-to-talk.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setSupportCall(supportCall: Boolean) {
        viewBinding.apply {
            ivCall.isSelected = supportCall
            ivCall.setImageResource(if (supportCall) com.landalia.impl_monitor.R.drawable.p else com.landalia.impl_monitor.R.drawable.L)
            clTalk.setOnClickListener(if (supportCall) View.OnClickListener { mOnFunctionClickListener?.onCall() } else null)
            // Hold-to-talk timing, traced: held 300 ms, the start message is removed before it
            // fires, a toast shows and onStopTalk is still called; held 2000 ms, onStartTalk fires
            // at 500 ms, no toast, and onStopTalk is called on release. Returning true consumes
            // every event, so ivCall's own click handling never runs.
            ivCall.setOnTouchListener(if (!supportCall) OnTouchListener { _: View?, currentEvent: MotionEvent ->
                when (currentEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        talkDownTime = System.currentTimeMillis()
                        weakHandler.sendEmptyMessageDelayed(MSG_START_TALK, 500)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        weakHandler.removeMessages(MSG_START_TALK)
                        val clickCostTime = System.currentTimeMillis() - talkDownTime
                        if (clickCostTime <= 1000) {
                            Toaster.showShortResAlt(R.string.K9)
                        }
                        mOnFunctionClickListener?.onStopTalk()
                    }
                }
                true
            } else null)
        }
    }

    /**
     * @param supportChangeSize 按钮是否可见
     * @param isBig             是否是全屏状态
     */
    fun setSupportChangeSize(supportChangeSize: Boolean, isBig: Boolean) {
        viewBinding.ivChangeLandSize.visibility =
            if (supportChangeSize) View.VISIBLE else View.GONE
        // isBig only picks the icon; visibility is set separately by supportChangeSize.
        viewBinding.ivChangeLandSize.setImageResource(if (isBig) R.drawable.X5 else R.drawable.k6)
    }

    /** 当前是否正在通话
     * @param talkingNow
     */
    fun setTalkingNow(talkingNow: Boolean) {
        // Branches on the mode setSupportCall stored in ivCall.isSelected: in call mode the icon
        // image changes with the talking state, in hold-to-talk mode the highlight background
        // moves between clTalk and ivCall.
        viewBinding.run {
            when (ivCall.isSelected) {
                true -> {
                    clTalk.setBackgroundDrawable(null)
                    if (talkingNow) ivCall.setImageResource(com.landalia.impl_monitor.R.drawable.q)
                    else ivCall.setImageResource(com.landalia.impl_monitor.R.drawable.p)
                }

                else -> {
                    if (talkingNow) {
                        clTalk.setBackgroundResource(com.landalia.impl_monitor.R.drawable.y0)
                        ivCall.setBackgroundDrawable(null)
                    } else {
                        clTalk.setBackgroundDrawable(null)
                        ivCall.setBackgroundResource(com.landalia.impl_monitor.R.drawable.drawable7f08055f)
                    }
                }
            }
        }
    }

    fun setThumbTxt(thumbTxt: CharSequence) {
        viewBinding.seekZoom.setThumbTxt(thumbTxt)
    }

    /** 可视门铃状态
     * @param videoCall
     */
    fun setVideoCallStatus(videoCall: Boolean) {
        viewBinding.ivVideoCall.isSelected = videoCall
    }

    /** vip设备 drawable
     * @param adapter
     */
    fun setVipDrawable(adapter: RecyclerView.Adapter<*>) {
        // A horizontal layout manager is set on every call before the adapter, so the icon row
        // always scrolls sideways.
        viewBinding.viewWatchSpeed.rvDeviceIcon.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.viewWatchSpeed.rvDeviceIcon.adapter = adapter
    }

    /**
     * Before the overlay becomes visible, the PTZ panel is placed again and the zoom bar redrawn,
     * since both may have been laid out while the overlay was hidden.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            initPtzViewMargin()
            //重新绘制zoom控件
            viewBinding.seekZoom.postInvalidate()
        }
        super.setVisibility(visibility)
    }

    /** 设置观看数和实时网速
     * @param watchNum
     * @param speed
     */
    fun setWatchSpeed(watchNum: CharSequence, speed: CharSequence) {
        viewBinding.run {
            viewWatchSpeed.tvWatchSpeed.text = watchNum
            viewWatchSpeed.tvSpeed.text = speed
        }
    }

    /** 白光灯状态
     * @param isSelected
     */
    fun setWhiteLightOn(isSelected: Boolean) {
        viewBinding.apply {
            ivWhiteLight.isSelected = isSelected
        }
    }

    /** 显示电池电量
     * @param shouldShow
     */
    fun showBatteryView(shouldShow: Boolean) {
        viewBinding.viewWatchSpeed.batteryView.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
        viewBinding.viewWatchSpeed.tvBattery.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    fun showSeekBar(shouldShow: Boolean) {
        this.showSeekBar = shouldShow
        // Recomputes from both flags, e.g. showSeekBar(true) while zoom is unsupported still
        // leaves the bar gone.
        viewBinding.seekZoom.visibility = if (supportSeekBar && shouldShow) View.VISIBLE else View.GONE
    }

    /** 云台控制是否支持变焦
     * @param isSupport
     */
    fun supportChangeFocus(isSupport: Boolean) {
        viewBinding.viewPtzChangeFocus.setShowChangeFocus(isSupport)
    }

    /** 驱人
     * @param isSupport
     */
    fun supportExpel(isSupport: Boolean) {
        viewBinding.clExpelParent.visibility = if (isSupport) View.VISIBLE else View.GONE
    }

    fun supportLaser(isSupport: Boolean) {
        viewBinding.clLaser.visibility = if (isSupport) View.VISIBLE else View.GONE
    }

    fun supportPtz(supportPtz: Boolean) {
        viewBinding.apply {
            ivPtz.visibility = if (supportPtz) View.VISIBLE else View.GONE
            // The panel shows only when PTZ is supported and already selected, so withdrawing
            // support hides it but keeps the selection for when support returns.
            viewPtzChangeFocus.visibility =
                if (supportPtz && ivPtz.isSelected) View.VISIBLE else View.GONE
        }
    }

    /** 可视门铃控制，用于隐藏 UI显示
     * @param supportVideoCall
     */
    fun supportVideoCall(supportVideoCall:Boolean) {
        viewBinding.clVideoCall.visibility = if(supportVideoCall) View.VISIBLE else View.GONE
    }

    fun supportWhiteLight(supportWhiteLight: Boolean) {
        viewBinding.clWhiteLight.visibility = if (supportWhiteLight) View.VISIBLE else View.GONE
    }

    fun supportZoom(supportSeekBar: Boolean) {
        this.supportSeekBar = supportSeekBar
        // Mirror of showSeekBar: stores support and applies the same combined rule.
        viewBinding.seekZoom.visibility = if (supportSeekBar && showSeekBar) View.VISIBLE else View.GONE
    }

    fun updateBattery(
        chargeStatus: BatteryStateView.Status,
        power: Int,
        @ColorRes color: Int,
        batteryShowType: BatteryShowType,
        batteryIconType: Int,
    ) {
        viewBinding.apply {
            viewWatchSpeed.batteryView.setChargeStatus(chargeStatus)
            viewWatchSpeed.batteryView.updateCharge(power, color, batteryShowType, batteryIconType)
            // The label shows the raw power value with a percent sign, e.g. 76 becomes "76%".
            viewWatchSpeed.tvBattery.text = "$power%"
        }
    }

    /** 滑动条显示文字
     * @param show
     */
    fun visibleThumbTxt(show: Boolean) {
        // Turning the text off swaps in plain thumb images for normal and pressed states; turning
        // it on restyles the min and label text instead.
        viewBinding.seekZoom.apply {
            setShowText(show)
            if (!show) {
                setThumbImg(com.fenrano.widget_gw_business.R.drawable.v)
                setPressThumbImg(com.fenrano.widget_gw_business.R.drawable.w)
            } else {
                setMinTxtStyle()
                setLabelStyle()
            }
        }
    }

    companion object {
        private const val TAG = "MonitorLandFunctionView"
        /**
         * Message id posted through weakHandler for hold-to-talk; it is the only id handleMsg acts
         * on.
         */
        private const val MSG_START_TALK = 1002
    }


}
