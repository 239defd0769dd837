/*
 * Runs the readiness screen that comes before network configuration. It shows up to two
 * confirmation steps and then opens the matching configuration screen. initData expects
 * configNetEntity to have been filled by onParseParams from the intent. It starts page reporting,
 * may fetch a token and poll whether the device is online, and queries agent config, which picks a
 * custom or default first-step layout. readyStep records which step is showing: the next button
 * moves from step one to step two, and back press reverses that. go2Next and
 * goToNextWithConfigType pick the destination from the entity's online flag, device kind and
 * configType, while a MediaPlayer loops a raw sound for as long as canPlay stays true.
 */
package com.landalia.compo_impl_confignet.ui.deviceready

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityDeviceReadyBinding
import com.landalia.compo_impl_config_net.databinding.PopupWindowChargeIssueBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevReadyType
import com.landalia.compo_impl_confignet.entity.http.AgentConfigData
import com.landalia.compo_impl_confignet.entity.http.AgentConfigItem
import com.landalia.compo_impl_confignet.entity.http.AgentConfigPowerWay
import com.landalia.compo_impl_confignet.entity.http.AgentConfigType
import com.landalia.compo_impl_confignet.entity.http.BatteryDevOpenType
import com.landalia.compo_impl_confignet.entity.http.PlugDevOpenType
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apn_config.ApnConfigActivity
import com.landalia.compo_impl_confignet.ui.choosetype.ChooseConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.not_dudu.NotDuDuActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.scanble.ScanBleActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.compo_impl_confignet.utils.needsMode2048
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.compo_impl_confignet.utils.ConfigViewAnim
import com.landalia.compo_impl_confignet.view.BottomType
import com.landalia.compo_impl_confignet.view.DeviceConnectView
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import app.locale2.DeviceUtils2
import app.settings2.DeviceConfigStore
import app.utils.DensityUtils
import logging.Logger2
import kotlin.math.abs

/**
 * 设备配网是否准备就绪
 * 需要查询APP配网引导配置
 *
 * 如果是4G设备 设置里面点击配网引导 则是 通过 蓝牙配网的方式
 * */
@PageBinding(ConfigNetPage.DEV_READY)
class DeviceReadyActivity :
    ABaseMVVMDBActivity<ActivityDeviceReadyBinding, DeviceReadyVM>(), IWebViewApi.WebViewCallback {

    /**
     * First agent-config item of type RESET_DEVICE. It stays null when the query fails or has no
     * such item, and is handed to NotDuDuActivity.
     */
    private var notDuDuConfig: AgentConfigItem? = null
    /**
     * Copied from the agent config only when its dataList is non-empty; otherwise it stays null
     * when passed to NotDuDuActivity.
     */
    private var resetWay: Int? = null
    /**
     * Set from the SECOND_STEP item's picUrl when the agent config contains one.
     */
    private var secondTypeImgUrl: String? = null
    /**
     * Set in onContentViewLoad. go2Next formats it as the start time it reports with the ready
     * step.
     */
    private var startTime: Long = 0L

    /** 方便上报埋点，可以标识同一次配网 */
    private val reportPageKey = DeviceReadyActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + hashCode()
    companion object {
        private const val TAG = "DeviceReadyActivity"

        // Puts the entity and reset flag under the literal keys that onParseParams reads back
        // through KEY_CONFIG_NET_ENTITY and KEY_FROM_RESET_DEV, so the two sets of keys must stay
        // equal.
        fun start(
            context: Context,
            configNetEntity: ConfigNetEntity,
            fromResetDev: Boolean = false,
        ) {
            val intent = Intent(context, DeviceReadyActivity::class.java).apply {
                putExtra("configNetEntity", configNetEntity)
                putExtra("fromResetDev", fromResetDev)
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, such as the application context.
                if(context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Must match the extra names written in start; a mismatch leaves configNetEntity null and
     * fromResetDev false.
     */
    private val KEY_CONFIG_NET_ENTITY = "configNetEntity"
    private val KEY_FROM_RESET_DEV = "fromResetDev"
    private var configNetEntity: ConfigNetEntity? = null

    private var ivPlay: LottieAnimationView? = null

    /** 是否可以播放 */
    private var canPlay: Boolean = false

    /**
     * readyStep holds only STEP_FIRST or STEP_SECOND. The next button moves it forward and
     * onBackPressed moves it back.
     */
    private val STEP_FIRST = 1

    private val STEP_SECOND = 2

    /** 标记下一步操作步骤 */
    private var readyStep: Int = STEP_FIRST

    /**
     * Created lazily by playDeviceSound and released and nulled in onStop, so the next play after
     * onStop builds a new player.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Overwritten in onParseParams from the entity's fromSettingPage. It falls back to
     * FROM_CONFIG_NET when the entity is null.
     */
    private var fromSettingConfig = ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET
    private var fromResetDev = false

    /**
     * Cached popup for the charge-question icons. The dismiss listener clears it, so each new tap
     * rebuilds it with the current anchor position.
     */
    private var questionWindow: PopupWindow? = null

    override val layoutId: Int get() = R.layout.activity_device_ready

    /**
     * Unchecked cast; the base class is expected to request a DeviceReadyVM with it.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> = DeviceReadyVM::class.java as Class<T>

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // Any event posted on "key_start_bind" closes this screen. The observer is tied to this
        // activity's lifecycle.
        LiveEventBus.get<Any?>("key_start_bind").observe(this){
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Marks the configuration process as active before page reporting starts.
        ConfigNetProcessStateKit.setConfigNetActive(true)
        // SA 埋点：页面开始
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

        // needGetConfigToken returns false for a null entity, so the entity is present whenever
        // this branch runs.
        if (needGetConfigToken()) {
            mViewModel.getConfigNetToken(configNetEntity?.mDeviceId!!, configNetEntity?.resetCode) { token ->
                // 获取DeviceToken
                configNetEntity?.token = token
                // Online polling starts only after a token has arrived and been stored on the
                // entity.
                queryOnLine()
            }
        }
        // With no entity or an empty device id, no agent config is queried and no loading dialog
        // appears. The step views stay as initReadyView left them.
        val config = configNetEntity ?: return
        val deviceId = config.mDeviceId
        if (TextUtils.isEmpty(deviceId))
            return
        // Every branch of the agent-config callback below dismisses this dialog.
        showLoadDialog()
        mViewModel.uploadDeviceStartConfigNet(deviceId)
        // Null data and an empty dataList both fall back to the default first step. A non-empty
        // list uses the FIRST_STEP item when there is one.
        mViewModel.queryAgentConfig(deviceId) { data ->
            Logger2.info(TAG, "_config:$data")
            if (null == data) {
                initFirstStepByDefault()
                dismissLoadDialog()
                return@queryAgentConfig
            }

            val dataList = data.dataList ?: arrayListOf()
            // resetWay and notDuDuConfig are only refreshed here, so an empty list leaves them
            // null.
            if (dataList.isNotEmpty()) {
                resetWay = data.resetWay
                notDuDuConfig =
                    dataList.firstOrNull { it.type == AgentConfigType.RESET_DEVICE.type }

                // 首步的配置
                val firstStep = dataList.firstOrNull {
                    it.type == AgentConfigType.FIRST_STEP.type
                }
                if (null != firstStep) {
                    initFirstStepByCustom(firstStep, data, dataList)
                } else {
                    initFirstStepByDefault()
                }

                // 二步的配置 （如果后台没下载就使用默认的）
                val secondStep =
                    dataList.firstOrNull { it.type == AgentConfigType.SECOND_STEP.type }
                // When a SECOND_STEP item exists, its title and image replace those set up in
                // initReadyView for the second-step connect view.
                if (null != secondStep) {
                    Logger2.info(TAG, "secondStep: _secondType = $secondStep")
                    secondTypeImgUrl = secondStep.picUrl
                    mViewBinding.layoutReadySecondStep.llConnect.setConnectTitle(string.Cg)
                    mViewBinding.layoutReadySecondStep.llConnect.loadConnectImage(
                        secondStep.picUrl,
                        R.drawable.i
                    )
                    mViewBinding.layoutReadySecondStep.llConnect.setDuDuVisible(true)
                }
            } else {
                initFirstStepByDefault()
            }
            dismissLoadDialog()
        }
    }

    /**
     * The safe cast leaves configNetEntity null when the extra is missing or of another type.
     * Later code then skips its entity-dependent work.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as? ConfigNetEntity
        // Where the screen was entered from comes from the entity, not from a separate intent
        // extra.
        fromSettingConfig = configNetEntity?.fromSettingPage ?: ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET
        fromResetDev = intent.getBooleanExtra(KEY_FROM_RESET_DEV, false)
        Logger2.info(TAG, "configNetEntity:${configNetEntity}, fromSettingConfig:${fromSettingConfig}, fromResetDev:${fromResetDev}")
    }

    /**
     * The timestamp is taken when the content view loads. go2Next later pairs it with the moment
     * the user finishes this screen.
     */
    override fun onContentViewLoad(bundle: Bundle?) {
        super.onContentViewLoad(bundle)
        startTime = System.currentTimeMillis()
    }


    /**
     * Sets the first-step and second-step views that exist before agent config arrives. It also
     * wires the light-help, sound and question-icon listeners.
     */
    private fun initReadyView() {
        // The charge-type selector is shown only while the charge type is UNKNOWN, because the
        // user then has to choose battery or plugged.
        mViewBinding.devReadyTypeTitle.visibility =
            if (ConfigNetEntity.DeviceChargeType.UNKNOWN == configNetEntity?.deviceChargeType) View.VISIBLE else View.GONE
        if (ConfigNetEntity.DeviceChargeType.UNKNOWN == configNetEntity?.deviceChargeType) {
            initUnknownView()
        }

        // For known charge types both step layouts start hidden. initFirstStepByDefault or
        // initFirstStepByCustom shows one of them later.
        if (ConfigNetEntity.DeviceChargeType.UNKNOWN == configNetEntity?.deviceChargeType) {
            initUnknownView()
        } else {
            mViewBinding.layoutBatteryStep.root.visibility = View.GONE
            mViewBinding.layoutPluggedStep.root.visibility = View.GONE
        }
        mViewBinding.tvHint.text =resources.getString(string.Bg)
        val deviceType = configNetEntity

        // Example: deviceType 1 gives true, any 4G device gives true, and a 4G-WiFi device gives
        // true only when allSupportMode contains "2048". A null allSupportMode, a null entity or
        // any other device gives false.
        val isShowLightFlick = if (deviceType != null && 1 == deviceType.deviceType) {
            true
        }else if(deviceType != null && deviceType.is4GDevice) {
            true
        }else if(deviceType!= null && deviceType.is4GWifiDev) {
            val allSupportMode = deviceType.allSupportMode
            val contains2048 = allSupportMode?.contains("2048") ?: false
            contains2048
        }else{
            false
        }
        mViewBinding.layoutReadySecondStep.llConnect.setLightNotFlickVisible(isShowLightFlick)
        mViewBinding.layoutReadySecondStep.llConnect.setDuDuVisible(true)

        mViewBinding.layoutReadySecondStep.llConnect.setOnLightNotFlickClickListener {

            // 第二引导步的指示灯时常不闪烁时点击了"查看详情"
            val isHideBackground =
                if (configNetEntity?.supportApnConfig() == true) 1 else null
            // If the debug service or its URL is missing, the listener returns and no page opens.
            val serverUrl =
                ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()
                    ?.getBannerUrl(isHideBackground) ?: return@setOnLightNotFlickClickListener
            var webApi =
                ServiceLocator.getInstance().getService(IWebViewApi::class.java)
            webApi?.startWebActivity(this@DeviceReadyActivity, serverUrl)
            // Registering here is what lets the web page call onApnConfig back. onDestroy removes
            // the registration.
            webApi?.addOnWebViewCallback(this@DeviceReadyActivity)
        }

        // 第二步点击播放声音
        mViewBinding.layoutReadySecondStep.llConnect.setBottomType(BottomType.DU_DU)
        // canPlay is what the completion listener in playDeviceSound checks, so switching it off
        // stops the loop after the current playback.
        mViewBinding.layoutReadySecondStep.llConnect.setOnPlaySoundListener {
            canPlay = it
            if (it) {
                playDeviceSound()
            } else {
                pausePlay()
            }
        }

        // 未充电问题提示
        mViewBinding.layoutBatteryStep.ivDevBatteryReadyQuestion.setOnClickListener {
            // Both question icons open the same cached popup, anchored to whichever icon was
            // tapped.
            showQuestionWindow(it)
        }
        mViewBinding.layoutPluggedStep.ivDevPluggedReadyQuestion.setOnClickListener {
            showQuestionWindow(it)
        }
    }

    /**
     * Uses only the first VIDEO item with a non-empty videoUrl. For example, powerWay PLUG with
     * openType TYPE_THREE gives drawable l and string vg. A powerWay that is neither BATTERY nor
     * PLUG leaves the layouts untouched.
     */
    private fun initFirstStepByCustom(
        _firstStep: AgentConfigItem,
        _config: AgentConfigData,
        _dataList: List<AgentConfigItem>
    ) {
        Logger2.info(TAG, "firstStep: _firstStep = $_firstStep")
        val _firstStepVideo = _dataList.firstOrNull {
            (it.type == AgentConfigType.VIDEO.type) && (!TextUtils.isEmpty(it.videoUrl))
        }

        if (_config.powerWay == AgentConfigPowerWay.BATTERY.powerWay) {
            val deviceChargeImg: Int
            val deviceChargeTitle: String
            if (_config.openType == BatteryDevOpenType.TYPE_ONE.openType) {
                deviceChargeImg = R.drawable.d
                deviceChargeTitle = getString(string.zg)
            } else {
                deviceChargeImg = R.drawable.e
                deviceChargeTitle = getString(string.Ag)
            }
            mViewBinding.layoutBatteryStep.root.visibility = View.VISIBLE
            mViewBinding.layoutPluggedStep.root.visibility = View.GONE
            // The hidden plugged layout's default container is also cleared, so only the custom
            // battery view stays visible.
            mViewBinding.layoutPluggedStep.llDefaultLayout.visibility = View.GONE
            initFirstStep(
                mViewBinding.layoutBatteryStep.llDefaultLayout,
                mViewBinding.layoutBatteryStep.dcvCustom,
                mViewBinding.layoutBatteryStep.ivDevBatteryReadyQuestion,
                deviceChargeImg,
                deviceChargeTitle,
                _firstStep,
                _firstStepVideo,
                _config
            )
        } else if (_config.powerWay == AgentConfigPowerWay.PLUG.powerWay) {
            val deviceChargeImg: Int
            val deviceChargeTitle: String
            if (_config.openType == PlugDevOpenType.TYPE_TWO.openType) {
                deviceChargeImg = R.drawable.m
                deviceChargeTitle = getString(string.ug)
            } else if (_config.openType == PlugDevOpenType.TYPE_THREE.openType) {
                deviceChargeImg = R.drawable.l
                deviceChargeTitle = getString(string.vg)
            } else {
                deviceChargeImg = R.drawable.n
                deviceChargeTitle = getString(string.tg)
            }
            mViewBinding.layoutBatteryStep.root.visibility = View.GONE
            mViewBinding.layoutPluggedStep.root.visibility = View.VISIBLE
            // Mirrors the battery branch: the battery default container is hidden along with its
            // root.
            mViewBinding.layoutBatteryStep.llDefaultLayout.visibility = View.GONE
            initFirstStep(
                mViewBinding.layoutPluggedStep.llDefaultLayout,
                mViewBinding.layoutPluggedStep.dcvCustom,
                mViewBinding.layoutPluggedStep.ivDevPluggedReadyQuestion,
                deviceChargeImg,
                deviceChargeTitle,
                _firstStep,
                _firstStepVideo,
                _config
            )
        }
    }

    /**
     * Swaps the default layout for the custom DeviceConnectView and hides the question icon. The
     * video button appears only when a video can really be opened.
     */
    private fun initFirstStep(
        llDefaultLayout: View,
        dcvDevice: DeviceConnectView,
        ivQuestion: ImageView,
        deviceImgId: Int,
        deviceTitle: String,
        firstStep: AgentConfigItem,
        firstStepVideo: AgentConfigItem?,
        config: AgentConfigData
    ) {
        // Needs both a video item with a URL and a non-empty videoWebUrl. For example, a video
        // item with an empty videoWebUrl gives BottomType.NONE.
        val isShowVideo =
            ((firstStepVideo == null || TextUtils.isEmpty(firstStepVideo.videoUrl)).not()
                    && TextUtils.isEmpty(config.videoWebUrl).not())
        llDefaultLayout.visibility = View.GONE

        dcvDevice.visibility = View.VISIBLE
        ivQuestion.visibility = View.GONE

        dcvDevice.loadConnectImage(firstStep.picUrl, deviceImgId)
        dcvDevice.setLightNotFlickVisible(false)
        dcvDevice.setConnectTitle(deviceTitle)
        dcvDevice.setBottomType(if (isShowVideo) BottomType.VIDEO else BottomType.NONE)
        // The listener is installed even without a video, but goToPlayVideo repeats the same
        // checks and returns early.
        dcvDevice.setOnPlayVideoClickListener {
            goToPlayVideo(firstStepVideo, config.videoWebUrl)
        }
    }

    /**
     * Used when agent config is missing or lacks a FIRST_STEP item. It relies only on the entity's
     * charge type.
     */
    private fun initFirstStepByDefault() {
        when (configNetEntity?.deviceChargeType) {
            ConfigNetEntity.DeviceChargeType.BATTERY -> {
                mViewBinding.layoutBatteryStep.root.visibility = View.VISIBLE
                mViewBinding.layoutPluggedStep.root.visibility = View.GONE
            }

            ConfigNetEntity.DeviceChargeType.PLUGGED -> {
                mViewBinding.layoutBatteryStep.root.visibility = View.GONE
                mViewBinding.layoutPluggedStep.root.visibility = View.VISIBLE
            }

            else -> {
                initUnknownView()
            }
        }
    }

    /**
     * The saved choice is looked up per deviceType, with 0 used when the entity is null. The same
     * key stores what the user selects, so the choice is kept for that device type.
     */
    private fun initUnknownView() {
        val saveDevType = DeviceConfigStore.getInstance().getDevChargeType(
            configNetEntity?.deviceType ?: 0
        )
        Logger2.info(TAG, "save chargeType:$saveDevType")
        mViewBinding.devReadyTypeTitle.setDevReadyType(saveDevType)
        showFirstStep(saveDevType)

        mViewBinding.devReadyTypeTitle.onDevReadyTypeChangeListener = { type ->
            showFirstStep(type.type)
            // 保存用户选择的类型
            DeviceConfigStore.getInstance().setDevChargeType(
                configNetEntity?.deviceType ?: 0, type.type
            )
        }
    }

    /**
     * Holds whether the user has ticked the confirmation. The next button does nothing while it is
     * false.
     */
    private var isConfirm = false

    override fun initView() {
        mViewBinding.tlTitle.setTitleBgColor(
            resources.getColor(
                color.r0
            )
        )
        mViewBinding.tlTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View?) {
                // Opens the offline help URL; nothing happens if the debug service or URL is
                // unavailable.
                val serverUrl =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getOfflineUrl()
                        ?: return
                var webApi =
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                webApi?.startWebActivity(this@DeviceReadyActivity, serverUrl)
            }
        })

        mViewBinding.llConfirm.setOnClickListener {
            onConfirm(it)
        }
        // Keeps isConfirm, the next button's enabled state and its alpha (1.0 or 0.5) in line with
        // the checkbox. The checkbox can be changed by the user or by code.
        mViewBinding.configCb.setOnCheckedChangeListener { _, isChecked ->
            isConfirm = isChecked
            mViewBinding.nextTv.isEnabled = isChecked
            mViewBinding.nextTv.alpha = if (isChecked) 1.0f else 0.5F
        }
        mViewBinding.tvNotDudu.setOnClickListener {
            val originEntity = configNetEntity
            if (originEntity == null) {
                return@setOnClickListener
            }
            // For addPath 104 or devices needing mode 2048, a NoSoundDialog must be confirmed
            // first. Other devices go straight on, and the online-poll timer is cancelled before
            // leaving in both paths.
            val isScanQr = originEntity.addPath == 104
            val needs2048 = originEntity.allSupportMode.needsMode2048()
            if (!isScanQr && !needs2048) {
                mViewModel.cancelTimer()
                NotDuDuActivity.start(
                    this@DeviceReadyActivity,
                    originEntity,
                    resetWay,
                    notDuDuConfig,
                    fromSettingConfig
                )
            } else {
                NoSoundDialog(this@DeviceReadyActivity) {
                    mViewModel.cancelTimer()
                    NotDuDuActivity.start(
                        this@DeviceReadyActivity,
                        originEntity,
                        resetWay,
                        notDuDuConfig,
                        fromSettingConfig
                    )
                }.show()
            }
        }
        mViewBinding.nextTv.setOnClickListener {
            // Taps are ignored until the confirmation is ticked, which also covers a button that
            // was re-enabled some other way.
            if (isConfirm) {
                if (STEP_FIRST == readyStep) {
                    // Only a 4G-WiFi device entered from somewhere other than the normal
                    // configuration flow counts here.
                    val is4GWifiFromSetting = (configNetEntity?.is4GWifiDev == true) &&
                        (fromSettingConfig != ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET)
                    when {
                        // A 4G-WiFi device entered from settings, a reset-device entry or an
                        // already-bound device skips the second step and goes to NotDuDuActivity.
                        is4GWifiFromSetting || fromResetDev || configNetEntity?.deviceHasBind == true ->
                            configNetEntity?.let {
                                mViewModel.cancelTimer()
                                NotDuDuActivity.start(
                                    this@DeviceReadyActivity,
                                    it,
                                    resetWay,
                                    notDuDuConfig,
                                    fromSettingConfig
                                )
                            }

                        else -> {
                            // 两步时，第二次点击下一步时，相当于准备就绪
                            readyStep = STEP_SECOND
                            // The "not du du" link appears after a delay tied to this lifecycle
                            // instead of at once.
                            ConfigViewAnim().delayShowAnim(
                                mViewBinding.tvNotDudu, lifecycle
                            )
                            mViewBinding.devReadyTypeTitle.visibility = View.GONE
                            mViewBinding.layoutReadySecondStep.root.visibility =
                                View.VISIBLE
                            mViewBinding.clFirstStep.visibility = View.GONE
                            // Unticking here makes the checkbox listener disable next, so the
                            // second step needs its own confirmation.
                            mViewBinding.configCb.isChecked = false

                            mViewBinding.tvHint.text = resources.getString(string.Dg)
                            mViewBinding.tvNotDudu.visibility = View.VISIBLE

                            // The second step uses a 12dp bottom margin under the next button;
                            // onBackPressed restores 25dp.
                            val params =
                                mViewBinding.nextTv.layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin =
                                DensityUtils.dp2px(this@DeviceReadyActivity, 12F)
                            mViewBinding.nextTv.layoutParams = params
                        }
                    }
                } else {
                    // 两步的情况要重新后跳转
                    go2Next()
                }
            }
        }
        // Next starts disabled until the checkbox listener enables it.
        mViewBinding.nextTv.isEnabled = false

        initReadyView()
    }

    /**
     * Only the fields are parsed again; views built in initView and initData keep their current
     * state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.info(TAG, "onNewIntent")
        onParseParams(intent)
    }

    /**
     * Any type other than BATTERY or PLUGGED hides both first-step layouts.
     */
    private fun showFirstStep(deviceType: Int) {
        mViewBinding.layoutBatteryStep.root.visibility = if (DevReadyType.BATTERY.type == deviceType) {
            View.VISIBLE
        } else {
            View.GONE
        }

        mViewBinding.layoutPluggedStep.root.visibility = if (DevReadyType.PLUGGED.type == deviceType) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Tapping the row flips the flag. Setting isChecked also fires the checkbox listener, which
     * writes the same enabled state and alpha.
     */
    private fun onConfirm(view: View) {
        isConfirm = !isConfirm
        mViewBinding.configCb.isChecked = isConfirm
        mViewBinding.nextTv.isEnabled = isConfirm
        mViewBinding.nextTv.alpha = if (isConfirm) 1.0f else 0.5F
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 已经点击了已经准备完成按钮后， 根据配网方式，跳转不同的配网页面
     * */
    private fun go2Next() {
        // Records success for this report key before navigating away.
        ConfigNetReportRepository.getInstance()
            .recordPageSuccess(getPageName(), reportPageKey)
        // Cancels polling so the online callback cannot fire go2Next a second time after
        // navigation.
        mViewModel.cancelTimer()
        // apply returns the entity itself, so the elvis branch runs only when configNetEntity is
        // null. goToNextWithConfigType then only reports and dismisses the dialog.
        configNetEntity?.apply {
            // 设备已经上线了，直接跳转下一步
            if (deviceOnLine) {
                WaitDeviceOnlineActivity.start(this@DeviceReadyActivity, this)
            } else if (is4GWifiDev) {
                Logger2.info(TAG, "is 4GWiFi device, need to choose link type")
                if (fromSettingConfig == ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET) {
                    // 从APP配网流程进来的首次配网，走蓝牙配网
                    ConnectBleActivity.launch(this@DeviceReadyActivity, this)
                    finish()
                } else if (fromSettingConfig == ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER) {
                    // 从设备设置进来的，需要通过蓝牙进行配网
                    ConnectBleActivity.launch(this@DeviceReadyActivity, this)
                    finish()
                } else {
                    ConnectBleActivity.launch(this@DeviceReadyActivity, this)
                    finish()
                }
            } else if (deviceType == 0) {
                ChooseConfigTypeActivity.launch(this@DeviceReadyActivity, this)
            } else if (deviceType == 1) {
                // 扫码配网
                QRCodeConfigActivity.launch(this@DeviceReadyActivity, this, true)
            } else {
                goToNextWithConfigType()
            }
        } ?: goToNextWithConfigType()

        // 数据上报
        configNetEntity?.apply {
            ConfigNetSaMgr.trackReadyNextStep(
                this@apply.addPath,
                DateUtils.formatLocalized(this@DeviceReadyActivity.startTime, "yyyy/MM/dd HH:mm:ss"),
                DateUtils.formatLocalized(
                    System.currentTimeMillis(),
                    "yyyy/MM/dd HH:mm:ss"
                ),
                ConfigNetSaMgr.resolveSADeviceType(this),
                this.devBleMac,
                this.devVersion,
                ConfigNetSaMgr.convertAddTypeCode(this.configType)
            )
        }
    }

    /**
     * configType 5 goes to a BLE screen (ConnectBle for addPath 101 or 102, ScanBle otherwise) and
     * finishes. 3 opens WaitDeviceOnline, 2 opens ConfirmConnectLine, and anything else, null
     * included, opens ConfigWifi. Only the 5 branch finishes this activity.
     */
    private fun goToNextWithConfigType() {
        ConfigNetReportRepository.getInstance()
            .recordPageSuccess(getPageName(), reportPageKey)
        dismissLoadDialog()
        when (configNetEntity?.configType) {
            5 -> {
                configNetEntity?.apply {
                    if (101 == addPath || 102 == addPath) {
                        ConnectBleActivity.launch(this@DeviceReadyActivity, this)
                    } else {
                        ScanBleActivity.launch(this@DeviceReadyActivity, this)
                    }
                    finish()
                }

            }

            3 -> {
                configNetEntity?.apply {
                    WaitDeviceOnlineActivity.start(this@DeviceReadyActivity, this)
                }
            }

            2 -> {
                configNetEntity?.apply {
                    ConfirmConnectLineActivity.launch(this@DeviceReadyActivity, this)
                }

            }

            else -> {
                configNetEntity?.apply {
                    ConfigWifiActivity.start(this@DeviceReadyActivity, this)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops the looped sound while the screen is in the background.
        pausePlay()
    }

    override fun onDestroy() {
        // The timer and web-view callback are released before super.onDestroy, so neither outlives
        // the activity.
        mViewModel.cancelTimer()
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.removeOnWebViewCallback(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // In step two, back returns to step one instead of leaving. Only back from step one
        // records an error page and closes.
        if (STEP_SECOND == readyStep) {
            readyStep = STEP_FIRST
            mViewBinding.devReadyTypeTitle.visibility =
                if (ConfigNetEntity.DeviceChargeType.UNKNOWN == configNetEntity?.deviceChargeType) View.VISIBLE else View.GONE
            mViewBinding.layoutReadySecondStep.root.visibility = View.GONE
            mViewBinding.clFirstStep.visibility = View.VISIBLE
            // Re-ticking the checkbox re-enables next through its listener, because step one was
            // already confirmed.
            mViewBinding.configCb.isChecked = true
            mViewBinding.tvHint.text =resources.getString(string.Bg)
            mViewBinding.tvNotDudu.visibility = View.GONE
            val params = mViewBinding.nextTv.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DensityUtils.dp2px(
                this@DeviceReadyActivity,
                25F
            )
            mViewBinding.nextTv.layoutParams = params
        } else {
            ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
            super.onBackPressed()
        }
    }

    /**
     * The player is stopped, released and nulled. Playing again after restart goes through
     * playDeviceSound, which creates a new one.
     */
    override fun onStop() {
        super.onStop()
        ivPlay?.cancelAnimation()
        ivPlay?.setImageResource(R.drawable.x)
        pausePlay()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Called by the web page registered in initReadyView; nothing opens without an entity.
     */
    override fun onApnConfig() {
        configNetEntity?.let {
            ApnConfigActivity.start(this, it)
        }
    }

    override fun onDevCloudChanged(
        devId: String?,
        bOnline: Boolean,
        connectMode: Long
    ) {
        super.onDevCloudChanged(devId, bOnline, connectMode)
    }

    /**
     * Resets the player, loads the raw sound and starts it only from the prepared callback, since
     * prepareAsync returns before the player is ready.
     */
    private fun playDeviceSound() {
        try {
            if (null == mediaPlayer) {
                mediaPlayer = MediaPlayer()
            }
            mediaPlayer?.reset()
            val afd: AssetFileDescriptor = resources.openRawResourceFd(R.raw.a)
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setVolume(0.5f, 0.5f)
            mediaPlayer?.setOnPreparedListener {
                mediaPlayer?.start()
            }
            // 播放结束后，仍允许播放时循环播放
            mediaPlayer?.setOnCompletionListener {
                try {
                    if (canPlay) {
                        mediaPlayer?.start()
                    }
                } catch (e: Exception) {
                    // A failed restart is logged and the loop stops there, instead of throwing
                    // from the completion callback.
                    Logger2.error(TAG, "replay sound error:$e")
                }
            }

        } finally {

        }
    }

    private fun pausePlay() {
        // Does nothing when no player has been created yet or after onStop released it.
        mediaPlayer?.pause()
    }

    /**
     * Leaves when the video item, its URL or the web URL is missing. The non-null assertion on
     * webUrl relies on that check, and the page is started with the application context.
     */
    private fun goToPlayVideo(firstStepVideo: AgentConfigItem?, webUrl: String?) {
        if (null == firstStepVideo || TextUtils.isEmpty(firstStepVideo.videoUrl) || TextUtils.isEmpty(
                webUrl
            )
        ) return
        val videoParams = VideoParam(
            videoUrl = firstStepVideo.videoUrl,
            videoPic = firstStepVideo.picUrl,
            videoTitle = null
        )
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(
            context = AppBuildInfo.application,
            url = webUrl!!,
            contact = videoParams
        )
    }

    /**
     * A token is needed only when mDeviceId is outside the uint32 range. A 4G-WiFi device then
     * also needs configType 3 and entry through FROM_4G_SETTING_ENTER; any other device always
     * qualifies. Example: an out-of-range id on a non-4G-WiFi device gives true.
     */
    private fun needGetConfigToken(): Boolean {
        if (configNetEntity == null) {
            return false
        }
        val isOutOfUint32Range = Uint32Checker.isOutOfUint32Range(configNetEntity!!.mDeviceId)
        if (isOutOfUint32Range) {
            return if (configNetEntity?.is4GWifiDev == true) {
                configNetEntity!!.configType == 3 &&
                        fromSettingConfig == ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER
            } else {
                true
            }
        }
        return false
    }

    private fun queryOnLine() {// 定时查询设备是否在线，在线后根据设备能力设置配网方式并跳转下一步
        mViewModel.timerToQueryDevOnLine() {
            Logger2.info(TAG, "device is online, goto bind")
            // When the device reports online, configType is 3 if allSupportMode contains "64" and
            // 2 otherwise. go2Next then sees deviceOnLine and opens WaitDeviceOnlineActivity.
            if (it) {
                configNetEntity?.deviceOnLine = true
                if (configNetEntity?.allSupportMode?.contains("64") == true) {
                    configNetEntity?.configType = 3
                } else {
                    configNetEntity?.configType = 2
                }
                go2Next()
            }
        }
    }

    /**
     * Worked example in LTR with 1px per dp: an anchor at x 300 on a 360px screen gives arrowX
     * 300-24+8=284 and maxWidth 336. 284+44 is below 336, so no clamp. xOff is -300+12, so the
     * window's left edge is at 12px and the arrow at 296px, under the icon.
     */
    private fun showQuestionWindow(view: View) {
        val anchorLoc = intArrayOf(0, 0)
        view.getLocationOnScreen(anchorLoc)
        val context = AppBuildInfo.application
        val isRtl = DeviceUtils2.isRtl(context)
        var arrowX = if (isRtl) {
            DensityUtils.dp2px(context, 32)
        } else {
            anchorLoc[0] - DensityUtils.dp2px(context, 24) + DensityUtils.dp2px(context, 8)
        }
        // The arrow margin is computed only when the popup is built. The dismiss listener nulls
        // the window, so each opening builds it again for the current anchor.
        if (questionWindow == null) {
            val inflate = DataBindingUtil.inflate<PopupWindowChargeIssueBinding>(
                LayoutInflater.from(this),
                R.layout.popup_window_charge_issue,
                null,
                false
            )
            val maxWidth =
                if (isRtl) DensityUtils.dp2px(context, 196) else DensityUtils.getScreenWidth(
                    context
                ) - DensityUtils.dp2px(context, 24)
            inflate.tvIssue.apply {
                layoutParams = layoutParams.apply {
                    width = maxWidth
                }
                setText(string.yg)

            }

            inflate.ivArrow.apply {
                layoutParams = layoutParams.apply {
                    this as LinearLayout.LayoutParams
                    // Keeps the 44dp arrow area inside the popup width by pulling arrowX back to
                    // maxWidth minus 44dp.
                    if (abs(arrowX) + DensityUtils.dp2px(context, 44) >= maxWidth) {
                        arrowX = maxWidth - DensityUtils.dp2px(context, 44)
                    }
                    marginStart = arrowX
                }
            }
            questionWindow = PopupWindow(this).apply {
                contentView = inflate.root
                isOutsideTouchable = true
                isFocusable = true
                // A non-null background drawable lets outside touches dismiss the popup.
                setBackgroundDrawable(BitmapDrawable())
                width = maxWidth
            }
        }
        questionWindow?.setOnDismissListener {
            questionWindow = null
        }
        // A second tap while the popup is showing does not show it again.
        if (questionWindow?.isShowing == false) {
            val xOff = if (isRtl) -arrowX - DensityUtils.dp2px(context, 2)  else - anchorLoc[0] + DensityUtils.dp2px(context, 24) / 2
            // 在 icon 下方显示，可根据需要调整偏移
            questionWindow!!.showAsDropDown(
                view, xOff, DensityUtils.dp2px(context, 10)
            )
        }
    }
}
