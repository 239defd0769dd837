/*
 * Runs a three-step 4G check for one device: the 4G module, then the SIM card, then network
 * access. Each step's state lives in ChangeConfigResultVM. Status updates arrive from three
 * sources: passthrough bytes in onReceiveChange (non-BLE mode), sticky LiveEventBus events, and
 * the BLE setLinkType callback. All of them go through handleReceiveData, which filters by device
 * id and moves the work to handleReceiveDataOnUi on the main thread. Each step starts a coroutine
 * timeout that a later status cancels. The step LiveData is observed in initLiveData to redraw
 * icons, hint and button. getNextClickType reads the same state to decide what the button does.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_config_net.R as ConfigNetR
import com.landalia.compo_impl_config_net.databinding.FragmentChangeConfigResultBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apn_config.ApnConfigActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GRechargeActivity
import com.landalia.compo_impl_confignet.ui.waitconfigtype.WaitConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.contact.DevLinkType
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.FirstDetection
import com.landalia.t_saas.bean.penetrate.FourGModuleStateType
import com.landalia.t_saas.bean.penetrate.NetworkStateShowType
import com.landalia.t_saas.bean.penetrate.NetworkStateType
import com.landalia.t_saas.bean.penetrate.PenetrateWifiSwitch4GNet
import com.landalia.t_saas.bean.penetrate.SimCardStateType
import com.landalia.t_saas.bean.penetrate.SupportApnType
import com.landalia.t_saas.bean.penetrate.WifiSwitch4GData
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import app.app.AppBuildInfo
import app.account7.PluginApiCheck
import app.componentlocator.ServiceLocator
import app.events.ReceiveChangeListener
import logging.Logger2
import app.skin.ThemeColor
import text.StringFormatter
import app.utils.DensityUtils
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The page plays the DETECTION_4G role for the page-name reporting used by getPageName and
 * ConfigNetReportRepository.
 */
@PageBinding(ConfigNetPage.DETECTION_4G)
class ChangeConfigResultActivity :
    ABaseMVVMDBActivity<FragmentChangeConfigResultBinding, ChangeConfigResultVM>(), ReceiveChangeListener {

    /**
     * Parsed from the intent only when isBleConfig is true, so in passthrough mode it stays null.
     * In that case gotoApnConfig builds its own entity, and the success and Wi-Fi button branches
     * skip their entity work.
     */
    var configNetEntity: ConfigNetEntity? = null

    /**
     * The possible actions of the confirm button; getNextClickType picks one from the current step
     * state each time the button is clicked.
     */
    enum class ClickNextType {
        FEED_BACK, WIFI_CONFIG, RECHECK,
        CONFIG_DETECT_SUCCESS, CHANGE_DETECT_SUCCESS
    }

    /**
     * Chooses the transport. When true, the check is driven over BLE through sendBleData; when
     * false, it uses the passthrough listener and the ViewModel's checkWifiTo4G* calls. Set in
     * onParseParams.
     */
    private var isBleConfig: Boolean = false
    /**
     * Read from the intent in onParseParams and written to the log there.
     */
    private var isConfigType: Boolean = false
    /**
     * Set when a SIM status carries an unreadable ICCID. While it is true, later SIM and network
     * statuses are dropped, until reCheck clears it.
     */
    private var isSimCardError: Boolean = false
    /**
     * Blocks overlapping rechecks. reCheck sets it. It is cleared in handleReceiveData's finally
     * block, when a timeout fires, when a FOUR_G BLE request finishes, and in onStop.
     */
    var isTasking = false
    /**
     * The pending step timeout. handleReceiveDataOnUi cancels it before starting the next step's
     * timeout, so only one runs at a time on that path.
     */
    private var timeoutJob: Job? = null

    /**
     * Unique per page instance: simple class name, creation time in milliseconds and hash code
     * joined by underscores. It is passed to startPage, recordErrorPage and recordPageSuccess so
     * all report entries of this visit stay together.
     */
    private val reportPageKey = "${ChangeConfigResultActivity::class.java.simpleName}_${System.currentTimeMillis()}_${this.hashCode()}"

    /**
     * Filled from the intent extra, or an empty string if the extra is missing. Statuses whose
     * device id differs from it are dropped in handleReceiveData and onReceiveChange.
     */
    var mDeviceId: String = ""
    /**
     * The ICCID from the last successful SIM step. It is used for the SIM info query in the
     * network step and for the recharge address query.
     */
    private var cardICCID: String = ""

    /**
     * Undoes registerPassthroughMsg. The listener is only added in non-BLE mode, so it is only
     * removed in that mode too.
     */
    private fun cancelPassthroughMsg() {
        if (!isBleConfig) {
            ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
                ?.removePassthroughMsgListener(this)
        }
    }

    private fun cancelTimeoutTask() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Sets the confirm button's text and greys it out; enableButtonAndText below is the enabled
     * counterpart.
     */
    private fun disableButtonAndText(resId: Int) {
        mViewBinding.tvConfirmChange.text = getString(resId)
        setButtonEnabled(false)
    }

    private fun enableButtonAndText(resId: Int) {
        mViewBinding.tvConfirmChange.text = getString(resId)
        setButtonEnabled(true)
    }

    /**
     * The first failed step decides the action. A timeout, an ICCID error (step two) or a
     * shut-down card (step three) leads to RECHECK. Any other failure leads to WIFI_CONFIG in the
     * network-config flow and FEED_BACK otherwise. With no failure, the result is
     * CONFIG_DETECT_SUCCESS or CHANGE_DETECT_SUCCESS, depending on isConfigNetCheck. For example,
     * step one SUCCESS and step two FAILED with isIccidError gives RECHECK. If no status has been
     * posted yet, the result is RECHECK.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun getNextClickType(): ClickNextType {
        val currentStatus = mViewModel.getEveryStepStatusLD().value ?: return ClickNextType.RECHECK
        val isConfigNetCheck = currentStatus.firstStep.isConfigNetCheck
        return when {
            currentStatus.firstStep.status == StepStatus.FAILED ->
                if (currentStatus.firstStep.isTimeout) ClickNextType.RECHECK
                else if (isConfigNetCheck) ClickNextType.WIFI_CONFIG
                else ClickNextType.FEED_BACK

            currentStatus.secondStep.status == StepStatus.FAILED ->
                if (currentStatus.secondStep.isIccidError || currentStatus.secondStep.isTimeout) ClickNextType.RECHECK
                else if (isConfigNetCheck) ClickNextType.WIFI_CONFIG
                else ClickNextType.FEED_BACK

            currentStatus.thirdStep.status == StepStatus.FAILED ->
                if (currentStatus.thirdStep.shutdownCard || currentStatus.thirdStep.isTimeout) ClickNextType.RECHECK
                else if (isConfigNetCheck) ClickNextType.WIFI_CONFIG
                else ClickNextType.FEED_BACK

            isConfigNetCheck -> ClickNextType.CONFIG_DETECT_SUCCESS
            else -> ClickNextType.CHANGE_DETECT_SUCCESS
        }
    }

    /**
     * Opens the APN settings page for the network-step failure and closes this page.
     */
    private fun gotoApnConfig() {
        // Without an entity from the caller, a 4G entity is built locally for the APN page
        var entity = configNetEntity
        if (entity == null) {
            val devVersion =
                ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getDevVersion(mDeviceId)
            // The mode strings added here are used as they stand; the fromSettingPage marker sets
            // this entity apart from one passed in by a caller.
            entity = ConfigNetEntity(3).apply {
                this.mDeviceId = this@ChangeConfigResultActivity.mDeviceId
                is4GWifiDev = true
                masterPwd = arrayOf("", "")
                visitorPwd = arrayOf("", "")
                this.devVersion = devVersion
                this.allSupportMode.add("32")
                this.allSupportMode.add("16")
                this.allSupportMode.add("4")
                this.fromSettingPage = ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER
            }
        }
        // The contains check keeps "1024" from being added twice when the caller's entity already
        // lists it.
        if (!entity.allSupportMode.contains("1024")) {
            entity.allSupportMode.add("1024")
        }
        // A charge type of 0 maps to BATTERY and any other value to PLUGGED. The callback writes
        // into the same entity object that is then handed to ApnConfigActivity.start.
        mViewModel.getDevChargeType(mDeviceId) {
            entity.deviceChargeType =
                if (it == 0) ConfigNetEntity.DeviceChargeType.BATTERY else ConfigNetEntity.DeviceChargeType.PLUGGED
        }
        ApnConfigActivity.start(this, entity, true)
        finish()
    }

    // An empty or "0" ICCID means the SIM card could not be read
    private fun isIccidError(fourGStatus: FourGStatus) =
        fourGStatus.iccid.isNullOrEmpty() || fourGStatus.iccid == "0"

    /**
     * Called at the start of every failure redraw so only the card for the current failure stays
     * visible.
     */
    private fun hideAllCardViews() {
        mViewBinding.tvSimNetworkMore.visibility = View.GONE
        mViewBinding.cardFirstCheckSimcardError.visibility = View.GONE
        mViewBinding.cardFirstCheckNetError.visibility = View.GONE
    }

    /**
     * The first non-null field decides the step: moduleState, then simcardState, then netState.
     * Each mapped status from onReceiveChange sets fields of only one group. A module result
     * starts the SIM check with a 45 s timeout. A good SIM result starts the network check with a
     * 270 s timeout. The network result ends the run. Each branch cancels the running timeout
     * first, so a status that arrives in time keeps its step from being marked as timed out.
     */
    @Suppress("NestedBlockDepth")
    private fun handleReceiveDataOnUi(fourGStatus: FourGStatus) {
        when {
            fourGStatus.moduleState != null -> {
                cancelTimeoutTask()
                // A module EXCEPTION fails step one with isModuleException and returns before the
                // SIM step or its timeout starts.
                if (fourGStatus.moduleState == FourGModuleStateType.EXCEPTION.value) {
                    mViewModel.updateFirstStep(StepStatus.FAILED, isModuleException = true)
                    return
                }
                mViewModel.updateFirstStep(StepStatus.SUCCESS)
                if (!isBleConfig) {
                    // Only passthrough mode asks the device for the SIM state here; in BLE mode no
                    // request is sent from this branch.
                    mViewModel.checkWifiTo4GSimStatus(mDeviceId)
                }
                mViewModel.updateSecondStep(StepStatus.CHECKING)
                setProgressStep1Done()
                // 45000 ms is 45 seconds for the SIM step; when it runs out, markSecondStepTimeout
                // is called.
                timeoutTask(45000L, NetworkStateShowType.SIM_CARD)
            }

            fourGStatus.simcardState != null -> {
                // Once an ICCID error has been seen, repeated SIM reports are ignored until
                // reCheck resets isSimCardError.
                if (isSimCardError) {
                    Logger2.error(TAG, "last check simCard is error")
                    return
                }
                val currentStatus = mViewModel.getEveryStepStatusLD().value
                // If a SIM status arrives before any module status, step one is marked successful
                // and step two checking, so the steps never show out of order.
                currentStatus?.firstStep?.takeIf { it.status != StepStatus.SUCCESS }?.run {
                    mViewModel.updateFirstStep(StepStatus.SUCCESS)
                    mViewModel.updateSecondStep(StepStatus.CHECKING)
                }
                cancelTimeoutTask()
                val isFirstDetection = fourGStatus.firstDetection == FirstDetection.FIRST.status
                // Fails on NO_SIM_CARD or on an ICCID that is null, empty or "0". Only the ICCID
                // case sets isSimCardError. For example, NO_SIM_CARD with a readable ICCID fails
                // step two without isIccidError, and later updates are still accepted. An ICCID of
                // "0" sets the flag and fails with isIccidError, which leads to RECHECK.
                if (fourGStatus.simcardState == SimCardStateType.NO_SIM_CARD.value || isIccidError(fourGStatus)
                ) {
                    isSimCardError = isIccidError(fourGStatus)
                    mViewModel.updateSecondStep(
                        StepStatus.FAILED,
                        isFirstDetection,
                        isIccidError = isIccidError(fourGStatus)
                    )
                } else {
                    isSimCardError = false
                    cardICCID = fourGStatus.iccid ?: ""
                    mViewModel.updateSecondStep(StepStatus.SUCCESS)
                    setProgressStep2Done()
                    mViewModel.updateThirdStep(StepStatus.CHECKING)
                    // 270000 ms is 4.5 minutes for the network step. Passthrough mode then asks
                    // for the network state, and BLE mode waits for the device to report it.
                    timeoutTask(270000L, NetworkStateShowType.SIM_CARD_NETWORK)
                    if (!isBleConfig) {
                        mViewModel.checkWifiTo4GNetworkStatus(mDeviceId)
                    }
                }
            }

            fourGStatus.netState != null -> {
                if (isSimCardError) {
                    Logger2.info(TAG, "iccidError() skip NetworkStateData")
                    return
                }
                cancelTimeoutTask()
                // For NOT_NETWORK and CAN_NOT_NETWORK, the SIM info query on cardICCID decides the
                // failure kind. Any other netState passes step three.
                if (fourGStatus.netState == NetworkStateType.NOT_NETWORK.value ||
                    fourGStatus.netState == NetworkStateType.CAN_NOT_NETWORK.value
                ) {
                    val isSupportApn = fourGStatus.supportApn == SupportApnType.SUPPORT.value
                    Logger2.info(TAG, "dev supportApn, isBleConfig")
                    mViewModel.querySimInfo(cardICCID) {
                        Logger2.info(TAG, "supportApn querySimInfo:$it")
                        // A missing response or field counts as true for both flags. So a null
                        // response makes isBOperator and isActiveCard true, which gives a plain
                        // FAILED.
                        val isBOperator = it?.data?.isGw ?: true
                        val isActiveCard = it?.data?.isActive ?: true
                        // isGw false plus APN support gives notGwSimCard, which shows the APN
                        // link. isGw true but not active gives shutdownCard, which shows the
                        // confirm card. Every other mix gives a plain failure.
                        if (!isBOperator && isSupportApn) {
                            mViewModel.updateThirdStep(StepStatus.FAILED, notGwSimCard = true)
                        } else if (isBOperator && !isActiveCard) {
                            mViewModel.updateThirdStep(StepStatus.FAILED, shutdownCard = true)
                        } else {
                            mViewModel.updateThirdStep(StepStatus.FAILED)
                        }
                    }
                } else {
                    mViewModel.updateThirdStep(StepStatus.SUCCESS)
                }
            }
        }
    }

    override val layoutId: Int get() = ConfigNetR.layout.fragment_change_config_result

    override fun getTitleView(): View = mViewBinding.titleConfigResult

    /**
     * The shared entry point for every status source. isTasking is cleared in finally as soon as
     * the status is handed on, and also when the device id does not match.
     */
    fun handleReceiveData(deviceId: String, fourGStatus: FourGStatus) {
        try {
            if (deviceId != mDeviceId) {
                Logger2.error(TAG, "deviceId_$deviceId, mDeviceId_$mDeviceId")
                return
            }
            Logger2.info(TAG, "设备：$deviceId, 4g配网状态：$fourGStatus")
            // Views and step updates must run on the main thread. runOnUiThread runs the block
            // inline when already there and posts it otherwise, so the try block only guards the
            // handoff.
            runOnUiThread {
                handleReceiveDataOnUi(fourGStatus)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "4G 状态处理异常: ${e.stackTraceToString()}")
        }finally {
            isTasking = false
        }
    }

    /**
     * Reads isBleConfig and mDeviceId, so onParseParams must have filled them first. The order is:
     * register the listener, reset the step state, request the module state (passthrough only),
     * then start the 25 s module timeout.
     */
    override fun initView() {
        registerPassthroughMsg()
        mViewModel.initCheckStatus(isBleConfig)
        if (!isBleConfig) {
            mViewModel.checkWifiTo4G(mDeviceId)
        }
        timeoutTask(FOUR_GMODULE_TIMEOUT, NetworkStateShowType.FOUR_G_MODULE)
        mViewBinding.titleConfigResult.setTitleText(getString(R.string.title_4g_detection))
        mViewBinding.tvResultHint.text =
            StringFormatter.format(getString(R.string.tip_hint_symbol), getString(R.string.check_finish_hint))
        // The second and third step animations stay paused until their step is reached; resetUI
        // restores the same starting state for a recheck.
        mViewBinding.lottieSecond.pauseAnimation()
        mViewBinding.lottieThird.pauseAnimation()
        // Without an entity, addPath falls back to 0 and configType to -1 before mapping.
        // Permissions and the combined mode flags are captured at page start.
        ConfigNetReportRepository.getInstance().startPage(
            getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            mDeviceId, configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey
        )
        mViewBinding.tvConfirmChange.setOnClickListener {
            when (getNextClickType()) {
                ClickNextType.CONFIG_DETECT_SUCCESS -> {
                    // configType is set to 3 before the wait-online page opens. The page finishes
                    // even when there is no entity to forward.
                    configNetEntity?.let { configNetEntity ->
                        configNetEntity.configType = 3
                        WaitDeviceOnlineActivity.start(this, configNetEntity)
                    }
                    finish()
                }
                ClickNextType.CHANGE_DETECT_SUCCESS -> {
                    // This page stays open here; it closes later, when the
                    // "key_change_config_type" event observed in onParseParams fires.
                    WaitConfigTypeActivity.startWithDeviceId(this, mDeviceId)
                }
                ClickNextType.WIFI_CONFIG -> {
                    // In BLE mode, the device is told to switch to Wi-Fi first. configType 5 and
                    // the removal of "64" from the modes are applied before the Wi-Fi page opens.
                    // Without an entity, nothing happens.
                    configNetEntity?.let { configNetEntity ->
                        if (isBleConfig) {
                            sendBleData(DevLinkType.WIFI)
                        }
                        configNetEntity.configType = 5
                        configNetEntity.allSupportMode?.remove("64")
                        ConfigWifiActivity.start(this, configNetEntity)
                        finish()
                    }
                }
                ClickNextType.FEED_BACK -> {
                    ServiceLocator.getInstance().get(FeedbackApi::class.java)
                        ?.startFeedbackImpl(-1, mDeviceId, 0)
                }
                ClickNextType.RECHECK -> {
                    reCheck()
                }
            }
        }
        mViewBinding.titleConfigResult.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View) = Unit // no-op
        })

        // The checked state goes through the ViewModel; its LiveData enables the button only while
        // the confirm panel is visible.
        mViewBinding.configCb.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setConfigCbChecked(isChecked)
        }
        mViewBinding.tvSimNetworkMore.setOnClickListener {
            gotoApnConfig()
        }
        // A loading dialog covers the query. A returned address containing "iccid" opens in the
        // web view. A null or any other result opens Confirm4GRechargeActivity.
        mViewBinding.tvTopUp.setOnClickListener {
            showLoadDialog()
            mViewModel.query4GRechargeAddress(cardICCID) {
                dismissLoadDialog()
                if (it?.contains("iccid") == true) {
                    ServiceLocator.getInstance().get(IWebViewApi::class.java)
                        ?.startWebActivity(this, it, mDeviceId)
                } else {
                    Confirm4GRechargeActivity.start(this, configNetEntity)
                }

            }
        }
        // The heartbeat is tied to this page's lifecycle so the ViewModel can stop it with the
        // page.
        mViewModel.startHeartbeat(mDeviceId, lifecycle)

    }

    /**
     * Unchecked cast: the base class asks for a generic ViewModel type, and this page always
     * supplies ChangeConfigResultVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> = ChangeConfigResultVM::class.java as Class<T>

    /**
     * Leaving through this override records the current page as an error page under this visit's
     * key before the usual back handling.
     */
    override fun onBackPressed() {
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    /**
     * Stops the animations, the pending timeout and the passthrough listener, so no step update
     * reaches this page after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewBinding.lottieFirst.cancelAnimation()
        mViewBinding.lottieSecond.cancelAnimation()
        mViewBinding.lottieThird.cancelAnimation()
        dismissLoadDialog()
        cancelTimeoutTask()
        cancelPassthroughMsg()
    }

    /**
     * The entity is only parsed in BLE mode. startWithConfigType sends no entity and no BLE flag,
     * so that path runs in passthrough mode with a null entity.
     */
    @Suppress("NestedBlockDepth")
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        mDeviceId = intent.getStringExtra(ARG_DEVICE_ID) ?: ""
        isBleConfig = intent.getBooleanExtra(ARG_IS_BLE_CONFIG, false)
        isConfigType = intent.getBooleanExtra(ARG_CONFIG_TYPE, false)
        if (isBleConfig) {
            configNetEntity = GsonUtils.fromJson(
                intent.getStringExtra(ARG_CONFIG_NET_ENTITY),
                ConfigNetEntity::class.java
            )
        }
        Logger2.info(TAG, "isBleConfig = $isBleConfig, isConfigType = $isConfigType, configNetEntity = $configNetEntity")
        // Any value posted on this key closes the page; it is how the change-flow success path
        // gets closed.
        LiveEventBus.get<Boolean>("key_change_config_type").observe(this) {
            finish()
        }

        // observeSticky also delivers the last FourGStatus posted before this page opened. The id
        // passed is mDeviceId itself, so the device-id check in handleReceiveData always passes
        // for these events.
        LiveEventBus.get<FourGStatus>(EVENT_KEY_FOURG_STATUS).observeSticky(this) { fourGStatus ->
            fourGStatus ?: return@observeSticky
            handleReceiveData(mDeviceId, fourGStatus)
        }
    }

    /**
     * Passthrough payloads are UTF-8 JSON. An unparseable payload, or one with no 4G data, cancels
     * the timeout and fails step one right away instead of waiting for the timeout.
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        if (deviceId != mDeviceId) {
            Logger2.error(TAG, "deviceId_$deviceId, mDeviceId_$mDeviceId")
            return
        }
        val fourGData = String(bytes, StandardCharsets.UTF_8)
        val passthrough = GsonKit.fromJson(fourGData, PenetrateWifiSwitch4GNet::class.java)
        if (passthrough == null) {
            Logger2.error(TAG, "4G透传配网数据为空: $fourGData")
            cancelTimeoutTask()
            mViewModel.updateFirstStep(StepStatus.FAILED)
            return
        }
        // Each payload type is copied into a FourGStatus holding only its own fields, so the first
        // non-null field check in handleReceiveDataOnUi routes it to the matching step.
        val fourGStatus: FourGStatus? = when (val data = passthrough.get4GData()) {
            is WifiSwitch4GData.FourGModuleStateData ->
                FourGStatus(moduleState = data.moduleState)
            is WifiSwitch4GData.NetworkStateData ->
                FourGStatus(
                    netState = data.networkState,
                    rssi = data.rssi,
                    supportApn = data.supportApn,
                )
            is WifiSwitch4GData.SimCardStateData ->
                FourGStatus(
                    simcardState = data.simCardState,
                    iccid = data.iccid,
                    firstDetection = data.firstDetection,
                )
            null -> null
        }
        if (fourGStatus == null) {
            Logger2.error(TAG, "4G透传配网数据为空: ${passthrough.get4GData()}")
            cancelTimeoutTask()
            mViewModel.updateFirstStep(StepStatus.FAILED)
            return
        }
        handleReceiveData(deviceId, fourGStatus)
    }

    /**
     * Clearing the flag here lets the user recheck after returning, even if an earlier run never
     * reported back.
     */
    override fun onStop() {
        super.onStop()
        isTasking = false
    }

    /**
     * Ignored while a run is in progress. Otherwise it clears the ICCID error flag, resets the
     * step state and the UI, starts step one again (BLE link type FOUR_G or the passthrough
     * request), and arms the 25 s module timeout.
     */
    private fun reCheck() {
        if (isTasking) {
            Logger2.info(TAG, "reCheck isTasking = $isTasking")
            return
        }
        Logger2.info(TAG, "reCheck isBleConfig = $isBleConfig")
        isTasking = true
        isSimCardError = false
        mViewModel.initCheckStatus(isBleConfig)
        resetUI()
        if (!isBleConfig) {
            mViewModel.checkWifiTo4G(mDeviceId)
        }else{
            sendBleData(DevLinkType.FOUR_G)
        }
        timeoutTask(FOUR_GMODULE_TIMEOUT, NetworkStateShowType.FOUR_G_MODULE)
    }

    /**
     * Only passthrough mode listens for device messages; in BLE mode, statuses come from the
     * setLinkType callback in sendBleData.
     */
    private fun registerPassthroughMsg() {
        if (!isBleConfig) {
            ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
                ?.addPassthroughMsgListener(this)
        }
    }

    /**
     * Returns every progress line to the normal color, highlights only the first hint, and drops
     * bold text, undoing setProgressStep*Done and the failure styling.
     */
    private fun resetProgressLines() {
        mViewBinding.viewLine1.setBackgroundColor(ContextCompat.getColor(this, R.color.progress_line_normal))
        mViewBinding.viewSecondLineTop.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.progress_line_normal
            )
        )
        mViewBinding.viewSecondLineBottom.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.progress_line_normal
            )
        )
        mViewBinding.viewThirdLineTop.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.progress_line_normal
            )
        )
        mViewBinding.viewLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.progress_line_normal))
        mViewBinding.tvReadyHint.setTextColor(ContextCompat.getColor(this, R.color.text_highlight))
        mViewBinding.tvSecondsHint.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
        mViewBinding.tvThirdHint.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
        mViewBinding.tvReadyHint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mViewBinding.tvSecondsHint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mViewBinding.tvThirdHint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Puts the page back into its initial checking look: first animation running, button disabled
     * at half alpha, checkbox cleared, cards hidden.
     */
    private fun resetUI() {
        mViewBinding.lottieFirst.resumeAnimation()
        mViewBinding.lottieSecond.pauseAnimation()
        mViewBinding.lottieThird.pauseAnimation()
        mViewBinding.tvResultHint.visibility = View.VISIBLE
        mViewBinding.tvConfirmChange.isEnabled = false
        mViewBinding.tvConfirmChange.alpha = 0.5f
        mViewBinding.llConfirmStepSuccess.visibility = View.GONE
        mViewBinding.configCb.isChecked = false
        resetProgressLines()
        hideAllCardViews()
        mViewBinding.tvResultHint.text =
            StringFormatter.format(getString(R.string.tip_hint_symbol), getString(R.string.check_finish_hint))
    }

    /**
     * Without a connected BLE device, it only logs, so nothing changes step state and no FOUR_G
     * run clears isTasking here. The callback forwards each successful FourGStatus through
     * handleReceiveData. The final result stores the resetCode on success or fails step one as a
     * module exception on failure. isTasking is cleared only for FOUR_G requests.
     */
    private fun sendBleData(type:DevLinkType) {
        val bleDevice = GwBleDeviceManager.connectedDevice
        if (bleDevice == null) {
            Logger2.error(TAG, "sendBleData 设备为空")
            return
        }
        Logger2.info(TAG,"设置连接类型："+type)
        lifecycleScope.launch {
            val result = BleBindManager.setLinkType(bleDevice, BleSetLinkTypeRequest(linkType = type.type)){
                if (it is GWResult.Success) {
                    handleReceiveData(mDeviceId, it.value)
                }
                if (it is GWResult.Failure) {
                    Logger2.error(TAG, "4G状态响应异常: ${it.exception.stackTraceToString()}")
                }
            }

            if (result is GWResult.Success) {
                configNetEntity?.resetCode = result.value.resetCode
                Logger2.info(TAG, "sendBleData success, linkType:$type")
                if(type == DevLinkType.FOUR_G){
                    isTasking = false
                }
            }

            if (result is GWResult.Failure) {
                Logger2.error(TAG, "sendBleData failed: ${result.exception.message}, linkType:$type")
                mViewModel.updateFirstStep(StepStatus.FAILED, isModuleException = true)
                if(type == DevLinkType.FOUR_G){
                    isTasking = false
                }
            }
        }
    }

    /**
     * The alpha mirrors the enabled state: 1.0 when clickable and 0.5 when disabled.
     */
    private fun setButtonEnabled(isEnable: Boolean) {
        mViewBinding.tvConfirmChange.isEnabled = isEnable
        mViewBinding.tvConfirmChange.alpha = if (isEnable) 1.0f else 0.5f
    }

    /**
     * Enlarged icons are 24 dp and normal ones 16 dp. FAILED always enlarges; CHECKING also
     * enlarges when PluginApiCheck.isPrinodexApp is true. An enlarged icon hides the other
     * children of its parent. For example, FAILED in the default case gives 24 dp, hidden siblings
     * and the failed drawable. WAITING gives 16 dp, visible siblings and the waiting drawable.
     */
    @Suppress("MagicNumber", "CyclomaticComplexMethod", "NestedBlockDepth")
    private fun setLottieState(view: LottieAnimationView, status: StepStatus) {
        val isCustomScale = PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().get(IPluginApi::class.java))
        val shouldScaleUp = if (isCustomScale) {
            status in setOf(StepStatus.FAILED, StepStatus.CHECKING)
        } else {
            status == StepStatus.FAILED
        }

        val context = AppBuildInfo.application
        view.layoutParams = view.layoutParams.apply {
            width = if (shouldScaleUp) DensityUtils.dp2px(context, 24f) else DensityUtils.dp2px(context, 16f)
            height = if (shouldScaleUp) DensityUtils.dp2px(context, 24f) else DensityUtils.dp2px(context, 16f)
        }

        // An enlarged icon hides its siblings
        with(view.parent as ViewGroup) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                child.visibility = if (shouldScaleUp && child != view) View.GONE else View.VISIBLE
            }
        }

        when (status) {
            StepStatus.WAITING -> {
                view.setImageResource(ConfigNetR.drawable.ic_step_waiting)
                view.cancelAnimation()
            }

            StepStatus.FAILED -> {
                view.setImageResource(R.drawable.ic_step_failed)
                view.cancelAnimation()
            }

            // Only CHECKING plays the loading animation; the other states show a static drawable
            // and cancel any running animation.
            StepStatus.CHECKING -> {
                view.setAnimation("check_result_loading.json")
                view.playAnimation()
            }

            StepStatus.SUCCESS -> {
                view.setImageResource(R.drawable.ic_step_success)
                view.cancelAnimation()
            }
        }
    }

    /**
     * Colors the lines after step one with the theme color; setProgressStep2Done does the same
     * after step two.
     */
    private fun setProgressStep1Done() {
        mViewBinding.viewLine1.setBackgroundColor(ThemeColor.getThemeColor())
        mViewBinding.viewSecondLineTop.setBackgroundColor(ThemeColor.getThemeColor())
    }

    private fun setProgressStep2Done() {
        mViewBinding.viewThirdLineTop.setBackgroundColor(ThemeColor.getThemeColor())
        mViewBinding.viewSecondLineBottom.setBackgroundColor(ThemeColor.getThemeColor())
        mViewBinding.viewLine2.setBackgroundColor(ThemeColor.getThemeColor())
    }

    // Marks the given step as timed out when no status arrives within timeOut milliseconds
    private fun timeoutTask(timeOut: Long, networkStateShowType: NetworkStateShowType) {
        Logger2.info(TAG, "startTimeOutTask step $networkStateShowType, timeOut:$timeOut")
        // After the delay, it marks the matching step as timed out and clears isTasking. A status
        // that arrives in time cancels it through cancelTimeoutTask. lifecycleScope also cancels
        // it when the page is destroyed.
        timeoutJob = lifecycleScope.launch {
            delay(timeOut)
            Logger2.error(TAG, "stepTimeOut:$networkStateShowType ,timeOutTime:$timeOut")
            when (networkStateShowType) {
                NetworkStateShowType.FOUR_G_MODULE -> mViewModel.markFirstStepTimeout()
                NetworkStateShowType.SIM_CARD -> mViewModel.markSecondStepTimeout()
                NetworkStateShowType.SIM_CARD_NETWORK -> mViewModel.markThirdStepTimeout()
            }
            isTasking = false
        }
    }

    /**
     * The first matching branch wins, in this order: step one checking or failed, then step two
     * waiting, checking or failed, then step three, then all steps successful. Every failure
     * branch records one error code under reportPageKey and sets the hint and button. Timeouts
     * show "check again", matching RECHECK in getNextClickType.
     */
    @Suppress("NestedBlockDepth", "CyclomaticComplexMethod", "LongMethod")
    private fun updateStepFailureUI(everyStepStatus: EveryStepStatus) {
        val isConfigNetCheck = everyStepStatus.firstStep.isConfigNetCheck
        // Hiding all cards and the confirm panel first means each redraw shows only the current
        // failure's panel.
        hideAllCardViews()
        mViewBinding.llConfirmStepSuccess.visibility = View.GONE
        Logger2.info(TAG, "updateStepFailureUI everyStepStatus:$everyStepStatus")
        mViewBinding.tvResultHint.setTextColor(ContextCompat.getColor(this, R.color.result_hint_text))
        when {
            everyStepStatus.firstStep.status == StepStatus.CHECKING -> {
                mViewBinding.tvReadyHint.setTextColor(ContextCompat.getColor(this, R.color.text_highlight))
                mViewBinding.tvResultHint.visibility = View.VISIBLE
                mViewBinding.tvResultHint.text =
                    StringFormatter.format(getString(R.string.tip_hint_symbol), getString(R.string.check_finish_hint))
                disableButtonAndText(R.string.next_step)
            }

            everyStepStatus.firstStep.status == StepStatus.FAILED -> {
                mViewBinding.tvReadyHint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mViewBinding.tvResultHint.visibility = View.VISIBLE
                if (everyStepStatus.firstStep.isTimeout) {
                    ConfigNetReportRepository.getInstance().recordErrorPage(
                        getPageName(),
                        ConfigNetError.ModuleError.ModuleNetError,
                        pageKey = reportPageKey
                    )
                    mViewBinding.tvResultHint.text = getString(R.string.dialog_time_out)
                    enableButtonAndText(R.string.check_again)
                } else if (isConfigNetCheck) {
                    ConfigNetReportRepository.getInstance().recordErrorPage(
                        getPageName(),
                        ConfigNetError.ModuleError.ModuleAbnormal,
                        pageKey = reportPageKey
                    )
                    mViewBinding.tvResultHint.text = getString(R.string.hint_module_error)
                    enableButtonAndText(R.string.config_now)
                } else {
                    mViewBinding.tvResultHint.text = getString(R.string.hint_retry_or_feedback)
                    val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
                    val isHiddenFeedback = pluginApi?.isHiddenFeedbackEnter() ?: false
                    mViewBinding.tvResultHint.visibility =
                        if (isHiddenFeedback) View.GONE else View.VISIBLE
                    val btnStrRes = if (PluginApiCheck.isPrinodexApp(pluginApi)) R.string.tip_retry else R.string.feedback
                    mViewBinding.tvResultHint.visibility =
                        if (isHiddenFeedback) View.GONE else View.VISIBLE
                    enableButtonAndText(btnStrRes)
                }
            }

            everyStepStatus.secondStep.status == StepStatus.WAITING -> {
                mViewBinding.tvSecondsHint.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
            }

            everyStepStatus.secondStep.status == StepStatus.CHECKING -> {
                mViewBinding.tvSecondsHint.setTextColor(ContextCompat.getColor(this, R.color.text_highlight))
                mViewBinding.tvResultHint.visibility = View.VISIBLE
                mViewBinding.tvResultHint.text =
                    StringFormatter.format(getString(R.string.tip_hint_symbol), getString(R.string.check_finish_hint2))
                disableButtonAndText(R.string.next_step)
            }

            everyStepStatus.secondStep.status == StepStatus.FAILED -> {
                mViewBinding.tvSecondsHint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                when {
                    everyStepStatus.secondStep.isTimeout -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            getPageName(),
                            ConfigNetError.ModuleError.SimNetError,
                            pageKey = reportPageKey
                        )
                        mViewBinding.tvResultHint.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.text = getString(R.string.dialog_time_out)
                        enableButtonAndText(R.string.check_again)
                    }

                    // The SIM error card shows with the confirm checkbox panel. The button stays
                    // disabled until the box is checked, through configCbCheckedLD, and a click
                    // then gives RECHECK.
                    everyStepStatus.secondStep.isIccidError -> {
                        mViewBinding.cardFirstCheckSimcardError.visibility = View.VISIBLE
                        mViewBinding.llConfirmStepSuccess.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.visibility = View.GONE
                        mViewBinding.configCb.isChecked = false
                        disableButtonAndText(R.string.next_step)
                        // The report code depends on isFirstDetect: SimAbnormal on the first
                        // detection, SimMissing otherwise.
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            this@ChangeConfigResultActivity.getPageName(),
                            if (everyStepStatus.secondStep.isFirstDetect)
                                ConfigNetError.ModuleError.SimAbnormal
                            else
                                ConfigNetError.ModuleError.SimMissing,
                            pageKey = reportPageKey
                        )
                    }

                    else -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            this@ChangeConfigResultActivity.getPageName(),
                            if (everyStepStatus.secondStep.isFirstDetect)
                                ConfigNetError.ModuleError.SimAbnormal
                            else
                                ConfigNetError.ModuleError.SimMissing,
                            pageKey = reportPageKey
                        )
                        mViewBinding.tvResultHint.visibility = View.VISIBLE
                        if (isConfigNetCheck) {
                            mViewBinding.tvResultHint.text = getString(R.string.hint_sim_error)
                            enableButtonAndText(R.string.config_now)
                        } else {
                            mViewBinding.tvResultHint.text = getString(R.string.hint_sim_error_retry)
                            val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
                            val isHiddenFeedback = pluginApi?.isHiddenFeedbackEnter() ?: false
                            mViewBinding.tvResultHint.visibility =
                                if (isHiddenFeedback) View.GONE else View.VISIBLE
                            val btnStrRes = if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                                R.string.tip_retry
                            } else {
                                R.string.feedback
                            }
                            enableButtonAndText(btnStrRes)
                        }
                    }
                }
            }

            everyStepStatus.thirdStep.status == StepStatus.WAITING -> {
                mViewBinding.tvThirdHint.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
            }

            everyStepStatus.thirdStep.status == StepStatus.CHECKING -> {
                mViewBinding.tvThirdHint.setTextColor(ContextCompat.getColor(this, R.color.text_highlight))
                mViewBinding.tvResultHint.visibility = View.VISIBLE
                mViewBinding.tvResultHint.text =
                    StringFormatter.format(getString(R.string.tip_hint_symbol), getString(R.string.check_finish_hint3))
                disableButtonAndText(R.string.next_step)
            }

            everyStepStatus.thirdStep.status == StepStatus.FAILED -> {
                mViewBinding.tvThirdHint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                when {
                    everyStepStatus.thirdStep.isTimeout -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            getPageName(),
                            ConfigNetError.ModuleError.SimNetCheckError,
                            pageKey = reportPageKey
                        )
                        mViewBinding.tvResultHint.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.text = getString(R.string.dialog_time_out)
                        enableButtonAndText(R.string.check_again)
                    }

                    // A card that is not the operator's leaves the button disabled; the way
                    // forward is the APN link, which leads to gotoApnConfig.
                    everyStepStatus.thirdStep.notGwSimCard -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            getPageName(),
                            ConfigNetError.ModuleError.NetworkAbnormal,
                            pageKey = reportPageKey
                        )
                        mViewBinding.tvSimNetworkMore.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.text = getString(R.string.reset_apn)
                        disableButtonAndText(R.string.next_step)
                    }

                    // A shut-down card shows the network error card with the confirm checkbox;
                    // once checked, the button gives RECHECK.
                    everyStepStatus.thirdStep.shutdownCard -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            getPageName(),
                            ConfigNetError.ModuleError.NetworkAbnormal,
                            pageKey = reportPageKey
                        )
                        mViewBinding.cardFirstCheckNetError.visibility = View.VISIBLE
                        mViewBinding.llConfirmStepSuccess.visibility = View.VISIBLE
                        mViewBinding.tvResultHint.visibility = View.GONE
                        mViewBinding.configCb.isChecked = false
                        disableButtonAndText(R.string.next_step)
                    }

                    else -> {
                        ConfigNetReportRepository.getInstance().recordErrorPage(
                            getPageName(),
                            ConfigNetError.ModuleError.NetworkAbnormal,
                            pageKey = reportPageKey
                        )
                        mViewBinding.tvResultHint.visibility = View.VISIBLE
                        if (isConfigNetCheck) {
                            mViewBinding.tvResultHint.text = getString(R.string.hint_network_error)
                            enableButtonAndText(R.string.config_now)
                        } else {
                            mViewBinding.tvResultHint.text = getString(R.string.hint_network_error_retry)
                            val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
                            val isHiddenFeedback = pluginApi?.isHiddenFeedbackEnter() ?: false
                            mViewBinding.tvResultHint.visibility =
                                if (isHiddenFeedback) View.GONE else View.VISIBLE
                            val btnStrRes = if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                                R.string.tip_retry
                            } else {
                                R.string.feedback
                            }
                            enableButtonAndText(btnStrRes)
                        }
                    }
                }
            }

            // Reached only when no step is waiting, checking or failed; it records the page
            // success and enables the next-step button.
            everyStepStatus.isAllStepsSuccess() -> {
                ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), pageKey = reportPageKey)
                mViewBinding.tvResultHint.visibility = View.VISIBLE
                mViewBinding.tvResultHint.setTextColor(ContextCompat.getColor(this, R.color.text_highlight))
                mViewBinding.tvResultHint.text = getString(R.string.check_successful)
                enableButtonAndText(R.string.next_step)
            }
        }
    }

    /**
     * Every step state change redraws all three icons before the hint and button. Checkbox changes
     * only affect the button while the confirm panel is visible, so they cannot enable it during a
     * normal check.
     */
    override fun initLiveData(viewModel: ChangeConfigResultVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        viewModel.getEveryStepStatusLD().observe(this) { everyStepStatus ->
            setLottieState(mViewBinding.lottieFirst, everyStepStatus.firstStep.status)
            setLottieState(mViewBinding.lottieSecond, everyStepStatus.secondStep.status)
            setLottieState(mViewBinding.lottieThird, everyStepStatus.thirdStep.status)
            updateStepFailureUI(everyStepStatus)
        }
        viewModel.configCbCheckedLD.observe(this) {
            if (mViewBinding.llConfirmStepSuccess.visibility == View.VISIBLE) {
                setButtonEnabled(it)
            }
        }
    }

    companion object {
        const val TAG = "ChangeConfigResultActivity"

        private const val ARG_DEVICE_ID = "deviceId"
        private const val ARG_IS_BLE_CONFIG = "isBleConfig"
        private const val ARG_CONFIG_TYPE = "config_type"
        private const val ARG_CONFIG_NET_ENTITY = "configNetEntity"

        const val EVENT_KEY_FOURG_STATUS = "event_key_fourg_status"

        /**
         * The entity is serialized to JSON whatever its type, and onParseParams reads it back only
         * when isBleConfig is true. An Application context needs FLAG_ACTIVITY_NEW_TASK, because
         * an activity started from outside an activity must open in a new task.
         */
        @JvmStatic
        fun startActivity(context: Context, deviceId: String, configNetEntity: Any?, isBleConfig: Boolean) {
            val intent = Intent(context, ChangeConfigResultActivity::class.java).apply {
                putExtra(ARG_DEVICE_ID, deviceId)
                putExtra(ARG_IS_BLE_CONFIG, isBleConfig)
                putExtra(ARG_CONFIG_NET_ENTITY, GsonUtils.toJson(configNetEntity))
            }
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Sends no entity and no BLE flag, so the page runs the passthrough check.
         */
        fun startWithConfigType(context: Context, deviceId: String, configType: Boolean) {
            val intent = Intent(context, ChangeConfigResultActivity::class.java).apply {
                putExtra(ARG_DEVICE_ID, deviceId)
                putExtra(ARG_CONFIG_TYPE, configType)
            }
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * 25 seconds for the module step, used both at page start and on every recheck.
         */
        const val FOUR_GMODULE_TIMEOUT = 25 * 1000L
    }
}
