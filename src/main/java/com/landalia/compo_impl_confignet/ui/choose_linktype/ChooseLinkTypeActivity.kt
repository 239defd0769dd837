/*
 * Shows a screen where the user picks 4G or Wi-Fi as the device link type during network
 * configuration, or picks one automatically from the entity's 4G/Wi-Fi priority. Intent extras are
 * read in onParseParams, and autoGotoNext may go straight to setConfigType. setConfigType sets
 * configType on the shared ConfigNetEntity. When BLE is connected, it first sends the link type
 * over BLE through sendBleData. gotoNext then reports success, opens the next screen chosen by
 * configType and finishes. The report key ties this page's start, error and success report events
 * together.
 */
package com.landalia.compo_impl_confignet.ui.choose_linktype

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityChooseLinkTypeBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.contact.DevLinkType
import com.landalia.lib_base_architecture.view.ABaseMVCDBActivity
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.launch
import logging.Logger2

@PageBinding(ConfigNetPage.CHOOSE_LINK_TYPE)
class ChooseLinkTypeActivity : ABaseMVCDBActivity<ActivityChooseLinkTypeBinding>() {

    /**
     * Class name, creation time and hashCode make a key that differs per instance; the same key is
     * passed to startPage, recordErrorPage and recordPageSuccess.
     */
    private val reportPageKey =
        ChooseLinkTypeActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + this.hashCode()
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * When false, setConfigType skips the BLE command and navigates at once, and gotoNext sends a
     * 4G choice to WaitDeviceOnlineActivity instead of the 4G detect screen.
     */
    private var bleHaveConnected = false  //ble设备是否连接成功
    /**
     * Only matters for a Wi-Fi choice without BLE: configType then comes from getSecondAddType
     * instead of being 1.
     */
    private var reConnect = false

    companion object {

        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        private const val KEY_BLE_HAVE_CONNECTED = "key_ble_have_connected"
        private const val KEY_RECONNECT = "key_reconnect"
        private const val TAG: String = "ChooseLinkTypeActivity"

        /**
         * bleHaveConnected defaults to true here, while onParseParams falls back to false when the
         * extra is missing.
         */
        @JvmStatic
        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity,
            bleHaveConnected: Boolean = true,
            reConnect: Boolean = false
        ) {
            val intent = Intent(context, ChooseLinkTypeActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_BLE_HAVE_CONNECTED, bleHaveConnected)
            intent.putExtra(KEY_RECONNECT, reConnect)
            // A plain Application context has no task to start into, so NEW_TASK is required
            // there.
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_choose_link_type

    override fun getTitleView(): View = mViewBinding.tlTitle

    override fun initView() {
        // Any post on this event closes the screen while it is observed through this activity's
        // lifecycle.
        LiveEventBus.get<Any>("key_start_bind").observe(this) {
            finish()
        }
        mViewBinding.tlTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(privateView: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(privateView: View) {

            }
        })

        // init view
        mViewBinding.layoutConfigBy4g.ivConfigType.setImageResource(R.drawable.ic_config_type_4g)
        mViewBinding.layoutConfigByWifi.ivConfigType.setImageResource(R.drawable.ic_config_type_wifi)

        mViewBinding.layoutConfigBy4g.root.setBackgroundResource(SharedR.drawable.bg_config_type_item)
        mViewBinding.layoutConfigByWifi.root.setBackgroundResource(SharedR.drawable.bg_config_type_item)
        // update view
        mViewBinding.layoutConfigBy4g.tvConfigType.text = getString(SharedR.string.config_by_4g)
        mViewBinding.layoutConfigByWifi.tvConfigType.text = getString(SharedR.string.config_by_wifi)

        mViewBinding.layoutConfigByWifi.tvConfigDesc.visibility = View.VISIBLE
        mViewBinding.layoutConfigByWifi.tvConfigDesc.text = getString(SharedR.string.config_by_wifi_desc)

        mViewBinding.layoutConfigBy4g.tvConfigDesc.visibility = View.VISIBLE
        mViewBinding.layoutConfigBy4g.tvConfigDesc.text = getString(SharedR.string.config_by_4g_desc)

        mViewBinding.layoutConfigBy4g.root.setOnClickListener {
            setConfigType(DevLinkType.FOUR_G)
        }
        mViewBinding.layoutConfigByWifi.root.setOnClickListener {
            setConfigType(DevLinkType.WIFI)
        }

        // 根据产品型号加载设备图片
        this.configNetEntity?.configNetData?.productModule?.let { productModule ->
            val configNetApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            val productImage = configNetApi?.getProImgWithConfigNet(productModule, null)
            productImage?.let {
                mViewBinding.layoutConfigBy4g.ivConfigTypeDevice.loadImage(it)
                mViewBinding.layoutConfigByWifi.ivConfigTypeDevice.loadImage(it)
            }
        }

        // SA：页面曝光
        ConfigNetReportRepository.getInstance().startPage(
            this@ChooseLinkTypeActivity.getPageName(),
            ConfigNetMappers.toInMode(
                configNetEntity?.addPath ?: 0
            ),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId,
            configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey,
        )

    }

    /**
     * Leaving through back is reported as an error exit for this page key before the default back
     * handling runs.
     */
    override fun onBackPressed() {
        // SA：入网页面按返回关闭入网
        ConfigNetReportRepository.getInstance().recordErrorPage(
            this@ChooseLinkTypeActivity.getPageName(),
            pageKey = reportPageKey,
        )

        super.onBackPressed()
    }

    /**
     * Runs on every destroy, including after gotoNext finishes the screen, so scanning is stopped
     * and the scan event is always posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        GwBleManager.stopScan()
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(true)
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)

        // A missing extra yields null, and every entity-dependent step later becomes a no-op:
        // autoGotoNext, configType updates and navigation.
        this.configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        this.bleHaveConnected = intent.getBooleanExtra(KEY_BLE_HAVE_CONNECTED, false)
        this.reConnect = intent.getBooleanExtra(KEY_RECONNECT, false)

        val configNetEntity = this.configNetEntity
        val bleHaveConnected = this.bleHaveConnected
        Logger2.info(TAG, "onParseParams configNetEntity = $configNetEntity, bleConnected:$bleHaveConnected")

        //如果可以判断是去4G还是去WIFI，则直接进入
        autoGotoNext()
    }


    /**
     * 根据4G/WIFI的优先级自动执行下一步
     */
    private fun autoGotoNext() {
        // Runs during parameter parsing, so a screen whose entity has a priority may navigate and
        // finish without user input.
        configNetEntity?.let {
            // FOUR_G_FIRST selects 4G and WIFI_FIRST selects Wi-Fi; any other priority leaves both
            // options for the user to tap.
            when (it.wifi4GPriority) {
                ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST -> {
                    setConfigType(DevLinkType.FOUR_G)
                }

                ConfigNetEntity.Wifi4GPriority.WIFI_FIRST -> {
                    setConfigType(DevLinkType.WIFI)
                }

                else -> {
                }
            }
        }
    }

    private fun setConfigType(type: DevLinkType) {
        // configType values set here: with no BLE, 4G becomes 3 and Wi-Fi becomes 1, or the
        // getSecondAddType result on reconnect. With BLE connected, 4G is 3 and Wi-Fi is 5.
        // Example: BLE connected, Wi-Fi tapped, so configType is 5, the link type is sent, and on
        // success resetCode is stored and ConfigWifiActivity opens.
        if (!bleHaveConnected) {
            Logger2.info(TAG, "ble not connected, goto next")
            configNetEntity?.configType = if (type == DevLinkType.FOUR_G) {
                3
            } else {
                if (reConnect) {
                    getSecondAddType()
                } else {
                    1
                }
            }
            gotoNext()
            return
        }

        if (type == DevLinkType.FOUR_G) {
            configNetEntity?.configType = 3
            // gotoNext runs only from the success callback; a BLE failure or missing device leaves
            // the user on this screen with no message.
            sendBleData(type) {
                configNetEntity?.resetCode = it
                gotoNext()
            }
        } else {//wifi进入
            configNetEntity?.configType = 5
            sendBleData(type) {
                configNetEntity?.resetCode = it
                gotoNext()
            }
        }
    }

    /**
     * 根据二代配网能力选择配网方式
     */
    private fun getSecondAddType(): Int {
        // Trace: secMode "32768" returns 2 and keeps the list. "32" removes that entry from
        // allSupportMode and returns 0. Any other value is removed and the method falls through to
        // 1. A null entity also gives 1. The removal changes the shared entity that later screens
        // receive.
        configNetEntity?.let {
            val secMode = SecondConfigTypeKit.getSecAddMode(it)
            if (secMode == "32768") {
                return 2
            } else if (secMode == "32") {
                it.allSupportMode.remove(secMode)
                return 0
            } else {
                it.allSupportMode.remove(secMode)
            }
        }
        return 1
    }

    private fun sendBleData(type: DevLinkType, onSuccess: (String?) -> Unit) {
        // Without a connected device the method returns before launching, so onSuccess is never
        // called and nothing navigates.
        val device = GwBleDeviceManager.connectedDevice ?: run {
            Logger2.debug(TAG, "sendBleData 设备信息为null")
            return
        }
        Logger2.info(TAG, "设置连接类型：$type")

        // The coroutine belongs to the activity lifecycle, so it is cancelled if the screen is
        // destroyed before the result arrives.
        this@ChooseLinkTypeActivity.lifecycleScope.launch {
            val request = BleSetLinkTypeRequest(
                linkType = type.type
            )

            // Passed for both link types; a successful 4G status is broadcast to event listeners,
            // while a failed one is only logged.
            val request4G: (GWResult<FourGStatus>) -> Unit = { it ->
                if (it is GWResult.Success) {
                    LiveEventBus.get<FourGStatus>("event_key_fourg_status").post(it.value)
                }

                if (it is GWResult.Failure) {
                    Logger2.debug(TAG, "4G状态响应异常: ${it.exception.stackTraceToString()}")
                }
            }

            val result = BleBindManager.setLinkType(device, request, onFourGStatus = request4G)

            if (result is GWResult.Success) {
                // resetCode can be null; it is stored on the entity as is.
                onSuccess.invoke(result.value.resetCode)
                Logger2.info(TAG, "sendBleData 成功")
            }

            if (result is GWResult.Failure) {
                Logger2.debug(TAG, "sendBleData 失败: ${result.exception.message}")
            }
        }
    }

    /**
     * Success is recorded before checking the entity, so it is reported even when nothing is
     * opened.
     */
    private fun gotoNext() {
        //SA：页面结束-成功
        ConfigNetReportRepository.getInstance().recordPageSuccess(
            this@ChooseLinkTypeActivity.getPageName(),
            pageKey = reportPageKey,
        )

        configNetEntity?.let {
            // configType 3 is the 4G path. When neither recharge nor a SIM reminder is needed, it
            // goes to WaitDeviceOnlineActivity without BLE or to the ConfigDeviceApi 4G detect
            // screen with BLE; otherwise Confirm4GActivity opens. Every other configType (0, 1, 2,
            // 5) opens ConfigWifiActivity.
            if (it.configType == 3) {
                if (!it.isNeedRecharge && !it.isSimRemind) {
                    if (!bleHaveConnected) {
                        WaitDeviceOnlineActivity.start(this, it)
                    } else {
                        ServiceLocator.getInstance()
                            .getService(ConfigDeviceApi::class.java)
                            ?.wifi4GDevStart4GDetectActivity(it.mDeviceId, it, true)
                    }
                } else {
                    Confirm4GActivity.start(this@ChooseLinkTypeActivity, it)
                }
            } else {
                ConfigWifiActivity.start(this@ChooseLinkTypeActivity, it)
            }

            // Finishing removes this screen from the back stack. It also runs when the
            // ConfigDeviceApi service is absent and no next screen opened.
            finish()
        }
    }
}
