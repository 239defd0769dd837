/*
 * Shows the state of a monitor stream as an overlay: a loading animation, status text with an icon
 * above it, and an action button. The view hides itself while playing or after a hang-up. Callers
 * drive it through onStatusChange. The device id, multi-screen flag and flow promotion data must
 * be set first, because the branches read those fields while they render. Each accepted change
 * first restores the shared widgets to defaults captured at inflation, then applies the case for
 * the status and error code. The error code is stored as the button's tag, and the button's click
 * handler reads that tag to choose which ButtonClickListener callback fires.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.promotion.LocalOperationData
import app.utils.DensityUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.GErrorOption
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.impl_monitor.R as MonitorR
import com.landalia.impl_monitor.databinding.LayoutMonitorStatusBinding
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger2

class MonitorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks raised by tapping the state text or the action button; which button callback fires
     * depends on the Int tag left by the last STOP render.
     */
    interface ButtonClickListener {
        /**
         * 重新播放接口,开启监控
         * */
        fun onRefresh()

        /**
         * sim、eSIM卡不兼容时按钮的点击监听
         * @param code 错误码
         */
        fun on4GWhiteListClick(code: Int)

        /**
         * 其他错误时按钮的点击
         */
        fun onDevMonitorError()

        /**
         * 设备升级接口
         */
        fun onDevUpdateClick()

        /**
         * 无流量时按钮的点击，info为运营位的标题
         */
        fun onEnterInfoClick(info: String?)

        /**
         * 设备离线
         */
        fun onDeviceOfflineClick()

        /**
         * 视图显示状态监听
         */
        fun onViewShow(visible: Boolean)

        /**
         * 切网监听
         */
        fun onSwitchOperatorClick()

        /**
         * 摄像头关闭时按钮的点击
         */
        fun switchCameraOn() {
            // 此方法默认为空实现
        }
    }


    /**
     * Last accepted status; together with errorCode it is the key onStatusChange compares to skip
     * repeated updates. It is null only until init renders IDLE.
     */
    private var mStatus: MonitorStatus? = null

    /**
     * Error option of the last accepted change; it becomes 0 for non-error calls through the
     * default parameter.
     */
    private var errorCode = 0

    private var deviceId: String? = null

    /**
     * Chooses between the single-screen and multi-screen loading strings.
     */
    private var mIsMulti = false

    private var mButtonClickListener: ButtonClickListener? = null
    /**
     * True only while the DEVICE_OFFLINE error is shown. It blocks onRefresh from the state text
     * tap and adds a 4dp gap under the icon. Every accepted change resets it to false before the
     * branches run.
     */
    private var isOffline: Boolean = false

    /**
     * Set to true by the two operator-change branches; onStatusChange does not reset it.
     */
    private var isSwitchOperator: Boolean = false

    private lateinit var mViewBinding: LayoutMonitorStatusBinding

    /**
     * Promotion payload read both when NO_FLOWS is rendered and when the button is clicked for
     * NO_FLOWS.
     */
    private var flowOperationData: LocalOperationData? = null

    /**
     * Button height, button top margin and state text size and colours are captured from the
     * freshly inflated layout. They are restored at the start of every accepted change, so
     * per-error tweaks such as the 36dp offline button do not carry into the next state.
     */
    private var defaultButtonHeight = 0

    private var defaultButtonTopMargin = 0

    private var defaultStateTextSize = 0f

    private lateinit var defaultStateTextColors: ColorStateList

    /**
     * Returns null when the float-window service is not registered, when the input is null, or
     * when its data is empty. A blank jsonBeanName falls back to "listIcon". The result is cast to
     * ListIconBean?, so a non-null bean of another type would throw ClassCastException.
     */
    private fun getOperation(localOperationData: LocalOperationData?): ListIconBean? {
        val apiOperation =  ServiceLocator.getInstance().getService(IFloatWindowApi::class.java) ?: return null
        if (localOperationData != null) {
            var name = localOperationData.jsonBeanName
            val data = localOperationData.data
            if (TextUtils.isEmpty(name)) {
                name = "listIcon"
            }
            // After the fallback the name is never empty; the null check only narrows the nullable
            // type for the call.
            return if (name != null && !TextUtils.isEmpty(data)) apiOperation.getOperation(
                data, name) as ListIconBean? else null
        }
        return null
    }

    init {
        initView()
    }

    private fun initView() {
        val from = LayoutInflater.from(context)
        // Inflated without a parent and attached at the end of initView with MATCH_PARENT in both
        // directions.
        mViewBinding = DataBindingUtil.inflate(from, MonitorR.layout.layout_monitor_status, null, false)
        // LayoutParams here resolves to ConstraintLayout.LayoutParams, the nested class of the
        // superclass, so the button must sit in a ConstraintLayout in the inflated layout.
        val initialButtonParams = mViewBinding.tvEnterButtonInto.layoutParams as LayoutParams
        defaultButtonHeight = initialButtonParams.height
        defaultButtonTopMargin = initialButtonParams.topMargin
        defaultStateTextSize = mViewBinding.tvIotMonitorState.textSize
        defaultStateTextColors = mViewBinding.tvIotMonitorState.textColors
        // A tap asks the listener to restart the stream unless the device is shown as offline; the
        // click is tracked either way.
        mViewBinding.tvIotMonitorState.setOnClickListener {
            if (!isOffline) {
                mButtonClickListener?.onRefresh()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewBinding.tvEnterButtonInto.setOnClickListener {
            // The tag is written in the STOP branch of onStatusChange. Until then, or with a
            // non-Int tag, no callback fires and only the click is tracked.
            val tag = it.tag
            if (tag is Int) {
                // For example, a tag equal to DEVICE_E_SIM_COMPATIBLE's code calls
                // on4GWhiteListClick with that code, so the listener can tell SIM from eSIM. Any
                // unmatched Int falls through to onDevMonitorError.
                when (tag) {
                    //无流量
                    GErrorOption.NO_FLOWS.code, TErrorOption.NO_FLOWS.code -> {
                        // The title is null when no bean can be built, and the listener receives
                        // that null.
                        val data = getOperation(flowOperationData)
                        val title = data?.title
                        mButtonClickListener?.onEnterInfoClick(title)
                    }
                    //设备升级
                    TErrorOption.DEVICE_UPDATE_NOW.code -> mButtonClickListener?.onDevUpdateClick()
                    //设备离线
                    TErrorOption.DEVICE_OFFLINE.code -> mButtonClickListener?.onDeviceOfflineClick()
                    //设备sim卡不兼容
                    TErrorOption.DEVICE_SIM_COMPATIBLE.code, TErrorOption.DEVICE_E_SIM_COMPATIBLE.code -> {
                        mButtonClickListener?.on4GWhiteListClick(tag)
                    }
                    //切网
                    TErrorOption.ERROR_AUTO_CHANGE_OPERATOR.code -> mButtonClickListener?.onSwitchOperatorClick()
                    //摄像头关闭
                    TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code -> mButtonClickListener?.switchCameraOn()

                    else -> mButtonClickListener?.onDevMonitorError()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        addView(mViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Renders the loading state before any caller acts, so the overlay starts with the spinner
        // and loading text.
        onStatusChange(MonitorStatus.IDLE)
    }

    fun setMulti(mIsMulti: Boolean) {
        this.mIsMulti = mIsMulti
    }

    fun setDeviceId(id: String) {
        Logger2.info(TAG, "setDeviceId:$id")
        this.deviceId = id
    }

    fun setFlowOperationData(flowOperationData: LocalOperationData?) {
        Logger2.info(TAG, "setFlowOperationData:${flowOperationData}")
        this.flowOperationData = flowOperationData
    }

    /**
     * Accepts a change only if status or errorOption differs from the last accepted pair, and
     * never for STOP with an empty message. For example, repeating STOP with the same code is
     * ignored even if the message text changed. errorMsg becomes the state text, but the loading
     * statuses replace it with a loading string. hasFetchFlow only matters for unmatched STOP
     * codes.
     */
    fun onStatusChange(status: MonitorStatus, errorOption: Int = 0, errorMsg: String = "", hasFetchFlow: Boolean = false) {
        var error = errorMsg
        Logger2.info(TAG, "onStatusChange status:$status errorOption:$errorOption errorMsg:$error")
        // Logs the full call stack on every call, including calls that are then ignored.
        Logger2.info(TAG, "onStatusChange.stack=${Exception().stackTraceToString()}")
        if ((mStatus != status || this.errorCode != errorOption) && (status != MonitorStatus.STOP || !TextUtils.isEmpty(error))) {
            // Shown first; PLAYING and HUNG_UP set it back to GONE in their branches.
            this.visibility = View.VISIBLE
            var hrefResource = -1
            //如果视图没有显示的话，就显示视图
            mViewBinding.root.setBackgroundColor(context.resources.getColor(R.color.monitor_status_bg))
            mButtonClickListener?.onViewShow(true)
            mViewBinding.tvFlowOperation.visibility = GONE
            mViewBinding.tvIotOfflineTime.visibility = GONE
            // The pair is recorded before branching, so HUNG_UP's early return still counts as the
            // last state and a repeated hang-up is ignored.
            mStatus = status
            this.errorCode = errorOption
            mViewBinding.tvEnterButtonInto.visibility = GONE
            val defaultButtonParams = mViewBinding.tvEnterButtonInto.layoutParams as LayoutParams
            defaultButtonParams.height = defaultButtonHeight
            defaultButtonParams.topMargin = defaultButtonTopMargin
            mViewBinding.tvEnterButtonInto.layoutParams = defaultButtonParams
            mViewBinding.tvIotMonitorState.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultStateTextSize)
            mViewBinding.tvIotMonitorState.setTextColor(defaultStateTextColors)
            // Disables this container, not the child views that carry the click listeners.
            isEnabled = false
            isOffline = false
            // Mutated by the branches below and assigned back only after the when block. The
            // default gap under the state text is 12dp; offline uses 0 or 8dp and auto operator
            // change uses 2dp.
            val layoutParams = mViewBinding.tvIotMonitorState.layoutParams as LayoutParams
            layoutParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 12)
            // Used later as the icon's edge length in dp, not as text size: 40dp by default, 24dp
            // for the offline icon.
            var textSize: Float = 40.0f
            when (mStatus) {
                MonitorStatus.IDLE, MonitorStatus.PREPARE, MonitorStatus.LOADING -> {
                    mViewBinding.viewLoading.visibility = VISIBLE
                    mViewBinding.tvIotMonitorState.visibility = VISIBLE
                    // Loading statuses overwrite the incoming message, so the text is always the
                    // loading string here.
                    error = if (!mIsMulti) {
                        //单屏
                        resources.getString(R.string.monitor_loading)
                    } else {
                        //多屏
                        context.getString(R.string.monitor_loading_multi)
                    }
                }
                MonitorStatus.STOP -> {
                    mViewBinding.viewLoading.visibility = GONE
                    mViewBinding.tvIotMonitorState.visibility = VISIBLE
                    //使用此种方式获取错误码点击事件
                    mViewBinding.tvEnterButtonInto.tag = errorOption
                    if (errorOption == GErrorOption.NO_FLOWS.code || errorOption == TErrorOption.NO_FLOWS.code) {
                        //无流量
                        val noFlows = AppBuildInfo.application.getString(R.string.monitor_no_flows)
                        updateEnterInfoTextView(
                            View.VISIBLE,
                            noFlows,
                            R.color.enter_button_text,
                            R.drawable.bg_button_no_flows)
                        // STOP messages are never empty (empty ones are rejected above), so the
                        // text check after the when block shows the state text again.
                        mViewBinding.tvIotMonitorState.visibility = GONE
                        Logger2.info(TAG, "null == flowOperationData:${null == flowOperationData}")
                        // The promotion line appears only when a bean can be built and its content
                        // is non-null; otherwise it stays hidden from the reset.
                        if (flowOperationData != null) {
                            val data = getOperation(flowOperationData)
                            if (data != null) {
                                val content = data.content
                                if (content != null) {
                                    mViewBinding.tvFlowOperation.visibility = VISIBLE
                                    mViewBinding.tvFlowOperation.text = content
                                }
                            }
                        }
                    } else if (errorOption == GErrorOption.TIME_LIMIT_4G.code || errorOption == TErrorOption.TIME_LIMIT_4G.code) {
                        //4G时长不足
                        hrefResource = R.drawable.ic_monitor_error
                    } else if (errorOption == GErrorOption.LINE_BUSY.code || errorOption == 20007) {
                        //线路繁忙
                        hrefResource = R.drawable.ic_monitor_line_busy
                    } else if (errorOption == GErrorOption.HUNG_UP.code) {
                        //用户挂断
                        this.visibility = GONE
                        mButtonClickListener?.onViewShow(false)
                        return
                    } else if (errorOption == TErrorOption.DEVICE_UPDATE_NOW.code) {
                        //设备升级，直接隐藏
                        mViewBinding.tvIotMonitorState.visibility = GONE
                        val devUpdate = AppBuildInfo.application.getString(R.string.monitor_device_update)
                        updateEnterInfoTextView(View.VISIBLE, devUpdate, R.color.enter_button_text, R.drawable.bg_button_enter)
                    } else if (errorOption == TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code) {
                        mViewBinding.tvIotMonitorState.visibility = GONE
                        //如果是主设备，显示，副设备隐藏
                        val apiDevList = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        val contact = apiDevList?.obtainDevInfoWithDevId(deviceId?:"")

                        val viewVisible = if (contact != null && DevicePermissionUtils.isMasterDevice(contact)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        val cameraOff = AppBuildInfo.application.getString(R.string.monitor_camera_off)
                        updateEnterInfoTextView(viewVisible, cameraOff, R.color.enter_button_text, R.drawable.bg_button_enter)
                    } else if (errorOption == TErrorOption.ERROR_BATTERY_DRAIN_MODE.code) {
                        hrefResource = R.drawable.ic_monitor_battery_drain
                        mViewBinding.tvIotMonitorState.visibility = GONE
                    } else if (errorOption == TErrorOption.DEVICE_OFFLINE.code) {
                        //设备离线的替换
                        isOffline = true
                        hrefResource = R.drawable.ic_monitor_offline
                        val updateErrorTips = AppBuildInfo.application.getString(R.string.monitor_error_tips)
                        updateEnterInfoTextView(View.VISIBLE, updateErrorTips, R.color.enter_button_text, R.drawable.bg_button_offline)
                        //离线时间获取
                        val apiDevList = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        // The offline time needs both the service and a device id; without a
                        // contact, the 12dp default gap stays.
                        val contact = if (apiDevList != null && deviceId != null) apiDevList.obtainDevInfoWithDevId(deviceId!!) else null
                        if (contact != null) {
                            // A positive offlineTime is shown formatted and the gap drops to 0dp
                            // to make room; otherwise the gap is 8dp.
                            if (contact.offlineTime > 0) {
                                //离线时间显示
                                mViewBinding.tvIotOfflineTime.visibility = VISIBLE
                                layoutParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 0)
                                val time = contact.offlineTime
                                val offlineTime = DateUtils.formatLocalized(time, "yyyy-MM-dd HH:mm:ss")
                                mViewBinding.tvIotOfflineTime.text = offlineTime
                            } else {
                                //设备离线但是时间不显示时的大小
                                layoutParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 8)
                            }
                        }
                        //调整按钮高度
                        val params = mViewBinding.tvEnterButtonInto.layoutParams
                        // The 36dp height lasts until the next accepted change restores
                        // defaultButtonHeight.
                        params.height = DensityUtils.dp2px(AppBuildInfo.application, 36f)
                        mViewBinding.tvEnterButtonInto.layoutParams = params
                        textSize = 24f
                    } else if (errorOption == TErrorOption.DEVICE_SIM_COMPATIBLE.code || errorOption == TErrorOption.DEVICE_E_SIM_COMPATIBLE.code) {
                        // sim、eSIM卡不兼容
                        mViewBinding.tvIotMonitorState.setTextSize(14f)
                        mViewBinding.tvIotMonitorState.setTextColor(
                            ContextCompat.getColorStateList(
                                context, R.color.monitor_state_text
                            ))
                        val simcardCompatible = AppBuildInfo.application.getString(R.string.monitor_sim_compatible)
                        updateEnterInfoTextView(View.VISIBLE, simcardCompatible, R.color.enter_button_text, R.drawable.bg_button_enter)
                    } else if (errorOption == TErrorOption.ERROR_CHANGE_OPERATOR.code) {
                        //切网
                        isSwitchOperator = true
                        hrefResource = R.drawable.ic_monitor_error
                        // Assigning the textSize property also sets the size in sp.
                        mViewBinding.tvIotMonitorState.textSize = 14f
                    } else if (errorOption == TErrorOption.ERROR_AUTO_CHANGE_OPERATOR.code) {
                        //自动切网流程无网络
                        isSwitchOperator = true
                        hrefResource = R.drawable.ic_monitor_error
                        mViewBinding.tvIotMonitorState.textSize = 14f
                        //更改Button的边距
                        val buttonLayoutParams = mViewBinding.tvEnterButtonInto.layoutParams as LayoutParams
                        buttonLayoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 10)
                        layoutParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 2)
                        mViewBinding.tvEnterButtonInto.layoutParams = buttonLayoutParams
                        //替换按钮文字与颜色
                        val changeOperatorFail = AppBuildInfo.application.getString(R.string.monitor_change_operator_fail)
                        updateEnterInfoTextView(View.VISIBLE, changeOperatorFail, R.color.enter_button_text, R.drawable.bg_button_enter)
                    } else {
                        hrefResource = R.drawable.ic_monitor_error
                        val deviceError = AppBuildInfo.application.getString(R.string.monitor_device_error)
                        // The retry-tips button appears only after a flow fetch, and only when the
                        // message contains the localized device-error string.
                        if (hasFetchFlow && !TextUtils.isEmpty(errorMsg) && errorMsg.contains(deviceError)) {
                            val updateErrorTips = AppBuildInfo.application.getString(R.string.monitor_error_tips)
                            updateEnterInfoTextView(
                                View.VISIBLE,
                                updateErrorTips,
                                R.color.enter_button_text,
                                R.drawable.bg_button_enter)
                        }
                    }
                }
                // Hides the overlay and reports it as not shown. The message usually defaults to
                // empty, so the state text is hidden as well.
                MonitorStatus.PLAYING -> {
                    this.visibility = GONE
                    mViewBinding.viewLoading.visibility = GONE
                    mViewBinding.tvIotMonitorState.visibility = GONE
                    mButtonClickListener?.onViewShow(false)
                }
                // A transparent background with the generic error icon; text is shown only if a
                // message was passed.
                MonitorStatus.PAUSE -> {
                    //暂停时隐藏加载动画，背景透明并显示图标
                    mViewBinding.viewLoading.visibility = GONE
                    mViewBinding.tvIotMonitorState.visibility = GONE
                    mViewBinding.root.setBackgroundColor(0)
                    hrefResource = R.drawable.ic_monitor_error
                }
                else -> {

                }
            }
            mViewBinding.tvIotMonitorState.layoutParams = layoutParams
            // The message decides the final visibility of the state text, overriding what the
            // branches set.
            if (TextUtils.isEmpty(error)) {
                mViewBinding.tvIotMonitorState.visibility = GONE
            } else {
                mViewBinding.tvIotMonitorState.visibility = VISIBLE
                mViewBinding.tvIotMonitorState.text = error
            }

            // The icon is drawn above the text as a square of textSize dp; for example, offline
            // gives 24dp converted to pixels.
            if (hrefResource != -1) {
                val drawable = ContextCompat.getDrawable(context, hrefResource)
                if (drawable != null) {
                    // Only the offline state leaves a 4dp gap between icon and text; every other
                    // icon sits flush.
                    if (isOffline) {
                        val drawablePadding = DensityUtils.dp2px(context, 4f)
                        mViewBinding.tvIotMonitorState.compoundDrawablePadding = drawablePadding
                    } else {
                        mViewBinding.tvIotMonitorState.compoundDrawablePadding = 0
                    }
                    val size = DensityUtils.dp2px(AppBuildInfo.application, textSize)
                    drawable.setBounds(0, 0, size, size)
                    mViewBinding.tvIotMonitorState.setCompoundDrawables(null, drawable, null, null)
                }
            } else {
                // Clears an icon left by a previous state.
                mViewBinding.tvIotMonitorState.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    fun setButtonClickListener(listener: ButtonClickListener) {
        this.mButtonClickListener = listener
    }


    /**
     * textColor is a colour resource id resolved through ContextCompat, and backgroundRes is a
     * drawable resource id. Size and margins are left to the callers.
     */
    fun updateEnterInfoTextView(visible: Int, text: String, textColor: Int, backgroundRes: Int) {
        mViewBinding.tvEnterButtonInto.apply {
            this.visibility = visible
            this.text = text
            setTextColor(ContextCompat.getColor(this.context, textColor))
            setBackgroundResource(backgroundRes)
        }
    }

    /**
     * 设置加载动画的文件
     */
    fun setLottieFileName(fileName: String) {
        // Passes the name straight to the loading view; it can be called any time after
        // construction, since the binding exists from init.
        mViewBinding.viewLoading.setAnimation(fileName)
    }

    companion object {
        /**
         * Log tag for every Logger2 call in this view.
         */
        private const val TAG = "MonitorStatusView"
    }
}
