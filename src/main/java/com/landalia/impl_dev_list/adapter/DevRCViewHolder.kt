/*
 * Renders one row of a device list: a header thumbnail, name, defence-state and playback slots, a
 * signal icon, a centre status overlay, a function strip and a free-service countdown. onViewBind
 * stores the entity, callback and position, then fills the views. It takes the IoT path
 * (binderTDevUI with setTDevCenterUI) or the other path (binderGDevUI with its init helpers).
 * After that it wires the click listeners and refreshes the countdown. onResetUI puts the views
 * back to a baseline that the bind methods then change, and onCountdownTick redraws only the
 * countdown. Two companion fields cache one layout measurement, and every instance shares them.
 */
package com.landalia.impl_dev_list.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.locale2.DeviceUtils2
import app.utils.DensityUtils
import app.utils.TextViewUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.entity.UpdateDev
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.kits.DevListCenterShowType
import com.landalia.impl_dev_list.protocol.DevListCallback
import com.landalia.impl_dev_list.ui.widget.DevListHeaderView
import com.landalia.impl_dev_list.ui.widget.DeviceFunctionView
import com.landalia.impl_dev_list.ui.widget.FishEyeModeView
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.http.UserMessage
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import devlist.banner.DevSupportFunctionKits
import devlist.banner.getShowType
import devlist.banner.hasCameraOn
import devlist.banner.supportsAutoOffline
import devlist.banner.supportsTurnOnOff
import java.io.File
import logging.Logger2
import ui.model.DevListEntity

/**
 * Helpers read mDevListEntity rather than taking parameters, so onViewBind must store the entity
 * before it calls them. Each helper returns early when the entity or its devInfo is null.
 */
class DevRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {
    private val mContext: Context
    /**
     * The row index from the last bind, or -1 before any bind. The profile click handler reads it
     * when the click happens.
     */
    private var mCurrentPosition = -1
    /**
     * Holds the current row. Click handlers capture its devInfo when they are wired, except the
     * free-service button, which reads this field when clicked.
     */
    private var mDevListEntity: DevListEntity? = null
    private var mClickListener: DevListCallback? = null
    private val mHeaderView: DevListHeaderView
    private val mTvName: TextView
    private val mLlPlayback: LinearLayout
    /**
     * This field and the next three are public. onDefenceClick receives this holder, so the
     * callback can change the defence icon, text, slot and progress bar directly.
     */
    val mIvDefenceState: ImageView
    val mTvDefenceState: TextView
    val mLlDefenceState: LinearLayout
    val mPgDefence: ProgressBar
    private val mIvUpdate: ImageView
    private val mProfileView: FishEyeModeView
    private val mRlMode: RelativeLayout
    private val deviceControlView: DeviceFunctionView
    private val mIvGarageLight: ImageView
    private val mIvFromShare: ImageView
    private val mIvSignal: ImageView
    private val mIvWeakPw: ImageView
    private val mIvShare: ImageView
    private val mIvSetting: ImageView
    private val mIvPlay: ImageView
    private val mLlOffline: LinearLayout
    private val mIvShadow: ImageView
    private val mTvHelp: TextView
    private val mTvOffline: TextView
    private val mTvOfflineTime: AppCompatTextView
    private val mTvPlayback: TextView
    private val mClFreeServiceReceive: ConstraintLayout
    private val mTvFreeReceive: TextView
    private val mTvFreeReceiveTip: TextView
    private val mTvRemainDaysTip: TextView
    private val mTvRemainHourTip: TextView
    private val mTvRemainMinTip: TextView
    private val mTvRemainSecTip: TextView

    /**
     * Looks up every child view once and casts it to its widget type. A layout without a matching
     * id or type fails here, when the holder is created.
     */
    init {
        mContext = mContentView.context
        mHeaderView = findViewById(R.id.y0) as DevListHeaderView
        mTvName = findViewById(R.id.n0) as TextView
        mLlPlayback = findViewById(R.id.J) as LinearLayout
        mIvDefenceState = findViewById(R.id.w) as ImageView
        mTvDefenceState = findViewById(R.id.x0) as TextView
        mLlDefenceState = findViewById(R.id.I) as LinearLayout
        mPgDefence = findViewById(R.id.V) as ProgressBar
        mIvUpdate = findViewById(R.id.D) as ImageView
        mProfileView = findViewById(R.id.o) as FishEyeModeView
        mRlMode = findViewById(R.id.W) as RelativeLayout
        deviceControlView = findViewById(R.id.l) as DeviceFunctionView
        // Starts with every function entry hidden. onResetUI hides them again, and bindContact is
        // left to reveal the ones that apply.
        deviceControlView.hideAllViews()
        mIvGarageLight = findViewById(R.id.B) as ImageView
        mIvFromShare = findViewById(R.id.A) as ImageView
        mIvSignal = findViewById(R.id.d0) as ImageView
        mIvWeakPw = findViewById(R.id.F) as ImageView
        mIvShare = findViewById(R.id.y) as ImageView
        mIvSetting = findViewById(R.id.x) as ImageView
        mIvPlay = findViewById(R.id.S) as ImageView
        mLlOffline = findViewById(R.id.R) as LinearLayout
        mIvShadow = findViewById(R.id.c0) as ImageView
        mTvHelp = findViewById(R.id.q) as TextView
        mTvOffline = findViewById(R.id.o0) as TextView
        mTvOfflineTime = findViewById(R.id.p0) as AppCompatTextView
        mTvPlayback = findViewById(R.id.q0) as TextView
        mClFreeServiceReceive = findViewById(R.id.h) as ConstraintLayout
        mTvFreeReceive = findViewById(R.id.l0) as TextView
        mTvFreeReceiveTip = findViewById(R.id.m0) as TextView
        mTvRemainDaysTip = findViewById(R.id.r0) as TextView
        mTvRemainHourTip = findViewById(R.id.s0) as TextView
        mTvRemainMinTip = findViewById(R.id.t0) as TextView
        mTvRemainSecTip = findViewById(R.id.u0) as TextView
        // The help button is fixed at 36dp, converted to pixels with the application context.
        val lpHelpBtn = mTvHelp.layoutParams
        lpHelpBtn.height = DensityUtils.dp2px(AppBuildInfo.application, 36f)
        mTvHelp.setLayoutParams(lpHelpBtn)
        // When the device-language check returns false, the defence label and playback label are
        // top-centred and set to 31dp tall. In the other case they keep their layout heights.
        if (!DeviceUtils2.isChineseLanguage(mContext)) {
            val lpName = mTvDefenceState.layoutParams
            val lpBtn = mTvPlayback.layoutParams
            mTvDefenceState.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            mTvPlayback.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            lpName.height = DensityUtils.dp2px(AppBuildInfo.application, 31f)
            lpBtn.height = DensityUtils.dp2px(AppBuildInfo.application, 31f)
            mTvDefenceState.setLayoutParams(lpName)
            mTvPlayback.setLayoutParams(lpBtn)
        }
    }

    /**
     * With a null entity or a null devInfo, only the three fields are stored and no view changes,
     * so the row keeps whatever onResetUI or an earlier bind left.
     */
    override fun onViewBind(
        dev: DevListEntity?,
        clickListener: DevListCallback?,
        position: Int
    ) {
        Logger2.debug(
            TAG, "onViewBind:" + if (dev == null) "null" else dev.devInfo?.contactId
        )
        mDevListEntity = dev
        mClickListener = clickListener
        mCurrentPosition = position
        val contact = if (dev == null) null else dev.devInfo
        if (contact != null) {
            // The bound contact object itself is changed here. Any other code holding the same
            // Contact sees defenceState 0 for IoT devices from now on.
            if (IoTDeviceUtils.isIoTDevice(contact)) {
                contact.defenceState = 0
            }

            // The header is measured with UNSPECIFIED in both directions before the thumbnail is
            // set, so it gets an intrinsic size apart from the row's parent.
            mHeaderView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The usable width is the screen width less 40dp, split into quarters for the defence
            // slot, the playback slot and each function item. Example: 1080px screen at density 3
            // gives (1080 − 120) / 4 = 240px per slot.
            val width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40)
            val llParams = mLlDefenceState.layoutParams
            llParams.width = width / 4
            mLlDefenceState.layoutParams = llParams
            val llDefParams = mLlPlayback.layoutParams
            llDefParams.width = width / 4
            mLlPlayback.layoutParams = llDefParams
            updateThumbnail()
            TextViewUtils.setEllipsizedText(mTvName, contact.getContactName(), 12)
            mIvFromShare.visibility = View.GONE
            mIvShare.visibility =
                if (1 == contact.addType) View.VISIBLE else View.GONE
            // For a non-IoT device added with addType 2, showGVisitorUI runs here and runs again
            // inside binderGDevUI. Both calls apply the same permission-based visibility.
            if (IoTDeviceUtils.isIoTDevice(contact)) {
                binderTDevUI()
            } else {
                if (2 == contact.addType) {
                    showGVisitorUI()
                }
                binderGDevUI()
            }
            // The function flags and the quarter width go to the strip before bindContact, which
            // gets the same width.
            val functionFlags = DevSupportFunctionKits.computeDevFunction2(contact)
            deviceControlView.setItemWidth(width / 4)
            deviceControlView.setControlProgress(functionFlags)
            val isShowPlayback = mLlDefenceState.visibility != View.VISIBLE
            deviceControlView.bindContact(contact, width / 4)
            // Listeners are wired after the UI helpers and capture this bind's contact, so every
            // bind replaces the handlers of the earlier one.
            addViewClickListener()
            updateFreeServiceCountdown()
        }
    }

    /**
     * Sets every view to a default visibility, text and background, and hides all function items.
     * The bind helpers only change what differs from this baseline.
     */
    override fun onResetUI() {
        mHeaderView.visibility = View.VISIBLE
        mLlPlayback.visibility = View.VISIBLE
        mIvDefenceState.visibility = View.VISIBLE
        mTvDefenceState.visibility = View.VISIBLE
        mLlDefenceState.visibility = View.GONE
        mPgDefence.visibility = View.GONE
        mIvUpdate.visibility = View.GONE
        mProfileView.visibility = View.GONE
        mRlMode.visibility = View.VISIBLE
        deviceControlView.visibility = View.VISIBLE
        mIvGarageLight.visibility = View.GONE
        mIvFromShare.visibility = View.GONE
        mIvSignal.visibility = View.VISIBLE
        mIvWeakPw.visibility = View.GONE
        mIvShare.visibility = View.VISIBLE
        mIvSetting.visibility = View.VISIBLE
        mIvPlay.visibility = View.VISIBLE
        mLlOffline.visibility = View.VISIBLE
        mIvShadow.visibility = View.GONE
        mTvHelp.visibility = View.VISIBLE
        mTvHelp.setBackgroundResource(SharedR.drawable.D7)
        mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.y0)
        mTvOffline.visibility = View.VISIBLE
        mTvOffline.setText(SharedR.string.m0)
        deviceControlView.hideAllViews()
    }

    /**
     * A null entity keeps the one already bound, so a tick with no new data still recounts from
     * the stored expiry time.
     */
    fun onCountdownTick(dev: DevListEntity?) {
        if (dev != null) {
            mDevListEntity = dev
        }
        updateFreeServiceCountdown()
    }

    /**
     * Builds the non-IoT row in a set order: profile or mode area, signal, playback, online or
     * offline centre, weak-password icon, defence slot, garage icon and 4G top-up override. Later
     * steps overwrite visibilities that earlier steps set.
     */
    private fun binderGDevUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return

        val smartHomeType = contact.contactType
        if (contact.isSmartHomeContatct()) {
            showProfileView()
        } else {
            mProfileView.visibility = View.GONE
            mRlMode.visibility = View.GONE
        }
        initGNetSignal()

        // A contact added with addType 2 gets permission-based playback visibility. Every other
        // addType always shows playback.
        if (2 != contact.addType) {
            mLlPlayback.visibility = View.VISIBLE
        } else {
            showGVisitorUI()
        }
        if (contact.onLineState == 1) {
            //在线
            mIvShadow.visibility = View.GONE
            mIvPlay.setImageResource(SharedR.drawable.drawable7f08094a)
            mLlOffline.visibility = View.GONE
            initGDefenceUI()
            // Contact type 5 triggers an alarm-id query and panorama contacts trigger a fish-eye
            // info request. These happen only for online devices, and never when the contact is a
            // visitor.
            if (contact.contactType == 5 && !contact.isVisitor()) {
                mClickListener?.queryDoorbellBindAlarmId(contact)
            }
            if (contact.isPanorama() && !contact.isVisitor()) {
                mClickListener?.obtainFishEyeInfo(contact)
            }
        } else {
            //离线
            initGOfflineUI()
        }
        initWeakPwUI()
        // This overrides whatever initGDefenceUI set. The slot shows only when the device is
        // online and not a smart-home contact, and when it was added with type 0 or 1, or with
        // type 2 under permission management holding permission 6.
        mLlDefenceState.visibility =
            if ((contact.addType == 0 || contact.addType == 1 || (contact.addType == 2 && contact.isStartPermissionManage() && contact.hasPermission(
                    6
                ))) && 1 == contact.onLineState && !contact.isSmartHomeContatct()
            ) View.VISIBLE else View.GONE
        // The garage icon appears when function 8 is supported or the contact type is 5. Type 5
        // takes its own icon even when function 8 is also supported.
        if (contact.isSupportFunction(8) || smartHomeType == 5) {
            mIvGarageLight.visibility = View.VISIBLE
            if (smartHomeType == 5) {
                mIvGarageLight.setImageResource(SharedR.drawable.drawable7f080744)
            } else {
                mIvGarageLight.setImageResource(SharedR.drawable.drawable7f0807b6)
            }
        } else {
            mIvGarageLight.visibility = View.GONE
        }
        // fourGExpireTime is multiplied by 1000 before it is compared with currentTimeMillis, so
        // it holds seconds. For an online 4G device in mode 1 whose expiry has passed, the centre
        // is replaced with the top-up text, button and shadow, and the play icon is hidden.
        if (contact.isSupport4G && contact.isSupport4g && contact.get4GMode() == 1 && contact.onLineState == 1 && contact.fourGExpireTime * 1000 < System.currentTimeMillis()) {
            mTvOffline.text = AppBuildInfo.application.getString(SharedR.string.u7)
            mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.h7)
            mTvHelp.setBackgroundResource(SharedR.drawable.s7)
            mLlOffline.visibility = View.VISIBLE
            mTvOffline.visibility = View.VISIBLE
            mTvHelp.visibility = View.VISIBLE
            mIvShadow.visibility = View.VISIBLE
            mIvPlay.visibility = View.GONE
        }
    }

    /**
     * Builds the IoT row. It fills the centre overlay from the show type, then the defence slot
     * with a normal or snoozed icon, then the signal icon, then playback based on share
     * permission.
     */
    private fun binderTDevUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        // These first visibility assignments are all overwritten below: by the online/offline
        // block and by the final GONE on the progress bar.
        mLlDefenceState.visibility =
            if (contact.addType == 1) View.VISIBLE else View.GONE
        mIvDefenceState.visibility =
            if (contact.onLineState == 1) View.VISIBLE else View.INVISIBLE
        mTvDefenceState.visibility =
            if (contact.onLineState == 1) View.VISIBLE else View.INVISIBLE
        mPgDefence.visibility = if (contact.onLineState == 1) View.VISIBLE else View.GONE
        setTDevCenterUI(contact)
        val openAlert = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.isAlertOpen(contact.contactId) == true
        // Alerts are on but pushing is paused (negative interval)
        val snooze = openAlert &&
            (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPushIntervalTime(
                contact.contactId
            ) ?: 0) < 0
        // Online always shows the slot with the same label. Only the icon changes with snooze.
        // Offline hides all three views, whatever addType is.
        if (contact.onLineState == 1) {
            mLlDefenceState.visibility = View.VISIBLE
            mTvDefenceState.visibility = View.VISIBLE
            mIvDefenceState.visibility = View.VISIBLE
            mIvDefenceState.setImageResource(if (snooze) SharedR.drawable.drawable7f08090a else SharedR.drawable.drawable7f080909)
            mTvDefenceState.setText(SharedR.string.w5)
        } else {
            mLlDefenceState.visibility = View.GONE
            mTvDefenceState.visibility = View.GONE
            mIvDefenceState.visibility = View.GONE
        }
        // The signal icon shows only for an online device with addType 1. Connect type 2 draws the
        // Wi-Fi scale, 3 draws the 4G scale, 1 draws a fixed icon, and any other value or a
        // missing service hides it.
        if (contact.onLineState != 1 || contact.addType != 1) {
            mIvSignal.visibility = View.GONE
        } else {
            mIvSignal.visibility = View.VISIBLE
            val connectType: Int? =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevConnectType(
                    contact.contactId
                )
            if (connectType != null && connectType == 2) {
                setTWifiSignal(contact.contactId, false)
            } else if (connectType != null && connectType == 3) {
                setTWifiSignal(contact.contactId, true)
            } else if (connectType != null && connectType == 1) {
                mIvSignal.setImageResource(SharedR.drawable.h5)
            } else {
                mIvSignal.visibility = View.GONE
            }
        }
        mPgDefence.visibility = View.GONE
        mLlPlayback.visibility =
            if (DevicePermissionUtils.canShareDevice(contact)) View.VISIBLE else View.GONE
    }

    /**
     * Applies a shared baseline first: play icon, offline panel, help button with its default
     * background, offline time hidden, and shadow shown unless ONLINE. Each branch then adjusts
     * it. A show type matched by no branch keeps the baseline.
     */
    private fun setTDevCenterUI(contact: Contact) {
        val showType = contact.getShowType()
        mIvPlay.setVisibility(if (showType == DevListCenterShowType.TOP_UP) View.GONE else View.VISIBLE)
        mLlOffline.setVisibility(View.VISIBLE)
        mTvHelp.setVisibility(View.VISIBLE)
        mTvHelp.setBackgroundResource(SharedR.drawable.D7)
        mTvOfflineTime.setVisibility(View.GONE)
        mIvShadow.setVisibility(if (showType == DevListCenterShowType.ONLINE) View.GONE else View.VISIBLE)
        when (showType) {
            DevListCenterShowType.ONLINE -> {
                mLlOffline.setVisibility(View.GONE)
                mIvPlay.setImageResource(SharedR.drawable.drawable7f08094a)
            }

            // The offline time shows only when offlineTime is positive. The formatted string is
            // still built and logged when it is zero.
            DevListCenterShowType.OFFLINE -> {
                mIvPlay.setImageResource(SharedR.drawable.drawable7f0807db)
                mTvOffline.setText(AppBuildInfo.application.getString(SharedR.string.m0))
                mTvHelp.setText(AppBuildInfo.application.getString(SharedR.string.y0))
                val time = contact.offlineTime
                mTvOfflineTime.setVisibility(if (time > 0) View.VISIBLE else View.GONE)
                val sdf = DateUtils.formatLocalized(time, "yyyy-MM-dd HH:mm:ss")
                Logger2.info(
                    TAG,
                    "deviceId:" + contact.contactId + ",offlineTime:" + time + ",formatTime:" + sdf
                )
                mTvOfflineTime.setText(sdf)
            }

            DevListCenterShowType.TOP_UP -> {
                mTvOffline.setText(AppBuildInfo.application.getString(SharedR.string.u7))
                mTvHelp.setText(AppBuildInfo.application.getString(SharedR.string.h7))
                mTvHelp.setBackgroundResource(SharedR.drawable.s7)
            }

            DevListCenterShowType.BATTERY_DRAIN -> {
                mTvOffline.setText(AppBuildInfo.application.getString(SharedR.string.dk))
                mIvPlay.setImageResource(SharedR.drawable.y8)
                mTvHelp.setVisibility(View.GONE)
            }

            // Only the master device sees the help button. Its click handler then asks for the
            // camera to be turned on, provided the device is online.
            DevListCenterShowType.POWER_OFF -> {
                mIvPlay.setImageResource(SharedR.drawable.drawable7f08103a)
                mTvOffline.setText(AppBuildInfo.application.getString(SharedR.string.mf))
                mTvHelp.setVisibility(if (DevicePermissionUtils.isMasterDevice(contact)) View.VISIBLE else View.GONE)
                mTvHelp.setText(AppBuildInfo.application.getString(SharedR.string.nf))
            }

            DevListCenterShowType.UPGRADING -> {
                mIvPlay.setImageResource(R.drawable.a)
                mTvOffline.setText(AppBuildInfo.application.getString(SharedR.string.M7))
                mTvHelp.setText(AppBuildInfo.application.getString(SharedR.string.Ic))
            }
        }
    }

    /**
     * Every handler checks that the callback is non-null and does nothing without one. The contact
     * is taken from the current entity and stays fixed for these handlers until the next bind.
     */
    private fun addViewClickListener() {
        val contact = if (mDevListEntity == null) null else mDevListEntity!!.devInfo
        if (contact != null) {
            mIvWeakPw.setOnClickListener(View.OnClickListener { v: View? ->
                if (mClickListener != null) {
                    mClickListener!!.onSetDevWeakPw(contact)
                }
            })
            // Clicks are ignored for contact type 0 with a numeric id above 256. Otherwise the
            // password prompt opens only when isUnSetDevPw returns false.
            mIvUpdate.setOnClickListener(View.OnClickListener { v: View? ->
                if (contact.contactType == 0 && contact.contactId.toInt() > 256) {
                    return@OnClickListener
                }
                if (mClickListener != null) {
                    if (!mClickListener!!.isUnSetDevPw(contact)) {
                        mClickListener!!.onSetDevPw(contact)
                    }
                }
            })
            mProfileView.setOnClickListener { v: View? ->
                if (mClickListener != null) {
                    if (!mClickListener!!.isUnSetDevPw(contact)) {
                        mClickListener!!.onProfileClick(contact, mCurrentPosition)
                    }
                }
            }
            // The header uses the throttled listener, so rapid repeated taps are filtered before
            // onHeaderViewClick runs.
            mHeaderView.setThrottledClickListener {
                if (mClickListener != null) {
                    mClickListener!!.onHeaderViewClick(contact)
                }
            }

            mIvSetting.setOnClickListener { v: View? ->
                Logger2.info(TAG, "setting click")
                if (mClickListener != null) {
                    mClickListener!!.onToDevSetting(
                        v!!,
                        contact
                    )
                }
            }
            mIvShare.setOnClickListener { v: View? ->
                Logger2.info(TAG, "share click")
                if (mClickListener != null) {
                    mClickListener!!.onToShare(
                        v!!,
                        contact
                    )
                }
            }
            // Each function item carries an Int tag that picks the action in
            // onDevControlViewClick.
            deviceControlView.setOnItemControlClickListener { v: View ->
                onDevControlViewClick(
                    v.getTag() as Int
                )
            }
            mLlDefenceState.setOnClickListener { v: View? ->
                if (mClickListener != null) {
                    mClickListener!!.onDefenceClick(this, contact)
                }
            }
            mLlPlayback.setOnClickListener { v: View? ->
                if (mClickListener != null) {
                    mClickListener!!.onGoToPlayback(contact)
                }
            }
            mTvOffline.setOnClickListener { v: View? ->
                // 4G device out of data: offer a top-up
                if (contact.isRaltara4g && (contact.surplusFlow <= 0)) {
                    if (mClickListener != null) {
                        mClickListener!!.onFlowTopUp(contact)
                    }
                }
            }

            // Reads mDevListEntity when clicked rather than the captured contact, so it sends
            // whichever entity the latest bind or tick stored.
            mTvFreeReceive.setOnClickListener(View.OnClickListener { v: View? ->
                if (mDevListEntity == null) {
                    return@OnClickListener
                }
                if (mClickListener != null) {
                    mClickListener!!.onFreeServiceGetBtClicked(mDevListEntity!!)
                }
            })
            // Online state is read from the contact captured at bind time. The camera-on request
            // is sent only when the device is the master device, is online and its show type is
            // POWER_OFF. Every other click opens offline details.
            mTvHelp.setOnClickListener(View.OnClickListener { v: View? ->
                var isCameraOn = contact.onLineState == 1
                if (DevicePermissionUtils.isMasterDevice(contact) && isCameraOn && contact.getShowType() == DevListCenterShowType.POWER_OFF) {
                    if (mClickListener != null) {
                        mClickListener!!.onClickCameraOn(contact)
                    }
                } else if (mClickListener != null) {
                    mClickListener!!.onOfflineDetails(contact)
                }
            })
        }
    }

    /**
     * Positions 8 and 9 look up the cached float-window entry for the device and parse its JSON
     * into ListIconBean. Its title is passed on, or an empty string when no cache entry, no data
     * or no title exists.
     */
    private fun onDevControlViewClick(position: Int) {
        Logger2.debug(TAG, "onDevControlViewClick function:$position")
        val contact = if (mDevListEntity == null) null else mDevListEntity!!.devInfo
        var info: ListIconBean? = null
        // Only the cloud storage and 4G entries need the cached promotion title
        if ((position == 8 || position == 9) && mDevListEntity != null) {
            val dev = mDevListEntity!!.devInfo
            if (dev != null) {
                val aId = dev.contactId
                if (aId != null) {
                    val cacheData = (ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)
                        ?.getFloatWindByCache(aId, null))
                    val jsonData: String? = cacheData?.data
                    info = if (cacheData != null && jsonData != null) {
                        GsonKit.fromJson(
                            jsonData,
                            ListIconBean::class.java
                        )
                    } else {
                        null
                    }
                }
            }
        }
        // Ids outside 1–9 are ignored, and so is a click without a device.
        if (contact == null) return
        when (position) {
            1 -> mClickListener?.onGoToSetting(contact)
            2 -> mClickListener?.onGoToPlayback(contact)
            3 -> mClickListener?.onShareClick(contact)
            4 -> mClickListener?.onGoToAi(contact)
            5 -> mClickListener?.onGoToCall(contact)
            6 -> mClickListener?.onGoToAiBox(contact, "")
            7 -> mClickListener?.onAITalk(contact)
            8 -> mClickListener?.onCloudStorageClick(contact, info?.title ?: "")
            9 -> mClickListener?.on4GJump(contact, info?.title ?: "")
        }
    }

    /**
     * Marks the non-IoT row offline: shadow, offline play icon, and defence, profile and mode
     * views hidden, with playback kept visible.
     */
    private fun initGOfflineUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        mIvShadow.visibility = View.VISIBLE
        mIvPlay.setImageResource(SharedR.drawable.drawable7f0807db)
        // For a 4G device with no data left, the offline text is two strings joined by a space.
        // Underline and colour spans cover only the second part, from index text.length + 1 to the
        // end, and the help button is hidden. Example: a 10-character first string starts the
        // styled part at index 11.
        if (contact.isRaltara4g && (contact.surplusFlow <= 0)) {
            val text = mContext.getString(SharedR.string.f7)
            val end = (text + " "
                    + mContext.getString(SharedR.string.h7))
            val str: Spannable = SpannableString(end)
            str.setSpan(
                UnderlineSpan(), (text + " ").length, end.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                ForegroundColorSpan(mContext.resources.getColor(SharedR.color.K)),
                (text + " ").length, end.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            mTvOffline.text = str
            mTvHelp.visibility = View.GONE
        } else {
            mTvOffline.setText(SharedR.string.m0)
            mTvHelp.visibility = View.VISIBLE
            mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.y0)
        }
        mLlPlayback.visibility = View.VISIBLE
        mIvDefenceState.visibility = View.INVISIBLE
        mTvDefenceState.visibility = View.INVISIBLE
        mPgDefence.visibility = View.GONE
        mProfileView.visibility = View.GONE
        mRlMode.visibility = View.GONE
        mLlDefenceState.visibility = View.GONE
    }

    /**
     * Sets the defence slot of an online non-IoT device. Smart-home contacts hide it. A visitor
     * added with type 2 and lacking permission 6 returns without touching anything. Contact types
     * 0, 3 and 11 hide the slot.
     */
    private fun initGDefenceUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        if (contact.isSmartHomeContatct()) {
            mLlDefenceState.visibility = View.GONE
            mPgDefence.visibility = View.GONE
            mIvDefenceState.visibility = View.GONE
            mTvDefenceState.visibility = View.GONE
            return
        } else if (contact.addType == 2 && !contact.hasPermission(6)) {
            return
        }
        if (contact.contactType == 0 || contact.contactType == 3 || contact.contactType == 11) {
            mLlDefenceState.visibility = View.GONE
            mIvDefenceState.visibility = View.INVISIBLE
            mTvDefenceState.visibility = View.INVISIBLE
            return
        }
        mLlDefenceState.visibility = View.VISIBLE
        // When function 1 is supported, sceneMode decides the icon and the defenceState switch
        // below is skipped. sceneMode 1 matches defenceState 1, sceneMode 3 matches defenceState 2
        // (progress), and 2 or any other value matches defenceState 0.
        if (contact.isSupportFunction2(1)) {
            //sceneMode
            val sceneMode = contact.sceneMode
            when (sceneMode) {
                1 -> {
                    mPgDefence.visibility = View.GONE
                    mIvDefenceState.setImageResource(SharedR.drawable.drawable7f080730)
                    mIvDefenceState.visibility = View.VISIBLE
                    mTvDefenceState.setText(SharedR.string.V)
                    mTvDefenceState.visibility = View.VISIBLE
                }

                2 -> {
                    mPgDefence.visibility = View.GONE
                    mIvDefenceState.setImageResource(SharedR.drawable.drawable7f080819)
                    mIvDefenceState.visibility = View.VISIBLE
                    mTvDefenceState.setText(SharedR.string.W)
                    mTvDefenceState.visibility = View.VISIBLE
                }

                3 -> {
                    mPgDefence.visibility = View.VISIBLE
                    mIvDefenceState.visibility = View.INVISIBLE
                    mTvDefenceState.visibility = View.INVISIBLE
                }

                else -> {
                    mPgDefence.visibility = View.GONE
                    mIvDefenceState.setImageResource(SharedR.drawable.drawable7f080819)
                    mIvDefenceState.visibility = View.VISIBLE
                    mTvDefenceState.setText(SharedR.string.W)
                    mTvDefenceState.visibility = View.VISIBLE
                }
            }
            return
        }
        // Only 0, 1 and 2 are handled. Any other defenceState leaves the icon, text and progress
        // bar as they were.
        when (contact.defenceState) {
            0 -> {
                mPgDefence.visibility = View.GONE
                mIvDefenceState.setImageResource(SharedR.drawable.drawable7f080819)
                mIvDefenceState.visibility = View.VISIBLE
                mTvDefenceState.setText(SharedR.string.W)
                mTvDefenceState.visibility = View.VISIBLE
            }

            1 -> {
                mPgDefence.visibility = View.GONE
                mIvDefenceState.setImageResource(SharedR.drawable.drawable7f080730)
                mIvDefenceState.visibility = View.VISIBLE
                mTvDefenceState.setText(SharedR.string.V)
                mTvDefenceState.visibility = View.VISIBLE
            }

            2 -> {
                mPgDefence.visibility = View.VISIBLE
                mIvDefenceState.visibility = View.INVISIBLE
                mTvDefenceState.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The icon shows only for devices added with addType 1 that support 4G or have showLocalNet
     * set to 1. A 4G device not in mode 1 gets the fixed icon; otherwise levels 0–3 of the 4G or
     * local signal each get their own drawable.
     */
    private fun initGNetSignal() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        if ((1 == contact.addType && contact.isSupport4G) || (contact.showLocalNet == 1 && 1 == contact.addType)) {
            mIvSignal.visibility = View.VISIBLE
        } else {
            mIvSignal.visibility = View.GONE
        }
        if (mIvSignal.visibility == View.VISIBLE) {
            if (contact.isSupport4G) {
                if (contact.get4GMode() != 1) {
                    mIvSignal.setImageResource(SharedR.drawable.h5)
                    return
                }
                // A 4G signal level outside 0–3 sets no image, so the icon keeps the previous
                // drawable.
                if (contact.get4GSignal() == 0) {
                    mIvSignal.setImageResource(SharedR.drawable.v0)
                } else if (contact.get4GSignal() == 1) {
                    mIvSignal.setImageResource(SharedR.drawable.x0)
                } else if (contact.get4GSignal() == 2) {
                    mIvSignal.setImageResource(SharedR.drawable.z0)
                } else if (contact.get4GSignal() == 3) {
                    mIvSignal.setImageResource(SharedR.drawable.B0)
                }
            } else {
                if (contact.localNetMode == 1) {
                    if (contact.localSignal == 0) {
                        mIvSignal.setImageResource(SharedR.drawable.D0)
                    } else if (contact.localSignal == 1) {
                        mIvSignal.setImageResource(SharedR.drawable.F0)
                    } else if (contact.localSignal == 2) {
                        mIvSignal.setImageResource(SharedR.drawable.H0)
                    } else if (contact.localSignal == 3) {
                        mIvSignal.setImageResource(SharedR.drawable.J0)
                    }
                } else {
                    mIvSignal.setImageResource(SharedR.drawable.h5)
                }
            }
        }
    }

    /**
     * The weak-password icon shows only for online devices added with addType 0 whose
     * isWeakPassword flag is set. For smart-home contacts FishMode must not be -1, and for others
     * defenceState must be 0 or 1. Every other case hides the weak-password icon, and some also
     * hide the update icon.
     */
    private fun initWeakPwUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        if (contact.isSmartHomeContatct()) {
            if (contact.onLineState == 1 && contact.FishMode != -1) {
                if (contact.isWeakPassword && contact.addType == 0) {
                    mIvWeakPw.visibility = View.VISIBLE
                } else {
                    mIvWeakPw.visibility = View.GONE
                }
            } else {
                mIvWeakPw.visibility = View.GONE
                mIvUpdate.visibility = View.GONE
            }
        } else {
            if (contact.onLineState == 1) {
                if (contact.defenceState == 1 || contact.defenceState == 0) {
                    if (contact.isWeakPassword && contact.addType == 0) {
                        mIvWeakPw.visibility = View.VISIBLE
                    } else {
                        mIvWeakPw.visibility = View.GONE
                    }
                } else {
                    mIvWeakPw.visibility = View.GONE
                    mIvUpdate.visibility = View.GONE
                }
            } else {
                mIvWeakPw.visibility = View.GONE
                mIvUpdate.visibility = View.GONE
            }
        }
    }

    /**
     * Three checks run in order, and each can overwrite the texts set by the one before. First, an
     * offline master device is labelled as updating or offline. Second, an online device that
     * supports turning off and auto-offline and whose camera is off gets the powered-off text.
     * Third, an expired 4G plan on connect type 3 gets the top-up UI.
     */
    private fun setTOfflineUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        if (DevicePermissionUtils.isMasterDevice(contact) && contact.onLineState == 0) {
            if (devUpdating(contact.contactId)) {
                mTvOffline.text = AppBuildInfo.application.getString(SharedR.string.M7)
                mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.Ic)
            } else {
                mTvOffline.text = AppBuildInfo.application.getString(SharedR.string.m0)
                mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.y0)
            }
        }
        if (contact.onLineState == 1 && contact.supportsTurnOnOff() && contact.supportsAutoOffline() && !(contact.hasCameraOn())) {
            mTvOffline.text = AppBuildInfo.application.getString(SharedR.string.mf)
            mTvOffline.visibility = View.VISIBLE
            mTvHelp.visibility =
                if (DevicePermissionUtils.isMasterDevice(contact)) View.VISIBLE else View.INVISIBLE
            if (DevicePermissionUtils.isMasterDevice(contact)) {
                mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.nf)
            }
        }
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupport4G(
                contact.contactId
            ) == true && contact.isSupport4g && contact.onLineState == 1
        ) {
            val t: Boolean = 3 == ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.getDevConnectType(contact.contactId)
            val isTopUp =
                t && (contact.fourGExpireTime * 1000 < System.currentTimeMillis())
            if (isTopUp) {
                mTvOffline.text = AppBuildInfo.application.getString(SharedR.string.u7)
                mTvHelp.text = AppBuildInfo.application.getString(SharedR.string.h7)
                mTvHelp.setBackgroundResource(SharedR.drawable.s7)
                mLlOffline.visibility = View.VISIBLE
                mTvOffline.visibility = View.VISIBLE
                mTvHelp.visibility = View.VISIBLE
                mIvShadow.visibility = View.VISIBLE
                mIvPlay.visibility = View.GONE
            }
        }
    }

    /**
     * A missing service counts as signal 0. The 4G scale has steps at 0, 25, 50 and 75, and the
     * Wi-Fi scale at 0, 34 and 67. Negative values get their own icon on both. Example: 50 gives
     * z0 on the 4G scale and H0 on the Wi-Fi scale.
     */
    private fun setTWifiSignal(deviceld: String, is4G: Boolean) {
        val signal = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.getWifiSignal(deviceld)
            ?: 0
        if (is4G) {
            if (signal < 0) {
                mIvSignal.setImageResource(SharedR.drawable.t0)
            } else if (signal < 25) {
                mIvSignal.setImageResource(SharedR.drawable.v0)
            } else if (signal < 50) {
                mIvSignal.setImageResource(SharedR.drawable.x0)
            } else if (signal < 75) {
                mIvSignal.setImageResource(SharedR.drawable.z0)
            } else {
                mIvSignal.setImageResource(SharedR.drawable.B0)
            }
        } else {
            if (signal < 0) {
                mIvSignal.setImageResource(SharedR.drawable.D0)
            } else if (signal >= 0 && signal < 34) {
                mIvSignal.setImageResource(SharedR.drawable.F0)
            } else if (signal > 33 && signal <= 66) {
                mIvSignal.setImageResource(SharedR.drawable.H0)
            } else {
                mIvSignal.setImageResource(SharedR.drawable.J0)
            }
        }
    }

    /**
     * Shows the fish-eye mode view with the contact's name and FishMode, and hides the defence
     * slot and its progress bar, since the two share the row.
     */
    private fun showProfileView() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        mProfileView.setTextDeviceName(contact.contactName)
        mProfileView.setModeState(contact.FishMode)
        mProfileView.visibility = View.VISIBLE
        mRlMode.visibility = View.VISIBLE
        mPgDefence.visibility = View.GONE
        mIvDefenceState.visibility = View.INVISIBLE
        mLlDefenceState.visibility = View.GONE
    }

    /**
     * Under permission management, the function strip shows when the contact holds either
     * permission in vPermission, and playback shows only with permission 5. Without permission
     * management, playback is always shown and the strip is left alone.
     */
    private fun showGVisitorUI() {
        val curDev: DevListEntity? = mDevListEntity
        val contact: Contact = curDev?.devInfo ?: return
        if (contact.isStartPermissionManage) {
            deviceControlView.visibility =
                if (contact.hasOnePermission(vPermission)) View.VISIBLE else View.GONE
            mLlPlayback.visibility =
                if (contact.hasPermission(5)) View.VISIBLE else View.GONE
            return
        }
        mLlPlayback.visibility = View.VISIBLE
    }

    /**
     * Reads the stored update record for the device as JSON. startUpdateTime is subtracted from
     * currentTimeMillis, so it is in milliseconds. A missing service or a record that does not
     * parse returns false.
     */
    private fun devUpdating(aid: String): Boolean {
        val taskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        if (taskApi != null) {
            val updateDev: UpdateDev? =
                GsonKit.fromJson(taskApi.getUpdateDevInfo(aid), UpdateDev::class.java)
            // An update counts as running for 20 minutes after it started
            if (updateDev != null && System.currentTimeMillis() - updateDev.startUpdateTime < 1200000L) {
                return true
            }
        }
        return false
    }

    /**
     * Picks the centre image in priority order: online and powered off, then online, then offline
     * while an update runs, then plain offline.
     */
    @DrawableRes
    private fun getCenterImageRes(contact: Contact): Int {
        if (contact.onLineState == 1) {
            if (contact.supportsTurnOnOff() && contact.supportsAutoOffline() && !contact.hasCameraOn()) {
                return SharedR.drawable.drawable7f08103a
            }
            return SharedR.drawable.drawable7f08094a
        }
        if (devUpdating(contact.contactId)) {
            return R.drawable.a
        }
        return SharedR.drawable.drawable7f0807db
    }

    /**
     * With 4G support and either an expired plan or an online device, the time label is hidden
     * only if it is showing. Otherwise it is hidden for a powered-off online camera, or filled in
     * when offlineTime is positive and the offline panel is visible.
     */
    private fun showOfflineTime(contact: Contact) {
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupport4G(
                contact.contactId
            ) == true &&
            ((contact.fourGExpireTime * 1000 < System.currentTimeMillis() || contact.onLineState == 1))
        ) {
            if (mTvOfflineTime.visibility == View.VISIBLE) {
                mTvOfflineTime.visibility = View.GONE
                return
            }
        } else {
            if (contact.onLineState == 1 && contact.supportsTurnOnOff() && contact.supportsAutoOffline() && !contact.hasCameraOn()) {
                mTvOfflineTime.visibility = View.GONE
                return
            }
            val time = contact.offlineTime
            if ((time > 0) && mLlOffline.visibility == View.VISIBLE) {
                val sdf = DateUtils.formatLocalized(time, "yyyy-MM-dd HH:mm:ss")
                Logger2.info(TAG, "offlineTime:$time,formatTime:$sdf")
                mTvOfflineTime.visibility = View.VISIBLE
                mTvOfflineTime.text = sdf
            }
        }
    }

    /**
     * Shows a countdown to the free-service expiry, which is stored in seconds. It is split into
     * days, hours, minutes and seconds. Example: 90,061,000 ms left gives 1 day, 01, 01, 01.
     */
    private fun updateFreeServiceCountdown() {
        val dev = mDevListEntity ?: return
        val contact = dev.devInfo ?: return
        val userMsg = mDevListEntity?.newDevFreeReceiveInfo
        val msgData: UserMessage.ListBean.MessageData? = userMsg?.messageData
        if (msgData != null) {
            val diffTime: Long = msgData.expireTime * 1000 - System.currentTimeMillis()
            val days = diffTime / (1000 * 60 * 60 * 24)
            val hours = (diffTime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
            val minute = (diffTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
            val second = (diffTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000

            // Once every part is zero or negative, which includes anything under one second left,
            // the stored offer for the device is deleted and the panel is hidden.
            if (days <= 0 && hours <= 0 && minute <= 0 && second <= 0) {
                ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.deleteNewDevFreeReceiveInfo(contact.contactId)
                mClFreeServiceReceive.visibility = View.GONE
            } else {
                val composeApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                mClFreeServiceReceive.visibility = View.VISIBLE
                mTvRemainDaysTip.text = composeApi?.formatIcuText(SharedR.string.Wa, mContext, days.toInt())
                // Hours, minutes and seconds are zero-padded to two digits. Days go through the
                // ICU plural format of the compose service, and the text stays null if that
                // service is missing.
                mTvRemainHourTip.text = if (hours < 10) "0$hours" else hours.toString()
                mTvRemainMinTip.text = if (minute < 10) "0$minute" else minute.toString()
                mTvRemainSecTip.text = if (second < 10) "0$second" else second.toString()
                mTvFreeReceiveTip.text = composeApi?.formatIcuText(SharedR.string.Fa, mContext, msgData.packageDays)
                // Measure once to learn how many lines the tip takes
                if (!sHasMeasureLayoutForFreeService) {
                    // The panel is measured at the screen width less 60dp. The tip's line count is
                    // then stored in companion fields, so every later holder reuses this first
                    // result and does not measure again.
                    mClFreeServiceReceive.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(
                                mContext,
                                60
                            ),
                            View.MeasureSpec.EXACTLY
                        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    sFreeServiceTitleLines = mTvFreeReceiveTip.lineCount
                    sHasMeasureLayoutForFreeService = true
                }
                val lpRoot = mClFreeServiceReceive.layoutParams as? LinearLayoutCompat.LayoutParams
                val lpBtn = mTvFreeReceive.layoutParams as? ConstraintLayout.LayoutParams
                if (lpRoot != null && lpBtn != null) {
                    // With a one-line tip the panel is 60dp tall and the button sits between m0
                    // and i. With more lines the height is lines × 18 + 40 dp (2 lines give 76dp),
                    // and both button anchors point at m0.
                    if (sFreeServiceTitleLines == 1) {
                        lpRoot.height = DensityUtils.dp2px(mContext, 60)
                        mClFreeServiceReceive.layoutParams = lpRoot
                        lpBtn.topToTop = R.id.m0
                        lpBtn.bottomToBottom = R.id.i
                        mTvFreeReceive.layoutParams = lpBtn
                    } else {
                        lpRoot.height = DensityUtils.dp2px(mContext, sFreeServiceTitleLines * 18 + 40)
                        mClFreeServiceReceive.layoutParams = lpRoot
                        lpBtn.topToTop = R.id.m0
                        lpBtn.bottomToBottom = lpBtn.topToTop
                        mTvFreeReceive.layoutParams = lpBtn
                    }
                } else {
                    mClFreeServiceReceive.visibility = View.GONE
                }
            }
        } else {
            mClFreeServiceReceive.visibility = View.GONE
        }
    }

    /**
     * Loads the header thumbnail. If the image load runs out of memory, the default image is used
     * instead.
     */
    private fun updateThumbnail() {
        val contact = if ((mDevListEntity == null)) null else mDevListEntity!!.devInfo
        if (contact == null) {
            return
        }
        try {
            mHeaderView.setContact(contact)
            // The screenshot map is keyed by Long. Entry 0 gives the file whose modified time is
            // stored on the contact, and 0 is stored when the entry or the file is missing.
            val thumbnailFilePath =
                ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi::class.java)
                    ?.getScreenshotPath(contact.contactId) ?: mapOf<Long, String>()
            val file = File(thumbnailFilePath[0L] ?: "")
            val showThumbnailTime = if (file.exists()) file.lastModified() else 0L
            contact.extraNotSaveInDBInfo.mShowThumbnailFileTime = showThumbnailTime
            // The path map is requested a second time here and passed to the header with the
            // contact type. When the service is missing the header receives null.
            mHeaderView.updateImage(
                ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi::class.java)?.getScreenshotPath(
                    contact.contactId
                ),
                false, contact.contactType
            )
        } catch (e: OutOfMemoryError) {
            mHeaderView.loadDefaultImage()
        }
    }

    companion object {
        private const val TAG = "DevRCViewHolder"
        /**
         * Companion fields shared by all instances in the process: whether the free-service panel
         * has been measured, and how many lines its tip took.
         */
        private var sHasMeasureLayoutForFreeService = false
        private var sFreeServiceTitleLines = 1
        /**
         * Permissions checked by hasOnePermission in showGVisitorUI: holding either one shows the
         * function strip.
         */
        private val vPermission = intArrayOf(5, 6)
        private const val V_4G_SIGNAL_ONE: Int = 0x19
        private const val V_WIFI_SIGNAL_ONE: Int = 33
    }
}
