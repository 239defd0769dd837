/*
 * Runs the title bar of the live monitor screen. It shows the device name, battery, network signal
 * and work-mode icons, and it handles taps on back, settings, the title and the work-mode icon.
 * The device id comes from a MonitorLaunchConfig in the fragment arguments, and every refresh
 * reads fresh values from services obtained through ServiceLocator. The _blackIcon flag is set by
 * showWhiteTitle or showTranslateTitle, and it decides which colour variant setWorkMode and the
 * signal getters pick, so the theme must be set before those run. Player callbacks decide when the
 * work-mode prompt popup appears; a per-session flag and a stored per-user flag limit how often it
 * shows.
 */
package com.landalia.impl_monitor.ui.fragment.title

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.timer.WeakMessageHandler
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorTitleBinding
import com.landalia.impl_monitor.databinding.LayoutPopupWorkmodeBinding
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.utils.DeviceBatteryHelper
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.widget_battery.BatteryStateView
import com.landalia.widget_common.ktx.dp
import logging.Logger2
import monitor.control.MonitorStatusListener

/**
 * Receives player state through MonitorStatusListener and uses itself as the WeakMessageHandler
 * callback. It also registers with IGarveVikApi in initView and unregisters in onDestroyView, so
 * battery and work-mode changes can reach it while the view exists.
 */
class MonitorTitleFragment : ABaseMonitorFragment<FragmentMonitorTitleBinding, MonitorTitleVM>(),
    MonitorStatusListener, WeakMessageHandler.MessageCallback2, IGarveVikApi.GarveVikCallback {

    companion object {
        private const val TAG = "MonitorTitleFragment"
        /**
         * newInstance stores the config under this key and onParseParams reads it back, so both
         * must use the same key.
         */
        private const val KEY_MONITOR_CONFIG = "monitor_config"

        @JvmStatic
        fun newInstance(config: MonitorLaunchConfig): MonitorTitleFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_MONITOR_CONFIG, config)
            return MonitorTitleFragment().also {
                it.arguments = bundle
            }
        }

        /**
         * These are the 4G bar bands. A negative value shows no signal, below 25 shows one bar,
         * below 50 two, below 75 three, and anything higher four.
         */
        private const val V_4G_SIGNAL_ONE = 25
        /**
         * These are the Wi-Fi bar bands. Values 0..33 show one bar, 34..66 show two, and anything
         * above 66 shows three.
         */
        private const val V_WIFI_SIGNAL_ONE = 33
    }

    /**
     * Stays null until a config is parsed or the device changes. Most refresh methods return early
     * while it is null, and getCurrentDeviceId reports it as "".
     */
    private var mDeviceId: String? = null

    /**
     * onPlaying sets this and onStopPlay clears it. onMonitorGuideFinish only shows the work-mode
     * popup while it is true.
     */
    private var isMonitorPlayerPlaying = false

    /**
     * showTalkPopup builds this once and reuses it afterwards; dismissPopup closes it.
     */
    private var talkNoticePop: PopupWindow? = null

    /**
     * Only when this list is non-null and isFromMultiMonitor is true does back return to the
     * multi-view screen.
     */
    private var multiMonitorDeviceList: ArrayList<String>? = null

    private var isFromMultiMonitor: Boolean = false

    /**
     * Only the ordinary back path consults this. Returning true keeps the activity open.
     */
    private var onBackInterceptor: (() -> Boolean)? = null

    /**
     * Created lazily in showWorkModePopup. It is set back to null after the user taps through to
     * work-mode settings, so the next show builds a new window.
     */
    private var workModePopup: PopupWindow? = null

    /**
     * Set only when the prompt is actually shown. onChangeMonitorDevice resets it, so each device
     * can prompt once.
     */
    private var haveShowWorkModePopup = false

    /**
     * handleMsg is empty, so only the runnables posted to this handler, such as the delayed back
     * action, have any effect.
     */
    private val handler = WeakMessageHandler(this)

    /**
     * true means dark icons on a white bar (showWhiteTitle); false means white icons on a
     * translucent bar (showTranslateTitle). It starts as true.
     */
    private var _blackIcon = true
    private val showBlackIcon get() = _blackIcon
    private val showWhiteIcon get() = !_blackIcon

    /**
     * The cast uses a nullable type, so a missing bundle or key leaves the device id and
     * multi-monitor fields at their defaults.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        val config = bundle?.getSerializable(KEY_MONITOR_CONFIG) as MonitorLaunchConfig?
        config?.let {
            mDeviceId = it.deviceId
            isFromMultiMonitor = it.fromMultiViewActivity
            isFromMultiMonitor = it.fromMultiViewActivity
            multiMonitorDeviceList = it.multiMonitorDeviceList
        }
    }

    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    override val layoutId: Int get() = R.layout.fragment_monitor_title

    /**
     * Registers for device info changes first, then wires all title click handlers, and only then
     * fills the battery, work-mode and theme state.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.addOnDeviceInfoChangedListener(this)
        onVideoScale(1.0f)
        mViewBinding.mtTitle.setOnBackListener {
            val deviceList = multiMonitorDeviceList
            // Coming from the multi-view screen, this finishes the activity after 333 ms and
            // relaunches the multi-view screen with the saved list and the current device id.
            if (isFromMultiMonitor && deviceList != null) {
                //回到多画面
                handler.postDelayed({
                    activity?.finish()
                    ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)
                        ?.startMultiMonitorActivity(
                            AppBuildInfo.application,
                            deviceList, mDeviceId
                        )
                }, 333L)
            } else {
                // A missing interceptor, or one that returns false, falls through to finish().
                if (onBackInterceptor?.invoke() == true) {
                    // 拦截成功，不执行finish()
                    return@setOnBackListener
                }
                activity?.finish()
            }
        }

        mViewBinding.mtTitle.setOnSettingListener {
            // Settings only open for pro-writable devices; for any other device the tap is
            // ignored.
            if (DeviceUtils.isProWritable(mDeviceId)) {
                val service =
                    ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                // The settings screen is resolved from the shell by a string key. If no class is
                // returned, nothing is started.
                val ownerClass = service?.getActivityClass("ACTIVITY_URL_IOT_SETTING")
                if (ownerClass != null) {
                    val intent = Intent(activity, ownerClass)
                    intent.putExtra("put_contact", DeviceUtils.getContactById(mDeviceId))
                    val api = ServiceLocator.getInstance().getService(IApModeApi::class.java)
                    intent.putExtra("iot_ap_connect", api?.isApMode())
                    startActivity(intent)
                }
            }
        }

        mViewBinding.mtTitle.setOnTitleClickListener {
            showDeviceRightDialog()
        }

        mViewBinding.viewGuide.setOnClickListener {
            closePtzGuide()
        }

        mViewBinding.mtTitle.setOnWorkModeClickListener {
            gotoWorkMode(mDeviceId)
        }


        //电池

        updateBattery()
        // _blackIcon starts as true, so showWhiteIcon is false and this first call applies
        // showWhiteTitle.
        setScaleUI()
    }

    /**
     * Re-applies whichever theme is current. showWhiteIcon true (white icons) means the
     * translucent bar; otherwise the white bar is used.
     */
    private fun setScaleUI() {
        if (showWhiteIcon) {
            showTranslateTitle()
        } else {
            showWhiteTitle()
        }
        mDeviceId?.let { deviceId ->
            setWorkMode(deviceId)
        }
    }

    /**
     * Leaves the title unchanged when no contact matches the id. It runs from initData, onResume
     * and device switches, so a renamed device is picked up.
     */
    private fun setTitle() {
        val contact = DeviceUtils.getContactById(mDeviceId)
        contact?.let {
            val adapter = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                ?.getDeviceIconAdapter(it.contactId)
            mViewBinding.mtTitle.setTitleAndDrawableEnd(
                it.contactName,
                adapter
            )
        }
    }

    /**
     * A missing service counts as MODE_NOT_SUPPORT, which calls showWorkMode() with no icon.
     * Without auto work mode, only not-dormant and low-power have an icon, and it has a single
     * colour. With auto work mode, four modes each have a white variant chosen by showWhiteIcon.
     * Any other value leaves the previous icon in place.
     */
    private fun setWorkMode(deviceId: String) {
        val workMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getWorkMode(deviceId)
            ?: WorkMode.MODE_NOT_SUPPORT.mode
        val supportAutoWorkMode =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportAutoWorkMode(deviceId)
                ?: false
        Logger2.info(TAG, "setWorkMode workMode=$workMode, supportAutoWorkMode=$supportAutoWorkMode")
        if (workMode != WorkMode.MODE_NOT_SUPPORT.mode) {
            if (!supportAutoWorkMode) {
                if (WorkMode.MODE_NOT_DORMANT.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(R.drawable.ic_not_dormant_mode)
                } else if (WorkMode.MODE_LOW_POWER.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(R.drawable.ic_low_power_mode)
                }
            } else {
                if (WorkMode.MODE_NOT_DORMANT.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(if (showWhiteIcon) R.drawable.ic_auto_not_dormant_mode_white else R.drawable.ic_auto_not_dormant_mode)
                } else if (WorkMode.MODE_LOW_POWER.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(if (showWhiteIcon) R.drawable.ic_auto_low_power_mode_white else R.drawable.ic_auto_low_power_mode)
                } else if (WorkMode.MODE_SENTRY.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(if (showWhiteIcon) R.drawable.ic_sentry_mode_white else R.drawable.ic_sentry_mode)
                } else if (WorkMode.MODE_STANDBY.mode == workMode) {
                    mViewBinding.mtTitle.showWorkMode(if (showWhiteIcon) R.drawable.ic_standby_mode_white else R.drawable.ic_standby_mode)
                }
            }
        } else {
            mViewBinding.mtTitle.showWorkMode()
        }
    }

    /**
     * Does nothing in AP mode or when the fragment is detached from its activity.
     */
    private fun showDeviceRightDialog() {
        if (ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() == true) {
            Logger2.debug(TAG, "showDeviceRightDialog.apModeApi?.isApMode() == true")
            return
        }
        val mActivity = activity ?: return
        val deviceRightsDialog = DeviceRightsDialog(mActivity)
        val deviceId = mDeviceId ?: ""
        deviceRightsDialog.setDeviceId(deviceId)
        deviceRightsDialog.show()
        // A white watch colour means the translucent theme is active, so the white arrow variants
        // are chosen.
        val watchColor = mViewBinding.mtTitle.getWatchColor()
        if (resources.getColor(SharedR.color.color_white) == watchColor) {
            mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_white)
        } else {
            mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_black)
        }
        // Puts the up arrow back when the dialog closes.
        deviceRightsDialog.setOnDismissListener {
            if (resources.getColor(SharedR.color.color_white) == watchColor) {
                mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_white)
            } else {
                mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_black)
            }
        }
        // Runs after show(), so while the dialog is open the arrow is this expand-down variant.
        if (resources.getColor(SharedR.color.color_white) == watchColor) {
            mViewBinding.mtTitle.setDownImage(R.drawable.ic_expand_down)
        } else {
            mViewBinding.mtTitle.setDownImage(R.drawable.ic_expand_down_dark)
        }
    }

    /**
     * Shows a prompt under the work-mode icon only when all of these hold: the video play guide
     * has been shown, the device is found and supports work modes, this user has not stored the
     * save-power flag, and the device is a master device.
     */
    private fun showWorkModePopup(deviceId: String, view: View) {
        val haveShow = MonitorSPUtils.getInstance().isVideoPlayGuideShown()
        val supportAutoWorkMode =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportAutoWorkMode(deviceId)
                ?: false
        if (haveShow) {
            val workMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.getWorkMode(deviceId) ?: WorkMode.MODE_NOT_SUPPORT.mode
            val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
            //保存过工作模式不弹窗
            val isSavePower = MonitorKvStore.isSavePowerWindow(userId)
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(deviceId)
            if (contact != null && WorkMode.MODE_NOT_SUPPORT.mode != workMode && !isSavePower) {
                //是主子设备
                if (DevicePermissionUtils.isMasterDevice(contact)) {
                    // The window object is reused, but its content is inflated again on every
                    // call.
                    if (workModePopup == null) {
                        workModePopup = PopupWindow(activity)
                    }
                    workModePopup?.let { popupWindow ->
                        //填充布局
                        val contentViewWorkMode =
                            DataBindingUtil.inflate<LayoutPopupWorkmodeBinding>(
                                LayoutInflater.from(activity),
                                R.layout.layout_popup_workmode,
                                null,
                                false
                            )
                        popupWindow.contentView = contentViewWorkMode.root
                        popupWindow.setAnimationStyle(SharedR.style.popup_anim)
                        //设置popupWindow不能被取消
                        popupWindow.isOutsideTouchable = false
                        popupWindow.setBackgroundDrawable(ColorDrawable(0x000000))
                        //设置宽度和高度
                        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
                        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
                        contentViewWorkMode.tvWorkMode.text = AppBuildInfo.application.getString(
                            SharedR.string.low_power_prompt
                        )
                        // Closes and drops the popup, then opens device settings on either the
                        // work-mode page or the auto-work-mode page. It then stores the flag so
                        // this user is not prompted again.
                        contentViewWorkMode.tvGoToWorkMode.setOnClickListener {
                            workModePopup?.dismiss()
                            workModePopup = null
                            ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
                                ?.startTDevSetting(
                                    context = AppBuildInfo.application,
                                    device = contact,
                                    goToWorkMode = !supportAutoWorkMode,
                                    goToAutoWorkMode = supportAutoWorkMode
                                )
                            MonitorKvStore.setSavePowerWindow(userId, true)
                        }
                        //获取弹窗的宽度
                        contentViewWorkMode.root.measure(
                            View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val popWidth = contentViewWorkMode.root.measuredWidth
                        Logger2.info(TAG, "windowWidth:$popWidth")
                        val windowWidth = AppBuildInfo.application.resources.getDimension(
                            SharedR.dimen.work_mode_popup_offset
                        )
                        // The popup's left edge sits at the anchor's left plus xOffset, so its
                        // right edge lands at the anchor's left plus the dimension. For example, a
                        // 200 px dimension and a 150 px popup give an offset of 50; a wider popup
                        // gives a negative offset.
                        var xOffset = (windowWidth - popWidth).toInt()
                        workModePopup?.let {
                            if (!workModePopup!!.isShowing) {
                                // The session flag is only set when the popup really appears, so a
                                // skipped attempt can be retried later.
                                haveShowWorkModePopup = true
                                popupWindow.showAsDropDown(view, xOffset, 2.dp)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the battery view based on device support, then refreshes the level and the
     * work-mode icon. It does nothing without a device id.
     */
    private fun updateBattery() {
        val deviceId = mDeviceId ?: return
        val isSupportBattery =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportBattery(deviceId)
                ?: false
        mViewBinding.mtTitle.showBatteryView(isSupportBattery)
        onDeviceBatteryChanged(deviceId)
        setWorkMode(deviceId)
    }

    /**
     * The id is updated first so that setTitle, updateBattery and the popup read the new device.
     * Popups from the old device are dismissed, and the prompt may then appear at once, whether or
     * not the player is playing.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)

        mDeviceId = deviceId
        haveShowWorkModePopup = false

        dismissPopup()
        setTitle()
        updateBattery()
        mViewBinding.mtTitle.showMonitorView()

        showWorkModePopup(deviceId, mViewBinding.mtTitle.getWorkModeView())
    }

    override fun onCurrentZoomChanged(deviceId: String, zoomValue: Float) {}

    /**
     * Closes any open popups and unregisters the listener added in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissPopup()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
    }

    private fun dismissPopup() {
        talkNoticePop?.dismiss()
        workModePopup?.dismiss()
    }

    override fun initData() {
        super.initData()
        setTitle()
    }

    override fun handleMsg(msg: Message) {}

    /**
     * Switches the bar back to live mode; updateBattery shows the battery again if the device
     * supports it.
     */
    override fun onMonitor() {
        mViewBinding.mtTitle.showMonitorView()
        updateBattery()
    }

    override fun onStopPlay() {
        isMonitorPlayerPlaying = false
    }

    /**
     * Playback mode always hides the battery. It returns once onMonitor or a device switch calls
     * updateBattery.
     */
    override fun onPlayBack(eventInfo: EventInfo, isShow: Boolean, isGuide: Boolean) {
        mViewBinding.mtTitle.showEventView()
        mViewBinding.mtTitle.showBatteryView(false)
    }

    /**
     * Tints the guide overlay with the mask colour and shows or hides it.
     */
    override fun onPlaybackGuide(view: View?, isShow: Boolean) {
        mViewBinding.viewGuide.setBackgroundColor(resources.getColor(SharedR.color.color_guide_mask))
        mViewBinding.viewGuide.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onStartPlay() {}

    override fun onVideoScale(scale: Float, isGuide: Boolean) {}

    override fun onResume() {
        super.onResume()
        setTitle()
    }

    override fun showPtzGuide(isShow: Boolean) {
        mViewBinding.viewGuide.isVisible = isShow
    }

    /**
     * The popup is built only on the first call. Later calls reuse it, and a call while it is
     * showing does nothing. It drops below the settings icon with a (-6, 10) px offset.
     */
    override fun showTalkPopup() {
        Logger2.info(TAG, "showTalkPopup")
        val mActivity = activity ?: return
        if (talkNoticePop == null) {
            val inflate = LayoutInflater.from(mActivity)
                .inflate(R.layout.pop_talk_notice, null)
            talkNoticePop = PopupWindow(mActivity)
            val tvContent = inflate.findViewById<TextView>(R.id.tv_content)!!
            tvContent.text = getString(SharedR.string.string_talk_way) + getString(
                SharedR.string.help_open_device_volume
            )
            val btnDeviceI = inflate.findViewById<Button>(R.id.btn_device_i)!!

            btnDeviceI.setOnClickListener {
                // Without a user id the notice flag is not saved, but the popup still closes.
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId?.let { userId ->
                    MonitorSPUtils.getInstance().saveTalkNoticeInfo(userId, true)
                }
                talkNoticePop?.dismiss()
            }

            talkNoticePop?.run {
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = false
                contentView = inflate
            }
        }
        if (talkNoticePop?.isShowing == true) return
        val popup = talkNoticePop ?: return
        popup.showAsDropDown(mViewBinding.mtTitle.getSettingView(), -6, 10)
    }

    /**
     * Shows or hides the two status views in the title and guide areas together.
     */
    fun setImerViewVisible(visible: Boolean) {
        mViewBinding.vTitleStatus.isVisible = visible
        mViewBinding.vGuideStatus.isVisible = visible
    }

    // 显示白色背景的监视界面标题
    fun showWhiteTitle() {
        // Set before the icons below are chosen, because getSingleImage and setWorkMode read it.
        _blackIcon = true
        mViewBinding.mtTitle.setRootBgColor(resources.getColor(SharedR.color.color_white))
        mViewBinding.vTitleStatus.setBackgroundColor(resources.getColor(SharedR.color.color_white))

        mViewBinding.mtTitle.setBackImage(SharedR.drawable.ic_back_black)
        mViewBinding.mtTitle.setSettingImage(SharedR.drawable.ic_setting_black)
        mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_black)
        mViewBinding.mtTitle.setWatchImg(SharedR.drawable.ic_watch_black)
        mViewBinding.mtTitle.setTitleColor(SharedR.color.color_black)
        mViewBinding.mtTitle.setWatchColor(SharedR.color.color_gray)
        mViewBinding.mtTitle.setBatteryColor(SharedR.color.color_gray)
        mViewBinding.mtTitle.setBatteryViewType(BatteryStateView.ViewType.TYPE_BLACK)

        // 设置信号ICON
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        // In AP mode no signal icon is shown (null); otherwise the icon follows the connection
        // type and the current colour.
        if (!isApMode) {
            mViewBinding.mtTitle.setSingleImg(getSingleImage())
        } else {
            mViewBinding.mtTitle.setSingleImg(null)
        }

        // Re-picks the work-mode icon so its colour matches the new theme.
        mDeviceId?.let { deviceId ->
            setWorkMode(deviceId)
        }
    }

    // 显示透明背景的监视界面标题
    fun showTranslateTitle() {
        // Set before getSingleImage and setWorkMode below, which read it to pick the white
        // variants.
        _blackIcon = false
        mViewBinding.mtTitle.setRootBgColor(resources.getColor(SharedR.color.color_translucent))
        mViewBinding.vTitleStatus.setBackgroundColor(resources.getColor(SharedR.color.color_translucent))

        mViewBinding.mtTitle.setBackImage(SharedR.drawable.ic_back_white)
        mViewBinding.mtTitle.setSettingImage(SharedR.drawable.ic_setting_white)
        mViewBinding.mtTitle.setDownImage(SharedR.drawable.up_white)
        mViewBinding.mtTitle.setWatchImg(SharedR.drawable.ic_watch_white)
        mViewBinding.mtTitle.setTitleColor(SharedR.color.color_white)
        mViewBinding.mtTitle.setWatchColor(SharedR.color.color_white)
        mViewBinding.mtTitle.setBatteryColor(SharedR.color.color_white)
        mViewBinding.mtTitle.setBatteryViewType(BatteryStateView.ViewType.TYPE_WHITE)

        // 设置信号ICON
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        if (!isApMode) {
            mViewBinding.mtTitle.setSingleImg(getSingleImage())
        } else {
            mViewBinding.mtTitle.setSingleImg(null)
        }

        mDeviceId?.let { deviceId ->
            setWorkMode(deviceId)
        }
    }

    /**
     * 获取设备的信号图标资源
     * 连接类型：1 有线，2 WIFI，3 4G
     */
    @DrawableRes
    private fun getSingleImage(): Int? {
        // Any connection type other than 1, 2 or 3, a missing service, or a null id returns null,
        // so no signal icon is shown.
        mDeviceId?.let {
            val connectType =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevConnectType(it)
            if (connectType == 3) {
                return get4GSingle(it)
            } else if (connectType == 2) {
                return getWifiSingle(it)
            } else if (connectType == 1) {
                return getLineSingle()
            }
        }
        return null
    }

    /**
     * 获取设备的4GSINGLE资源
     */
    @DrawableRes
    private fun get4GSingle(mDeviceId: String): Int {
        // The value is read through getWifiSignal; a missing service gives 0, which shows one bar.
        // For example, 60 is neither below 25 nor below 50, but is below 75, so three bars are
        // shown.
        var signalStrength =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getWifiSignal(mDeviceId) ?: 0
        if (signalStrength < 0) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_4g_none_black else SharedR.drawable.ic_signal_4g_none_white
        } else if (signalStrength < V_4G_SIGNAL_ONE) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_4g_1_black else SharedR.drawable.ic_signal_4g_1_white
        } else if (signalStrength < V_4G_SIGNAL_ONE * 2) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_4g_2_black else SharedR.drawable.ic_signal_4g_2_white
        } else if (signalStrength < V_4G_SIGNAL_ONE * 3) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_4g_3_black else SharedR.drawable.ic_signal_4g_3_white
        } else {
            return if (showBlackIcon) SharedR.drawable.ic_signal_4g_4_black else SharedR.drawable.ic_signal_4g_4_white
        }
    }

    /**
     * 获取有线设备的SINGLE资源
     */
    @DrawableRes
    private fun getLineSingle(): Int {
        return if (showBlackIcon) SharedR.drawable.ic_signal_line_black else SharedR.drawable.ic_signal_line_white
    }

    /**
     * 获取WIFI字段SINGLE资源
     */
    @DrawableRes
    private fun getWifiSingle(mDeviceId: String): Int {
        // For example, 40 is above 33 and at most 66, so two bars are shown. A missing service
        // gives 0, which shows one bar.
        val signalStrength =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getWifiSignal(mDeviceId) ?: 0
        if (signalStrength < 0) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_wifi_none_black else SharedR.drawable.ic_signal_wifi_none_white
        } else if (signalStrength in 0..V_WIFI_SIGNAL_ONE) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_wifi_1_black else SharedR.drawable.ic_signal_wifi_1_white
        } else if (signalStrength > V_WIFI_SIGNAL_ONE && signalStrength <= V_WIFI_SIGNAL_ONE * 2) {
            return if (showBlackIcon) SharedR.drawable.ic_signal_wifi_2_black else SharedR.drawable.ic_signal_wifi_2_white
        } else {
            return if (showBlackIcon) SharedR.drawable.ic_signal_wifi_3_black else SharedR.drawable.ic_signal_wifi_3_white
        }
    }

    /**
     * 监视页面刷新网络信号图标
     */
    fun refreshNetworkIcon() {
        // Updates only the signal icon with the current colour; it leaves the theme and the
        // work-mode icon as they are.
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        if (!isApMode) {
            mViewBinding.mtTitle.setSingleImg(getSingleImage())
        } else {
            mViewBinding.mtTitle.setSingleImg(null)
        }
    }

    /**
     * The prompt is shown only if the event is for the current device, the player is playing, and
     * this device has not shown it yet.
     */
    override fun onMonitorGuideFinish(deviceId: String) {
        val currentDeviceId = mDeviceId
        if (deviceId == currentDeviceId && isMonitorPlayerPlaying && !haveShowWorkModePopup) {
            showWorkModePopup(deviceId, mViewBinding.mtTitle.getWorkModeView())
        }
    }

    override fun onNotifyWatchNumAndSpeed(watchNumStr: String, speedStr: CharSequence) {
        mViewBinding.mtTitle.setWatchNumAndSpeed(watchNumStr, speedStr)
    }

    /**
     * The playing flag is set before the popup check so that a later onMonitorGuideFinish also
     * sees it.
     */
    override fun onPlaying() {
        isMonitorPlayerPlaying = true
        mDeviceId?.let {
            if (!haveShowWorkModePopup) {
                showWorkModePopup(it, mViewBinding.mtTitle.getWorkModeView())
            }
        }
    }

    override fun onResetDeviceName(deviceName: String) {
        mViewBinding.mtTitle.setDeviceName(deviceName)
    }

    override fun onSnapSuccess(path: String, errorCode: Int, taskId: View?) {}

    /**
     * Events for other devices are ignored. If the service is missing, the defaults are a level of
     * 0, PERCENTAGE display and 5 cells. The level is truncated by toInt, so 87.9 becomes 87.
     */
    override fun onDeviceBatteryChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            val batteryPercentage =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevBatteryLevel(deviceId)
                    ?: 0f
            val shopType = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.getBatteryShowType(deviceId)
                ?: BatteryShowType.PERCENTAGE
            val maxCells =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getMaxCells(deviceId) ?: 5
            mViewBinding.mtTitle.updateBattery(
                DeviceBatteryHelper.getChargeStatus(deviceId),
                batteryPercentage.toInt(),
                DeviceBatteryHelper.getBatteryColorRes(deviceId),
                shopType,
                maxCells
            )
        }
    }

    /**
     * Refreshes the icon only for the device currently shown.
     */
    override fun onWorkModeChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            setWorkMode(deviceId)
        }
    }

    /**
     * Replaces any earlier interceptor; only one is kept.
     */
    fun setOnBackInterceptor(onBackInterceptor: () -> Boolean) {
        this.onBackInterceptor = onBackInterceptor
    }

    /**
     * This is an unchecked cast, so callers must request T as MonitorTitleVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorTitleVM::class.java as Class<T>
    }

    override fun onDeviceExpelChanged(deviceId: String) {}

    override fun onDeviceLaserChanged(deviceId: String) {}
}
