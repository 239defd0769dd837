/*
 * Joins the phone to the device's own Wi-Fi hotspot during network setup, then hands off to the
 * wait-for-online screen. The ConfigNetEntity read from the launch intent drives everything: its
 * device id picks the hotspot name, the view model connects, and on success the home Wi-Fi details
 * are sent by one of two routes, chosen by whether the id fits the unsigned 32-bit range. Entry,
 * success, errors and back presses are reported to ConfigNetReportRepository under one key per
 * instance. A failed attempt shows a retry row, and past the attempt limit a dialog offers another
 * try or a switch to AP setup.
 */
package com.landalia.compo_impl_confignet.ui.autoconnect

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityAutoConnectDevWifiBinding
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apconfig.ApConfigActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_permission.dismissPermissionDialog
import com.landalia.lib_permission.showPermissionDialog
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.app.AppBuildInfo
import app.device.NetUtils2
import app.device2.Uint32Checker
import app.componentlocator.ServiceLocator
import app.account7.PluginApiCheck
import app.plugin.model.ProductImage
import location.LocationUtils
import network.IpAddressUtils
import logging.Logger2

/**
 * The page enum passed here is what getPageName() reports for every record this screen sends to
 * ConfigNetReportRepository.
 */
@PageBinding(ConfigNetPage.AUTO_CONNECT_DEV_WIFI)
class AutoConnectDevWifiActivity :
    ABaseMVVMDBActivity<ActivityAutoConnectDevWifiBinding, AutoConnectDevWifiVM>() {

    // 上次存在跳转到开启定位动作
    private var goToOpenLocation = false

    /**
     * Set only in onParseParams from the launch intent; connectWifi finishes the screen when it is
     * null or has no device id.
     */
    private var configNetEntity: ConfigNetEntity? = null

    /**
     * Built on first need and then reused, so repeated failures show the same dialog instead of
     * stacking new ones.
     */
    private var connectFailedDialog: CommonDialog? = null

    /**
     * Class name plus creation time plus hashCode ties this instance's startPage,
     * recordPageSuccess and recordErrorPage calls together, keeping them apart from another
     * instance of the same page.
     */
    private val reportPageKey: String =
        "${AutoConnectDevWifiActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    /**
     * Counts attempts made since the last reset; it starts at 1 for the automatic attempt made in
     * initData.
     */
    private var connectCount = 1

    override val layoutId: Int
        get() = R.layout.activity_auto_connect_dev_wifi

    override fun getTitleView(): View {
        return mViewBinding.tvTitle
    }

    override fun initData(arguments: Bundle?) {
        super.initData(arguments)
        // Any post on "key_start_bind" closes this screen while it is at least started, since the
        // observer is bound to this activity's lifecycle.
        LiveEventBus.get<String>("key_start_bind")
            .observe(this) {
                finish()
            }
        // The first connection attempt runs as soon as data is ready, with no user action.
        connectWifi()
    }

    override fun initView() {
        mViewBinding.tvTitle.setTitleBgColor(
            resources.getColor(SharedR.color.title_bg_color)
        )

        // 上报开始配网
        ConfigNetReportRepository.getInstance()
            .startPage(
                getPageName(),
                ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
                ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
                configNetEntity?.mDeviceId,
                configNetEntity?.token,
                PermissionChecker.getLocationPermissionState(this),
                PermissionChecker.getBlePermissionState(this),
                PermissionChecker.getCameraPermissionState(this),
                ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
                reportPageKey
            )

        mViewBinding.tvTitle.setTitleBgColor(
            resources.getColor(SharedR.color.title_bg_color)
        )

        // With MAX_CONNECT_COUNT = 2, the first tap raises the count to 2 and retries; the second
        // tap raises it to 3, which is over the limit, so the dialog opens instead of another
        // attempt.
        mViewBinding.tvRetry.setOnClickListener {
            connectCount += 1
            if (connectCount > MAX_CONNECT_COUNT) {
                showConnectFailedDialog()
            } else {
                connectWifi()
            }
        }
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View) {
            }
        })

        val pluginApi =
            ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Falls back to the shared app_name string when no plugin service is registered or it
        // gives no name.
        val appName = pluginApi?.getAppName() ?: getString(SharedR.string.app_name)

        mViewBinding.tvConnectTip.text = getString(SharedR.string.connect_dev_wifi_tip, appName)

        pluginApi?.let {
            val productModule = configNetEntity?.configNetData?.productModule ?: ""
            // An empty product module is passed when the entity lacks one; the default device
            // drawable goes in as the fallback resource, and nothing is loaded if the result is
            // null.
            val productImg = it.getProImgWithConfigNet(productModule, ProductImage.Resource(R.drawable.ic_default_device))
            if (productImg != null) {
                mViewBinding.aivDevImg.loadImage(productImg)
            }
        }

    }


    /**
     * Every call starts a new attempt, whether from initData, the retry button, the dialog's retry
     * button, or onResume after location settings.
     */
    private fun connectWifi() {
        val deviceId = configNetEntity?.mDeviceId
        Logger2.info(TAG, "connectWifi:deviceId:${deviceId}")
        if (deviceId.isNullOrEmpty()) {
            Logger2.error(TAG, "deviceId is empty")
            finish()
            return
        }

        //关闭位置信息 弹出提示窗口
        if (PermissionChecker.isLocationEnabled(AppBuildInfo.application).not()) {
            showPermissionDialog(
                R.drawable.ic_location_permission,
                getString(SharedR.string.location_service_disabled_tip)
            ) { state, _ ->
                dismissPermissionDialog()
                // State 1 means the user chose to open location settings; any other state takes
                // the AP branch.
                if (state == 1) {
                    LocationUtils.openLocationSettings(this)
                    goToOpenLocation = true
                } else {
                    // 去AP配网
                    configNetEntity?.let {
                        val secAddMode = SecondConfigTypeKit.getSecAddMode(it)
                        // Only the second add mode "32" goes to SecondConfigTypeKit, and that
                        // branch leaves this screen open; every other mode opens ApConfigActivity
                        // and finishes.
                        if ("32" == secAddMode) {
                            SecondConfigTypeKit.goToSecondConfigType(
                                this,
                                secAddMode,
                                it
                            )
                        } else {
                            ApConfigActivity.start(
                                this,
                                it
                            )
                            finish()
                        }
                    }

                }
            }
            return
        }

        val devWifiName = if (PluginApiCheck.isPrinodexApp(
                ServiceLocator.getInstance().getService(
                    IPluginApi::class.java
                )
            )
        ) {
            // Example: an id within the unsigned 32-bit range gives "GW_AP_" plus the id as is; an
            // id outside it gives "GW_AP_0" plus the id.
            if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
                "GW_AP_" + "$deviceId"
            } else {
                "GW_AP_" + "0${deviceId}"
            }
        } else {
            // The BLE name comes first, then the last four characters of the SN, so an SN
            // "ABCD1234" gives "GW_AP_1234".
            val devBleName = configNetEntity?.configNetData?.devBleName ?: ""
            val devSN = configNetEntity?.mDevSN ?: ""
            if (devBleName.isNotEmpty()) {
                "GW_AP_$devBleName"
            } else if (devSN.isNotEmpty()) {
                "GW_AP_" + devSN.takeLast(4)
            } else {
                // Fall back to the device id when neither BLE name nor SN is known
                "GW_AP_" + if (deviceId.isNotEmpty()) deviceId.takeLast(4) else deviceId
            }
        }

        mViewBinding.tvSearchWifi.text = "${getString(SharedR.string.searching_dev_wifi)}$devWifiName"
        Logger2.info(TAG, "devWifiName:$devWifiName")

        // The retry row stays hidden while an attempt runs and appears again only in the failure
        // branch of the callback.
        mViewBinding.llRetry.visibility = View.GONE
        mViewModel.connectDevWifi(devWifiName) { state, network ->

            Logger2.info(TAG, "connect wifi state:$state")
            if (state) {
                // Returns quietly if the entity is gone, so neither success is recorded nor the
                // next screen opened.
                val entity = configNetEntity ?: return@connectDevWifi
                if (Uint32Checker.isOutOfUint32Range(deviceId)) {
                    // Out-of-range ids go over the AP route: the hotspot host IP, turned into an
                    // int, is sent with the entity.
                    val ip = ApUtils.getApHostIp(AppBuildInfo.application)
                    Logger2.info(TAG, "sendTDeviceInfo:$deviceId, deviceIpAddress:$ip")
                    mViewModel.sendTDeviceWifiInfo(deviceId, entity, IpAddressUtils.ipToInt(ip))
                } else {
                    // In-range ids get a header packet built from the home Wi-Fi name, password,
                    // type and the first master password, and it is sent only when the callback
                    // gave a network.
                    val validPwd = NetUtils2.buildHeaderPacket(this,
                        deviceId,
                        entity.wifiName,
                        entity.wifiPwd,
                        entity.wifiType,
                        entity.masterPwd[0]
                    )

                    if (network != null) {
                        mViewModel.sendGDeviceWifiInfo(this, validPwd, network)
                    }
                }
                // Success is recorded and the flow moves to WaitDeviceOnlineActivity even when the
                // network was null and nothing was sent.
                ConfigNetReportRepository.getInstance()
                    .recordPageSuccess(
                        getPageName(),
                        pageKey = reportPageKey
                    )
                WaitDeviceOnlineActivity.start(this, entity)
                finish()
            } else {
                mViewBinding.llRetry.visibility = View.VISIBLE
                // Records the failure as ApConnectFailed under this instance's key before
                // uploading the failure log and asking the view model about known issues for the
                // device.
                ConfigNetReportRepository.getInstance()
                    .recordErrorPage(
                        getPageName(),
                        ConfigNetError.ApConnectFailed,
                        pageKey = reportPageKey
                    )
                configNetEntity?.let {
                    ConfigFailedUploadKits.uploadFailedLog(
                        this,
                        it,
                        ConfigFailedStep.CONNECT_DEV_WIFI_FAILED.step, "", ""
                    )
                    mViewModel.showErrorIssueIfContains(this, it.mDeviceId)
                }
            }
        }

    }

    private fun showConnectFailedDialog() {
        configNetEntity?.let {
            // A failure log is uploaded every time the dialog is requested, on top of the one each
            // failed attempt already uploaded.
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                it,
                ConfigFailedStep.CONNECT_DEV_WIFI_FAILED.step, "", ""
            )
        }
        if (connectFailedDialog == null) {
            connectFailedDialog =
                CommonDialog.Builder(this)
                    .setCompactTitle(true)
                    .setMessage(getString(SharedR.string.connect_dev_wifi_failed))
                    .setLeftButtonText(getString(SharedR.string.retry))
                    .setRightButtonText(getString(SharedR.string.switch_ap_config))
                    .create()
        }
        connectFailedDialog?.let {
            it.setLeftButtonTextColor(
                resources.getColor(
                    SharedR.color.dialog_button_color
                )
            )
            it.setRightButtonTextColor(
                resources.getColor(
                    SharedR.color.dialog_button_color
                )
            )
        }
        // The listener is set again on each call; it closes over this activity, so the reused
        // dialog always acts on the current configNetEntity.
        connectFailedDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {
                // Resetting to 1 gives the user two more tries through the retry row before this
                // dialog comes back.
                connectCount = 1
                connectWifi()
            }

            override fun onRightBtnClick() {
                val config = configNetEntity ?: return
                // Mode "4" is removed from the shared entity before it is passed on, so
                // ApConfigActivity gets the list without it.
                if (config.allSupportMode.contains("4")) {
                    config.allSupportMode.remove("4")
                }
                ApConfigActivity.start(
                    this@AutoConnectDevWifiActivity,
                    config
                )
                finish()
            }

        })
        // Avoids calling show on a dialog that is already visible when the limit is hit again.
        if (connectFailedDialog != null && !connectFailedDialog!!.isShowing) {
            connectFailedDialog?.show()
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast; the base class expects this view model type whatever T the caller asks
        // for.
        return AutoConnectDevWifiVM::class.java as Class<T>
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // A missing extra leaves the entity null, which connectWifi treats as a reason to close.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        Logger2.info(TAG, "configNetEntity:${configNetEntity}")
    }

    companion object {
        private const val TAG = "AutoConnectDevWifiActivity"
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val MAX_CONNECT_COUNT = 2

        fun start(context: Context, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, AutoConnectDevWifiActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            if (context is Application) {
                // A non-Activity context needs a new task to start an activity
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startAutoConnectActivity(context: Context, entity: ConfigNetEntity) {
            start(context, entity)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A back press is logged as an error page with no specific error, under the same page key.
        ConfigNetReportRepository.getInstance().recordErrorPage(
            getPageName(),
            pageKey = reportPageKey
        )
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // 返回界面后，判断是否需要重新连接
        if (goToOpenLocation) {
            connectWifi()
            goToOpenLocation = false
        }
    }
}
