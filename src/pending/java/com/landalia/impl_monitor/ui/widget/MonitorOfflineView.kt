/*
 * Overlays a monitor with a status layer whose content follows onStatusChange, starting in IDLE
 * once the data-bound layout is inflated and attached. Each call that changes the status or error
 * code resets the hint button, offline time, state-text margin and visibility, then styles the
 * view for the new state. Only STOP with DEVICE_OFFLINE builds content: an icon, a styled button
 * and, when the id from setDeviceId resolves to a device with an offline time, that time. Any
 * other STOP code hides the whole view. The error code is stored in the button's tag, and the
 * button's click handler switches on it, resolving flowOperationData through getOperation for the
 * no-flows codes.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.GErrorOption
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.contact.Contact
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutMonitorStatusBinding
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.app.AppBuildInfo
import app.promotion.LocalOperationData
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.utils.DensityUtils
import logging.Logger2

class MonitorOfflineView : ConstraintLayout {
    /**
     * Together with mStatus, this is the key onStatusChange compares to skip repeated calls;
     * mStatus starts null, so the first call always runs.
     */
    private var errorCode = 0
    private var mStatus: MonitorStatus? = null
    private var mButtonClickListener: ButtonClickListener? = null
    private lateinit var mViewBinding: LayoutMonitorStatusBinding
    private var deviceId: String? = null
    private var mIsMulti = false
    private var flowOperationData: LocalOperationData? = null
    /**
     * True only while the DEVICE_OFFLINE layout is shown; it also picks the smaller icon size.
     */
    private var isOffline = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    interface ButtonClickListener

    /**
     * Returns null when there is no data, no float-window service or empty data; an empty
     * jsonBeanName falls back to listIcon before the service decodes the data.
     */
    private fun getOperation(data: LocalOperationData?): ListIconBean? {
        val floatWindowApi = ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)
        return if (data == null || floatWindowApi == null) {
            null
        } else {
            var jsonName: String? = data.jsonBeanName
            val jsonData: String? = data.data
            if (TextUtils.isEmpty(jsonName)) {
                jsonName = "listIcon"
            }
            // jsonName can no longer be null after the fallback; this check only lets the compiler
            // treat it as String.
            if (jsonName == null || TextUtils.isEmpty(jsonData)) {
                return null
            }
            // The cast is checked, so a non-null result of another type throws ClassCastException.
            floatWindowApi.getOperation(jsonData, jsonName) as ListIconBean?
        }
    }

    private fun initView() {
        mViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.W, null, false
        )
        mViewBinding.tvIotMonitorState.setOnClickListener {

            if (isOffline) {
            } else {

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewBinding.tvEnterButtonInto.setOnClickListener {
            // The tag is only set in the STOP branch of onStatusChange, so before any STOP it is
            // null and no case matches.
            when (it.tag) {
                GErrorOption.NO_FLOWS.code, TErrorOption.NO_FLOWS.code -> {
                    val operation = getOperation(flowOperationData)
                    if (operation != null) {
                        val title = operation.title
                    }
                }

                TErrorOption.DEVICE_UPDATE_NOW.code -> {
                }

                TErrorOption.DEVICE_OFFLINE.code -> {
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // -1 is MATCH_PARENT for both width and height, needed because the binding was inflated
        // without a parent; the IDLE call that follows always runs, since mStatus is still null.
        addView(mViewBinding.root, -1, -1)
        //默认空闲状态
        onStatusChange(MonitorStatus.IDLE)
    }

    fun onStatusChange(
        status: MonitorStatus,
        errorCode: Int = 0,
        errorMsg: String = ""
    ) {
        Logger2.info(
            TAG,
            "onStatusChange status:$status errorOption:$errorCode errorMsg:$errorMsg"
        )
        // errorMsg is not part of the check, so a new message with the same status and code is
        // ignored and the old text stays.
        if (mStatus == status && this.errorCode == errorCode) return
        mViewBinding.tvFlowOperation.visibility = View.GONE
        mViewBinding.tvIotOfflineTime.visibility = View.GONE
        mStatus = status
        this.errorCode = errorCode

        //默认不显示或每次失败都需重置样式
        mViewBinding.tvEnterButtonInto.visibility = View.GONE
        isEnabled = false
        isOffline = false
        // Resetting to VISIBLE undoes the GONE set for an unknown STOP code on an earlier call.
        visibility = View.VISIBLE
        // The state-text margin returns to 12dp on each call, and the offline branch lowers it to
        // 2dp. The params object is reassigned near the end so that the change is laid out.
        val textLayoutParams =
            mViewBinding.tvIotMonitorState.layoutParams as ConstraintLayout.LayoutParams
        textLayoutParams.bottomMargin = DensityUtils.dp2px(
            AppBuildInfo.application, 12
        )
        // -1 means no icon; only the offline branch replaces it.
        var iconRes = -1
        when (mStatus) {
            MonitorStatus.STOP -> {
                mViewBinding.viewLoading.visibility = View.GONE
                mViewBinding.tvIotMonitorState.visibility = View.VISIBLE
                // Stored so that the button's click handler can switch on the same code.
                mViewBinding.tvEnterButtonInto.tag = errorCode
                when (errorCode) {
                    TErrorOption.DEVICE_OFFLINE.code -> {
                        //设备离线提示
                        isOffline = true
                        iconRes = drawable.s3
                        updateEnterInfoTextView(
                            View.VISIBLE,
                            AppBuildInfo.application.getString(string.y0),
                            color.F1,
                            drawable.D7
                        )
                        // The offline time appears only when a device id was set, the device-list
                        // service exists and the device's offlineTime is above 0; otherwise it
                        // stays hidden from the reset above.
                        val api = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        val deviceInfo: Contact? =
                            if (deviceId != null && api != null) api.obtainDevInfoWithDevId(
                                deviceId!!
                            ) else null
                        if (deviceInfo != null && deviceInfo.offlineTime > 0) {
                            mViewBinding.tvIotOfflineTime.visibility = View.VISIBLE
                            mViewBinding.tvIotOfflineTime.text =
                                DateUtils.formatLocalized(
                                    deviceInfo.offlineTime,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                        }
                        textLayoutParams.bottomMargin =
                            DensityUtils.dp2px(AppBuildInfo.application, 2)
                        val layoutParams = mViewBinding.tvEnterButtonInto.layoutParams
                        layoutParams.height =
                            DensityUtils.dp2px(AppBuildInfo.application, 36f)
                        mViewBinding.tvEnterButtonInto.layoutParams = layoutParams
                    }

                    else -> {
                        // Any other STOP code hides the whole overlay, but the text and icon steps
                        // below still run.
                        visibility = View.GONE
                        Logger2.info(
                            TAG,
                            "onStatusChange status:$status errorOption:$errorCode"
                        )
                    }
                }
            }

            else -> Unit
        }
        mViewBinding.tvIotMonitorState.layoutParams = textLayoutParams
        // This runs after the STOP branch, so an empty errorMsg hides the state text even where
        // that branch made it visible; with DEVICE_OFFLINE and no message, the icon is set on a
        // hidden view.
        if (TextUtils.isEmpty(errorMsg)) {
            mViewBinding.tvIotMonitorState.visibility = View.GONE
        } else {
            mViewBinding.tvIotMonitorState.visibility = View.VISIBLE
            mViewBinding.tvIotMonitorState.text = errorMsg
        }
        if (iconRes == -1) {
            mViewBinding.tvIotMonitorState.setCompoundDrawables(null, null, null, null)
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to a square
            // first: 56dp normally, or 24dp with 4dp padding when offline.
            val drawable: Drawable? = ContextCompat.getDrawable(context, iconRes)
            if (drawable != null) {
                var size = 56f
                if (isOffline) {
                    mViewBinding.tvIotMonitorState.compoundDrawablePadding =
                        DensityUtils.dp2px(context, 4f)
                    size = 24f
                }
                val px = DensityUtils.dp2px(AppBuildInfo.application, size)
                drawable.setBounds(0, 0, px, px)
                mViewBinding.tvIotMonitorState.setCompoundDrawables(null, drawable, null, null)
            }
        }
    }

    fun setButtonClickListener(listener: ButtonClickListener) {
    }

    /**
     * The id is read only while handling STOP with DEVICE_OFFLINE, and a repeat of that status is
     * skipped, so it must be set before that call for the offline time to show.
     */
    fun setDeviceId(id: String) {
        Logger2.info(
            TAG,
            "setDeviceId:$id"
        )
        this.deviceId = id
    }

    fun setMulti(multi: Boolean) {
        mIsMulti = multi
    }


    /**
     * Read when the button is tapped with a no-flows code, so it can change at any time before the
     * tap.
     */
    fun setFlowOperationData(flowOperationData: LocalOperationData?) {
        Logger2.info(
            TAG,
            "setFlowOperationData:$flowOperationData"
        )
        this.flowOperationData = flowOperationData
    }

    /**
     * textColor and backgoundResId are resource ids; the color is resolved through ContextCompat
     * against the button's context.
     */
    fun updateEnterInfoTextView(
        visibility: Int,
        text: String,
        textColor: Int,
        backgoundResId: Int
    ) {
        mViewBinding.tvEnterButtonInto.run {
            setVisibility(visibility)
            setText(text)
            setTextColor(ContextCompat.getColor(context, textColor))
            setBackgroundResource(backgoundResId)
        }
    }

    companion object {
        private const val TAG = "MonitorOfflineView"
    }
}
