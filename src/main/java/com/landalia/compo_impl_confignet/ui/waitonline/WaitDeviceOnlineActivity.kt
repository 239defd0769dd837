/*
 * Runs the last stage of adding a device to the account: it waits for the device to come online,
 * sets and checks its passwords where needed, binds it through the cloud, and then opens the
 * rename page or a failure dialog. A WeakMessageHandler drives numbered polling loops in
 * handleMsg; each loop counts its attempts in a field and reschedules itself. A BroadcastReceiver
 * picks up device command replies, cancels the current loop and posts the next one. LiveData from
 * WaitDeviceOnlineVM carries the token, online and bind results, and a LiveEventBus observer takes
 * Bluetooth configuration results. Devices that Uint32Checker reports out of range, and all
 * devices when the host-app check fails, take the token and cloud path; the rest go through the
 * password loops before bindGDevice. configNetEntity is shared and changed by every step, and
 * onDestroy drops pending messages and dismisses the stored dialogs.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.choosewifi_dialog.LocalWifi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityWaitDeviceOnlineBinding
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevTypeBits
import com.landalia.compo_impl_confignet.entity.WiFiFrequency
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.kits.appendConfigDevErrorInfo
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apn_config.ApnConfigActivity
import com.landalia.compo_impl_confignet.ui.choose_linktype.ChooseLinkTypeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.deviceready.DeviceReadyActivity
import com.landalia.compo_impl_confignet.ui.modifyPwd.ModifyDevicePwdActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.ui.web_ready.WebReadyActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.ConfigNetUtils
import com.landalia.compo_impl_confignet.utils.DownloadScenariosUtil
import com.landalia.compo_impl_confignet.utils.IoTDeviceReadHttp
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.contact.DevLinkType
import com.landalia.g_saas.entity.GVersionEntity
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_saas.utils.ApUtils2
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.p2p.entity.GetDevStatus
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.cydara.entity.DeviceBindMasterResult
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

import activity.ActivityUtils
import app.app.AppBuildInfo
import app.bits.BitUtils
import util.callback.Callback
import dialog.CommDialog
import app.settings2.DeviceConfigStore
import dialog.confirm2.ConfirmDialog
import app.locale2.DeviceUtils2
import command.DeviceCommander
import app.device2.Uint32Checker
import app.device4.DeviceSettingKits
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import logging.Logger2
import network.IpAddressUtils
import network.NetworkUtils
import app.device.NetUtils2
import app.account7.PluginApiCheck
import app.plugin.model.ProductImage
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import text.StringFormatter
import app.videosdk.VideoSdkManager
import app.timer.WeakMessageHandler
import app.wifi.WifiPanelHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * 等待设备上线页面
 */
@PageBinding(ConfigNetPage.BIND_DEV)
class WaitDeviceOnlineActivity :
    ABaseMVVMActivity<WaitDeviceOnlineVM>(), WeakMessageHandler.MessageCallback2 {

    /**
     * Dotted version string filled by getDeviceVersion. It stays empty until that call succeeds
     * and is passed to bindGDevice in whatever state it is in.
     */
    private var deviceVersion = ""

    // 配网请求实体
    var configNetEntity: ConfigNetEntity? = null

    /**
     * Assigned in onContentViewLoad. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWaitDeviceOnlineBinding

    /**
     * Filled in onParseParams only when configNetEntity is non-null. The modify-password loop and
     * the receiver read it after that.
     */
    private lateinit var commonInitPwds: Array<String>
    /**
     * Starts at -1 so that the first increment selects index 0. It is reset to -1 after every
     * candidate has failed.
     */
    private var setPwdCount = -1 // modify password count
    private var setVisitorPwdCount = 0 // set visitor password count
    private var initDevicePwdCount = 0 // init device password count
    private var verifyPasswordCount = 0 // verify password count
    private var setMasterPwdSuccess = false // 是否设置管理员密码成功
    private var setVisitorPwdSuccess = false // 是否设置访客密码成功
    /**
     * Counts online-status queries up to a limit of 30. It is reset to 0 when that limit is
     * reached.
     */
    private var loadDeviceOnlineCount = 0 // 判断设备是否在线循环查询次数
    var handler: WeakMessageHandler? = null // 轮询消息处理
    /**
     * Attempt counter for the 4G password loop, checked against MAX_COUNT.
     */
    private var set4GDevicePwdCount = 0

    // 设备绑定超时对话框
    private var bindDeviceTimeOutDialog: CommDialog? = null

    // 设备通信超时对话框
    private var connectTimeOutDialog: CommDialog? = null

    // 设备已被他人绑定对话框
    private var bindFailByOthersDialog: ConfirmDialog? = null

    // 设备绑定验证超时对话框
    private var tDeviceTimeOutDialog: CommDialog? = null

    // 添加更多设备提示对话框
    private var addMoreDeviceDialog: ConfirmDialog? = null

    // 设备锁定对话框
    private var lockedDialog: CommDialog? = null

    /**
     * Built once by showDeviceNeedResetDialog and reused on later calls.
     */
    private var deviceNeedResetDialog: ConfirmDialog? = null

    // 安全校验未通过对话框
    private var safeVerifyFailDialog: CommDialog? = null

    /**
     * Reused by showCommunicationTimeOut. Its texts and listener are reset on each call.
     */
    private var commTimeOutDialog: CommDialog? = null

    /**
     * Exit confirmation dialog, created lazily on the first back press.
     */
    private var backDialog: CommonDialog? = null

    /**
     * Makes the receiver call bindGDevice only once, after the first password check that passes.
     * The retry in showBindTimeOutDialog does not read this flag.
     */
    private var haveBind = false

    // 结束页面时是否释放蓝牙连接
    private var releaseBleConnect = true

    /**
     * 配网页面打点key
     */
    val reportPageKey =
        WaitDeviceOnlineActivity::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + hashCode()

    /**
     * Reads the ConfigNetEntity from the launch extras and subscribes to Bluetooth result events
     * tied to this page's lifecycle. It then builds the list of candidate passwords and normalises
     * the device ID before initData starts any polling. The extra is cast without a null fallback,
     * so the intent must carry KEY_CONFIG_NET_ENTITY, as start() does.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.extras?.getSerializable(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity

        // 注册监听事件（用于接受设备端蓝牙结果的通知）
        LiveEventBus.get<BleNetConfigResultResponse>(EVENT_KEY_BLE_NET_CONFIG_RESULT_RESPONSE)
            .observe(this, bleNetConfigResultLiveObserver)

        configNetEntity?.also {
            // Candidate current passwords tried in order by MSG_LOOP_MODIFY_DEVICE_PWD: three
            // fixed strings, then the encoded masterPwd[0], giving four entries. The receiver
            // treats index size - 1 as the last try. masterPwd must hold at least one element.
            commonInitPwds = arrayOf(
                "123",
                "66666666",
                "123456",
                DeviceCommander.getInstance().EntryPassword(it.masterPwd[0])
            )
            Logger2.info(
                TAG,
                "commonInitPwds size:${commonInitPwds.size},configNetEntity:$configNetEntity"
            )
            // 判断设备ID是否合法
            if (!TextUtils.isEmpty(it.mDeviceId) && !TextUtils.isDigitsOnly(it.mDeviceId)) {
                // An ID that is non-empty but not all digits is passed through ApUtils as if it
                // were an SSID. When no ID can be parsed out of it, the original value stays.
                val devId = ApUtils.parseDevIdFromSsid(it.mDeviceId)
                Logger2.debug(
                    TAG, "onParseParams invalid deviceId:" +
                            "${it.mDeviceId}, validDevId:" + devId
                )
                if (devId != null) {
                    // 取一个合法的设备ID
                    it.mDeviceId = devId
                }
            }
            // 打点：点击【进行网络连接】
            ConfigNetSaMgr.trackConfigWifiSimple(
                STATISTICS_NETWORK_CONNECT_CLICK,
                it.addPath,
                ConfigNetSaMgr.convertAddTypeCode(it.configType),
                configNetEntity?.devVersion,
            )
        }
    }

    /**
     * Starts all device-side work in this order: it registers the command-result receiver before
     * any command is sent, creates the handler, queues a Wi-Fi check after 1 s and an overall
     * timeout after 180 s, and then picks the binding path. handler is null until this method
     * runs, so any earlier handler?.… call does nothing.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        registerBroad()
        // 获取设备归属位置
        mViewModel.getDeviceLocation(this)
        // The scenario download runs only in the Prinodex app.
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        if (pluginApi != null && pluginApi.isPrinodexApp()) {
            DownloadScenariosUtil.downloadScenarios()
        }
        // The activity passes itself as the MessageCallback2, so every message queued below is
        // delivered to handleMsg.
        handler = WeakMessageHandler(this)
        // 延迟1s检测当前连接的wifi
        handler?.sendEmptyMessageDelayed(MSG_LOOP_CHECK_WIFI, TIME_ONE_SECOND_MILLIS)

        configNetEntity?.also {
            // 180s超时检测
            handler?.sendEmptyMessageDelayed(MSG_2_MIN_TIME_OUT, 180_000L)

            // 判断是否是T设备
            val isTDevice = Uint32Checker.isOutOfUint32Range(it.mDeviceId)
            // An ID that Uint32Checker reports out of range is treated as a T device. A G-style ID
            // takes gDeviceBind only when the host-app check passes; otherwise it also goes
            // through tDeviceBind.
            if (!isTDevice && PluginApiCheck.isPrinodexApp(pluginApi)) {
                gDeviceBind(it)
            } else {
                tDeviceBind(it)
            }
        }
    }

    /**
     * t设备绑定
     */
    internal fun tDeviceBind(entity: ConfigNetEntity) {
        // Dispatches on configType. Type 0 with an APN name polls for the online status, and type
        // 0 without one binds at once. Type 1 only registers the online callback. Types 2, 3 and
        // 10 first need a bind token, and types 5 and 6 (Bluetooth) poll. Any other type starts
        // nothing, so only the 180 s timeout can end the wait.
        when (entity.configType) {
            0 -> {
                if (!entity.apnName.isNullOrEmpty()) {
                    DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
                    mViewModel.addDeviceOnlineCallback()
                } else {
                    // Completes the first step and shows the fourth icon directly, skipping the
                    // two middle steps that only the G password flow fills.
                    binding.ivFirst.setProgress(100)
                    binding.ivForth.visibility = View.VISIBLE
                    // The second argument 3 and the null are passed unchanged in every bindTDevice
                    // call on this page. The device type and link type come from the two helpers
                    // below.
                    mViewModel.bindTDevice(
                        entity.mDeviceId, 3, entity.token, getDevType(entity),
                        getDevLinkType(), null, entity.resetCode,
                    )
                }
            }

            1 -> {
                mViewModel.addDeviceOnlineCallback()
            }

            2, 3, 10 -> {
                if (TextUtils.isEmpty(entity.token)) {
                    // getBindToken answers through getTokenEvent, whose observer stores the token
                    // and only then starts polling. On this branch the online check therefore
                    // never runs without a token.
                    mViewModel.getBindToken(entity.mDeviceId, entity.resetCode)
                } else {
                    if (entity.deviceOnLine) {
                        // 已经获取到token且设备已在线，直接通知云端绑定
                        binding.ivFirst.setProgress(100)
                        binding.ivForth.visibility = View.VISIBLE
                        mViewModel.bindTDevice(
                            entity.mDeviceId, 3, entity.token, getDevType(entity),
                            getDevLinkType(), null, entity.resetCode
                        )
                    } else {
                        // 设备不在线，轮询设备上线状态
                        mViewModel.addDeviceOnlineCallback()
                        DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
                    }
                }
            }

            // BLE 蓝牙配网
            5, 6 -> {
                mViewModel.addDeviceOnlineCallback()
                DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
            }

            else -> {}
        }
    }

    /**
     * Returns FOUR_G for a 4G/Wi-Fi dual device only when configType is 3, FOUR_G for a pure 4G
     * device, and WIFI otherwise. Example: is4GWifiDev true with configType 2 gives WIFI, while
     * is4GWifiDev false with is4GDevice true gives FOUR_G whatever the configType.
     */
    internal fun getDevLinkType(): DevLinkType {
        return if (configNetEntity?.is4GWifiDev == true) {
            if (configNetEntity?.configType == 3) {
                DevLinkType.FOUR_G
            } else {
                DevLinkType.WIFI
            }
        } else if (configNetEntity?.is4GDevice == true) {
            DevLinkType.FOUR_G
        } else {
            DevLinkType.WIFI
        }
    }

    /**
     * Maps the same flags to the integer sent with bindTDevice: 1 for 4G and 0 for Wi-Fi. For a
     * dual device it defers to getDevLinkType, which reads the configNetEntity field rather than
     * the argument. Every call on this page passes that same object.
     */
    internal fun getDevType(entity: ConfigNetEntity): Int {
        return if (entity.is4GWifiDev) {
            if (getDevLinkType() == DevLinkType.FOUR_G) {
                1
            } else {
                0
            }
        } else if (entity.is4GDevice) {
            1
        } else {
            0
        }
    }

    /**
     * g设备绑定
     */
    internal fun gDeviceBind(entity: ConfigNetEntity) {
        // Every handled type starts the same online-status loop. Type 3 first marks the entity as
        // 4G, and bindGDevice later receives that flag. The online check may still overwrite the
        // flag from the device's changeable-info bit. Unknown types start nothing.
        when (entity.configType) {
            0, 2, 1 -> {
                // 检测设备是否上线
                handler?.sendEmptyMessage(MSG_LOOP_CHECK_DEVICE_ONLINE)
            }

            3 -> {
                configNetEntity?.is4GDevice = true
                handler?.sendEmptyMessage(MSG_LOOP_CHECK_DEVICE_ONLINE)
            }

            else -> {}
        }
    }

    /**
     * Gives the base class the layout's own title view, because onContentViewLoad turns off the
     * default toolbar.
     */
    override fun getTitleView(): View {
        return binding.ctvTitle
    }

    /**
     * Wires the four ViewModel streams that bring cloud results back into the page: the bind
     * outcome, the token fetch, the device online status, and the stop signal raised when a
     * Bluetooth result arrives.
     */
    override fun initLiveData(viewModel: WaitDeviceOnlineVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // The event carries either a DeviceBindMasterResult on success or a String cloud error
        // code. Any other payload would fail the String cast in the else branch.
        mViewModel.bindDeviceEvent.observe(this) {
            Logger2.info(TAG, "bindDeviceEvent")
            if (it is DeviceBindMasterResult) {
                // Success path: reports the page as passed, fills the fourth progress step, and
                // copies server fields onto the entity before the entity goes to the next page.
                ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
                ConfigNetReportRepository.getInstance().submitReport(true)
                setConfigProgress(3)
                configNetEntity?.let { entity ->
                    entity.configNetData?.productModule = it.productModel
                    // T devices always get VAS support and permission 3. G devices get VAS support
                    // when accessWay equals "1", and permission 271. The 10905009 branch below
                    // applies the same permission rule but always sets VAS support.
                    entity.supportVPlatformVas =
                        if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId))
                            true
                        else
                            "1" == it.accessWay
                    entity.permission =
                        if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId))
                            3
                        else
                            271
                    entity.isFirstBind = 1 == it.isFirstBind
                    // giveRegion is a bit mask read one bit per flag: value 1 is give-VAS, 2 is
                    // give-4G, 8 is 4G region and 4 is VAS region. Example: giveRegion 5 sets
                    // supportGiveVasRegion and supportVasRegion to true and both 4G flags to
                    // false.
                    entity.supportGiveVasRegion = (it.giveRegion and 1) == 1
                    entity.supportGive4GRegion = (it.giveRegion and 2) == 2
                    entity.support4GRegion = (it.giveRegion and 8) == 8
                    entity.supportVasRegion = (it.giveRegion and 4) == 4
                    entity.gDeviceSupportVas = it.isgDeviceSupportVas()

                    // 刷新设备信息
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        ?.deviceConfigRefresh(entity.mDeviceId, true)
                    // 保存配网wifi信息成功
                    saveConfigWifiInfoSuccess()

                    // T devices finish by reading the device model from the server.
                    // BindDeviceCallback opens the rename page on both success and error, so this
                    // return skips the G-only steps below without leaving the page waiting.
                    if (Uint32Checker.isOutOfUint32Range(entity.mDeviceId)) {
                        bleConfigSuccess()

                        // 重置预览清晰度
                        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                            ?.resetDefaultDefinition(entity.mDeviceId)

                        // Update device model info from server
                        IoTDeviceReadHttp.getInstance().readDeviceModelInfo(
                            entity.mDeviceId,
                            false, BindDeviceCallback(entity, this)
                        )
                        return@observe
                    }
                    // 设置云上传图片提醒开关
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.setUploadImageCloudRemind(
                        entity.mDeviceId, false
                    )

                    // 生命周期埋点：配网后跳转修改设备名称页面，结束目前配网页面，返回参数成功
                    configNetStatistics("1", "", "", "")

                    // The next page is launched before finish. finish also clears the Bluetooth
                    // device unless releaseBleConnect was set to false.
                    ModifyDeviceNameActivity.launch(this, entity)
                    finish()
                }
            } else {
                val errorCode = it as String
                // Code 10905009 is reported as a page success and later leaves the page the same
                // way a successful bind does. Every other code is recorded as BindFailed, with the
                // cloud code kept separately.
                if ("10905009" == errorCode) {
                    ConfigNetReportRepository.getInstance().recordPageSuccess(getPageName(), reportPageKey)
                    ConfigNetReportRepository.getInstance().submitReport(true)
                } else {
                    val repository = ConfigNetReportRepository.getInstance()
                    val error = ConfigNetError.BindFailed
                    repository.updatePage(
                        getPageName(),
                        0,
                        errorCode = error.code,
                        failReason = error.message,
                        cloudErrorCode = errorCode,
                        pageKey = reportPageKey
                    )
                    ConfigNetReportRepository.getInstance().submitReport(false)
                }
                // Each failure code picks its own reaction, and most also call
                // showErrorIssueIfContains with the device ID. Codes 10901020 and 10902012 only
                // upload a failure log and show no dialog here.
                when (errorCode) {
                    "10901020", "10902012" -> {
                        configNetEntity?.also { entity ->
                            ConfigFailedUploadKits.uploadFailedLog(
                                this,
                                entity,
                                ConfigFailedStep.BIND_FAILED.step,
                                errorCode,
                                "设备绑定主人绑定失败"
                            )
                        }
                    }
                    // 设备已被他人绑定
                    "10905001" -> {
                        showBindFailByOthersDialog(errorCode, "设备绑定主人绑定失败")
                        configNetEntity?.also { entity ->
                            mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                        }
                    }
                    // 设备锁定
                    "10905004" -> {
                        showLockedDialog(errorCode, "设备绑定主人绑定失败")
                        configNetEntity?.also { entity ->
                            mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                        }
                    }
                    // 按绑定成功处理
                    "10905009" -> {
                        // The entity is marked as not a first bind and gets VAS support. Unlike
                        // the success path, this branch does not touch the giveRegion flags or
                        // productModule and does not save the Wi-Fi credentials.
                        Logger2.info(TAG, "errorCode:$errorCode")
                        configNetEntity?.also {
                            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                                ?.resetDefaultDefinition(it.mDeviceId)

                            // 生命周期埋点：配网流程结束-配网成功
                            configNetStatistics("1", "", "", "")

                            it.supportVPlatformVas = true
                            it.permission =
                                if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId))
                                    3
                                else
                                    271
                            it.isFirstBind = false

                            // 刷新设备信息
                            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                                ?.deviceConfigRefresh(it.mDeviceId, true)

                            // T devices read the model info and move on through ErrorCodeCallback,
                            // which also ends on the rename page whether the read succeeds or
                            // fails.
                            if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {
                                IoTDeviceReadHttp.getInstance().readDeviceModelInfo(
                                    it.mDeviceId,
                                    false, ErrorCodeCallback(this, it)
                                )
                                return@observe
                            }
                            // 生命周期埋点：配网流程结束-配网成功
                            configNetStatistics("AddDev_ConfigReturnResult", "1", "", "")

                            ModifyDeviceNameActivity.launch(
                                this,
                                it
                            )
                            finish()
                        }
                    }

                    "10905014", "10905015" -> {
                        // Shows the add-more-devices notice. The page stays open after the notice
                        // is dismissed.
                        showReadyAddMoreDeviceDialog(errorCode, "设备绑定主人绑定失败")
                        configNetEntity?.also { entity ->
                            mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                        }
                    }

                    else -> {
                        // 设备绑定主人绑定失败
                        showBindTimeOutDialog(errorCode)
                        // Codes not listed above fall back to the bind-failed dialog, whose title
                        // embeds the code, together with a failure log and the issue tip.
                        configNetEntity?.also { entity ->
                            ConfigFailedUploadKits.uploadFailedLog(
                                this,
                                entity,
                                ConfigFailedStep.BIND_FAILED.step,
                                errorCode,
                                "设备绑定主人绑定失败"
                            )
                            mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                        }
                    }
                }
            }
        }

        // The event is a pair: first is the cloud error code and second holds the token. A
        // non-empty token is stored on the entity, copied to the report repository if that is
        // still empty, and then starts online polling. A missing or empty token shows the
        // bind-failed dialog with the code, or with an empty string when the code is null.
        mViewModel.getTokenEvent.observe(this) {
            Logger2.info(TAG, "获取配网token成功: $it")
            val token = it?.second?.token
            val errorCode = it?.first
            if (token != null && token.isNotEmpty()) {
                configNetEntity?.token = token
                mViewModel.addDeviceOnlineCallback()
                Logger2.info(TAG, "轮询设备上线")
                ConfigNetReportRepository.getInstance().setTokenIfEmpty(token)
                // 开始循环检测设备上线状态
                DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
            } else {
                Logger2.info(TAG, "配网token为空")
                showBindTimeOutDialog(errorCode ?: "")
                configNetEntity?.also { entity ->
                    // 处理埋点
                    ConfigFailedUploadKits.uploadFailedLog(
                        this, entity, ConfigFailedStep.GET_BIND_TOKEN_FAILED.step, errorCode, "设备绑定主人绑定失败"
                    )

                    mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                }
                val repository = ConfigNetReportRepository.getInstance()
                val error = ConfigNetError.GetTokenFailed
                repository.updatePage(
                    getPageName(),
                    0,
                    errorCode = error.code,
                    failReason = error.message,
                    cloudErrorCode = errorCode,
                    pageKey = reportPageKey
                )
            }
        }
        // Status 1 means online, and any other status is treated as a device that needs a reset. A
        // null event is ignored.
        mViewModel.deviceOnLineEvent.observe(this) {
            Logger2.info(TAG, "设备在线状态：$it")
            it?.also { event ->
                if (1 == event.status) {// 1 表示已上线
                    // Once the device is online, the Bluetooth observer is removed, so a later
                    // Bluetooth failure notice can no longer open a dialog over the bind flow.
                    LiveEventBus.get<BleNetConfigResultResponse>(
                        EVENT_KEY_BLE_NET_CONFIG_RESULT_RESPONSE
                    ).removeObserver(
                        bleNetConfigResultLiveObserver
                    )
                    configNetEntity?.also { entity ->
                        // 设备上线后 开始绑定设备
                        setConfigProgress(0)
                        // The entity takes the ID reported by the cloud, replacing any ID parsed
                        // earlier, before that ID is used for binding.
                        entity.mDeviceId = event.devId
                        mViewModel.bindTDevice(
                            entity.mDeviceId, 3, entity.token, getDevType(entity),
                            getDevLinkType(), null, entity.resetCode
                        )
                        // 关闭定时器
                        handler?.removeMessages(MSG_T_DEVICE_BIND_TIME_OUT)
                    }
                } else {
                    showDeviceNeedResetDialog()
                }
            }
        }

        // Posted by onReceiveConfigureNetwork. It stops online polling and cancels both the T bind
        // timeout and the 180 s overall timeout, which leaves the Bluetooth result handling to
        // decide the outcome.
        mViewModel.stopQueryOnLineLD.observe(this) {
            mViewModel.removeDeviceOnlineCallback()
            handler?.removeMessages(MSG_T_DEVICE_BIND_TIME_OUT)
            handler?.removeMessages(MSG_2_MIN_TIME_OUT)
        }
    }

    /**
     * Creates two dialogs up front and sends the title's back arrow and the system back key to the
     * exit dialog. The communication and safety rows are shown only for devices that are not T
     * devices when the host-app check passes. A product image keyed by productModule is loaded,
     * with a local drawable as fallback.
     */
    private fun initView() {
        bindDeviceTimeOutDialog = CommDialog(this@WaitDeviceOnlineActivity)
        safeVerifyFailDialog = CommDialog(this@WaitDeviceOnlineActivity)
        binding.ctvTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                // Goes through the dispatcher so that the callback registered below decides what
                // happens, instead of finishing directly.
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(v: View) {}
        })
        // G设备在Yoosee应用中展示提示
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val isPrinodexApp = PluginApiCheck.isPrinodexApp(pluginApi)
        configNetEntity?.also { entity ->
            binding.communicationLl.visibility =
                if (Uint32Checker.isOutOfUint32Range(entity.mDeviceId)) {
                    View.GONE
                } else {
                    if (isPrinodexApp) View.VISIBLE else View.GONE
                }
            binding.safetyLl.visibility = if (Uint32Checker.isOutOfUint32Range(entity.mDeviceId)) {
                View.GONE
            } else {
                if (isPrinodexApp) View.VISIBLE else View.GONE
            }
        }
        pluginApi?.getProImgWithConfigNet(
            configNetEntity?.configNetData?.productModule ?: "",
            ProductImage.Resource(R.drawable.g)
        )?.also {
            binding.ivDevLogo.loadImage(it)
        }
        // 物理返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // While the exit dialog is already showing, further back presses do nothing, so
            // dialogs do not stack.
            override fun handleOnBackPressed() {
                if (backDialog?.isShowing == true) {
                    return
                }
                showBackDialog()
            }
        })
    }

    /**
     * 显示退出提示对话框
     */
    private fun showBackDialog() {
        // The dialog is built once and reused, but its button colours and listener are reset on
        // each call. The left button leaves the page: with canBackSetWifi it records the error
        // page and just finishes; otherwise addAgain restarts from scanning. The right button only
        // dismisses.
        if (backDialog == null) {
            backDialog = CommonDialog.Builder(this@WaitDeviceOnlineActivity)
                .setCompactTitle(true)
                .setRightButtonText(
                    (getString(SharedR.string.L2))
                )
                .setLeftButtonText((getString(SharedR.string.jp)))
                .setMessage((getString(SharedR.string.g6)))
                .create()
        }
        backDialog?.setRightButtonTextColor(resources.getColor(SharedR.color.r1))
        backDialog?.setLeftButtonTextColor(resources.getColor(SharedR.color.O0))
        backDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {
                val netEntity = configNetEntity
                if (netEntity != null && netEntity.canBackSetWifi) {
                    // 埋点：返回上一步点击
                    ConfigNetReportRepository.getInstance().recordErrorPage(
                        this@WaitDeviceOnlineActivity.getPageName(),
                        pageKey = reportPageKey
                    )
                    finish()
                    return
                }
                addAgain()
            }

            override fun onRightBtnClick() {
                backDialog?.dismiss()
            }
        })
        if (backDialog?.isShowing == false) backDialog?.show()
    }

    /**
     * 处理轮询消息
     */
    override fun handleMsg(msg: Message?) {
        // Single dispatcher for all polling loops. Each loop sends a command and reschedules
        // itself until its limit. The receiver cancels a loop when its reply arrives and posts the
        // next one, giving this chain: online check, initial or changed password, visitor
        // password, password check, bind. The 4G type replaces the first two password steps with
        // MSG_LOOP_SET_4G_DEVICE_PWD.
        when (val what = msg?.what) {
            // While the phone is on a configuration SSID, sends the credentials: AP0-style SSIDs
            // get the T device info, and IPC or AP SSIDs get a header packet for the G device. On
            // Android 10 and later, when the phone is on another network, WifiPanelHelper is asked
            // to reconnect.
            MSG_LOOP_CHECK_WIFI -> {
                val currentWifiSSID = ConfigNetUtils.getApWifiSsid(AppBuildInfo.application)
                Logger2.info(TAG, "currentWifiSSID:$currentWifiSSID")
                if (ConfigNetUtils.isConfigNetSsid(currentWifiSSID)) {
                    handler?.removeMessages(MSG_LOOP_CHECK_WIFI)
                    if (ConfigNetUtils.isGwAp0Ssid(currentWifiSSID)) {
                        configNetEntity?.also {
                            sendTDeviceInfo(it.mDeviceId)
                        }
                    } else if (ConfigNetUtils.isIpcOrApSsid(currentWifiSSID)) {
                        configNetEntity?.also {
                            val header = NetUtils2.buildHeaderPacket(
                                this@WaitDeviceOnlineActivity, it.mDeviceId, it.wifiName,
                                it.wifiPwd, it.wifiType, it.masterPwd[0]
                            )
                            // 发送设备wifi信息给G设备
                            mViewModel.sendGDeviceWifiInfo(this@WaitDeviceOnlineActivity, header)
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        WifiPanelHelper.getInstance().reconnect()
                    }
                }
                // This reschedule runs in both branches, so the check repeats every 3 s until
                // onDestroy clears the handler. The info is sent again on each pass while a
                // configuration SSID stays connected.
                handler?.sendEmptyMessageDelayed(MSG_LOOP_CHECK_WIFI, 3_000L)
            }

            // Tries the commonInitPwds entries one by one, 6 s apart. Because setPwdCount starts
            // at -1, the first message uses index 0. With four candidates, indices 0 to 3 are
            // tried; the fifth message reaches count 4, shows the 1003 timeout and resets the
            // count to -1.
            MSG_LOOP_MODIFY_DEVICE_PWD -> { // 修改设备密码
                setPwdCount++ // next
                if (setPwdCount >= commonInitPwds.size) {// 表示已经遍历所有值 程序中断
                    setPwdCount = -1
                    showConnectTimeOutDialog(false, "1003")
                    configNetEntity?.also { entity ->
                        mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                    }
                } else {
                    configNetEntity?.also { entity ->
                        val newPwd =
                            DeviceCommander.getInstance().EntryPassword(entity.masterPwd[0])
                        // The change is sent with ip 0 first and repeated to deviceIp when a LAN
                        // address is known. All three new-password arguments are the same encoded
                        // master password.
                        DeviceCommander.getInstance()
                            .setDevicePwd(
                                entity.mDeviceId, commonInitPwds[setPwdCount], newPwd,
                                newPwd, newPwd, 0
                            )
                        // 局域网发送
                        if (entity.deviceIp != 0) {
                            DeviceCommander.getInstance()
                                .setDevicePwd(
                                    entity.mDeviceId,
                                    commonInitPwds[setPwdCount],
                                    newPwd,
                                    newPwd,
                                    newPwd,
                                    entity.deviceIp
                                )
                        }
                        handler?.sendEmptyMessageDelayed(MSG_LOOP_MODIFY_DEVICE_PWD, 6000)
                    }
                }
            }

            // Allows up to MAX_COUNT sends, 6 s apart. The counter is incremented first, so
            // messages one to six send and the seventh shows the 1004 timeout. masterPwd and
            // visitorPwd must each hold at least two elements.
            MSG_LOOP_SET_VISITOR_PWD -> { // 设置访客密码
                setVisitorPwdCount++
                if (setVisitorPwdCount > MAX_COUNT) { // 设置访客密码超过次数
                    setVisitorPwdCount = 0
                    Logger2.debug(TAG, "MSG_LOOP_SET_VISITOR_PWD more than max count")
                    handler?.removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                    showConnectTimeOutDialog(false, "1004")
                    configNetEntity?.also { entity ->
                        mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                    }
                } else {
                    configNetEntity?.also { entity ->
                        DeviceCommander.getInstance().setVisitorPwd(
                            entity.mDeviceId, entity.masterPwd[1], entity.visitorPwd[1], 0
                        )
                        // 局域网发送
                        if (entity.deviceIp != 0) {
                            DeviceCommander.getInstance().setVisitorPwd(
                                entity.mDeviceId, entity.masterPwd[1], entity.visitorPwd[1],
                                entity.deviceIp
                            )
                        }
                        handler?.sendEmptyMessageDelayed(MSG_LOOP_SET_VISITOR_PWD, 6000)
                    }
                }
            }

            // Same six-try pattern for the initial password, ending with code 1001. If
            // initDevicePassword throws, the exception is logged and no retry is queued.
            MSG_LOOP_SET_DEVICE_PWD -> { // 设备密码
                initDevicePwdCount++
                if (initDevicePwdCount > MAX_COUNT) { // 设置设备密码超过次数
                    initDevicePwdCount = 0
                    Logger2.debug(TAG, "MSG_LOOP_SET_DEVICE_PWD more than max count")
                    handler?.removeMessages(MSG_LOOP_SET_DEVICE_PWD)
                    showConnectTimeOutDialog(false, "1001")
                    configNetEntity?.also { entity ->
                        mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                    }
                } else {
                    configNetEntity?.also { entity ->
                        Logger2.info(
                            TAG,
                            "send init pwd, deviceIp:" + entity.deviceIp
                        )
                        // A deviceIp of 0 means no LAN address is known. The log notes that the
                        // device accepts this command only over the LAN.
                        if (entity.deviceIp == 0) {
                            Logger2.debug(
                                TAG,
                                "Warning!!!:这次配网正常应该是会失败，因为目前设备端只接收局域网发送初始化指令，非局域网发送指令设备会认为失败"
                            )
                        }
                        try {
                            DeviceCommander.getInstance().initDevicePassword(
                                entity.mDeviceId, entity.masterPwd[1], entity.masterPwd[0],
                                entity.masterPwd[0], entity.deviceIp
                            )
                            handler?.sendEmptyMessageDelayed(MSG_LOOP_SET_DEVICE_PWD, 6000)
                        } catch (e: Exception) {
                            Logger2.debug(
                                TAG,
                                "setInitPassword exception:" + e.message
                            )
                        }
                    }
                }
            }

            // Sends a password check every 6 s while verifyPasswordCount is below MAX_COUNT. The
            // reply arrives in the receiver as ACK_RET_GET_TIME. Once the count reaches MAX_COUNT,
            // no further checks are sent.
            MSG_LOOP_CHECK_PWD -> {
                verifyPasswordCount++
                if (verifyPasswordCount < MAX_COUNT) {
                    Logger2.info(TAG, "MSG_LOOP_CHECK_PWD count:" + verifyPasswordCount)
                    configNetEntity?.also { entity ->
                        val pwd =
                            DeviceCommander.getInstance().EntryPassword(entity.masterPwd[0])
                        DeviceCommander.getInstance()
                            .verifyDevicePassword(entity.mDeviceId, pwd, 0)
                        // 局域网发送
                        if (entity.deviceIp != 0) {
                            DeviceCommander.getInstance()
                                .verifyDevicePassword(entity.mDeviceId, pwd, entity.deviceIp)
                        }
                    }
                    handler?.sendEmptyMessageDelayed(MSG_LOOP_CHECK_PWD, 6000)
                }
            }

            // Sends the encoded admin and visitor passwords through the ViewModel every 6 s, up to
            // six sends before the 1003 timeout. A RET_4G_BIND_STATUS broadcast for this device
            // cancels the loop.
            MSG_LOOP_SET_4G_DEVICE_PWD -> { // 4G设备密码
                set4GDevicePwdCount++
                if (set4GDevicePwdCount > MAX_COUNT) { // 设置设备密码超过次数
                    Logger2.debug(
                        TAG,
                        "MSG_LOOP_SET_4G_DEVICE_PWD more than maxCount"
                    )
                    showConnectTimeOutDialog(false, "1003")
                    configNetEntity?.also { entity ->
                        mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                    }
                    handler?.removeMessages(MSG_LOOP_SET_4G_DEVICE_PWD)
                } else {
                    configNetEntity?.also { entity ->
                        val visitorPwd =
                            DeviceCommander.getInstance()
                                .EntryPassword(entity.visitorPwd[1])
                        val adminPwd =
                            DeviceCommander.getInstance()
                                .EntryPassword(entity.masterPwd[0])
                        mViewModel.set4GDevicePwd(entity.mDeviceId, adminPwd, visitorPwd)
                        handler?.sendEmptyMessageDelayed(MSG_LOOP_SET_4G_DEVICE_PWD, 6000)
                    }
                }
            }

            // Passes false, which hides the left button, and uses the message number as the error
            // code.
            MSG_T_DEVICE_BIND_TIME_OUT -> {
                Logger2.info(TAG, "MSG_T_DEVICE_BIND_TIME_OUT: $msg")
                showTDeviceTimeOutDialog(false, what.toString())
                configNetEntity?.also { entity ->
                    mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                }
            }

            // Queries the device status through the video SDK. The counter is incremented on each
            // message, so 30 queries are allowed and the 31st message shows the timeout. Offline,
            // failed and null results retry after 5 s, first removing any queued copy so that only
            // one query is pending. SDK errors also retry after 5 s.
            MSG_LOOP_CHECK_DEVICE_ONLINE -> {
                ++loadDeviceOnlineCount
                if (loadDeviceOnlineCount > 30) {
                    loadDeviceOnlineCount = 0
                    Logger2.debug(TAG, "MSG_LOOP_CHECK_DEVICE_ONLINE more than max count")
                    handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
                    showTDeviceTimeOutDialog(true, what.toString())
                    configNetEntity?.also { entity ->
                        mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                    }
                } else {
                    configNetEntity?.also { entity ->
                        val contactIds = arrayOf(entity.mDeviceId)
                        Logger2.info(
                            TAG, "MSG_LOOP_CHECK_DEVICE_ONLINE,contactIds:" +
                                    contactIds.contentToString()
                        )
                        VideoSdkManager.getMessageManager().getDevsStatusInfo(
                            GetDevStatus(contactIds),
                            object : ResultListener<String> {
                                override fun onNext(s: String): Boolean {
                                    // Reads only the first entry of msgData, devInfoList and
                                    // devChangeableInfo. A result of 1 marks a successful query,
                                    // and a devStatus of 1 marks the device as online.
                                    val deviceData = Gson().fromJson(s, GDevStatusEntity::class.java)
                                    Logger2.info(
                                        TAG,
                                        "getDevsStatusInfo success:$deviceData"
                                    )
                                    deviceData?.let { data ->
                                        if (data.msgData != null && data.msgData.isNotEmpty()
                                            && 1 == data.msgData[0].result
                                        ) {
                                            val devInfo = data.msgData[0].devInfoList[0]
                                            val status = devInfo.devStatus
                                            val isModify = devInfo.devChangeableInfo[0]

                                            if (1 == status) {
                                                // The version request runs in the background. Its
                                                // result only reaches bindGDevice if it arrives
                                                // before the password check passes.
                                                getDeviceVersion()
                                                // Bit 15 of the first changeable-info value marks a
                                                // 4G device. Example: 0x8000 gives (0x8000 shr 15)
                                                // and 1 = 1, so is4GDevice becomes true; 0x0001
                                                // gives 0 and sets it to false. A value of 0 leaves
                                                // the existing flag unchanged.
                                                if (0 != isModify) {// 第16位表示是否为4G设备
                                                    entity.is4GDevice = 1 == ((isModify shr 15) and 0x01)
                                                }
                                                // 设备上线了，停止上线查询
                                                handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)

                                                setConfigProgress(0)
                                                // 设备上线，设备已被修改初始密码
                                                if (entity.modifyDevicePwdSuccess) {
                                                    // 校验密码是否正确
                                                    handler?.sendEmptyMessage(MSG_LOOP_CHECK_PWD)
                                                    // A device whose password was already changed goes
                                                    // straight to the check step. The trailing Unit
                                                    // gives both if branches the same type as the when
                                                    // below.
                                                    setConfigProgress(2)
                                                    Unit
                                                } else {
                                                    // Otherwise configType picks the first password
                                                    // step. Types 0 and 2 set the initial password or
                                                    // change it, depending on haveInitPwd. Type 1 goes
                                                    // straight to the visitor password. Type 3 advances
                                                    // progress to step one and uses the 4G step.
                                                    when (entity.configType) {
                                                        0, 2 ->
                                                            // 判断是否已初始化密码，未初始化则设置初始密码，否则修改密码
                                                            if (!entity.haveInitPwd) {
                                                                Logger2.info(
                                                                    TAG,
                                                                    "init device password"
                                                                )
                                                                handler?.sendEmptyMessage(
                                                                    MSG_LOOP_SET_DEVICE_PWD
                                                                )
                                                            } else {
                                                                Logger2.info(
                                                                    TAG,
                                                                    "modify password"
                                                                )
                                                                handler?.sendEmptyMessage(
                                                                    MSG_LOOP_MODIFY_DEVICE_PWD
                                                                )
                                                            }

                                                        1 -> {
                                                            Logger2.info(
                                                                TAG,
                                                                "set visitor password"
                                                            )
                                                            handler?.sendEmptyMessage(
                                                                MSG_LOOP_SET_VISITOR_PWD
                                                            )
                                                        }

                                                        3 -> {
                                                            setConfigProgress(1)
                                                            handler?.sendEmptyMessage(
                                                                MSG_LOOP_SET_4G_DEVICE_PWD
                                                            )
                                                        }

                                                        else -> {
                                                            Logger2.debug(
                                                                TAG,
                                                                "configType = ${entity.configType}"
                                                            )
                                                            Unit
                                                        }
                                                    }
                                                }
                                            } else {
                                                Logger2.debug(
                                                    TAG, "device offline now,check again"
                                                )
                                                //检测设备是否上线
                                                handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
                                                handler?.sendEmptyMessageDelayed(
                                                    MSG_LOOP_CHECK_DEVICE_ONLINE,
                                                    5_000L
                                                )
                                            }
                                        } else {
                                            Logger2.debug(
                                                TAG,
                                                "result is error,loop check"
                                            )
                                            // result error
                                            handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
                                            handler?.sendEmptyMessageDelayed(
                                                MSG_LOOP_CHECK_DEVICE_ONLINE,
                                                5_000L
                                            )
                                        }
                                    } ?: run {
                                        Logger2.debug(TAG, "result is null,loop check")
                                        // result error
                                        handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
                                        handler?.sendEmptyMessageDelayed(
                                            MSG_LOOP_CHECK_DEVICE_ONLINE,
                                            5_000L
                                        )
                                    }
                                    return true
                                }

                                override fun onComplete() {
                                    super.onComplete()
                                }

                                override fun onError(errorCode: Int, errorMsg: String) {
                                    super.onError(errorCode, errorMsg)
                                    Logger2.debug(
                                        TAG,
                                        "getDevsStatusInfo error" +
                                                ", errorCode:" + errorCode + ",errorMsg:" + errorMsg
                                    )
                                    handler?.sendEmptyMessageDelayed(
                                        MSG_LOOP_CHECK_DEVICE_ONLINE,
                                        5_000L
                                    )
                                }

                                override fun onStart() {
                                    super.onStart()
                                }
                            })
                    }
                }
            }

            // Shows the timeout dialog with the left button allowed and error code "1009". Only
            // stopQueryOnLineLD and onDestroy remove this message before it fires.
            MSG_2_MIN_TIME_OUT -> {
                Logger2.info(TAG, "MSG_2_MIN_TIME_OUT: $msg")
                showTDeviceTimeOutDialog(true, what.toString())
                configNetEntity?.also { entity ->
                    mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                }
            }
        }
    }

    /**
     * 获取设备版本号
     */
    private fun getDeviceVersion() {
        configNetEntity?.also { entity ->

            val pwd = DeviceCommander.getInstance().EntryPassword(entity.masterPwd[0])
            DeviceSettingKits.getVersionInfo(entity.mDeviceId, pwd, timeout = 8, getSettingInfoListener = object :
                Callback<List<GVersionEntity.VersionInfo>> {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: List<GVersionEntity.VersionInfo>) {
                    deviceVersion =
                        ((msgData[0].curAppVersion shr 0x18) and 0xFF).toString() + "." +
                                ((msgData[0].curAppVersion shr 0x10) and 0xFF) + "." +
                                ((msgData[0].curAppVersion shr 8) and 0xFF) + "." +
                                ((msgData[0].curAppVersion shr 0) and 0xFF)
                    Logger2.info(
                        TAG, "getDeviceVersion deviceId:" + entity.mDeviceId +
                                ",deviceVersion:$deviceVersion"
                    )
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.debug(TAG, "getDeviceVersion errorCode:$errorCode")
                }
            })
        }
    }

    /**
     * 显示设备锁定对话框
     */
    private fun showLockedDialog(errorCode: String?, destination: String?) {
        // Uploads the failure log even when the activity is no longer valid, then shows a
        // one-button dialog whose only button restarts the add flow. The dialog object is reused
        // and its texts are reset on each call.
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.BIND_FAILED.step,
                errorCode,
                destination
            )
        }
        Logger2.warn(TAG, "showLockedDialog")
        if (!ActivityUtils.isActivityValid(this)) {
            return
        }
        if (lockedDialog == null) {
            lockedDialog = CommDialog(this)
        }
        lockedDialog?.also { comm ->
            comm.setTitle(resources.getString(SharedR.string.X5))
            comm.setMessage(resources.getString(SharedR.string.Y5))
            comm.setLeftButtonVisibility(View.GONE)
            comm.setLeftButtonText(resources.getString(SharedR.string.h6))
            comm.setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    addAgain()
                }
            })
            if (!comm.isShowing) comm.show()
        }
    }

    /**
     * Logs the failure, then shows a confirm-only notice that is built once. A second call while
     * the notice is showing returns early. Confirm only dismisses the notice, and the page stays
     * on screen.
     */
    private fun showReadyAddMoreDeviceDialog(errorCode: String?, destination: String?) {
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.BIND_FAILED.step,
                errorCode,
                destination
            )
        }
        if (!ActivityUtils.isActivityValid(this)) {
            return
        }
        Logger2.warn(TAG, "showReadyAddMoreDeviceDialog")
        if (addMoreDeviceDialog?.isShowing == true) {
            Logger2.debug(
                TAG,
                "showReadyAddMoreDeviceDialog failure: add more dev dialog is showing"
            )
            return
        }
        if (addMoreDeviceDialog == null) {
            addMoreDeviceDialog = ConfirmDialog.Builder(this).setHideTitle(true)
                .setMessage(getString(SharedR.string.m))
                .setConfirmText(getString(SharedR.string.Cn))
                .build()
        }
        addMoreDeviceDialog?.also { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
            addMoreDeviceDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    addMoreDeviceDialog?.dismiss()
                }
            })
        }
    }

    /**
     * 显示设备绑定超时对话框
     */
    private fun showTDeviceTimeOutDialog(isIPCDevice: Boolean, errorCode: String?) {
        // 取消蓝牙配网结果监听
        val responseTopic = LiveEventBus.get<BleNetConfigResultResponse>(
            EVENT_KEY_BLE_NET_CONFIG_RESULT_RESPONSE
        )
        // Stops listening for Bluetooth results first, so a later Bluetooth notice cannot open a
        // second dialog. It then uploads the failure log and records TokenTimeout. The title
        // depends on whether configType is 2 or 3, and the tip text on those types, APN support
        // and devType.
        responseTopic.removeObserver(
            bleNetConfigResultLiveObserver
        )

        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.TOKEN_NOT_ONLINE_FAILED.step,
                errorCode,
                "设备通信超时"
            )
        }
        if (null == tDeviceTimeOutDialog) {
            tDeviceTimeOutDialog = CommDialog(this@WaitDeviceOnlineActivity)
        }
        ConfigNetReportRepository.getInstance().recordErrorPage(
            getPageName(),
            ConfigNetError.TokenTimeout,
            reportPageKey
        )
        tDeviceTimeOutDialog?.setTitle(
            getString(if (configNetEntity?.configType == 3
                || configNetEntity?.configType == 2
            ) SharedR.string.u6 else SharedR.string.n6)
        )
        // APN support changes both buttons: the left label switches, and the right click opens APN
        // config instead of restarting. The left click opens link-type choice for dual devices
        // that support mode "64", or otherwise the second config page when one exists.
        val supportApnConfig = configNetEntity?.supportApnConfig() ?: false
        tDeviceTimeOutDialog?.setMessage(
            ConfigFailedUploadKits.buildErrorTips(
                configNetEntity?.configType == 3,
                configNetEntity?.configType == 2,
                supportApnConfig,
                configNetEntity?.devType ?: 0)
        )
        // true comes from the online-check timeout and the 180 s timeout; false comes from the T
        // bind timeout.
        tDeviceTimeOutDialog?.setLeftButtonVisibility(if (isIPCDevice) View.VISIBLE else View.GONE)

        // 二级配网页面处理
        val secMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        // A null or empty secMode means there is no second config page, so the right button is
        // hidden.
        if (TextUtils.isEmpty(secMode)) {// 二级配网页面不存在时屏蔽按钮
            tDeviceTimeOutDialog?.hideRightButton()
        } else {
            tDeviceTimeOutDialog?.setRightButtonText(getString(SharedR.string.nc))
        }
        // 处理是否接入apn
        if (supportApnConfig) {
            tDeviceTimeOutDialog?.setLeftButtonText(getString(SharedR.string.Hi))
        } else {
            tDeviceTimeOutDialog?.setLeftButtonText(getString(SharedR.string.h6))
        }
        tDeviceTimeOutDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onLeftClick() {
                // open二级配网页面
                configNetEntity?.also {
                    // A null allSupportMode counts as support, so dual devices without mode data
                    // also go to the link-type choice.
                    val supportVas = it.allSupportMode?.contains("64") ?: true
                    if (it.is4GWifiDev && supportVas) {
                        ChooseLinkTypeActivity.start(this@WaitDeviceOnlineActivity, it, false, true)
                        finish()
                        return
                    }
                    if (secMode != null) {
                        SecondConfigTypeKit.goToSecondConfigType(
                            this@WaitDeviceOnlineActivity, secMode, it
                        )
                    }
                }
            }

            override fun onRightClick() {
                if (!supportApnConfig) {
                    addAgain()
                    return
                }
                configNetEntity?.also {
                    ApnConfigActivity.start(this@WaitDeviceOnlineActivity, it, false)
                    finish()
                }
            }
        })
        tDeviceTimeOutDialog?.also {
            // 页面非活动状态时不弹窗
            if (!it.isShowing && !isFinishing && !isDestroyed) {
                it.show()
            }
        }
    }

    /**
     * 重新开始配网
     */
    internal fun addAgain() {
        // Both branches finish this page. Outside the Prinodex app, a missing plugin API means no
        // new page opens.
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        if (!PluginApiCheck.isPrinodexApp(pluginApi)) {
            pluginApi?.openGwiotScanQRCodePage()
        } else {
            ScanQRCodeActivity.start(this)
        }
        // This finish runs the override below, so the Bluetooth device is cleared unless
        // releaseBleConnect was set to false.
        finish()
    }

    /**
     * Shows the same exit dialog as the dispatcher callback registered in initView.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    /**
     * Turns off the base toolbar and inflates the data-binding layout; binding can only be used
     * after this. It then opens a report page keyed by reportPageKey, with mapped entry and add
     * modes and the current location, Bluetooth and camera permission states. initView runs last
     * because it needs binding.
     */
    override fun onContentViewLoad(bundle: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait_device_online)
        // Missing values are mapped to defaults: a null addPath becomes 0 and a null configType
        // becomes -1.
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
        initView()
    }

    /**
     * Cancels the progress animations and drops every pending handler message, so no polling loop
     * calls back into a destroyed page. It also removes the ViewModel online callback, issue tip
     * and location listener, then dismisses each stored dialog before calling super.
     */
    override fun onDestroy() {
        binding.cpbCenter.cancelAnimation()
        binding.ivFirst.cancelAnimation()
        binding.ivSecond.cancelAnimation()
        binding.ivThird.cancelAnimation()
        binding.ivForth.cancelAnimation()
        handler?.removeCallbacksAndMessages(null)
        // 取消监听所有消息
        mViewModel.removeDeviceOnlineCallback()
        mViewModel.hideErrorIssueIfContains()
        mViewModel.destroyLocationListener()
        tDeviceTimeOutDialog?.dismiss()
        connectTimeOutDialog?.dismiss()
        safeVerifyFailDialog?.dismiss()
        bindDeviceTimeOutDialog?.dismiss()
        commTimeOutDialog?.dismiss()
        lockedDialog?.dismiss()
        addMoreDeviceDialog?.dismiss()
        deviceNeedResetDialog?.dismiss()
        bindFailByOthersDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * GwBleDeviceManager.clear runs unless releaseBleConnect was set to false. Only the switch to
     * ConfigWifiActivity sets it to false, which keeps the Bluetooth connection for that page.
     */
    override fun finish() {
        if (releaseBleConnect) {
            GwBleDeviceManager.clear()
        }
        super.finish()
    }

    /**
     * 监听蓝牙通知
     */
    private val bleNetConfigResultResponseObserver: (BleNetConfigResultResponse?) -> Unit = {
        if (it == null) {
            // A null response is treated as a failure of the device to connect to Wi-Fi. Otherwise
            // its confirmKey and code go to onReceiveConfigureNetwork.
            showDevConnectWiFiFailDialog()
        } else {
            onReceiveConfigureNetwork(it.confirmKey, it.code)
        }
    }

    /**
     * The wrapper is kept in a field so that the same instance registered in onParseParams can
     * later be passed to removeObserver.
     */
    private val bleNetConfigResultLiveObserver = Observer<BleNetConfigResultResponse> {
        bleNetConfigResultResponseObserver(it)
    }

    /**
     * Keeps only the digits of the device ID. Example: "ab12345" becomes "12345", five digits, and
     * is processed; "x123" becomes "123" and is ignored unless the host-app check passes. When
     * processed, online polling and the timeouts are stopped and handleConfigureNetworkResult runs
     * on the main thread.
     */
    private fun onReceiveConfigureNetwork(confirmKey: String?, code: DeviceResponseCode?) {
        Logger2.info(TAG, "配网结果: confirmKey=$confirmKey, code=$code")
        val prinoDexApp = PluginApiCheck.isPrinodexApp(
            ServiceLocator.getInstance().getService(IPluginApi::class.java)
        )
        val devId = configNetEntity?.mDeviceId?.let { deviceId ->
            val builder = StringBuilder()
            for (deviceIdChar in deviceId) {
                if (Character.isDigit(deviceIdChar)) {
                    builder.append(deviceIdChar)
                }
            }
            builder.toString()
        } ?: ""
        Logger2.info(TAG, "bleReceiveListener devId=${devId}")
        // In the Prinodex app the result is always handled. Elsewhere the ID must keep more than
        // four digits.
        if (prinoDexApp || (devId.isNotEmpty() && devId.length > 4)) {
            // postValue delivers the stop signal on the main thread even when this method is
            // called from another thread.
            mViewModel.stopQueryOnLineLD.postValue(true)
            // The coroutine runs in a new MainScope that is not tied to this page's lifecycle.
            MainScope().launch(Dispatchers.Main) {
                this@WaitDeviceOnlineActivity.handleConfigureNetworkResult(code, confirmKey)
            }
        } else {
            // 设备ID非法
            Logger2.debug(TAG, "bleReceiveListener mDeviceId is invalid")
        }
    }

    /**
     * 显示设备连接WiFi失败对话框
     */
    internal fun showDevConnectWiFiFailDialog() {
        // Uploads a Bluetooth-notified failure log, then builds a numbered tip list: two items,
        // plus a third when needAdd5GReason is true. Any open copy of this dialog is replaced by a
        // new, non-cancelable one. Left opens the second config page when one exists; right
        // returns to Wi-Fi entry and keeps the Bluetooth connection.
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.DEV_BLE_NOTIFY_CONFIG_FAILED.step,
                "",
                "蓝牙通知WiFi连接失败"
            )
        }
        val messageBuilder = StringBuilder().run {
            append("1.").append(getString(SharedR.string.Gh)).append("\n")
            append("2.").append(getString(SharedR.string.Hh)).apply {
                if (needAdd5GReason()) {
                    append("\n")
                    append("3.").append(getString(SharedR.string.Ih))
                }
            }
            toString()
        }
        // The old dialog is dismissed and the field nulled before the new one is built, so the
        // field only ever tracks one instance.
        dismissDevConnectWiFiFailDialog()
        val secMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        devConnectWiFiFailDialog?.setCancelable(secMode != null)
        devConnectWiFiFailDialog = CommDialog(this@WaitDeviceOnlineActivity).apply {
            setTitle(getString(SharedR.string.Ph))
            setMessage(messageBuilder)
            setRightButtonText(getString(SharedR.string.nc))
            setCancelable(false)
            setLeftButtonText(getString(SharedR.string.Jh))
            setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {
                    dismissDevConnectWiFiFailDialog()
                    // open二级配网页面
                    if (null != secMode && null != configNetEntity) {
                        SecondConfigTypeKit.goToSecondConfigType(this@WaitDeviceOnlineActivity, secMode, configNetEntity!!)
                    }
                }

                override fun onRightClick() {
                    dismissDevConnectWiFiFailDialog()
                    // 连接新的WiFi
                    configNetEntity?.also {
                        ConfigWifiActivity.start(
                            this@WaitDeviceOnlineActivity, it
                        )
                        // releaseBleConnect must be false before finish so that the override keeps
                        // the Bluetooth device for ConfigWifiActivity.
                        releaseBleConnect = false
                        finish()
                    }
                }
            })
        }
        devConnectWiFiFailDialog?.show()
    }

    /**
     * True only when the chosen Wi-Fi is 5 GHz and BitUtils.getBit reports that bit 1 of
     * devSupportWifiChannel is not 1. A null entity gives false.
     */
    private fun needAdd5GReason(): Boolean {
        return configNetEntity?.let {
            return@let (it.wifiFrequency == WiFiFrequency.FREQUENCY_5G
                    && BitUtils.getBit(it.devSupportWifiChannel, 1) != 1)
        } ?: false
    }

    /**
     * Kept apart from the other dialog fields because showDevConnectWiFiFailDialog replaces it on
     * every call instead of reusing it.
     */
    private var devConnectWiFiFailDialog: CommDialog? = null

    private fun dismissDevConnectWiFiFailDialog() {
        devConnectWiFiFailDialog?.dismiss()
        devConnectWiFiFailDialog = null
    }

    /**
     * 显示 设备连接超时 对话框
     */
    private fun showConnectTimeOutDialog(isCancel: Boolean, errorCode: String?) {
        // Reports result "0" with the given code, then sets the title and buttons. For configType
        // 3 the message is the 4G tip list. Otherwise it is a general tip, with an extra hotspot
        // line when the phone is still on a configuration SSID and supports hotspot. The dialog is
        // shown only when configNetEntity exists. Every caller on this page passes isCancel false,
        // so the right click in VisitorPwdCallback restarts the add flow.
        if (!ActivityUtils.isActivityValid(this)) {
            return
        }
        if (null == connectTimeOutDialog) {
            connectTimeOutDialog = CommDialog(this)
        }
        configNetStatistics("AddDev_ConfigReturnResult", "0", errorCode, "设备通信超时")
        connectTimeOutDialog?.setTitle(getString(SharedR.string.u6))
        val secMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        if (TextUtils.isEmpty(secMode)) {// 二级配网页面不存在时屏蔽按钮
            connectTimeOutDialog?.hideRightButton()
        } else {
            connectTimeOutDialog?.setRightButtonText(getString(SharedR.string.nc))
        }
        connectTimeOutDialog?.setLeftButtonText(getString(SharedR.string.h6))
        configNetEntity?.also { netEntity ->
            if (netEntity.configType == 3) {
                val errorList = getFourGDevErrorInfoResList(netEntity.devType)
                connectTimeOutDialog?.setMessage(errorList.appendConfigDevErrorInfo())
            } else {
                val builder = StringBuilder()
                builder.append(getString(SharedR.string.k6))
                val currentWifiSsid =
                    NetworkUtils.getConnectedWifiName(AppBuildInfo.application)
                if (!TextUtils.isEmpty(currentWifiSsid) && (ConfigNetUtils.isGwAp0Ssid(
                        currentWifiSsid
                    ) || ConfigNetUtils.isIpcOrApSsid(currentWifiSsid)) && DeviceUtils2.isHotSpotSupported(
                        this
                    )
                ) {
                    builder.append("\n4.请忘记 “GW_热点” 再尝试")
                }
                connectTimeOutDialog?.setMessage(builder.toString())
            }
            connectTimeOutDialog?.also {
                if (!it.isShowing)
                    it.show()
            }
        }

        connectTimeOutDialog?.setOnDialogClickListener(
            VisitorPwdCallback(secMode, this, isCancel)
        )
    }

    /**
     * Returns tip string resources in display order: five entries, or four when the eSIM bit of
     * devType is 1, in which case z3 is dropped. appendConfigDevErrorInfo then turns them into one
     * message.
     */
    private fun getFourGDevErrorInfoResList(devType: Int): List<Int> {
        val errorInfo: MutableList<Int> = ArrayList()
        errorInfo.add(SharedR.string.Xk)
        errorInfo.add(SharedR.string.bl)
        errorInfo.add(SharedR.string.y3)
        if (1 != BitUtils.getBit(
                devType,
                DevTypeBits.BIT_E_SIM_DEV.bit
            )
        ) {
            errorInfo.add(SharedR.string.z3)
        }
        errorInfo.add(SharedR.string.al)
        return errorInfo
    }

    /**
     * Tells the base class which ViewModel to create. The unchecked cast only satisfies the
     * generic signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WaitDeviceOnlineVM::class.java as Class<T>
    }

    /**
     * Listens for the five device command result actions that the receiver handles. Registration
     * goes through RegisterReceiverUtils together with this activity's lifecycle.
     */
    private fun registerBroad() {
        val filter = IntentFilter()
        filter.addAction("com.prinodex.RET_SET_INIT_PASSWORD")
        filter.addAction("com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD")
        filter.addAction("com.prinodex.ACK_RET_SET_DEVICE_PASSWORD")
        filter.addAction("com.prinodex.ACK_RET_GET_TIME")
        filter.addAction("com.prinodex.RET_4G_BIND_STATUS")
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(this, receiver, filter, true, lifecycle)
    }

    /**
     * 向T设备发送WiFi信息
     */
    private fun sendTDeviceInfo(deviceId: String) {
        // Takes the device address from the current AP connection, converts it to an int and sends
        // the Wi-Fi info with the entity. Without an account API, or with a null or empty user ID,
        // it returns without sending, and the next Wi-Fi check 3 s later calls it again.
        val deviceIpAddress = ApUtils.getApDeviceIp(AppBuildInfo.application)
        Logger2.info(TAG, "sendTDeviceInfo:$deviceId, deviceIpAddress:$deviceIpAddress")
        configNetEntity?.also {
            val accountSdkApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            val userId = accountSdkApi?.userId ?: return
            if (TextUtils.isEmpty(userId)) return
            it.mDeviceId = deviceId
            mViewModel.sendTDeviceWifiInfo(it.mDeviceId, it, IpAddressUtils.ipToInt(deviceIpAddress))
        }
    }

    /**
     * 设置进度
     *
     * @param item item
     */
    private fun setConfigProgress(item: Int) {
        // Advances the four-step indicator. Stage 0 completes step one: T devices jump to the
        // fourth icon with the centre bar at 50, while G devices show step two with the bar at 25.
        // Stage 1 completes step two at 50, stage 2 completes step three at 75, and stage 3
        // completes step four. Other values are ignored.
        when (item) {
            0 -> {
                binding.ivFirst.setProgress(100)
                // T设备
                if (Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId)) {
                    binding.ivForth.visibility = View.VISIBLE
                    binding.cpbCenter.setProgress(50)
                } else {
                    binding.cpbCenter.setProgress(25)
                    binding.ivSecond.visibility = View.VISIBLE
                }
            }

            1 -> {
                binding.ivSecond.setProgress(100)
                binding.cpbCenter.setProgress(50)
                binding.ivThird.visibility = View.VISIBLE
            }

            2 -> {
                binding.ivThird.setProgress(100)
                binding.cpbCenter.setProgress(75)
                binding.ivForth.visibility = View.VISIBLE
            }

            3 -> {
                binding.ivForth.setProgress(100)
            }
        }
    }

    /**
     * 保存配网wifi信息成功
     */
    private fun saveConfigWifiInfoSuccess() {
        // Adds the configured Wi-Fi to the stored success list if it is not already there, as
        // judged by LocalWifi's equals. It returns early when the name or password is an empty
        // string; null values are not rejected by this check. A missing frequency defaults to 2.4
        // GHz and a missing encryption type to WPA.
        val pwdSuccessList: MutableList<LocalWifi> =
            DeviceConfigStore.getInstance().getWifiPwdSuccessList()
        val wifiName = configNetEntity?.wifiName
        val wifiPwd = configNetEntity?.wifiPwd

        if (wifiName != null && wifiName.isEmpty() || wifiPwd != null && wifiPwd.isEmpty()
        ) {
            Logger2.info(
                TAG,
                "saveConfigWifiInfoSuccess wifiName is empty$wifiName or wifiPwd is empty${wifiPwd.isNullOrEmpty()}"
            )
            return
        }
        val localWifi = LocalWifi(
            wifiName,
            wifiPwd,
            (configNetEntity?.wifiFrequency ?: WiFiFrequency.FREQUENCY_2_4G).type,
            configNetEntity?.wifiType ?: WiFiEncryptType.WPA.type
        )
        if (!pwdSuccessList.contains(localWifi)) {
            pwdSuccessList.add(localWifi)
        }
        DeviceConfigStore.getInstance().setWifiPwdSuccessList(pwdSuccessList)
    }

    /**
     * Applies only to Bluetooth config types 5 and 6 with a connected device. It runs
     * bleConfigSuccess(device) in lifecycleScope, which is cancelled together with the activity's
     * lifecycle.
     */
    private fun bleConfigSuccess() {
        val configType = configNetEntity?.configType
        if (configType != 6 && configType != 5) {
            return
        }
        val device = GwBleDeviceManager.connectedDevice
        if (device == null) {
            Logger2.debug(TAG, "bleConfigSuccess device not found")
            return
        }
        lifecycleScope.launch {
            bleConfigSuccess(device)
        }
    }

    /**
     * Sends a config result event with device kind "T" for IDs out of uint32 range and "G"
     * otherwise. The SA device type defaults to resolveSADeviceType. Nothing is sent when
     * configNetEntity is null.
     */
    internal fun configNetStatistics(result: String, reasonCode: String,
                                     errorCode: String?, reasonDesc: String?,
                                     deviceType: ConfigNetSaMgr.SADeviceType? = null) {
        configNetEntity?.let {
            val devTypeEnum = if (Uint32Checker.isOutOfUint32Range(it.mDeviceId)) "T" else "G"
            ConfigNetSaMgr.trackConfigNetResult(
                result,
                it.mDeviceId, devTypeEnum,
                ConfigNetSaMgr.convertAddTypeCode(it.configType),
                it.addPath,
                reasonCode, errorCode, reasonDesc,
                deviceType ?: ConfigNetSaMgr.resolveSADeviceType(it),
                it.devBleMac,
                ConfigFailedUploadKits.buildGwConfigSAEntity(this, it),
            )
        }
    }

    companion object {
        // 每1s发送
        private const val TIME_ONE_SECOND_MILLIS: Long = 1000
        private const val TAG = "WaitDeviceOnlineActivity"
        private const val ERROR_OK_4G_SET_PWD = 0
        private const val ERROR_TIMEOUT_4G_SET_PWD = 1
        /**
         * Limits the visitor, initial and 4G password loops and the password check. The online
         * check uses its own limit of 30.
         */
        private const val MAX_COUNT = 6
        // 检测当前连接wifi
        private const val MSG_LOOP_CHECK_WIFI = 1001
        // 修改设备密码
        private const val MSG_LOOP_MODIFY_DEVICE_PWD = 1002
        // 设置访客密码
        private const val MSG_LOOP_SET_VISITOR_PWD = 1003
        // 设置设备初始密码
        private const val MSG_LOOP_SET_DEVICE_PWD = 1004
        // 验证密码
        private const val MSG_LOOP_CHECK_PWD = 1005
        // 检测设备在线状态
        private const val MSG_LOOP_CHECK_DEVICE_ONLINE = 1006
        private const val MSG_LOOP_SET_4G_DEVICE_PWD = 1007
        // 设备绑定超时
        private const val MSG_T_DEVICE_BIND_TIME_OUT = 1008
        /**
         * Queued with a 180_000 ms delay in initData.
         */
        private const val MSG_2_MIN_TIME_OUT = 1009

        private const val ERROR_INIT_PWD_TIMEOUT = "1001" // 设备初始化密码超时
        private const val ERROR_MODIFY_PWD_TIMEOUT = "1003" // 修改密码超时
        private const val ERROR_SET_VISITOR_PWD_TIMEOUT = "1004" // 设置设备访客密码超时

        private const val STATISTICS_NETWORK_CONNECT_CLICK = "AddDev_NetworkConnectClick"
        private const val STATISTICS_SUCCESS = "1"
        private const val STATISTICS_FAILED = "0"

        /**
         * Extra key under which start() stores the serialized entity and from which onParseParams
         * reads it.
         */
        const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"

        /**
         * LiveEventBus key. A BleNetConfigResultResponse posted under it reaches this page while
         * the observer is registered.
         */
        const val EVENT_KEY_BLE_NET_CONFIG_RESULT_RESPONSE =
            "event_key_ble_net_config_result_response"

        @JvmStatic
        fun start(context: Context, configNetEntity: ConfigNetEntity) {
            val intent = Intent(context, WaitDeviceOnlineActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtras(bundle)
            // 如果不是Activity 启动，添加flag
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * BroadcastReceiver
     *
     * 接收设备指令结果
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Turns device command replies into the next step. The flags setMasterPwdSuccess,
        // setVisitorPwdSuccess and haveBind make each step run only once, even when several
        // replies arrive from the direct and LAN sends.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.prinodex.RET_SET_INIT_PASSWORD" -> {// 设置初始密码
                    val result = intent.getIntExtra("result", -1)
                    Logger2.info(TAG, "init password result:$result")
                    // Both 0 and 43 count as success for the initial password. On the first such
                    // reply, the init loop stops and the visitor password loop starts fresh.
                    if (0 == result || 43 == result) {
                        // 确保密码只被设置一次
                        if (setMasterPwdSuccess) {
                            Logger2.debug(
                                TAG,
                                "have set masterPwd success"
                            )
                            return
                        }
                        setMasterPwdSuccess = true
                        handler?.apply {
                            // 开始设置访客密码
                            removeMessages(MSG_LOOP_SET_DEVICE_PWD)
                            removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                            sendEmptyMessage(MSG_LOOP_SET_VISITOR_PWD)
                        }
                    }
                }

                "com.prinodex.ACK_RET_SET_DEVICE_PASSWORD" -> {// 设置设备密码
                    val result = intent.getIntExtra("result", -1)
                    Logger2.info(TAG, "modify password result:$result")
                    when (result) {
                        // 9997 is the success reply for a password change. It stops the change
                        // loop and starts the visitor password loop.
                        9997 -> {
                            // 确保密码只被修改一次
                            if (setMasterPwdSuccess) {
                                Logger2.debug(
                                    TAG,
                                    "modify masterPwd success"
                                )
                                return
                            }
                            setMasterPwdSuccess = true
                            handler?.apply {
                                // 修改密码成功，停止当前所有的循环密码修改操作
                                removeMessages(MSG_LOOP_MODIFY_DEVICE_PWD)
                                removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                                sendEmptyMessage(MSG_LOOP_SET_VISITOR_PWD)
                            }
                        }

                        // 9999 and 9996 are ignored until the last commonInitPwds entry has been
                        // tried. With four candidates that means setPwdCount is 3; the user is
                        // then sent to enter the password manually.
                        9999, 9996 -> {
                            if (setPwdCount >= commonInitPwds.size - 1) {
                                Logger2.debug(TAG, "set device password error,initPwd is wrong")
                                // 密码错误，前往修改密码页面
                                configNetEntity?.also {
                                    ModifyDevicePwdActivity.startModifyDevicePwdActivity(this@WaitDeviceOnlineActivity, it)
                                    finish()
                                }
                            }
                        }

                        else -> {}
                    }
                }

                "com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD" -> {// 设置访客密码
                    val result = intent.getIntExtra("result", -1)
                    Logger2.info(
                        TAG,
                        "set visitor password result:$result"
                    )
                    // Only result 0 counts as success. Any other reply is ignored, and the loop
                    // keeps retrying until its limit.
                    if (result != 0) return
                    // 确保密码只被设置一次
                    if (setVisitorPwdSuccess) {
                        Logger2.debug(
                            TAG,
                            "setVisitorPwdSuccess return"
                        )
                        return
                    }
                    setVisitorPwdSuccess = true
                    // 设置访客密码成功
                    setConfigProgress(1)
                    handler?.apply {
                        removeMessages(MSG_LOOP_SET_VISITOR_PWD)
                        // 校验密码是否可用正常使用
                        removeMessages(MSG_LOOP_CHECK_PWD)
                        sendEmptyMessage(MSG_LOOP_CHECK_PWD)
                    }
                }

                "com.prinodex.ACK_RET_GET_TIME" -> {// 校验密码
                    val result = intent.getIntExtra("result", -1)
                    Logger2.info(TAG, "getTime result:$result")
                    // 9997 means the password check passed, which starts bindGDevice once per
                    // page. Other replies count as a failure only after verifyPasswordCount
                    // reaches MAX_COUNT - 1, which is 5; earlier ones leave the loop running.
                    if (9997 == result) {// 密码校验成功
                        setConfigProgress(2)
                        handler?.removeMessages(MSG_LOOP_CHECK_PWD)
                        configNetEntity?.also { entity ->
                            if (!haveBind) { // 设备绑定
                                haveBind = true
                                // 271L and 1 are passed unchanged. deviceVersion holds whatever
                                // getDeviceVersion has stored so far, which may be empty.
                                mViewModel.bindGDevice(
                                    entity.mDeviceId,
                                    entity.masterPwd[0],
                                    entity.visitorPwd[0],
                                    271L,
                                    1, entity.is4GDevice, Locale.getDefault().country,
                                    deviceVersion
                                )
                            }
                        }
                    } else if (verifyPasswordCount >= MAX_COUNT - 1) {// 密码校验失败
                        showSafeVerifyFailDialog(result)
                        configNetEntity?.also { entity ->
                            mViewModel.showErrorIssueIfContains(
                                this@WaitDeviceOnlineActivity, entity.mDeviceId
                            )
                        }
                        handler?.removeMessages(MSG_LOOP_CHECK_PWD)
                    }
                }

                "com.prinodex.RET_4G_BIND_STATUS" -> {
                    // 获取设备id
                    val contactId = intent.getStringExtra("deviceId")
                    // The result arrives as a byte extra with -1 as the default. Replies for other
                    // device IDs are ignored, and any reply for this device stops the 4G password
                    // loop before the result is handled.
                    val result = intent.getByteExtra("result", -1)
                    Logger2.info(
                        TAG,
                        "RET_4G_BIND_STATUS contactId:$contactId,result:$result"
                    )
                    if (contactId == null || contactId != configNetEntity?.mDeviceId) {
                        return
                    }
                    handler?.removeMessages(MSG_LOOP_SET_4G_DEVICE_PWD)
                    when (result.toInt()) {
                        ERROR_OK_4G_SET_PWD -> {
                            // Status 0 sends a verify with masterPwd[1] as it is, not encoded like
                            // the masterPwd[0] used by the check loop, then starts the check loop.
                            DeviceCommander.getInstance().verifyDevicePassword(
                                contactId, configNetEntity?.masterPwd?.get(1) ?: "", 0
                            )
                            setConfigProgress(2)
                            handler?.sendEmptyMessage(MSG_LOOP_CHECK_PWD)
                        }

                        ERROR_TIMEOUT_4G_SET_PWD -> {
                            Logger2.info(
                                TAG,
                                "RET_4G_BIND_STATUS time out need reset"
                            )
                            showBindGDevNeedResetDialog()
                            // errorTips
                            configNetEntity?.also { entity ->
                                mViewModel.showErrorIssueIfContains(
                                    this@WaitDeviceOnlineActivity, entity.mDeviceId
                                )
                            }
                        }

                        else -> {
                            Logger2.info(
                                TAG,
                                "showServerNotifyFailureDialog"
                            )
                            // 服务端通知的设置通信超时
                            showCommunicationTimeOut("RET_4G_BIND_STATUS:$result")
                            configNetEntity?.also { entity ->
                                mViewModel.showErrorIssueIfContains(
                                    this@WaitDeviceOnlineActivity, entity.mDeviceId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new one-button dialog on each call, after uploading a Bluetooth reset notice. Its
     * button clears the token so that the next attempt must fetch a new one. It then opens the web
     * ready page when a plugin API exists and the host-app check fails, or DeviceReadyActivity
     * otherwise. This page itself stays open.
     */
    internal fun showTDevNeedResetDialog() {
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.DEV_BLE_NOTIFY_CONFIG_FAILED.step,
                "",
                "蓝牙通知需要复位"
            )
        }
        CommDialog(this@WaitDeviceOnlineActivity).run {
            setTitle(resources.getString(SharedR.string.o0))
            setMessage(resources.getString(SharedR.string.Oh))
            setMessageGravity(Gravity.CENTER)
            setLeftButtonVisibility(View.GONE)
            setLeftButtonText(resources.getString(SharedR.string.h6))
            setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    configNetEntity?.also {
                        // 清除token，确保重新获取token
                        it.token = null
                        val iPluginApi =
                            ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
                            WebReadyActivity.start(
                                this@WaitDeviceOnlineActivity,
                                it,
                                true
                            )
                            return
                        }
                        DeviceReadyActivity.start(
                            this@WaitDeviceOnlineActivity,
                            it, true
                        )
                    }
                }
            })
            if (!isShowing) show()
        }
    }

    /**
     * 绑定g设备超时，需要复位
     */
    private fun showBindGDevNeedResetDialog() {
        // Builds a new one-button dialog on each call. Its button restarts the add flow through
        // addAgain.
        CommDialog(this).run {
            setTitle(resources.getString(SharedR.string.u6))
            setMessage(resources.getString(SharedR.string.j6))
            setLeftButtonVisibility(View.GONE)
            setLeftButtonText(resources.getString(SharedR.string.h6))
            setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    addAgain()
                }
            })
            if (!isShowing) show()
        }
    }

    /**
     * 显示设备绑定失败对话框
     */
    private fun showBindTimeOutDialog(errorCode: String) {
        // Reused dialog whose title includes the error code. With a token, the right button shows
        // only when a second config page exists; without a token it is always hidden. The listener
        // is set after show, and each call replaces the previous listener.
        if (bindDeviceTimeOutDialog == null) {
            bindDeviceTimeOutDialog = CommDialog(this)
        }
        bindDeviceTimeOutDialog?.also { dialog ->
            dialog.setTitle(StringFormatter.format(resources.getString(SharedR.string.l6), errorCode))
            dialog.setMessage(resources.getString(SharedR.string.m6))
            val netEntity = configNetEntity
            if (netEntity != null && netEntity.token != null) {
                if (TextUtils.isEmpty(SecondConfigTypeKit.getSecAddMode(netEntity))) {
                    dialog.hideRightButton()
                } else {
                    dialog.setRightButtonText(getString(SharedR.string.nc))
                }
                dialog.setLeftButtonText(resources.getString(SharedR.string.h6))
            } else {
                Logger2.info(TAG, "showBindTimeOutDialog: token is null")
                dialog.hideRightButton()
                dialog.setLeftButtonText(resources.getString(SharedR.string.h6))
            }
            dialog.show()
            dialog.setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {
                    // When there is no second config page, the left click retries the bind: G
                    // devices go through bindGDevice, and T devices go through bindTDevice only
                    // when a token is present. When a second config page exists, it opens that
                    // page instead. The right click restarts.
                    val secMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
                    if (TextUtils.isEmpty(secMode)) {
                        // 重新绑定
                        configNetEntity?.also { entity ->
                            if (!Uint32Checker.isOutOfUint32Range(entity.mDeviceId)) {
                                mViewModel.bindGDevice(
                                    entity.mDeviceId,
                                    entity.masterPwd[0],
                                    entity.visitorPwd[0],
                                    271L,
                                    1, entity.is4GDevice, Locale.getDefault().country,
                                    deviceVersion
                                )
                                return
                            }
                            entity.token?.also { token ->
                                mViewModel.bindTDevice(
                                    entity.mDeviceId, 3, token, getDevType(entity),
                                    getDevLinkType(), null, entity.resetCode
                                )
                            }
                        }
                    } else {
                        // open二级配网页面
                        configNetEntity?.also { entity ->
                            SecondConfigTypeKit.goToSecondConfigType(
                                this@WaitDeviceOnlineActivity, secMode!!, entity
                            )
                        }
                    }
                }

                override fun onRightClick() {
                    addAgain()
                }
            })
        }
    }

    /**
     * 显示设备需要复位对话框
     */
    private fun showDeviceNeedResetDialog() {
        // Records DeviceNeedReset and uploads a failure log with an empty code and reason. It then
        // shows a confirm dialog built once; confirming closes this page without starting another.
        ConfigNetReportRepository.getInstance().recordErrorPage(
            getPageName(),
            ConfigNetError.DeviceNeedReset,
            reportPageKey
        )
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.TOKEN_NOT_ONLINE_FAILED.step,
                "",
                ""
            )
            mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
        }
        if (deviceNeedResetDialog == null) {
            deviceNeedResetDialog = ConfirmDialog.Builder(this)
                .setTitle(getString(SharedR.string.u1))
                .setMessage(getString(SharedR.string.v5))
                .build()
        }
        if (deviceNeedResetDialog?.isShowing == false) deviceNeedResetDialog?.show()
        deviceNeedResetDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                deviceNeedResetDialog?.dismiss()
                finish()
            }
        })
    }

    /**
     * 显示已被他人绑定
     */
    private fun showBindFailByOthersDialog(
        errorCode: String?, destination: String?
    ) {
        // The title and three-line message are read from resources only when the dialog is first
        // built, and later calls reuse it. trimIndent removes the shared leading spaces, so each
        // resource line starts at the margin.
        configNetEntity?.also { entity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                entity,
                ConfigFailedStep.BIND_FAILED.step,
                errorCode,
                destination
            )
        }
        if (!ActivityUtils.isActivityValid(this)) {
            return
        }
        Logger2.warn(TAG, "showBindFailByOthersDialog")
        val dialogTitle = resources.getString(SharedR.string.F0)
        val dialogMessage = """
                 ${resources.getString(SharedR.string.E6)}
                 ${resources.getString(SharedR.string.F6)}
                 ${resources.getString(SharedR.string.G6)}
                 """.trimIndent()

        if (bindFailByOthersDialog == null) {
            bindFailByOthersDialog = ConfirmDialog.Builder(this@WaitDeviceOnlineActivity)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .build()
            bindFailByOthersDialog?.setMessageGravity(Gravity.START)
        }
        bindFailByOthersDialog?.also {
            if (!it.isShowing) {
                it.show()
            }
        }

        bindFailByOthersDialog?.also {
            it.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    bindFailByOthersDialog?.dismiss()
                }
            })
        }
    }

    /**
     * 显示设备通信超时对话框
     */
    private fun showCommunicationTimeOut(errorCode: String?) {
        // Reports the result with an empty reason code. The message follows the rules of
        // showConnectTimeOutDialog, except that the hotspot check uses ApUtils2's AP and IoT AP
        // tests. ConfirmCallback opens the second config page on the left and restarts on the
        // right.
        configNetStatistics("AddDev_ConfigReturnResult", "", errorCode, "设备通信超时")
        Logger2.warn(TAG, "showCommunicationTimeOut")
        if (!ActivityUtils.isActivityValid(this)) {
            return
        }

        if (commTimeOutDialog == null) {
            commTimeOutDialog = CommDialog(this)
        }
        commTimeOutDialog?.setTitle(resources.getString(SharedR.string.u6))
        val netEntity = configNetEntity
        val commTimeOutDialogMessage = if (netEntity != null && 3 == netEntity.configType) {
            val errorList = getFourGDevErrorInfoResList(netEntity.devType)
            errorList.appendConfigDevErrorInfo()
        } else {
            val bleErrorMessage = resources.getString(SharedR.string.k6)
            val currentWifiSsid = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)
            if (!TextUtils.isEmpty(currentWifiSsid) && (ApUtils2.isApWifi(currentWifiSsid)
                    || ApUtils2.isIoTAPWifi(AppBuildInfo.application))
                && DeviceUtils2.isHotSpotSupported(this@WaitDeviceOnlineActivity)
            ) {
                "$bleErrorMessage\n4.请忘记 “GW_热点” 再尝试"
            } else bleErrorMessage
        }

        commTimeOutDialog?.also { dialog ->
            dialog.setMessage(commTimeOutDialogMessage)
            val secMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
            if (TextUtils.isEmpty(secMode)) {// 二级配网页面不存在时屏蔽按钮
                commTimeOutDialog?.hideRightButton()
            } else {
                dialog.setRightButtonText(getString(SharedR.string.nc))
            }
            dialog.setLeftButtonText(resources.getString(SharedR.string.h6))
            dialog.setOnDialogClickListener(ConfirmCallback(secMode, this@WaitDeviceOnlineActivity))
            if (!dialog.isShowing) dialog.show()
        }
    }

    /**
     * 安全校验失败弹框
     *
     * @param verifyerror 错误码
     */
    private fun showSafeVerifyFailDialog(verifyerror: Int) {
        // Reports result "0" with an error code joined by "-": the verify error, the device ID,
        // encodePassword of userId and masterPwd[0] with 128, a masked field, and userId. Its left
        // handler would restart the password check, but the left button is hidden; the right
        // button restarts the add flow.
        val accountSdkApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSdkApi?.userId

        configNetStatistics(
            "AddDev_ConfigReturnResult", "0",
            verifyerror.toString() + "-" +
                    configNetEntity?.mDeviceId + "-" +
                    DeviceCommander.getInstance()
                        .encodePassword(userId, configNetEntity?.masterPwd?.get(0), 128) + "-" +
                    "***" + "-" + userId, "安全校验失败"
        )
        if (safeVerifyFailDialog == null) {
            safeVerifyFailDialog = CommDialog(this@WaitDeviceOnlineActivity)
        }
        safeVerifyFailDialog?.also { dialog ->
            dialog.setTitle(resources.getString(SharedR.string.i6))
            dialog.setMessage(resources.getString(SharedR.string.j6))
            dialog.setLeftButtonVisibility(View.GONE)
            dialog.setLeftButtonText(resources.getString(SharedR.string.h6))
            dialog.show()
            dialog.setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {
                    // 安全校验失败，重新校验
                    handler?.removeMessages(MSG_LOOP_CHECK_PWD)
                    handler?.sendEmptyMessage(MSG_LOOP_CHECK_PWD)
                }

                override fun onRightClick() {
                    addAgain()
                }
            })
        }
    }

    /**
     * Listener that keeps the second config mode captured when the dialog was set up. Left opens
     * that page when both the mode and the entity exist; right restarts through addAgain.
     */
    class ConfirmCallback constructor(
        private val secMode: String?,
        private val activity: WaitDeviceOnlineActivity
    ) : CommDialog.OnClickListener {
        override fun onLeftClick() {
            // open二级配网页面
            if (null != secMode && null != activity.configNetEntity) {
                SecondConfigTypeKit.goToSecondConfigType(activity, secMode, activity.configNetEntity!!)
            }
        }

        override fun onRightClick() {
            activity.addAgain()
        }
    }

    /**
     * Left behaves as in ConfirmCallback. Right resumes the 4G password loop when isCancel is true
     * and restarts the add flow otherwise.
     */
    class VisitorPwdCallback constructor(
        private val secMode: String?,
        private val activity: WaitDeviceOnlineActivity,
        private val isCancel: Boolean
    ) : CommDialog.OnClickListener {
        override fun onLeftClick() {
            // open二级配网页面
            if (null != secMode && null != activity.configNetEntity) {
                SecondConfigTypeKit.goToSecondConfigType(activity, secMode, activity.configNetEntity!!)
            }
        }

        override fun onRightClick() {
            if (isCancel) {
                // 进行下一步
                activity.handler?.sendEmptyMessage(MSG_LOOP_SET_4G_DEVICE_PWD)
            } else {
                activity.addAgain()
            }
        }
    }

    /**
     * 设备已绑定时读取设备型号信息后跳转修改名称页面
     */
    class ErrorCodeCallback(
        private val activity: WaitDeviceOnlineActivity,
        private val configNetEntity: ConfigNetEntity?
    ) : DeviceResultCallback {
        /**
         * Used on the 10905009 path for T devices. Success and error both report
         * AddDev_ConfigReturnResult with "1", then open the rename page and finish.
         */
        override fun onSuccess() {
            toModifyName()
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            toModifyName()
        }

        private fun toModifyName() {
            configNetEntity?.also {
                // 生命周期埋点：配网流程结束-配网成功
                activity.configNetStatistics("AddDev_ConfigReturnResult", "1", "", "")
                ModifyDeviceNameActivity.launch(activity, it)
                activity.finish()
            }
        }
    }

    /**
     * Used on the normal T success path. It reports result STATISTICS_SUCCESS instead, then opens
     * the rename page and finishes.
     */
    class BindDeviceCallback constructor(
        private val configNetEntity: ConfigNetEntity?,
        private val activity: WaitDeviceOnlineActivity,
    ) : DeviceResultCallback {

        override fun onSuccess() {
            toModifyName()
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            toModifyName()
        }

        private fun toModifyName() {
            configNetEntity?.also {
                // 生命周期埋点：配网后跳转修改设备名称页面，结束目前配网页面，返回参数成功
                activity.configNetStatistics(STATISTICS_SUCCESS, "", "", "")
                ModifyDeviceNameActivity.launch(activity, it)
                activity.finish()
            }
        }
    }
}
