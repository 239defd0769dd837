/*
 * Lists nearby Wi-Fi scan results whose SSIDs match the device-AP patterns and lets the user tap
 * one to join it. After a tap, a weak message handler polls the current SSID until the phone is on
 * a config-net AP. The device ID is then taken from that SSID. A T device gets the Wi-Fi settings
 * sent straight to the AP host IP; any other device gets a header packet broadcast through a UDP
 * search, and both paths open the wait-online screen. The ConfigNetEntity read from the arguments
 * is shared by every step and receives mDeviceId along the way, while a loading dialog with a
 * timeout covers the scan and the polling.
 */
package com.landalia.compo_impl_confignet.ui.apconfig.auto

import android.net.wifi.ScanResult
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.NetUtils2
import app.timer.WeakMessageHandler
import app.wifi.WifiPanelHelper
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.FragmentAutoApConfigBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigNetUtils
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMFragment
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import dialog.confirm2.ConfirmDialog
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import ptr.setLoadingType
import `in`.srain.cube.views.ptr.PtrFrameLayout
import network.IpAddressUtils
import logging.Logger2
import ui.loading.LoadingDialog
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import ptr.PtrRefreshHandler

/**
 * desc   : ap配网，自动连接设备ap
 */
@PageBinding(ConfigNetPage.CONNECT_DEV_WIFI)
class AutoApConfigFragment : ABaseMVVMFragment<AutoApConfigVM>(),
    WeakMessageHandler.MessageCallback2 {
    /**
     * Read from the arguments in onParseParams; supplies the home Wi-Fi name, password, type and
     * master password for the payload, and receives the device ID extracted from the AP SSID.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Passed through to ConfigNetReportRepository so success and error records carry the caller's
     * page key; may be null.
     */
    private var reportPageKey: String? = null

    private lateinit var mPtrClassicHeader: PtrClassicDefaultHeader
    private var loadingDialog: LoadingDialog? = null
    private var adapter: AutoApDeviceAdapter? = null
    /**
     * Created in onPreViewCreate, before initView, because the refresh handler and the item click
     * listener post to it; all its messages are cleared in onDestroy.
     */
    private var handler: WeakMessageHandler? = null

    private lateinit var binding: FragmentAutoApConfigBinding
    /**
     * Built on the first tap of the no-device link and reused on later taps.
     */
    private var noDeviceDialog:ConfirmDialog? = null

    /**
     * Arguments are packed by newInstance, with the entity under KEY_CONFIG_NET_ENTITY and the
     * page key under KEY_REPORT_PAGE_KEY.
     */
    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        configNetEntity = arguments?.getSerializable(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        reportPageKey = arguments?.getString(KEY_REPORT_PAGE_KEY)
        Logger2.info(TAG, "onParseArguments configNetEntity:${configNetEntity}")
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // The handler calls back into handleMsg on this fragment.
        handler = WeakMessageHandler(this)
    }

    override fun onContentViewLoad(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auto_ap_config, container, false)
        return binding.root
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        super.initView(contentView, savedInstanceState)

        // A pull does not start a new scan: onRefreshBegin only keeps the header up for a while,
        // and the list is rebuilt from the cached scan results in onRefreshComplete.
        mPtrClassicHeader = PtrClassicDefaultHeader(context)
        mPtrClassicHeader.setLoadingType(1)
        binding.mPtrFrame.setLoadingMinTime(100)
        binding.mPtrFrame.setDurationToCloseHeader(500)
        binding.mPtrFrame.setResistance(1.7f)
        binding.mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f)
        binding.mPtrFrame.setDurationToClose(100)
        binding.mPtrFrame.setPullToRefresh(false)
        binding.mPtrFrame.setKeepHeaderWhenRefresh(true)
        binding.mPtrFrame.setHeaderView(mPtrClassicHeader)
        binding.mPtrFrame.addPtrUIHandler(mPtrClassicHeader)
        binding.mPtrFrame.setPtrHandler(object : PtrRefreshHandler {
            override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout?, view: View?, view1: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout?) {
                // 2 * TIME_ONE_SECOND = 2000 ms; refreshComplete then triggers onRefreshComplete
                // below.
                handler?.postDelayed({
                    binding.mPtrFrame.refreshComplete()
                }, 2 * TIME_ONE_SECOND)
            }

            override fun onUIRefresh(ptrFrameLayout: PtrFrameLayout?) {
            }

            override fun onPositionChange(i: Int) {
            }

            override fun onRefreshComplete(ptrFrameLayout: PtrFrameLayout?) {
                dismissLoadDialog()
                // Rebuilds the list from the latest scan results. On an empty result the old
                // rows are cleared and the empty view is switched on.
                val list = loadApDevice()
                if (list.isNotEmpty()) {
                    adapter?.replaceData(list)
                    adapter?.isUseEmpty(false)
                } else {
                    adapter?.setNewData(null)
                    adapter?.isUseEmpty(true)
                }
            }
        })

        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                // Goes through the activity's back dispatcher so any registered back callbacks
                // run.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onRightClick(view: View?) {
            }
        })

        binding.apRv.layoutManager = LinearLayoutManager(context)
        adapter = AutoApDeviceAdapter(R.layout.item_auto_ap_device, ArrayList())
        binding.apRv.adapter = adapter
        // The empty view is kept off here and turned on only after a load finds nothing, so the
        // list does not look empty before the first load.
        adapter?.setEmptyView(
            layoutInflater!!.inflate(
                R.layout.view_auto_ap_empty,
                binding.apRv,
                false
            )
        )
        adapter?.isUseEmpty(false)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val scanResult = adapter.data[position] as ScanResult
            Logger2.info(TAG, "click device:${scanResult}")
            try {
                // The dialog is shown first so that its timeout can stop the polling loop started
                // below if the AP is never joined.
                showLoadDialog()
                // Joins with an empty password and ignores the callback; success is detected
                // instead by polling the current SSID in handleMsg.
                WifiPanelHelper.getInstance().connect(scanResult.SSID, "", 2) { _, _ -> }
                // Starts the MSG_LOOP_CHECK_WIFI loop that handleMsg keeps re-sending until the
                // SSID matches.
                handler?.sendEmptyMessage(MSG_LOOP_CHECK_WIFI)
            } catch (e: Exception) {
                // When connect throws, no polling starts and the loading dialog stays up until its
                // timeout.
                Logger2.error(TAG, "connectWifi error:${e.message}")
            }
        }
        binding.tvNoDevice.setOnClickListener {
            showNoDeviceDialog()
        }

        // The first fill of the list runs synchronously inside initView.
        initApDevices()
    }

    /**
     * Uses the scan results WifiPanelHelper already holds without triggering a scan, so the dialog
     * is shown and dismissed within this one call.
     */
    private fun initApDevices() {
        showLoadDialog()
        val list = loadApDevice()
        if (list.isNotEmpty()) {
            adapter?.replaceData(list)
            adapter?.isUseEmpty(false)
        } else {
            // As in the refresh path, the old rows are cleared when nothing is found.
            adapter?.setNewData(null)
            adapter?.isUseEmpty(true)
        }
        dismissLoadDialog()
    }

    /**
     * Keeps results whose SSID passes either AP check; a null result list gives an empty list.
     * Example: three results of which one passes isGwAp0Ssid give a list of one.
     */
    private fun loadApDevice(): List<ScanResult> {
        val scanResults = WifiPanelHelper.getInstance().scanResults
        val apList: MutableList<ScanResult> = ArrayList()
        scanResults?.let {
            for (scanResult in it) {
                if (ConfigNetUtils.isIpcOrApSsid(scanResult.SSID)
                    || ConfigNetUtils.isGwAp0Ssid(scanResult.SSID)
                ) {
                    apList.add(scanResult)
                }
            }
        }
        return apList
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return AutoApConfigVM::class.java as Class<T>
    }

    /**
     * T-device path: the phone is on the device's own AP, so the AP host IP is used as the device
     * address, converted to an int for the send.
     */
    private fun sendTDeviceInfo(mDeviceId: String) {
        val deviceIpAddress =
            ApUtils.getApHostIp(AppBuildInfo.application)
        Logger2.info(TAG, "sendTDeviceInfo:$mDeviceId, deviceIpAddress:$deviceIpAddress")
        val entity = configNetEntity
        // With no entity, the code records an error page under reportPageKey and closes the
        // activity instead of sending.
        if (entity != null) {
            entity!!.mDeviceId = mDeviceId
            mFgViewModel.sendTDeviceWifiInfo(
                entity!!.mDeviceId,
                entity!!,
                IpAddressUtils.ipToInt(
                    deviceIpAddress
                )
            )
            // Navigation follows right after the send call, without waiting here for any reply.
            go2WaitDeviceOnLineActivity(entity!!)
        } else {
            Logger2.error(TAG, "configNetEntity is null,please check")
            ConfigNetReportRepository.getInstance().recordErrorPage(this.getPageName(), pageKey = reportPageKey)
            activity?.finish()
        }
    }

    /**
     * Records success before navigating, then stops the UdpApManager search right after starting
     * the wait screen, and only if an activity is still attached.
     */
    private fun go2WaitDeviceOnLineActivity(configNetEntity: ConfigNetEntity) {
        ConfigNetReportRepository.getInstance().recordPageSuccess(this.getPageName(), reportPageKey)
        activity?.let {
            WaitDeviceOnlineActivity.start(it, configNetEntity)
            mFgViewModel.stopSearchGDevice()
        }
    }

    /**
     * One polling step: on a config-net SSID the loop ends and the device is configured; otherwise
     * the message is re-sent with no delay. It repeats until the loading-dialog timeout or
     * onDestroy removes it.
     */
    override fun handleMsg(msg: Message?) {
        msg?.let {
            if (MSG_LOOP_CHECK_WIFI == it.what) {
                val wifiSSID = ConfigNetUtils.getApWifiSsid(activity)
                Logger2.info(TAG, "NET_WORK_TYPE_CHANGE,wifiSSID:$wifiSSID")
                if (ConfigNetUtils.isConfigNetSsid(wifiSSID)) {
                    dismissLoadDialog()
                    configNetEntity?.let {
                        // When no ID can be taken from the SSID, the flow stops here with the
                        // dialog already dismissed and no navigation.
                        val mDeviceId = ConfigNetUtils.extractApSsid(wifiSSID)
                        if (mDeviceId != null) {
                            it.mDeviceId = mDeviceId
                            // Devices recognised by IoTDeviceUtils take the direct T send; all
                            // others take the UDP header-packet path.
                            if (IoTDeviceUtils.isIoTDevice(mDeviceId)) {
                                sendTDeviceInfo(mDeviceId)
                            } else {
                                val devId = configNetEntity
                                if (devId != null) {
                                    // Only the first element of masterPwd goes into the header
                                    // packet.
                                    val pair = devId.masterPwd
                                    val pwd = pair[0]
                                    // The packet carries the home Wi-Fi name, password and type
                                    // plus the master password; the second argument is an empty
                                    // string.
                                    val pkg = NetUtils2.buildHeaderPacket(
                                        activity,
                                        "",
                                        devId.wifiName,
                                        devId.wifiPwd,
                                        devId.wifiType,
                                        pwd
                                    )
                                    Logger2.info(TAG, "configNetEntity:$devId")
                                    activity?.let { ac ->
                                        mFgViewModel.searchAndSendGDeviceWifiInfo(ac, pkg!!, true)
                                        go2WaitDeviceOnLineActivity(devId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // keep checking until the phone has joined the device AP
                    handler?.sendEmptyMessage(MSG_LOOP_CHECK_WIFI)
                }
            }
        }
    }

    /**
     * The message includes the app name from IPluginApi, or an empty string when that service is
     * not registered.
     */
    private fun showNoDeviceDialog() {
        if (noDeviceDialog == null) {
            context?.let {
                val service = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                val appName = service?.getAppName()?:""
                noDeviceDialog = ConfirmDialog.Builder(it)
                    .setTitle(it.getString(string.no_device_dialog_title))
                    .setMessage(it.getString(string.no_device_dialog_message, appName))
                    .build().apply {
                        setMessageGravity(Gravity.START)
                    }
            }
        }
        // The isShowing check keeps repeated taps from showing the dialog twice.
        if (noDeviceDialog != null && !noDeviceDialog!!.isShowing) {
            noDeviceDialog!!.show()
        }
        // The listener is re-set on every call; confirming only dismisses the dialog.
        noDeviceDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener{
            override fun onConfirm() {
                noDeviceDialog?.dismiss()
            }
        })
    }

    /**
     * One LoadingDialog is reused. Its timeout callback removes pending MSG_LOOP_CHECK_WIFI
     * messages, which together with onDestroy is what ends the polling when no matching SSID
     * appears.
     */
    fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
        }
        loadingDialog?.setMessageVisible(false)
        loadingDialog?.showWithTimeout(20000L) {
            handler?.removeMessages(MSG_LOOP_CHECK_WIFI)
        }
    }

    fun dismissLoadDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timeout is cancelled before dismissing so its callback does not fire after
        // destruction; clearing every handler message also ends the polling loop.
        loadingDialog?.cancelTimeout()
        loadingDialog?.dismiss()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val TAG = "AutoApConfigFragment"
        @Suppress("SameParameterValue")
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val KEY_REPORT_PAGE_KEY = "key_report_page_key"
        private const val MSG_LOOP_CHECK_WIFI = 1001
        private const val TIME_ONE_SECOND = 1000L

        /**
         * Builds the argument bundle that onParseParams reads back.
         */
        @JvmStatic
        fun newInstance(configNetEntity: ConfigNetEntity, reportPageKey: String?): AutoApConfigFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_CONFIG_NET_ENTITY, configNetEntity)
            bundle.putString(KEY_REPORT_PAGE_KEY, reportPageKey)
            return AutoApConfigFragment().apply {
                arguments = bundle
            }
        }
    }
}
