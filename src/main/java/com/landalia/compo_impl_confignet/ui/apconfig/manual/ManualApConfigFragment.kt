/*
 * Guides the user to join a device's own Wi-Fi hotspot, then hands the saved home Wi-Fi settings
 * to the device found there. From onCreate, a handler loop checks the phone's SSID once per
 * second. When the SSID matches a config-net hotspot, it posts a full-screen notification that
 * opens WaitDeviceOnlineActivity. The tip dialog sends the user to system Wi-Fi settings; on
 * return, onResume schedules MSG_CHECK_CURRENT_WIFI, which either moves on directly, starts a
 * device search or sends credentials through the view model. Search results arrive on
 * tDeviceEvent, are filtered by getConfigDevice and retried every second until one fits, after
 * which sendTDeviceInfo sends the credentials and the fragment moves to the wait screen.
 */
package com.landalia.compo_impl_confignet.ui.apconfig.manual

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import com.landalia.common.CommonDialog
import com.landalia.compo_api_push.api.INotificationManagerApi
import com.landalia.compo_impl_config_net.databinding.FragmentManualApConfigBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.compo_impl_confignet.utils.ConfigNetUtils
import com.landalia.compo_impl_confignet.utils.ConfigViewAnim
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMFragment
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import dialog.CommDialog
import app.componentlocator.ServiceLocator
import app.device.NetUtils2
import app.device2.Uint32Checker
import logging.Logger2
import network.IpAddressUtils
import app.timer.WeakMessageHandler

/**
 * Log tag shared by every Logger2 call in this fragment.
 */
private const val TAG = "ManualApConfigFragment"

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
private const val KEY_REPORT_PAGE_KEY = "key_report_page_key"

/**
 * The entity is changed in place (mDeviceId, configType) before being passed to the next
 * activities, and the handler drives all timed polling.
 */
@PageBinding(ConfigNetPage.CONNECT_DEV_WIFI)
class ManualApConfigFragment : ABaseMVVMFragment<ManualApConfigVM>(), WeakMessageHandler.MessageCallback2 {

    private lateinit var binding: FragmentManualApConfigBinding

    /**
     * Its mDeviceId is overwritten whenever a device id is learned from an SSID or a search
     * result, and this same object is forwarded to the next screens.
     */
    private var configNetEntity: ConfigNetEntity? = null

    //页面监控上报key
    private var reportPageKey: String? = null

    //是否已跳转至系统网络设置
    private var isGoWifiSetting = false

    /**
     * Created in onCreate with this fragment as callback, so every posted message ends up in
     * handleMsg; onDestroy and go2WaitDeviceOnLineActivity empty its queue.
     */
    private var handler: WeakMessageHandler? = null

    /**
     * Built on first use and reused; its hint and click listener are set again each time it is
     * shown.
     */
    private var notFindWifiDialog: CommDialog? = null

    private var tipDialog: CommonDialog? = null

    /**
     * When true at onResume it is cleared and the tip dialog is shown again.
     */
    private var isGoPermissionSetting = false

    /**
     * Chooses the fallback the not-found dialog offers. An empty device id always gives QRCODE,
     * even when QR code is not among the supported modes. When Uint32Checker flags the id, QR code
     * is preferred over wired; otherwise wired is preferred. Example: a flagged id with both modes
     * gives QRCODE, an unflagged id with both gives LINE, and neither mode gives NONE.
     */
    private fun getSecondAddType(supportsLine: Boolean, supportsQrcode: Boolean): SecondAddType {
        //二维码
        if (TextUtils.isEmpty(configNetEntity?.mDeviceId)) {
            return SecondAddType.QRCODE
        }

        if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId)) if (supportsQrcode) return SecondAddType.QRCODE else if (supportsLine) return SecondAddType.LINE else return SecondAddType.NONE

        //有线网络
        if (supportsLine) return SecondAddType.LINE
        return if (supportsQrcode) SecondAddType.QRCODE else SecondAddType.NONE
    }

    companion object {
        /**
         * Message ids handled in handleMsg: a one-shot check after returning from Wi-Fi settings,
         * the device search retry, and the SSID poll started in onCreate.
         */
        private const val MSG_CHECK_CURRENT_WIFI = 1001
        private const val MSG_LOOP_SEARCH_T_DEVICE = 1002
        private const val MSG_LOOP_SEARCH_NOTIFY_WIFI = 1003

        /**
         * Base delay; retries use one second, the post-settings check uses two.
         */
        private const val TIME_ONE_SECOND_MILLIS = 1000L

        @JvmStatic
        fun newInstance(configNetEntity: ConfigNetEntity, reportPageKey: String?): ManualApConfigFragment {
            val bundle = Bundle().also {
                it.putSerializable(KEY_CONFIG_NET_ENTITY, configNetEntity)
                it.putString(KEY_REPORT_PAGE_KEY, reportPageKey)
            }
            return ManualApConfigFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Each branch either completes a step or reposts its own message, so a loop stops as soon as
     * its branch stops reposting.
     */
    override fun handleMsg(message: Message?) {
        when (message?.what) {
            MSG_CHECK_CURRENT_WIFI -> {
                // Runs two seconds after returning from Wi-Fi settings. On a GwAp0 hotspot it
                // starts the search and drops any queued retry. On another IPC/AP hotspot it takes
                // the id from ApUtils and moves on without searching. Any other network falls back
                // to loopSearchDevice. A config-net SSID that matches neither sub-check does
                // nothing.
                val currentWifiSSID = ConfigNetUtils.getApWifiSsid(activity)
                Logger2.info(TAG, "currentWifiSSID:$currentWifiSSID")
                if (ConfigNetUtils.isConfigNetSsid(currentWifiSSID)) {
                    if (ConfigNetUtils.isGwAp0Ssid(currentWifiSSID)) {
                        // 开始搜索t设备
                        mFgViewModel.searchTDevice()
                        handler?.removeMessages(MSG_LOOP_SEARCH_T_DEVICE)
                    } else if (ConfigNetUtils.isIpcOrApSsid(currentWifiSSID)) {
                        val deviceId = ApUtils.getDevIdFromApSsid(AppBuildInfo.application)
                        configNetEntity?.mDeviceId = deviceId
                        configNetEntity?.let {
                            go2WaitDeviceOnLineActivity(it)
                        }
                    }
                } else {
                    //开始搜索
                    loopSearchDevice()
                }
            }

            // Retry posted by the tDeviceEvent observer when no usable device was found.
            MSG_LOOP_SEARCH_T_DEVICE -> {
                //开始搜索t设备
                mFgViewModel.searchTDevice()
            }

            // SSID poll started in onCreate. Once a config-net hotspot is joined, it takes the
            // device id from the SSID and posts a full-screen notification whose bundle carries
            // the entity. After that no further poll is posted. None is posted either if the
            // entity is null or no id can be extracted.
            MSG_LOOP_SEARCH_NOTIFY_WIFI -> {
                val ssid = ConfigNetUtils.getApWifiSsid(activity)
                if (ConfigNetUtils.isConfigNetSsid(ssid)) {
                    configNetEntity?.let { entity ->
                        ConfigNetUtils.extractApSsid(ssid)?.let { deviceId ->
                            entity.mDeviceId = deviceId
                            val bundle = Bundle()
                            bundle.putSerializable(KEY_CONFIG_NET_ENTITY, configNetEntity)
                            Logger2.info(TAG, "configNetEntity:$configNetEntity")
                            // Falls back to the default app name when no IPluginApi is registered
                            // or it returns null.
                            val appName = ServiceLocator.getInstance().get(IPluginApi::class.java)?.getAppName() ?: getString(R.string.default_app_name)

                            ServiceLocator.getInstance().get(INotificationManagerApi::class.java)?.let {
                                it.clearAllNotification()
                                it.sendNotificationFullScreen(WaitDeviceOnlineActivity::class.java, appName, getString(R.string.wait_device_online_notification_content), R.drawable.ic_notification, bundle)
                            }
                        }
                    }
                } else {
                    // Not on a config-net hotspot yet, so poll again in one second.
                    handler?.sendEmptyMessageDelayed(MSG_LOOP_SEARCH_NOTIFY_WIFI, TIME_ONE_SECOND_MILLIS)
                }
            }
        }
    }

    /**
     * Reads binding, which onContentViewLoad must already have set. The back arrow forwards to the
     * activity's back dispatcher, and the two text views open the tip and not-found dialogs.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onRightClick(v: View?) {

            }

        })
        binding.textTv.setOnClickListener {
            showTipDialog()
        }
        binding.wifiRequireTv.setOnClickListener {
            showNotFindWifiDialog()
        }
    }

    /**
     * Tells the base class which view model to create as mFgViewModel; the cast adapts the
     * concrete class to the generic return type.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T>  = ManualApConfigVM::class.java as Class<T>

    /**
     * Assigns the lateinit binding that initView, onViewCreated and the dialogs read; the
     * wifiRequireTv animation is tied to the fragment lifecycle.
     */
    override fun onContentViewLoad(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, com.landalia.compo_impl_config_net.R.layout.fragment_manual_ap_config, container, false)
        ConfigViewAnim().delayShowAnim(binding.wifiRequireTv, lifecycle)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler must exist before the poll below is queued, or the safe call would skip
        // sending it.
        handler = WeakMessageHandler(this)
        // Expects the entity argument to be present, as newInstance puts it there; the cast has no
        // null fallback.
        configNetEntity = arguments?.getSerializable(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        reportPageKey = arguments?.getString(KEY_REPORT_PAGE_KEY)
        Logger2.info(TAG, "onCreate configNetEntity:$configNetEntity")

        // Starts the once-per-second SSID poll handled as MSG_LOOP_SEARCH_NOTIFY_WIFI.
        handler?.sendEmptyMessage(MSG_LOOP_SEARCH_NOTIFY_WIFI)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending message and posted runnable, which also cancels the
        // delayed isGoWifiSetting flag and all polling.
        handler?.removeCallbacksAndMessages(null)
        mFgViewModel.hideErrorIssueIfContains()
        PermissionUtils.clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on every pause, so only a resume after goSystemWifiSetting's delayed flag has
        // fired triggers the check.
        isGoWifiSetting = false
    }

    override fun onResume() {
        super.onResume()
        // Example: the user opens settings, stays more than two seconds and returns, so the flag
        // is true and the check runs two seconds later. If the user returns within two seconds,
        // the flag is still false and no check runs.
        if (isGoWifiSetting) {
            handler?.sendEmptyMessageDelayed(MSG_CHECK_CURRENT_WIFI, TIME_ONE_SECOND_MILLIS * 2)
        }
        if (isGoPermissionSetting) {
            isGoPermissionSetting = false
            showTipDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ctvTitle.setTitleBgColor(resources.getColor(R.color.title_bg_color))
    }

    /**
     * Builds the header packet from the home Wi-Fi name, password, type and first master password.
     * The view model then searches the LAN and sends it, and the T-device search starts, with
     * results arriving on tDeviceEvent. masterPwd must hold at least one element. Returns without
     * action when the entity is null.
     */
    private fun loopSearchDevice() {
        val configEntity = configNetEntity ?: return
        val pwd = configEntity.masterPwd[0]
        val encryptData = NetUtils2.buildHeaderPacket(activity, "", configEntity.wifiName, configEntity.wifiPwd, configEntity.wifiType, pwd)
        Logger2.info(TAG, "configNetEntity:$configEntity")
        activity?.let {
            //搜索局域网及发送配网信息
            mFgViewModel.searchAndSendGDeviceWifiInfo(context = it, wifiInfo = encryptData!!, connectSmartLinkDevice = true)
        }

        //开始搜索t设备
        mFgViewModel.searchTDevice()
    }

    /**
     * Records success for this page, then, only if still attached, clears every handler message so
     * no poll fires after leaving. It then opens the wait screen and stops the G-device search.
     * The success record is written even when no activity is attached.
     */
    private fun go2WaitDeviceOnLineActivity(configNetEntity: ConfigNetEntity) {
        ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
        activity?.let {
            handler?.removeCallbacksAndMessages(null)
            WaitDeviceOnlineActivity.start(it, configNetEntity)
            mFgViewModel.stopSearchGDevice()
        }
    }

    /**
     * Opens system Wi-Fi settings in a new task. The flag is set two seconds later, after onPause
     * has already cleared it, so onResume sees it when the user comes back.
     */
    private fun goSystemWifiSetting() {
        val goSystemWifiIntent = Intent("android.settings.WIFI_SETTINGS")
        goSystemWifiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(goSystemWifiIntent)
        //延迟标记已跳转至系统网络设置
        handler?.postDelayed({
            isGoWifiSetting = true
        }, TIME_ONE_SECOND_MILLIS * 2)
    }

    private fun isApIp(ip: Int): Boolean {
        val apIp = NetUtils2.intToInetAddress(ip).hostAddress
        return apIp != null && apIp.startsWith("10") && apIp.endsWith(".1")
    }

    /**
     * Uses the joined hotspot's host IP as the device address. Sends the Wi-Fi info through the
     * view model, cancels the queued search retry and moves to the wait screen. Without an entity,
     * the page is reported as an error and the activity finishes.
     */
    private fun sendTDeviceInfo(deviceId: String) {
        val deviceIpAddress = ApUtils.getApHostIp(AppBuildInfo.application)
        Logger2.info(TAG, "sendTDeviceInfo:$deviceId, deviceIpAddress:$deviceIpAddress")

        configNetEntity?.let {
            it.mDeviceId = deviceId
            val deviceIp = IpAddressUtils.ipToInt(deviceIpAddress)
            mFgViewModel.sendTDeviceWifiInfo(it.mDeviceId, it, deviceIp)

            handler?.removeMessages(MSG_LOOP_SEARCH_T_DEVICE)
            go2WaitDeviceOnLineActivity(it)
        } ?: run {
            Logger2.error(TAG, "configNetEntity is null,please check")
            ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
            activity?.finish()
        }
    }

    /**
     * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; any exception is logged and
     * yields false.
     */
    private fun getNightMode(): Boolean {
        var nightMode = false
        try {
            nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(TAG, "getNightMode： get uiMode failed, error = ${e.message}")
        }
        return nightMode
    }

    /**
     * Chooses the device to configure. An empty array takes the loop branch and returns null. With
     * several results, the first with isApConfig set that also passes the same Prinodex bit, owner
     * and IP checks as the single case is returned.
     */
    private fun getConfigDevice(deviceInfos: Array<DeviceInfo>): DeviceInfo? {
        // A missing IPluginApi counts as false.
        val isPrinodexApp = ServiceLocator.getInstance().get(IPluginApi::class.java)?.isPrinodexApp()==true//是否是yoosee app
        if (deviceInfos.size == 1) {
            val deviceInfo = deviceInfos[0]
            val deviceIp = NetUtils2.intToInetAddress(deviceInfo.ip).hostAddress
            Logger2.info(TAG, "only one device:$deviceInfo" + "deviceIp:$deviceIp")
            // With a single result, isApConfig is not checked. In the Prinodex app, bit 32 of
            // deviceID must be set; for example, 0x100000005 shr 32 is 1, and 1 and 1 is 1, so it
            // passes. Other apps skip the bit test. In every case the device must have no owner
            // and an AP-style IP.
            if (((isPrinodexApp && ((deviceInfo.deviceID shr 32) and 1L) == 1L) || !isPrinodexApp) && !deviceInfo.hadOwner && isApIp(deviceInfo.ip)) {
                return deviceInfo
            }
        } else {
            for (deviceInfo in deviceInfos) {
                val deviceIp = NetUtils2.intToInetAddress(deviceInfo.ip).hostAddress
                Logger2.info(TAG, "deviceInfos:${deviceInfo}deviceIp:$deviceIp")
                if (deviceInfo.isApConfig) {
                    if (((isPrinodexApp && ((deviceInfo.deviceID shr 32) and 1L) == 1L) || !isPrinodexApp) && !deviceInfo.hadOwner && isApIp(deviceInfo.ip)) {
                        return deviceInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * Built once and reused; the listener is attached on every show. Only the right button acts,
     * opening system Wi-Fi settings.
     */
    private fun showTipDialog() {
        if (tipDialog == null)
            tipDialog = CommonDialog.Builder(activity)
                .setMessage(getString(R.string.wifi_tip_message))
                .setCompactTitle(true)
                .setRightButtonText(getString(R.string.wifi_tip_right_button))
                .setLeftButtonText(getString(R.string.wifi_tip_left_button))
                .create()
                .apply {
                    setLeftButtonTextColor(ResourcesCompat.getColor(resources, R.color.wifi_tip_left_button_color, activity?.theme))
                    setRightButtonTextColor(ResourcesCompat.getColor(resources, R.color.wifi_tip_right_button_color, activity?.theme))
                    setMessageTextSize(16)
                    setLeftButtonTextSize(16)
                    setRightButtonTextSize(16)
                }
        tipDialog?.let {
            it.show()
            it.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {

                }

                override fun onRightBtnClick() {
                    goSystemWifiSetting()
                }

            })
        }
    }

    /**
     * Rebuilds the text, hint and click handling on every call, so the supported modes are read
     * again each time.
     */
    private fun showNotFindWifiDialog() {
        if (notFindWifiDialog == null) {
            notFindWifiDialog = CommDialog(activity)
        }
        val appName = ServiceLocator.getInstance().get(IPluginApi::class.java)?.getAppName() ?: ""
        notFindWifiDialog?.let {
            it.setTitle(getString(R.string.not_find_wifi_title))
            it.setMessage(getString(R.string.not_find_wifi_message, appName))
            it.setLeftButtonText(getString(R.string.not_find_wifi_left_button))
        }

        // Wired support is found by looking for "32768" and QR code by looking for "32"; a null
        // entity or mode list means unsupported.
        val supportsLine = configNetEntity?.allSupportMode?.contains("32768") ?: false
        val supportsQrcode = configNetEntity?.allSupportMode?.contains("32") ?: false
        //是否支持二次添加
        val secondAddType: SecondAddType = getSecondAddType(supportsLine, supportsQrcode)
        when (secondAddType) {
            SecondAddType.LINE -> {
                notFindWifiDialog?.setHintText(this.resources.getString(R.string.not_find_wifi_hint_line))
            }

            SecondAddType.QRCODE -> {
                notFindWifiDialog?.setHintText(this.resources.getString(R.string.not_find_wifi_hint_qrcode))
            }

            SecondAddType.NONE -> {
                notFindWifiDialog?.hideHintText()
            }
        }

        notFindWifiDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onRightClick() {
                // Wired sets configType 2 and opens ConfirmConnectLineActivity; QR code sets 0 and
                // opens QRCodeConfigActivity; each records page success first. The hosting
                // activity finishes in every case, NONE included, but nothing happens when the
                // entity is null.
                configNetEntity?.also { configNetEntity ->
                    activity?.let {
                        when (secondAddType) {
                            SecondAddType.LINE -> {
                                configNetEntity.configType = 2
                                ConfigNetReportRepository.getInstance().recordPageSuccess(this@ManualApConfigFragment.getPageName(), reportPageKey)
                                ConfirmConnectLineActivity.launch(it, configNetEntity)
                            }

                            SecondAddType.QRCODE -> {
                                configNetEntity.configType = 0
                                ConfigNetReportRepository.getInstance().recordPageSuccess(this@ManualApConfigFragment.getPageName(), reportPageKey)
                                QRCodeConfigActivity.launch(it, configNetEntity, false)
                            }

                            SecondAddType.NONE -> {
                            }
                        }

                        it.finish()
                    }
                }
            }

            override fun onLeftClick() {
                notFindWifiDialog?.dismiss()
            }

        })

        // Shown only if not already visible, since the same instance is reused.
        notFindWifiDialog?.run {
            if (!isShowing) {
                show()
            }
        }
    }

    override fun initLiveData(viewModel: ManualApConfigVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // A null result, or no device that fits, reposts MSG_LOOP_SEARCH_T_DEVICE one second
        // later, so the search repeats until sendTDeviceInfo runs and cancels that retry.
        mFgViewModel.tDeviceEvent.observe(viewLifecycleOwner) {
            it?.let {
                val deviceInfo = getConfigDevice(it) ?: run {
                    handler?.sendEmptyMessageDelayed(MSG_LOOP_SEARCH_T_DEVICE, TIME_ONE_SECOND_MILLIS)
                    return@let
                }
                // The numeric id is passed on as the string stored in mDeviceId.
                sendTDeviceInfo(deviceInfo.deviceID.toString())
            } ?: handler?.sendEmptyMessageDelayed(MSG_LOOP_SEARCH_T_DEVICE, TIME_ONE_SECOND_MILLIS)
        }
    }

    /**
     * Fallback offered by the not-found dialog: QR code, wired connection or none.
     */
    enum class SecondAddType {
        QRCODE, LINE, NONE
    }
}
