/*
 * Hosts a web-based device-ready page during network configuration and then decides which
 * configuration screen comes next. onParseParams fills both configNetData and configNetEntity from
 * the launch intent, converting whichever form is missing, and initView and initData both read the
 * lateinit configNetData, so reading it before that assignment throws
 * UninitializedPropertyAccessException. initData caches the data, asks the view model for the best
 * add type and agent config, and, for some device ids, fetches a config token that starts periodic
 * online polling. The web fragment's goConfigNetPage callback and a positive online poll both lead
 * into go2Next, which records success, stops the timer, routes on entity fields and tracks how
 * long the page was shown.
 */
package com.landalia.compo_impl_confignet.ui.web_ready

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import app.locale2.LocaleUtils
import app.webpage.PageCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityWebReadyBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.http.AgentConfigType
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.choosetype.ChooseConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.scanble.ScanBleActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.compo_impl_confignet.utils.needsMode2048
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import logging.Logger2

/**
 * Registered as a WebViewCallback with the IWebViewApi service in initView and removed in
 * onDestroy, so each registration has a matching removal.
 */
@PageBinding(ConfigNetPage.DEV_READY)
class WebReadyActivity
    : ABaseMVVMDBActivity<ActivityWebReadyBinding, WebReadyModel>(),
    IWebViewApi.WebViewCallback {

    /**
     * 配网数据
     */
    private var configNetEntity: ConfigNetEntity? = null

    /**
     * 配网数据
     */
    private lateinit var configNetData: ConfigNetData

    // Stays 0 until onContentViewLoad sets it; go2Next formats it as the start of the page's dwell
    // period.
    private var startTime: Long = 0

    /**
     * 网页Fragment
     */
    private lateinit var webFragment: Fragment

    /**
     * 配网入口来源，默认为[ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET]方式
     */
    private var fromSettingConfig: ConfigNetEntity.FromSettingEnter =
        ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET

    /**
     * 是否从重置中进入
     */
    private var fromResetDev: Boolean = false

    // Stays null unless the agent config returned in initData has a non-empty dataList, in which
    // case it takes that config's resetWay.
    private var resetWay: Int? = null

    // Joins the class simple name, the creation time in milliseconds and the instance hash, for
    // example "WebReadyActivity_<millis>_<hash>", so two visits get different keys; startPage,
    // recordPageSuccess and recordErrorPage all use it to tie their events to the same visit.
    private val reportPageKey: String =
        "${WebReadyActivity::class.java.simpleName}_${System.currentTimeMillis()}_${
            this.hashCode()
        }"

    // Both the web page's goConfigNetPage callback and the online poll in queryOnLine reach this
    // method; the page success is recorded before any navigation happens.
    private fun go2Next() {
        ConfigNetReportRepository.getInstance()
            .recordPageSuccess(getPageName(), reportPageKey)

        // Stops the polling started by queryOnLine before leaving this page.
        mViewModel.cancelTimer()
        // The order of checks decides the route: online first, then 4G/WiFi, then deviceType 0 or
        // 1, then configType. An online 4G/WiFi device therefore goes to WaitDeviceOnlineActivity,
        // not ConnectBleActivity. With a null entity every condition is false, and
        // goToNextWithConfigType falls into its else branch, where the null-safe let does nothing.
        if (configNetEntity?.deviceOnLine == true) {
            // 设备在线，直接进入WaitDeviceOnline
            WaitDeviceOnlineActivity.start(this, configNetEntity!!)
        } else if (configNetEntity?.is4GWifiDev == true) {
            Logger2.info(TAG, "is 4GWiFi device, need to choose link type")
            if (fromSettingConfig != ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET) {
                // 从设置入口进入，跳转到 ConnectBleActivity
                ConnectBleActivity.Companion.launch(
                    this,
                    configNetEntity!!,
                )
                finish()
            } else {
                // 跳转到 ConnectBleActivity
                ConnectBleActivity.Companion.launch(
                    this,
                    configNetEntity!!,
                )
                finish()
            }
        } else if (configNetEntity?.deviceType == 0) {
            // 去选择配网方式
            ChooseConfigTypeActivity.Companion.launch(this, configNetEntity!!)
        } else if (configNetEntity?.deviceType == 1) {
            QRCodeConfigActivity.launch(this, configNetEntity!!, true)
        } else {
            goToNextWithConfigType()
        }

        // Skipped when the entity is null; both timestamps use the same pattern, so the tracker
        // gets entry time and leave time in one format, along with the device type and add-type
        // code derived from the entity.
        configNetEntity?.run {
            // 页面滞留时间、准备下一阶段
            ConfigNetSaMgr.trackReadyNextStep(
                addPath,
                DateUtils.formatLocalized(
                    this@WebReadyActivity.startTime,
                    "yyyy/MM/dd HH:mm:ss"
                ),
                DateUtils.formatLocalized(
                    System.currentTimeMillis(),
                    "yyyy/MM/dd HH:mm:ss"
                ),
                ConfigNetSaMgr.resolveSADeviceType(this),
                devBleMac,
                devVersion,
                ConfigNetSaMgr.convertAddTypeCode(this.configType)
            )
        }
    }

    // The loading dialog from initData is dismissed before routing. Only the configType 5 branch
    // finishes this page; the other branches leave it on the back stack beneath the next screen.
    private fun goToNextWithConfigType() {
        dismissLoadDialog()
        when (configNetEntity?.configType) {
            2 -> {
                // 有线网络, 确认连线
                configNetEntity?.let {
                    ConfirmConnectLineActivity.launch(this, it)
                }
            }

            3 -> {
                // 等待设备上线
                configNetEntity?.let {
                    WaitDeviceOnlineActivity.start(this, it)
                }
            }

            5 -> {
                // 蓝牙配网
                configNetEntity?.let {
                    // addPath 101 or 102 goes straight to connecting; any other addPath goes to
                    // scanning first.
                    if (101 == it.addPath || 102 == it.addPath) {
                        // 连接ble
                        ConnectBleActivity.Companion.launch(this, it)
                    } else {
                        // 扫描ble
                        ScanBleActivity.launch(this, it)
                    }
                    finish()
                }
            }

            else -> {
                // wifi配网
                configNetEntity?.let {
                    ConfigWifiActivity.start(this, it)
                }
            }
        }
    }

    /**
     * 是否需要获取ConfigToken
     */
    private fun needGetConfigToken(): Boolean {
        // A token is needed only when mDeviceId is outside the uint32 range. For 4G/WiFi devices
        // it is also required that configType is 3 and the supported modes need mode 2048. For
        // example, a non-4G device with an out-of-range id returns true, while a 4G/WiFi device
        // with configType 2 returns false; a null entity returns false.
        configNetEntity?.let {
            if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {
                if (it.is4GWifiDev) {
                    if (it.configType == 3 &&
                        it.allSupportMode?.needsMode2048() == true
                    ) {
                        return true
                    }
                    return false
                }
                return true
            }
            return false
        } ?: return false
    }

    /**
     * 定时查询设备是否在线
     */
    private fun queryOnLine() {
        // The timer callback receives whether the device is online. When it is, the entity is
        // marked online and configType becomes 3 if allSupportMode contains "64", or 2 otherwise.
        // Because deviceOnLine is now true, go2Next routes to WaitDeviceOnlineActivity, so the new
        // configType reaches only the tracking code.
        mViewModel.timerToQueryDevOnLine {
            Logger2.info(TAG, "device is online, goto bind")
            if (it) {
                configNetEntity?.deviceOnLine = true
                configNetEntity?.run {
                    if (allSupportMode?.contains("64") == true) {
                        configType = 3
                    } else {
                        configType = 2
                    }
                }
                go2Next()
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_web_ready

    // Several requests start here and answer through callbacks, so their results can arrive in any
    // order relative to each other and to the web page's own callbacks.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val deviceId = configNetData.deviceId
        // Without a device id, no best-add-type lookup is made. A null result from the lookup sets
        // devType to 0 on both the entity and configNetData.
        if (deviceId != null) {
            val countryCode: String = LocaleUtils.getCountryCode()
            mViewModel.getBestAddType(deviceId, "4G", countryCode) {
                configNetEntity?.let { nonNullEntity ->
                    nonNullEntity.devType = it?.devType ?: 0
                }
                configNetData.devType = it?.devType ?: 0
            }
        }

        // 缓存配网数据
        mViewModel.saveConfigNetData(configNetData)

        // Marks the configuration process as active in shared process state.
        ConfigNetProcessStateKit.setConfigNetActive(true)

        // 记录配网页面，起始进入
        ConfigNetReportRepository.getInstance().startPage(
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

        // When a token is required, a non-empty result is stored on the entity and starts online
        // polling. A null or empty token leaves polling unstarted, so only the web page's callback
        // can move the flow forward.
        if (needGetConfigToken()) {
            mViewModel.getConfigNetToken(configNetEntity?.mDeviceId!!, configNetEntity?.resetCode) {
                val isReady: Boolean = !it.isNullOrEmpty()
                if (isReady) {
                    configNetEntity?.token = it
                    queryOnLine()
                }
            }
        }

        // 获取二步骤
        configNetEntity?.let {
            // TextUtils.isEmpty treats null as empty, so an entity without a device id skips both
            // the upload and the agent-config query. The loading dialog shown here is dismissed in
            // the query callback, and goToNextWithConfigType dismisses it as well.
            if (!TextUtils.isEmpty(it.mDeviceId)) {
                showLoadDialog()
                val deviceId = it.mDeviceId
                mViewModel.uploadDeviceStartConfigNet(deviceId)
                mViewModel.queryAgentConfig(deviceId) { _config ->
                    Logger2.info(TAG, "_config:$_config")
                    _config?.run {
                        if (!dataList.isNullOrEmpty()) {
                            // resetWay is kept only when the config has entries; the SECOND_STEP
                            // entry, if found, is only logged.
                            this@WebReadyActivity.resetWay = _config.resetWay
                            dataList?.find {
                                it.type == AgentConfigType.SECOND_STEP.type
                            }?.run {
                                val _secondType = this
                                Logger2.info(TAG, "secondStep: _secondType = $_secondType")
                            }
                        }
                    }
                    dismissLoadDialog()
                }
            }
        }
    }

    // The back button calls finish directly, so unlike the system back key it does not go through
    // onBackPressed and its error-page record.
    override fun initView() {
        mViewBinding.backBtn.setOnClickListener {
            finish()
        }

        // If the service lookup returns null, no fragment is added and no web callback is
        // registered.
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.run {
            // 添加准备页Fragment
            val fragment = initWebReadyFragment(
                configNetData,
                object : PageCallback {
                    override fun goConfigNetPage() {
                        Logger2.info(TAG, "goConfigNetPage")
                        go2Next()
                    }

                    // Progress 100 hides the bar; any other value shows it and sets its position.
                    override fun onProgressChange(progress: Int) {
                        Logger2.info(TAG, "loadProgress: $progress")
                        if (100 == progress) {
                            mViewBinding.pbLoadProgress.visibility = View.INVISIBLE
                        } else {
                            mViewBinding.pbLoadProgress.visibility = View.VISIBLE
                            mViewBinding.pbLoadProgress.progress = progress
                        }
                    }

                    override fun onTitleChange(title: String) {
                        title?.run {
                            mViewBinding.tvWebTitle.text = title
                        }
                    }
                }
            )
            // A null fragment leaves webFragment uninitialized. commitAllowingStateLoss lets the
            // transaction commit even after the activity state has been saved.
            fragment?.run {
                webFragment = fragment
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_container, webFragment)
                    .show(webFragment)
                    .runOnCommit {

                    }
                    .commitAllowingStateLoss()
                addOnWebViewCallback(this@WebReadyActivity)
            }
        }
    }


    // The base class receives WebReadyModel through an unchecked cast to whatever T it requests.
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WebReadyModel::class.java as Class<T>
    }

    override fun onApnConfig() {
        super.onApnConfig()
    }

    // System back is counted in the error-page funnel under this visit's key before the default
    // back handling runs.
    override fun onBackPressed() {
        // 系统返回事件，归入页面出错漏斗
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)

        super.onBackPressed()
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        super.onContentViewLoad(savedInstanceState)
        // Sets the start of the dwell time that go2Next reports.
        this.startTime = System.currentTimeMillis()
    }

    // The timer is cancelled and the web callback removed before the base class tears down the
    // activity.
    override fun onDestroy() {
        // 打断定时器
        mViewModel.cancelTimer()

        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.
            removeOnWebViewCallback(this)

        super.onDestroy()
    }

    override fun onDevCloudChanged(sn: String?, isCloudRunning: Boolean, startTime: Long) {
        super.onDevCloudChanged(sn, isCloudRunning, startTime)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.info(TAG, "onNewIntent")

        // The new intent is parsed again, replacing configNetData, configNetEntity and the entry
        // flags that later steps read.
        onParseParams(intent)
    }

    // A ConfigNetData under KEY_CONFIG_NET_DATA takes priority, and the entity is built from it.
    // Otherwise the legacy entity is used. If neither extra is present, the page finishes.
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // 新的数据传递对象
        val serializableExtra = intent.getSerializableExtra(KEY_CONFIG_NET_DATA)
        val configNetData: ConfigNetData? = serializableExtra as? ConfigNetData

        // 旧数据对象
        val serializableExtraEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY)
        val configNetEntity = serializableExtraEntity as? ConfigNetEntity

        // This is read from the legacy entity extra even when ConfigNetData is used; a missing
        // entity falls back to FROM_CONFIG_NET.
        fromSettingConfig = configNetEntity?.fromSettingPage
            ?: ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET
        fromResetDev = intent.getBooleanExtra(KEY_FROM_RESET_DEV, false)

        Logger2.info(
            TAG,
            "onParseParams configNetData: ${configNetData}, " +
                    "configNetEntity:${configNetEntity}, " +
                    "fromSettingConfig:$fromSettingConfig, " +
                    "fromResetDev:$fromResetDev"
        )
        if (null != configNetData) {
            this.configNetData = configNetData
            this.configNetEntity = mViewModel.transformToConfigNetEntity(this.configNetData)
        } else if (null != configNetEntity) {
            this.configNetEntity = configNetEntity
            // An entity that already carries configNetData uses it as is. Otherwise the entity is
            // converted, and the converted sn is copied into mDevSN. A failed conversion finishes
            // the page.
            configNetEntity.configNetData?.let {
                this.configNetData = it
            } ?: let {
                // 旧数据对象转新数据
                val transData = mViewModel.transformToConfigNetData(configNetEntity)
                transData?.let { data ->
                    this.configNetData = data
                    this.configNetEntity?.mDevSN = data.sn
                } ?: run {
                    Logger2.error(TAG, "loadDeviceReadyPage: configNetData is null")
                    finish()
                }
            }
        } else {
            Logger2.error(TAG, "loadDeviceReadyPage: configNetData is null")
            finish()
        }
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // Any event posted under "key_start_bind" closes this page; the activity is the lifecycle
        // owner for the observation.
        LiveEventBus.get<Any?>("key_start_bind").observe(this) {
            finish()
        }
    }

    override fun initLiveData(
        viewModel: WebReadyModel,
        savedInstanceState: Bundle?
    ) {
        super.initLiveData(viewModel, savedInstanceState)
    }

    companion object {

        private const val TAG: String = "WebviewReadyActivity"

        private const val KEY_FROM_RESET_DEV: String = "fromResetDev"
        private const val KEY_CONFIG_NET_ENTITY: String = "configNetEntity"

        /**
         * 配网数据的Intent键
         */
        const val KEY_CONFIG_NET_DATA: String = "KEY_CONFIG_NET_DATA"

        /**
         * Passes the legacy entity under KEY_CONFIG_NET_ENTITY. A non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
         */
        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity,
            fromResetDev: Boolean = false
        ) {
            val intent = Intent(context, WebReadyActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_FROM_RESET_DEV, fromResetDev)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
