/*
 * Shows a device-configuration QR code and waits for the device to come online through any of
 * several paths: a UDP listener, a 3-second status poll, a DevOnlineStatusMgr callback, and a
 * configuration-success broadcast. Every path ends in go2WaitDeviceOnlineActivity, which clears
 * the poll and timeout messages, stops the UDP listener and opens the wait-online page.
 * onPreViewCreate reads the ConfigNetEntity and 4G flag from the intent. onContentViewLoad creates
 * the handler and builds the view, and initData starts detection and posts a 3-minute timeout. For
 * non-4G devices whose id passes the uint32 check, a timer also drives ElianNative
 * smart-connection sends and the sound-wave SDK, and onDestroy tears all of this down.
 */
package com.landalia.compo_impl_confignet.ui.qrcodeconfig

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel

import com.gw.player.entity.ErrorInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_config_net.ellazo.entity.ConfigNetSuccessResult
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityQrcodeConfigBinding
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apconfig.ApConfigActivity
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.ConfigViewAnim
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.compo_impl_confignet.view.SendSoundView
import com.landalia.g_saas.entity.GDevStatusEntity
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.res_shared.R.raw
import com.landalia.res_shared.R.string
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.lsemtmf.genersdk.tools.emtmf.EMTMFSDK
import com.lsemtmf.genersdk.tools.emtmf.EMTMFSDKListener
import com.mediatek.elian.ElianNative
import com.prinodex.component_modules.api_plugin.IPluginApi

import app.account7.PluginApiCheck
import app.cache.ResultListener
import command.DeviceCommander
import app.device2.Uint32Checker
import dialog.CommDialog
import device.localnet2.LocalNetDevInfo
import app.locale2.LanguageChecker
import logging.Logger2
import app.timer.WeakMessageHandler
import network.IpAddressUtils
import app.componentlocator.ServiceLocator
import app.settings2.DeviceConfigStore
import app.keyvalue.StorageManager
import text.StringFormatter
import app.toast.Toaster
import app.netconfig.UdpQrCodeManager
import app.utils.DensityUtils
import app.utils.WindowUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The handler created in onContentViewLoad is given this activity as its MessageCallback2, so
 * poll, timer and timeout messages arrive in handleMsg.
 */
@PageBinding(ConfigNetPage.QRCODE_CONFIG)
class QRCodeConfigActivity :
    ABaseMVVMActivity<QRCodeConfigVM>(),
    WeakMessageHandler.MessageCallback2 {

    companion object {
        /**
         * onPreViewCreate reads both extras back under the same keys; the entity is read with
         * getSerializableExtra, so it must be serializable.
         */
        @JvmStatic
        fun launch(context: Context, configNetEntity: ConfigNetEntity, v4GQRCodeConfig: Boolean) {
            val intent = Intent(context, QRCodeConfigActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_V_4G_CONFIG, v4GQRCodeConfig)
            context.startActivity(intent)
        }

        private const val TAG = "QRCodeConfigActivity"

        //配网成功广播中结果的key
        private const val KEY_CONFIG_NET_SUCCESS_RESULT = "NetworkSuccessMsg"
        /**
         * Message codes dispatched by handleMsg; they only need to be distinct from each other
         * within this handler.
         */
        private const val MSG_START_WIFI = 128
        private const val MSG_STOP_TIMER = 129
        private const val MSG_STOP_WIFI = 130
        private const val MSG_LOOP_CHECK_DEVICE_ONLINE = 1002
        private const val MSG_QRCODE_CONFIG_TIME_OUT = 1003

        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"

        //是否是4G配网参数
        private const val KEY_V_4G_CONFIG = "key_v_4g_config"

        /**
         * Used for the smart-connection timer period: 30 * 1000 = 30000 ms between ticks.
         */
        private const val TIME_ONE_SECOND_MILLIS: Long = 1000

        //声波播放完
        private const val DELAY_PLAY_ANIM: Long = 1500

        /**
         * Compared with the screen height in dp in initView: more than 750 dp passes tag 0 to
         * SendSoundView, anything else passes 1.
         */
        private const val DEFAULT_HEIGHT = 750
    }

    /**
     * Read by the SDK's didEndOfPlay listener: while true, finished playback is not resent.
     * sendSoundConfigInfo clears it, and the sound-view toggle and onDestroy set it.
     */
    private var isStop = true // 是否停止发送声波
    /**
     * Built once per instance from the class name, creation time and hashCode, so startPage,
     * updatePage, recordPageSuccess and recordErrorPage for this page all share one key.
     */
    private val reportPageKey =
        "${QRCodeConfigActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"
    /**
     * When set, onDestroy leaves the DevOnlineStatusMgr callback registered instead of
     * unregistering it.
     */
    private var mReceiveManualFinishNotify = false // 是否接收到外部手动通知要去绑定页面的事件
    lateinit var binding: ActivityQrcodeConfigBinding
    private var mediaPlayer: MediaPlayer? = null
    private var sendSoundView: SendSoundView? = null
    private var elain: ElianNative? = null
    var configNetEntity: ConfigNetEntity? = null
    /**
     * Playback length reported by the SDK for the current Wi-Fi name and password. didEndOfPlay
     * compares it with a millisecond difference.
     */
    private var playTime = 0 // 声波发送
    /**
     * Start time of the latest sound send; sendSoundConfigInfo and onContentViewLoad reset it.
     */
    private var rePlayTime: Long = 0 //声波重发
    private var notHearDialog: CommDialog? = null
    private var qrCodeDialog: Dialog? = null
    /**
     * Public because DevStatusCallback removes the poll message through it. It is null until
     * onContentViewLoad runs, and every use goes through a safe call.
     */
    var handler: WeakMessageHandler? = null
    /**
     * True while no ElianNative smart connection is running. It stops simpleConfigSendWifi from
     * starting twice and stopSendWifi from stopping a session that never started.
     */
    private var isSendWifiStop = true
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null
    /**
     * Counts MSG_START_WIFI messages handled on the handler side, while the timer thread reads it
     * to decide between starting and stopping.
     */
    private var time = 0
    var v4GQRCodeConfig = false
    /**
     * Created once in initData and stopped both on navigation to the wait page and in onDestroy.
     */
    private var manager: UdpQrCodeManager? = null
    private var devConnectTimeOutDialog: CommDialog? = null

    /**
     * Called from the main thread and from the timer thread itself. The fields keep the cancelled
     * objects, so scheduleTimer must not run again afterwards, because java.util.Timer rejects a
     * cancelled timer or task.
     */
    private fun cancelTimer() {
        mTask?.cancel()
        mTimer?.cancel()
        mTimer?.purge()
    }

    /**
     * Clearing the reference makes showDevConnectWiFiFailDialog build a fresh dialog each time.
     */
    private fun dismissDevConnectWiFiFailDialog() {
        devConnectTimeOutDialog?.dismiss()
        devConnectTimeOutDialog = null
    }

    /**
     * Shared exit for the UDP, poll, online-callback and broadcast paths. Removing the timeout
     * message keeps the failure dialog from appearing after hand-off. This activity is not
     * finished here.
     */
    fun go2WaitDeviceOnlineActivity(configNetEntity: ConfigNetEntity) {
        //跳转到下一页,就移除消息,停退出页面
        handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
        handler?.removeMessages(MSG_QRCODE_CONFIG_TIME_OUT)
        manager?.stop()
        ConfigNetReportRepository.getInstance()
            .recordPageSuccess(getPageName(), reportPageKey)
        WaitDeviceOnlineActivity.start(this, configNetEntity)
    }

    /**
     * Releases any earlier player before creating one from the raw resource. Exceptions are only
     * logged, so playAnimSound carries on with whatever mediaPlayer holds.
     */
    private fun initMediaPlayer() {
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(this, raw.b)
            mediaPlayer?.run {
                prepare()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "initMediaPlayer error:" + e.message)
        }
    }

    /**
     * 初始化T设备在线回调
     */
    private fun initTDeviceOnlineCallback() {
        // MainScope is not tied to this activity's lifecycle, so after the 2000 ms wait the
        // main-thread block checks isDestroyed before registering.
        MainScope().launch(Dispatchers.IO) {
            delay(2000)
            launch(Dispatchers.Main) {
                if (isDestroyed) return@launch
                DevOnlineStatusMgr.registerDevOnlineCallback(object :
                    IIoTCallback<NetConfigResult> {
                    override fun onSuccess(result: NetConfigResult) {
                        // Only status 1 counts as online. The entity takes the reported devId and
                        // the 4G flag before moving to the wait page; any other status, onError
                        // and onStart are ignored.
                        if (1 == result.status) {
                            configNetEntity?.run {
                                mDeviceId = result.devId
                                is4GDevice = v4GQRCodeConfig
                                deviceOnLine = true
                                go2WaitDeviceOnlineActivity(this)
                            }
                        }
                    }

                    override fun onError(info: ErrorInfo?) {
                    }

                    override fun onStart() {
                    }
                })
                // Polling starts only after the callback above is registered, so no result arrives
                // before there is a listener.
                DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
            }
        }
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        //设置屏幕常亮
        WindowUtils.addWindowFlags(window)
        // Height in pixels, converted to dp below to pick the SendSoundView tag.
        val screenHeight = DensityUtils.getScreenHeight(application)
        binding.tlTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(v: View?) {}
        })

        //显示二维码
        configNetEntity?.let { entity ->
            if (TextUtils.isEmpty(entity.token)) {
                // With no token, the QR code cannot be built until getConfigToken returns. On
                // success the online callback is set up and the code is drawn; on failure the
                // image stays empty while the failure log is uploaded and the page is reported
                // with GetTokenFailed and the cloud error code.
                showLoadDialog()
                mViewModel.getConfigToken(entity.mDeviceId, entity.resetCode) { token, errorCode ->
                    dismissLoadDialog()
                    if (!TextUtils.isEmpty(token)) {
                        //初始化绑定回调
                        initTDeviceOnlineCallback()
                        configNetEntity?.token = token
                        entity.token = token
                        showQRCode(entity)
                    } else {
                        ConfigFailedUploadKits.uploadFailedLog(
                            this,
                            entity,
                            ConfigFailedStep.GET_BIND_TOKEN_FAILED.step,
                            "",
                            ""
                        )
                        ConfigNetReportRepository.getInstance().updatePage(
                            getPageName(),
                            0,
                            errorCode = ConfigNetError.GetTokenFailed.code,
                            failReason = ConfigNetError.GetTokenFailed.message,
                            cloudErrorCode = errorCode,
                            pageKey = reportPageKey
                        )
                    }
                }
            } else {
                // A token that came in with the entity is used directly, with no network call.
                showQRCode(entity)
            }
        }
        binding.tvListenFail.setOnClickListener {
            showNotHearDingDongDialog()
        }

        //是否展示声波
        if (!Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId) && !v4GQRCodeConfig) {
            // For example, a 2400 px screen at density 3 is 800 dp, which is above 750, so tag 0
            // is used.
            val tag = if (DensityUtils.px2dp(application, screenHeight) > DEFAULT_HEIGHT) {
                0
            } else {
                1
            }
            // The toggle value is stored as playSound: true stops sending and marks isStop, false
            // starts a new send.
            sendSoundView = SendSoundView(this@QRCodeConfigActivity, tag) { b ->
                DeviceConfigStore.getInstance().playSound = b
                if (b) {
                    isStop = true
                    EMTMFSDK.getInstance(applicationContext).stopSend()
                } else {
                    sendSoundConfigInfo()
                }
            }
            binding.soundFl.addView(sendSoundView)
            // Stays disabled until showAnim's delayed runnable enables it, so the toggle cannot be
            // used while the prompt plays.
            sendSoundView?.isEnabled = false
            playAnimSound()
        }
        binding.ivQrCode.setOnClickListener {
            showQrCodeDialog()
        }
    }

    /**
     * Outside a Chinese locale the audio prompt is skipped and the animation step starts at once;
     * otherwise it starts when the prompt finishes playing.
     */
    private fun playAnimSound() {
        if (!LanguageChecker.isChineseLanguage(application)) {
            showAnim()
            return
        }
        mediaPlayer = MediaPlayer()
        initMediaPlayer()
        mediaPlayer?.setOnCompletionListener {
            showAnim()
        }
        mediaPlayer?.start()
    }

    /**
     * The first run is at 500 ms, then every 30 s. With time at 0 through 3, the ticks at 0.5,
     * 30.5, 60.5 and 90.5 s each post MSG_START_WIFI. At 120.5 s time is 4 and MSG_STOP_TIMER
     * cancels the timer.
     */
    private fun scheduleTimer() {
        if (mTimer == null) {
            mTimer = Timer()
        }
        if (mTask == null) {
            mTask = object : TimerTask() {
                override fun run() {
                    Logger2.debug(TAG, "timeTask is run")
                    // Runs on the timer thread, so a finishing activity cancels the timer from
                    // here rather than posting more messages.
                    if (this@QRCodeConfigActivity.isFinishing) {
                        Logger2.error(TAG, "SendSoundWaveGuideActivity is finish")
                        cancelTimer()
                        return
                    }
                    if (time <= 3) {
                        if (handler != null) {
                            handler?.sendEmptyMessage(MSG_START_WIFI)
                        }
                    } else {
                        handler?.sendEmptyMessage(MSG_STOP_TIMER)
                    }
                }
            }
        }
        mTimer?.schedule(mTask, 500, 30 * TIME_ONE_SECOND_MILLIS)
    }

    /**
     * Resetting rePlayTime lets didEndOfPlay measure elapsed time from this send. Nothing is sent
     * while either the Wi-Fi name or the password is null.
     */
    private fun sendSoundConfigInfo() {
        isStop = false
        rePlayTime = System.currentTimeMillis()
        configNetEntity?.let {
            if (it.wifiName != null && it.wifiPwd != null) {
                EMTMFSDK.getInstance(applicationContext)
                    .sendWifiSet(applicationContext, it.wifiName, it.wifiPwd)
            }
        }
    }

    /**
     * After 1500 ms the sound view is enabled. If the user has not turned sound off (playSound is
     * false), recording stops and sending starts automatically.
     */
    private fun showAnim() {
        handler?.postDelayed({
            sendSoundView?.isEnabled = true
            if (!DeviceConfigStore.getInstance().playSound) {
                sendSoundView?.stopRecording()
                sendSoundConfigInfo()
            }
        }, DELAY_PLAY_ANIM)
    }

    /**
     * Shown by the 3-minute timeout. deviceType 1 or the 4G flow selects the battery-style title
     * and tips. The left button appears only when SecondConfigTypeKit offers another mode. The
     * right button opens a scan page, reports QrCodeTokenTimeout and finishes this activity.
     */
    private fun showDevConnectWiFiFailDialog() {
        dismissDevConnectWiFiFailDialog()
        devConnectTimeOutDialog = CommDialog(this)
        val secondConfigType = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        val isBatteryDevice =
            configNetEntity?.let { it.deviceType == 1 } == true || v4GQRCodeConfig
        devConnectTimeOutDialog?.setTitle(
            if (isBatteryDevice) {
                getString(string.u6)
            } else {
                getString(string.n6)
            }
        )
        devConnectTimeOutDialog?.setMessage(
            ConfigFailedUploadKits.buildErrorTips(
                isBatteryDevice,
                false,
                devType = configNetEntity?.devType ?: 0
            )
        )
        devConnectTimeOutDialog?.setLeftButtonVisibility(if (secondConfigType != null) View.VISIBLE else View.GONE)
        devConnectTimeOutDialog?.setRightButtonText(getString(string.nc))
        devConnectTimeOutDialog?.setLeftButtonText(getString(string.h6))
        devConnectTimeOutDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onLeftClick() {
                dismissDevConnectWiFiFailDialog()
                if (secondConfigType == null || configNetEntity == null) {
                    return
                }
                SecondConfigTypeKit.goToSecondConfigType(
                    this@QRCodeConfigActivity,
                    secondConfigType,
                    configNetEntity!!
                )
            }

            override fun onRightClick() {
                dismissDevConnectWiFiFailDialog()
                val pluginApi =
                    ServiceLocator.getInstance().getService<IPluginApi>(IPluginApi::class.java)
                val webApi =
                    ServiceLocator.getInstance().getService<IWebViewApi>(IWebViewApi::class.java)
                val configEntity = configNetEntity
                // The in-app ScanQRCodeActivity is used when PluginApiCheck accepts the plugin
                // API; otherwise the plugin's own scan page is opened.
                if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                    ScanQRCodeActivity.start(this@QRCodeConfigActivity)
                } else {
                    pluginApi?.openGwiotScanQRCodePage()
                }
                ConfigNetReportRepository.getInstance().recordErrorPage(
                    this@QRCodeConfigActivity.getPageName(),
                    ConfigNetError.QrCodeTokenTimeout,
                    reportPageKey
                )
                finish()
            }
        })
        devConnectTimeOutDialog?.show()
    }

    /**
     * The dialog instance is reused across taps, but its texts, visibility and listener are reset
     * on every call. addPath 103 means AP in the non-4G flow and the wired-line page in the 4G
     * flow; addPath 104 always means the wired-line page.
     */
    private fun showNotHearDingDongDialog() {
        if (notHearDialog == null) {
            notHearDialog = CommDialog(this)
        }
        val secondConfigType = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        var isAddByAp = false
        var isAddByYunliao = false

        // 设置解决方案按钮
        if (configNetEntity != null && 103 == configNetEntity!!.addPath) {
            // v4 设备显示 重新配网
            if (v4GQRCodeConfig) {
                isAddByYunliao = true
            } else {
                isAddByAp = true
            }
        } else if (configNetEntity != null && 104 == configNetEntity!!.addPath) {
            isAddByYunliao = true
        }
        notHearDialog?.run {
            setTitle(getString(string.P5))
            setMessage(getString(string.z6))
            setLeftButtonText(getString(string.Cn))
            // Equivalent to: visible when a second config type exists or either the AP or the
            // wired-line flag is set. For example, addPath 103 without 4G sets the AP flag, so the
            // button shows.
            setLeftButtonVisibility(if (!(secondConfigType == null && !isAddByYunliao && !isAddByAp)) View.VISIBLE else View.GONE)
            if (isAddByAp) {
                //跳转到ap配网页
                setRightButtonText(getString(string.Ao))
            } else if (isAddByYunliao) {
                //跳转到连接网线页
                setRightButtonText(getString(string.v6))
            } else {
                //重新扫
                setRightButtonText(getString(string.nc))
            }
        }
        notHearDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
            // A second config type takes priority. Otherwise the AP path sets configType 1, and
            // the wired-line path sets configType 2 and clears the token before leaving this page.
            override fun onLeftClick() {
                val entity = configNetEntity ?: return
                if (secondConfigType != null) {
                    SecondConfigTypeKit.goToSecondConfigType(
                        this@QRCodeConfigActivity,
                        secondConfigType,
                        entity
                    )
                } else {
                    if (isAddByAp) {
                        entity.configType = 1
                        ApConfigActivity.start(this@QRCodeConfigActivity, entity)
                        finish()
                    } else if (isAddByYunliao) {
                        entity.configType = 2
                        entity.token = ""
                        ConfirmConnectLineActivity.launch(this@QRCodeConfigActivity, entity)
                        finish()
                    }
                }
            }

            // Only dismisses the dialog; the right-button label chosen above does not change what
            // it does.
            override fun onRightClick() {
                notHearDialog?.dismiss()
            }
        })
        // The reused dialog may already be on screen, so show is skipped in that case.
        if (notHearDialog != null && notHearDialog?.isShowing == false) {
            notHearDialog?.show()
        }
    }

    /**
     * The QR side is 14/17 of the screen width in integer pixels, for example 1080 * 14 / 17 =
     * 889. The same size goes to both the layout and the bitmap, so the image is not scaled. If
     * the bitmap cannot be built, the page closes.
     */
    private fun showQRCode(configNetEntity: ConfigNetEntity) {
        val screenWidth = DensityUtils.getScreenWidth(application)
        binding.ivQrCode.layoutParams = binding.ivQrCode.layoutParams.also {
            it.width = screenWidth * 14 / 17
            it.height = screenWidth * 14 / 17
        }
        val size = screenWidth * 14 / 17
        val bitmap = mViewModel.createQRCodeBitmap(this, configNetEntity, size)
        if (bitmap != null) {
            binding.ivQrCode.setImageBitmap(bitmap)
        } else {
            Logger2.error(TAG, "bitmap is null,finish activity")
            finish()
        }
    }

    /**
     * Builds a new full-screen dialog on each tap, at half screen brightness, with a QR image as
     * wide as the screen; tapping the image dismisses it. A failed bitmap finishes the activity.
     */
    private fun showQrCodeDialog() {
        qrCodeDialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        ).apply {
            window?.attributes?.run {
                screenBrightness = 0.5f
                window?.attributes = this
            }
            setContentView(R.layout.n0)
        }
        val ivQrCode = qrCodeDialog?.findViewById<ImageView>(R.id.E2)
        val screenWidth = DensityUtils.getScreenWidth(application)
        ivQrCode?.layoutParams = LinearLayout.LayoutParams(screenWidth, screenWidth)
        configNetEntity?.let {
            val bitmap = mViewModel.createQRCodeBitmap(this, it, screenWidth)
            if (bitmap != null && ivQrCode != null) {
                ivQrCode.setImageBitmap(bitmap)
            } else {
                Logger2.error(TAG, "showQrCodeDialog qrCode is null,finish")
                finish()
            }
        }
        ivQrCode?.setOnClickListener {
            qrCodeDialog?.dismiss()
        }
        qrCodeDialog?.show()
    }

    /**
     * Timer ticks arrive here through MSG_START_WIFI. The first tick creates and initializes
     * ElianNative. Later ticks find an instance and restart it only if stopSendWifi has run since;
     * otherwise they take the repeat-log branch.
     */
    private fun simpleConfigSendWifi() {
        val ssid = configNetEntity?.wifiName
        val encryptType = configNetEntity?.subEncryptType
        Logger2.info(
            TAG,
            "simpleConfigSendWifi start, ssid:$ssid , encryptType:$encryptType isSendWifiStop:$isSendWifiStop"
        )
        // 防流程混乱,如果在elain本身字段就被置近来就重新配置时的状态
        if (elain != null) {
            Logger2.info(TAG, "simpleConfigSendWifi send msg when elain is inited")
            // Whichever branch runs, a non-null value ends the method here. Only a null result,
            // such as when configNetEntity is null, falls through and replaces elain with a new
            // instance.
            val info = if (isSendWifiStop) {
                configNetEntity?.let {
                    elain?.StartSmartConnection(
                        it.wifiName ?: "",
                        it.wifiPwd ?: "",
                        "",
                        it.subEncryptType.toByte()
                    )
                }
            } else {
                Logger2.error(TAG, "simpleConfigSendWifi repeat send simple config wifi info to dev")
            }
            if (info != null) {
                isSendWifiStop = false
                //这里终止,不走下面的逻辑了,防流程混乱
                return
            }
        }
        elain = ElianNative().also {
            it.InitSmartConnection(null, 1, 1)
        }

        configNetEntity?.let {
            // Sends the Wi-Fi name and password (null becomes an empty string), an empty third
            // argument and subEncryptType narrowed to a byte.
            elain?.StartSmartConnection(
                it.wifiName ?: "",
                it.wifiPwd ?: "",
                "",
                it.subEncryptType.toByte()
            )
        }
        Logger2.info(TAG, "simpleConfigSendWifi inited elain")
        isSendWifiStop = false
    }

    /**
     * StopSmartConnection is called only for a session that was started. The stopped flag is set
     * only when elain exists.
     */
    private fun stopSendWifi() {
        Logger2.info(TAG, "stopSendWifi elain is null" + (elain == null) + ", isSendWifiStop:" + isSendWifiStop)
        if (elain != null) {
            if (!isSendWifiStop) {
                Logger2.info(TAG, "stopSendWifi StopSmartConnection")
                elain?.StopSmartConnection()
            }
            isSendWifiStop = true
        }
    }

    override fun getTitleView(): View {
        return binding.tlTitle
    }

    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_START_WIFI -> {
                simpleConfigSendWifi()
                // The count rises after each send, which feeds the time <= 3 check in the timer
                // task.
                time++
            }

            MSG_STOP_WIFI -> {
                Logger2.info(TAG, "handleMsg MSG_STOP_WIFI")
                stopSendWifi()
            }

            MSG_STOP_TIMER -> cancelTimer()
            MSG_LOOP_CHECK_DEVICE_ONLINE -> {
                Logger2.info(TAG, "MSG_LOOP_CHECK_DEVICE_ONLINE")
                //主动去查询设备
                val deviceId = configNetEntity?.mDeviceId
                // The query is skipped for an empty id, but the next poll is still posted. Polling
                // continues every 3 s until go2WaitDeviceOnlineActivity, DevStatusCallback or
                // onDestroy removes it.
                if (!TextUtils.isEmpty(deviceId)) {
                    DeviceCommander.getInstance().queryDevStatus(
                        arrayOf(deviceId!!),
                        2,
                        DevStatusCallback(
                            deviceId,
                            this
                        )
                    )
                }
                handler?.sendEmptyMessageDelayed(
                    MSG_LOOP_CHECK_DEVICE_ONLINE,
                    3 * 1000L
                ) // 继续发送延迟消息
            }

            // This fires once, 3 * 60 * 1000 = 180000 ms after initData posted it. It is
            // cancelled on navigation and in onDestroy.
            MSG_QRCODE_CONFIG_TIME_OUT -> {
                // The dialog is shown before the null check, so it appears even when there is no
                // entity; only the issue display and log upload need one.
                showDevConnectWiFiFailDialog()
                val entity = configNetEntity ?: return
                mViewModel.showErrorIssueIfContains(this, entity.mDeviceId)
                ConfigFailedUploadKits.uploadFailedLog(
                    this,
                    entity,
                    ConfigFailedStep.TOKEN_NOT_ONLINE_FAILED.step,
                    "",
                    ""
                )
            }
        }
    }

    /**
     * The UDP listener, the poll, the smart-connection timer with the sound SDK, the online
     * callback and the timeout all start here. Posts use safe calls on handler, so they take
     * effect only if onContentViewLoad has already created it.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (manager == null) {
            manager = UdpQrCodeManager(this, 9988, 20 * 60 * 1000)
        }
        manager?.startListen(object : UdpQrCodeManager.DeviceListener {
            override fun onDeviceReceived(deviceInfo: LocalNetDevInfo) {
                Logger2.info(TAG, "onReceiveSuccess:$deviceInfo")
                configNetEntity?.let {
                    //是否需要校验devId
                    if (TextUtils.isEmpty(it.mDeviceId) || (!TextUtils.isEmpty(it.mDeviceId) && it.mDeviceId == deviceInfo.devId.toString())) {
                        it.mDeviceId = deviceInfo.devId.toString()
                        //flag code1代表输入过密码了的,null or 0代表没有输入过密码
                        it.haveInitPwd = deviceInfo.flag == 1
                        // Stores the sender's address as an int for the wait page.
                        it.deviceIp = IpAddressUtils.inetAddressToInt(deviceInfo.inetAddress)
                        go2WaitDeviceOnlineActivity(it)
                    }
                }
            }
        })
        configNetEntity?.let {
            // Polling needs a non-empty id that passes the uint32 range check.
            if (!TextUtils.isEmpty(it.mDeviceId) && !Uint32Checker.isOutOfUint32Range(it.mDeviceId)) {
                handler?.sendEmptyMessageDelayed(
                    MSG_LOOP_CHECK_DEVICE_ONLINE,
                    3 * 1000L
                )
            }
        }
        // Same condition initView uses to add SendSoundView, so the SDK and timer are set up only
        // when the sound view exists.
        if (!Uint32Checker.isOutOfUint32Range(configNetEntity?.mDeviceId) && !v4GQRCodeConfig) {
            scheduleTimer()
            //初始化声波SDK
            initEMTMFSDK()
        }

        //初始化绑定回调
        initTDeviceOnlineCallback()

        //最多等三分钟
        handler?.sendEmptyMessageDelayed(
            MSG_QRCODE_CONFIG_TIME_OUT,
            (1000 * 60 * 3).toLong()
        )
        // Passing the lifecycle ties the delayed reveal of the can't-hear text to this activity.
        ConfigViewAnim().delayShowAnim(binding.tvListenFail, lifecycle)
    }

    /**
     * 初始化声波
     */
    fun initEMTMFSDK() {
        // A music-stream volume below 10 only shows a toast; initialization carries on.
        val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        //手机系统声音小于十，显示声音太小
        val volumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (volumn < 10) {
            Toaster.showShortResAlt(string.hm)
        }
        val code =
            EMTMFSDK.initSDK(
                this,
                "YOUR_EMTMF_ACCOUNT",
                "YOUR_EMTMF_ACCOUNT",
                "gm8135s-8136",
                "YOUR_EMTMF_SECRET",
                StorageManager.getDocPath()
            )
        Logger2.info(TAG, "EMTMSDK init code:$code")
        // Code -3 (logged as invalid init parameters) returns before the listener and playTime are
        // set, so sends are never repeated. Code -2 shows a toast and continues.
        if (code == -3) {
            Logger2.error(TAG, "声波SDK初始化的参数非法,请检查SDK初始化时传入的参数是否正确")
            configNetEntity?.let {
                mViewModel.showErrorIssueIfContains(this, it.mDeviceId)
            }
            return
        } else if (code == -2) {
            Toaster.showShortResAlt(string.E)
            configNetEntity?.let {
                mViewModel.showErrorIssueIfContains(this, it.mDeviceId)
            }
        }
        EMTMFSDK.getInstance(applicationContext).setListener(object : EMTMFSDKListener {
            override fun didEndOfPlay() {
                Logger2.info(TAG, "EMTMFSDK play end")
                if (isStop) return
                // Resends only after more than playTime ms have passed since the last send. For
                // example, with playTime 4000, an end event at 4500 ms resends, while one at 3000
                // ms does not.
                if (System.currentTimeMillis() - rePlayTime > playTime) {
                    sendSoundConfigInfo()
                }
            }
        })
        // playTime is computed from the same Wi-Fi name and password that sendSoundConfigInfo
        // sends.
        configNetEntity?.let {
            playTime =
                EMTMFSDK.getInstance(applicationContext).getPlayTime(it.wifiName, it.wifiPwd)
        }
    }

    override fun onBackPressed() {
        // Records the page as an error exit under this instance's key before normal back handling.
        ConfigNetReportRepository.getInstance()
            .recordErrorPage(getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
    }

    override fun onContentViewLoad(bundle: Bundle?) {
        // The handler is created before initView because showAnim posts through it. rePlayTime
        // starts at load time. startPage receives the mapped modes (configType defaults to -1 when
        // absent), the three permission states and the combined support flags.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_config)
        rePlayTime = System.currentTimeMillis()
        handler = WeakMessageHandler(this@QRCodeConfigActivity)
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
     * isStop is set before stopping the SDK, so didEndOfPlay cannot start another send. Removing
     * all handler messages cancels the poll, the timeout and any pending showAnim runnable. The
     * online callback stays registered only after the key_start_bind event.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy, mReceiveManualFinishNotify:$mReceiveManualFinishNotify")
        manager?.stop()
        mediaPlayer?.release()
        isStop = true
        stopSendWifi()
        cancelTimer()
        elain = null
        handler?.removeCallbacksAndMessages(null)
        EMTMFSDK.getInstance(applicationContext).exitEMTFSDK(applicationContext)
        if (!mReceiveManualFinishNotify) {
            DevOnlineStatusMgr.unregisterDevOnlineCallback()
        }
        mReceiveManualFinishNotify = false
        mViewModel.hideErrorIssueIfContains()
    }

    /**
     * Parses the status JSON and checks only the first msgData entry and its first devInfoList
     * entry. A matching id with devStatus 1 marks the password as set, opens the wait page and
     * stops polling. A null or unparseable reply changes nothing, and onNext returns true in every
     * case.
     */
    class DevStatusCallback(private val deviceId: String?, private val activity: QRCodeConfigActivity) :
        ResultListener<String?> {
        override fun onNext(json: String?): Boolean {
            json?.let {
                val deviceId = deviceId
                val statusEntity = GsonKit.fromJson(
                    json,
                    GDevStatusEntity::class.java
                )
                if (statusEntity != null && statusEntity.msgData.isNotEmpty()) {
                    val friend = statusEntity.msgData[0]
                    if (friend.devInfoList.isNotEmpty()) {
                        val devInfo = friend.devInfoList[0]
                        val id = devInfo.devId
                        val onLineStatus = devInfo.devStatus
                        Logger2.info(TAG, "getFriendStatus deviceId:$id,onLineStatus:$onLineStatus")
                        if (deviceId == id.toString() && onLineStatus == 1) {
                            activity.configNetEntity?.let {
                                it.haveInitPwd = true
                                activity.go2WaitDeviceOnlineActivity(it)
                                activity.handler?.removeMessages(MSG_LOOP_CHECK_DEVICE_ONLINE)
                            }
                        }
                    }
                }
            }
            return true
        }

    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: the base class receives QRCodeConfigVM whatever T the caller names.
        return QRCodeConfigVM::class.java as Class<T>
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // The key_start_bind event marks the finish as manual, which tells onDestroy to keep the
        // online callback.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            mReceiveManualFinishNotify = true
            finish()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.prinodex.RET_CONFIG_NETWORK_SUCCESS")
        // The lifecycle is passed so the receiver registration is tied to this activity's
        // lifecycle.
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(
            this,
            receiver,
            intentFilter,
            true,
            lifecycle
        )
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        v4GQRCodeConfig = intent.getBooleanExtra(KEY_V_4G_CONFIG, false)
        Logger2.info(
            TAG,
            "configNetEntity:" + configNetEntity + ", v4GQRCodeConfig:" + v4GQRCodeConfig
        )
    }

    /**
     * Pauses the prompt audio, the sound view and sound sending when the page leaves the screen;
     * UDP listening, polling and the timer keep running.
     */
    override fun onStop() {
        super.onStop()
        Logger2.info(TAG, "onStop")
        mediaPlayer?.stop()
        sendSoundView?.stopRecording()
        EMTMFSDK.getInstance(applicationContext).stopSend()
    }

    /**
     * With an entity id set, a broadcast for another device is ignored; with no id, any device is
     * accepted. A bind result only toasts and finishes when the ids match. Otherwise haveInitPwd
     * becomes true when initPwd is not valid per StringFormatter or equals "0", and the wait page
     * opens.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.prinodex.RET_CONFIG_NETWORK_SUCCESS" -> {
                    val successMsg: ConfigNetSuccessResult? =
                        intent.getSerializableExtra(KEY_CONFIG_NET_SUCCESS_RESULT) as ConfigNetSuccessResult?
                    Logger2.info(TAG, "successMsg:$successMsg")
                    successMsg?.let { msg ->
                        // 设备Id对不上直接返回
                        if (!TextUtils.isEmpty(configNetEntity?.mDeviceId) && (TextUtils.isEmpty(
                                configNetEntity?.mDeviceId
                            ) || configNetEntity?.mDeviceId != msg.deviceId)
                        ) {
                            return
                        }
                        if (msg.isBind()) {
                            if (!TextUtils.isEmpty(configNetEntity?.mDeviceId) && configNetEntity?.mDeviceId == msg.deviceId) {
                                Toaster.showShortResAlt(string.qp)
                                finish()
                            }
                        } else {
                            configNetEntity?.let {
                                it.haveInitPwd =
                                    !StringFormatter.isValid(msg.initPwd) || "0" == msg.initPwd
                                go2WaitDeviceOnlineActivity(it)
                            }
                        }
                    }
                }

            }
        }
    }
}
