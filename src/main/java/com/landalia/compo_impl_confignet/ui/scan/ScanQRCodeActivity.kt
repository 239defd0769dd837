/*
 * Runs the add-device scan page, where the camera preview, an album picker and a list of nearby
 * Bluetooth devices all lead into one routing path. A camera or album result goes through
 * decodeQRCode to analysisScanResult. That method handles purchase, PC-login and share links, or
 * parses a network-mode code, asks the view model for the server's best add type, then builds a
 * ConfigNetEntity and opens the confirm, Bluetooth, web or native ready page. Fields carry state
 * between these async steps: scanSuccess blocks repeated camera results, and
 * qrCodeScanNetworkMode, devConfigFun and serverDevType feed initConfigNetEntity. onResume clears
 * most of that state. With the TYPE_4G_RECHARGE extra the page only scans an ICCID and returns it
 * as the activity result.
 */
package com.landalia.compo_impl_confignet.ui.scan

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.image.ImageComposeTask
import app.bits.BitUtils
import com.gw.lib_qrcode_google.QRCodeDecoder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.BaseDialogX
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.common.TopImageDialog
import com.landalia.compo_api_account.api.login.PCLoginApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityScanQrCodeBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.QRcodeAddDevice
import com.landalia.compo_impl_confignet.entity.QRcodeScanNetworkMode
import com.landalia.compo_impl_confignet.status.BleSaReporter
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GActivity
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GRechargeActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.deviceready.DeviceReadyActivity
import com.landalia.compo_impl_confignet.ui.errorqrcode.ErrorQRCodeActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.scan.dialog.PrePermissionDialog
import com.landalia.compo_impl_confignet.ui.scan.dialog.ScanBleDeviceDialog
import com.landalia.compo_impl_confignet.ui.web_ready.WebReadyActivity
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.compo_impl_confignet.utils.GlideImageEngine
import com.landalia.compo_impl_confignet.utils.RandomPwdUtils
import com.landalia.dialogx.CommDialogXView
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getCameraPermission
import com.landalia.lib_permission.getMediaImagesPermission
import com.landalia.lib_permission.isBluetoothEnabled
import com.landalia.lib_permission.enableBluetooth
import com.landalia.lib_permission.requestBluetoothPermissionIfNeed
import com.landalia.lib_permission.shouldShowPermissionRationale
import com.landalia.picture_select.createSelectorStyle
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.http.ScanShareQRCode
import com.fenrano.libzxing.utils.BeepManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import app.locale2.DeviceUtils2
import app.utils.DensityUtils
import app.device.permission.DevicePermissionUtils
import hintdialog.HintDialog
import app.device2.TemporaryCache
import app.device2.Uint32Checker
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.loading.LoadingDialog
import logging.Logger2
import app.feature.FeatureItem
import unnamed.HintDialog as PhotoPermissionDialog
import com.google.mlkit.vision.barcode.common.Barcode
import tipdialog.ScanTipDialog
import app.toast.Toaster

@PageBinding(ConfigNetPage.ICCID_SCAN)
class ScanQRCodeActivity :
    ABaseMVVMActivity<ScanQRCodeVM>() {

    /**
     * Main-looper handler used only to delay cameraInitRunnable. onDestroy removes all of its
     * callbacks, so a pending rebind cannot run after the page is gone.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last Bluetooth-logo fly animation. startBleLogoFlyAnim checks it so a running
     * flight is not restarted, and onDestroy cancels it.
     */
    private var flyBleLogoAnimator: ValueAnimator? = null
    /**
     * Parsed form of the last scanned code. It is set in analysisScanResult before the async
     * best-type lookup and read again in that lookup's callback and in initConfigNetEntity.
     * onResume sets it back to null, so entries started from the buttons build entities with no
     * support modes and a Wi-Fi channel mask of 0.
     */
    private var qrCodeScanNetworkMode: QRcodeScanNetworkMode? = null
    /**
     * Assigned in onContentViewLoad. cameraInitRunnable and every listener read it, so none of
     * them may run before the content view is loaded.
     */
    internal lateinit var dataBinding: ActivityScanQrCodeBinding
    /**
     * Non-null while the Bluetooth device list is open. The title click uses it to avoid opening a
     * second list, and the scan-results collector uses it to skip the fly animation.
     */
    private var scanBleDialog: ScanBleDeviceDialog? = null
    // 是否是扫描4G二维码
    private var isScanICCID = false
    /**
     * Built on first use in showScanQrCodeDialog and reused for later shows.
     */
    private var scanQrCodeDialog: ScanTipDialog? = null

    companion object {
        private const val TAG = "ScanQRCodeActivity"
        private const val MAX_ZOOM = 2f
        private const val REQUEST_CODE_GALLERY_REQUEST = 101

        private const val SCAN_FRAME_SIZE = 262

        /**
         * Height of the scan line image in dp. addViewAnim starts the line half this height above
         * its laid-out spot.
         */
        private const val SCAN_LINE_HEIGHT = 61

        /**
         * Amount in dp taken off the screen height to get the travel of the scan line, so an 800
         * dp screen gives 300 dp of travel.
         */
        private const val EXCEPT_SCAN_LINE_HEIGHT = 500

        private const val REQUEST_CODE_PC_LOGIN = 102
        /**
         * Each of these constants is one bit of the mode masks tested by getBestAddType and the
         * two gotoDifferentConfig methods. 1 shl 15 is 32768, the highest value getBestAddType
         * accepts.
         */
        private const val SERVER_TYPE_SMART_LINK = 1  //微联
        private const val SERVER_TYPE_SOUND = 2 //声波
        private const val SERVER_TYPE_SIMPLE_CONFIG = 8  //简单一键配置
        private const val SERVER_TYPE_QRCODE = 32 // 二维码配置热点
        private const val SERVER_TYPE_AP = 4  //配置热点
        private const val SERVER_TYPE_BLUETOOTH = 16 // 蓝牙
        private const val SERVER_TYPE_SERVER_NOTIFY = 64 // 服务器通知配网
        private const val SERVER_TYPE_WIRED = 1 shl 15 // 有线

        private const val KEY_NET_STATISTICS = "AddDev_ModeClick"
        private const val KEY_START_STATISTICS = "AddDev_ButtonClick"
        private const val REGION_US = "US"
        private const val REGION_BR = "BR"

        private const val MAX_SELECT_PHOTO_NUM = 1

        /**
         * Posts key_start_bind first, which makes any scan page already observing it in
         * initLiveData stop its BLE scan and finish, and then opens a new page. A non-Activity
         * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context) {
            LiveEventBus.get<String>("key_start_bind").post("")
            val intent = Intent(context, ScanQRCodeActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

        /**
         * Delay before the permission dialog opens on its own in initLiveData, and before that
         * dialog requests its first unchecked item automatically.
         */
        val AUTO_SHOW_PERMISSION_DIALOG_DURATION: Duration = Duration.parse("0.5s")
        /**
         * If a permission result arrives sooner than this after the request, the system is taken
         * not to have shown its prompt, and the app settings page opens instead.
         */
        private val NEVER_ASK_PERMISSION_DURATION: Duration = Duration.parse("200ms")
    }

    /**
     * Function flags from the last best-add-type answer for a scanned code. It is set only in
     * scanQRCodeGetBestAddTypeNext and is not cleared in onResume. initConfigNetEntity reads bit 2
     * of it for device IDs outside the unsigned 32-bit range.
     */
    private var devConfigFun: Int? = null

    /**
     * Scan-line animation set, started in addViewAnim and cancelled in onDestroy.
     */
    private var animatorSet: AnimatorSet? = null


    private var photoPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Opens the app settings page from cameraNeverRefuse. When the user comes back with camera
     * access granted, its callback in initView hides the cover and prompt views and binds the
     * camera.
     */
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    private var isFirstClickSetting = true
    /**
     * Album permission hint dialog. requestPermission and requestPermissionResult dismiss it once
     * read-storage access is granted.
     */
    private var photoPermissionDialog: PhotoPermissionDialog? = null
    /**
     * Created on the first call to showLoadDialog and then reused.
     */
    private var loadingDialog: LoadingDialog? = null

    // 当前扫码设备的类型
    private var serverDevType: Int = 0
    /**
     * Key read from the PAGE_KEY extra. It is sent with the error-page record when back is pressed
     * in ICCID mode.
     */
    private var reportPageKey: String? = null

    // 预览未进入推流状态时重新初始化摄像头
    private val cameraInitRunnable = Runnable {
        Logger2.info(TAG, "PreviewView.StreamState: camera is not live init again")
        // Posted one second after the preview reports IDLE and removed once it reports STREAMING.
        // It therefore runs only when streaming has not started within that second.
        dataBinding.scanView.bindLifecycle(this)
    }

    /**
     * Moves the scan line down the frame forever. Alpha goes 0, 1, 1, 0 while translationY runs
     * from minus half the line height to the screen height less 500 dp, both over 2.5 s. On an 800
     * dp screen at density 3 the line is 183 px tall, so it starts at -183 shr 1 = -92 px and ends
     * at 300 dp = 900 px. On a screen under 500 dp tall the end is negative, so the line moves
     * upward.
     */
    private fun addViewAnim(view: ImageView) {

        // The screen height is first converted to dp so the fixed dp amounts can be subtracted
        // from it. The results are then converted back to px for the animators.
        val screenHeight = DensityUtils.px2dp(
            AppContextHolder.getAppContext(), DensityUtils.getScreenHeight(AppContextHolder.getAppContext())
        )
        val captureScanAnimHeight: Int = screenHeight - EXCEPT_SCAN_LINE_HEIGHT
        val animHeight1 = DensityUtils.dp2px(
            AppContextHolder.getAppContext(), captureScanAnimHeight.toFloat()
        )
        val animHeight2 = DensityUtils.dp2px(
            AppContextHolder.getAppContext(), SCAN_LINE_HEIGHT.toFloat()
        )
        val alpha: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 1.0f, 0.0f)
            .apply {
                duration = 2500L
                repeatCount = ValueAnimator.INFINITE
            }
        val translationY: ObjectAnimator = ObjectAnimator.ofFloat(
            view, "translationY", (-animHeight2 shr 1).toFloat(),
            animHeight1.toFloat()
        )
            .apply {
                duration = 2500L
                repeatCount = ValueAnimator.INFINITE
            }
        animatorSet = AnimatorSet()
        animatorSet?.apply {
            playTogether(alpha, translationY)
            start()
        }
    }

    /**
     * Beeps, then routes the text by kind. Type 1 goes to the purchase lookup. Otherwise PC-login
     * and share links are handled, add-device codes stop, network-mode codes go to the
     * best-add-type lookup, and anything else opens the error page.
     */
    private fun analysisScanResult(scanType: Int, scanResult: String, fromAlbum: Boolean) {
        beepManager?.playBeepSoundAndVibrate()
        Logger2.info(TAG, "scanType:${scanType},scanResult:${scanResult},fromAlbum:${fromAlbum}")

        // decodeQRCode passes type 1 for a TRAFFIC_CHARGE result. The code is sent to the view
        // model for a purchase URL. A null URL and a missing web view API both end in the
        // unrecognized-code dialog.
        if (scanType == 1) {
            mViewModel.queryPurchaseUrl(scanResult) {
                if (it != null) {
                    val webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
                    if (webViewApi != null) {
                        webViewApi.startWebActivity(this@ScanQRCodeActivity, it)
                    } else {
                        showUnrecognizedDialog()
                    }
                } else {
                    showUnrecognizedDialog()
                }
            }
            return
        }

        // 分享二维码与电脑登录二维码
        val urlShareInfo = ServiceLocator.getInstance().getApi(IGuestShareDevApi::class.java)?.analyzeUrl(scanResult)
        Logger2.info(TAG, "analysisScanResult(..), scanResult:${scanResult}, fromAlbum:${fromAlbum}, UrlShareInfo:${urlShareInfo}")

        // A result that parses as a URL but is neither a PC-login link nor a share link falls
        // through to the QR code checks below.
        if (urlShareInfo != null) {
            // A PC-login link opens the confirm page for a result, and onActivityResult finishes
            // this page when that page returns 0x7B. An empty token stops here and nothing is
            // shown.
            if (urlShareInfo.isPcLoginUrl()) {
                val pcLoginToken = urlShareInfo.getPcLoginToken()
                if (TextUtils.isEmpty(pcLoginToken)) {
                    Logger2.error(TAG, "pcLoginToken is empty,return")
                    return
                }

                val pcLoginApi = ServiceLocator.getInstance().getApi(PCLoginApi::class.java)
                pcLoginApi?.startPCLoginConfirmActivityForResult(
                    this, REQUEST_CODE_PC_LOGIN, pcLoginToken
                )
                return
            } else if (urlShareInfo.isShareUrl()) {
                // When the shared device is already in the device list and this user is its
                // master, the scan ends without any message.
                val contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(urlShareInfo.getDeviceId())
                if (contact != null && DevicePermissionUtils.isMasterDevice(contact)) {
                    Logger2.info(TAG, "analysisScanResult(..), current user is the master of this device")
                    return
                }

                // Older IoT share links are resolved through the view model, and its answer
                // arrives in tDeviceShareEvent, observed in initLiveData. All other share links
                // are handed to the config API, and then this page finishes.
                if (urlShareInfo.isIotShareUrl() && !urlShareInfo.isNewShareUrl()) {
                    Logger2.info(TAG, "analysisScanResult(..), (result.isIotShareUrl && !result.isNewShareUrl) == true")
                    mViewModel.getTDeviceToken(urlShareInfo.getInviteCode())
                } else {
                    Logger2.info(TAG, "analysisScanResult(..), (result.isIotShareUrl && !result.isNewShareUrl) == false")
                    val configDeviceApi = ServiceLocator.getInstance().getApi(ConfigDeviceApi::class.java)
                    configDeviceApi?.processDevShareInviteInfo(
                        this,
                        urlShareInfo.getInviteCode(),
                        urlShareInfo.getSharerName(),
                        urlShareInfo.getDeviceId(),
                        urlShareInfo.getPermission(),
                        urlShareInfo.getExpireTime(),
                        true
                    )
                    finish()
                }
                return
            }
        }

        // 三维码扫码
        val qRcodeAddDevice = QRcodeAddDevice(scanResult)
        // A code recognized as an add-device code stops here, and this page takes no further
        // action.
        if (qRcodeAddDevice.isQRcodeAddDevice()) return
        // Otherwise the text is parsed as a network-mode code and kept in qrCodeScanNetworkMode,
        // because the lookup callback and initConfigNetEntity read it later.
        val scanNetworkMode = QRcodeScanNetworkMode(scanResult)
        qrCodeScanNetworkMode = scanNetworkMode
        // Add path 101 marks a camera scan and 102 an album scan. The net type sent to the server
        // is 4G or WiFi, as the parsed code says.
        if (scanNetworkMode.isNetworkModeQRcode()) {
            getBestAddType(
                scanResult,
                scanNetworkMode.getNetworkMode(),
                scanNetworkMode.getDeviceID(),
                if (!fromAlbum) 101 else 102,
                if (scanNetworkMode.is4GDevice()) "4G" else "WiFi"
            )
        } else {
            //出现无效二维码弹框
            ErrorQRCodeActivity.start(this, scanResult)
        }
    }

    /**
     * Accepts a mode only when it is exactly one of the listed single bits. A combined value such
     * as 3, or 0, opens the error page instead. Otherwise it shows the loading dialog and asks the
     * view model for the server's best add type for this device, net type and country. It stores
     * the returned devType, 0 when the answer is null, and continues in
     * scanQRCodeGetBestAddTypeNext with the device ID as the first argument.
     */
    private fun getBestAddType(
        scanResult: String,
        qrCodeMode: Int,
        deviceId: String,
        addPath: Int,
        netType: String
    ) {
        Logger2.info(TAG, "getBestAddType qrCodeMode:$qrCodeMode")
        if (qrCodeMode != 1 && qrCodeMode != 2 && qrCodeMode != 4 && qrCodeMode != 8 && qrCodeMode != 16
            && qrCodeMode != 32 && qrCodeMode != 64 && qrCodeMode != 128 && qrCodeMode != 8192
            && qrCodeMode != 16384 && qrCodeMode != 32768
        ) {
            ErrorQRCodeActivity.start(this, scanResult)
            return
        }
        showLoadDialog()
        mViewModel.getBestAddType(deviceId, netType, DeviceUtils2.getCountry(this)) { info ->
            dismissLoadDialog()
            serverDevType = info?.devType ?: 0
            scanQRCodeGetBestAddTypeNext(deviceId, addPath, info)
        }
    }

    /**
     * Chooses the config route from the server answer and the parsed code; the first parameter
     * carries the device ID. A null answer counts as link type 0 with no reminders and no bind
     * flag. If onResume cleared qrCodeScanNetworkMode while the lookup was pending, the method
     * returns and nothing happens.
     */
    private fun scanQRCodeGetBestAddTypeNext(scanResult: String, addPath: Int, info: DevConnectInfo?) {
        val scanNetworkMode = qrCodeScanNetworkMode ?: return
        val linkType = info?.linkType ?: 0
        devConfigFun = info?.devFuncCfg
        val devVersion = info?.devVersion
        Logger2.info(TAG, "serverAddWay:$linkType,qrCodeAddWay:${scanNetworkMode.getQrCodeMode()}")
        val flowBuyRemind = info?.flowBuyRemind ?: false
        val simRemind = info?.simRemind ?: false
        val deviceHasBind = info?.devBindFlag ?: false
        // A recharge or SIM reminder sends the device to the 4G confirm page. The exception is a
        // code whose modes list 4 and 64 without 2048; that device skips the confirm page and is
        // routed like any other.
        if (flowBuyRemind || simRemind) {
            if (!isWifi4GDev(scanNetworkMode.getSupportNetMode())) {
                getConfirm4GActivity(scanResult, addPath, flowBuyRemind, simRemind, devVersion, linkType)
                return
            }
        }
        // Network modes 16 and 64 skip the link-type choice and go straight to the ready flow,
        // with config type 5 for 16 and 3 for 64.
        if (scanNetworkMode.getNetworkMode() != 16 && scanNetworkMode.getNetworkMode() != 64) {
            // 服务器推荐的配网方式被二维码支持时优先使用
            if (linkType != 0 && (scanNetworkMode.getQrCodeMode() and linkType) == linkType) {
                // Example: a code mode of 20 with link type 16 gives 20 and 16 = 16, so the
                // server's type is used. Link type 8 gives 20 and 8 = 0, so the code's own network
                // mode decides.
                gotoDifferentConfigWithServerType(
                    linkType, scanResult, addPath, flowBuyRemind, simRemind, devVersion, deviceHasBind
                )
                return
            }
            gotoDifferentConfigWithLocalType(
                scanNetworkMode.getNetworkMode(), scanResult, addPath,
                flowBuyRemind, simRemind, devVersion, deviceHasBind = deviceHasBind
            )
            return
        }
        go2ReadyActivity(
            scanResult,
            if (scanNetworkMode.getNetworkMode() == 16) 5 else 3,
            addPath,
            isNeedRecharge = flowBuyRemind,
            isSimRemind = simRemind,
            devVersion = devVersion,
            serverBestConfig = linkType,
            deviceHasBind = deviceHasBind
        )
    }

    /**
     * Builds the entity with config type 3 and opens the 4G confirm page. A null entity means
     * initConfigNetEntity has already shown its error dialog, so nothing is opened.
     */
    private fun getConfirm4GActivity(
        mDeviceId: String,
        addPath: Int,
        isNeedRecharge: Boolean,
        isSimRemind: Boolean,
        devVersion: String? = "",
        serverBestConfig: Int = 0,
        deviceHasBind: Boolean = false
    ) {
        val configNetEntity = initConfigNetEntity(
            mDeviceId,
            3,
            addPath,
            isNeedRecharge = isNeedRecharge,
            isSimRemind = isSimRemind,
            devVersion = devVersion,
            serverBestConfig = serverBestConfig,
            deviceHasBind = deviceHasBind
        )
        if (configNetEntity != null) {
            Confirm4GActivity.start(this, configNetEntity)
        }
    }

    /**
     * Turns the code's own network mode into a config type for the ready flow: bits 1, 2, 8 and 32
     * give 0, 64 gives 3 and 32768 gives 2.
     */
    private fun gotoDifferentConfigWithLocalType(
        localAddType: Int,
        mDeviceId: String,
        addPath: Int,
        isNeedRecharge: Boolean = false,
        isSimRemind: Boolean = false,
        devVersion: String? = "",
        serverBestConfig: Int = 0,
        deviceHasBind: Boolean = false
    ) {
        Logger2.info(TAG, "gotoDifferentConfigWithLocalType localAddType:$localAddType")
        // Maps a single mode bit to a configType. Every other accepted bit (4, 16, 128, 8192,
        // 16384) falls to 1.
        val configType = when (localAddType) {
            SERVER_TYPE_SMART_LINK, SERVER_TYPE_SOUND, SERVER_TYPE_SIMPLE_CONFIG, SERVER_TYPE_QRCODE -> 0
            SERVER_TYPE_SERVER_NOTIFY -> 3
            SERVER_TYPE_WIRED -> 2
            else -> 1
        }
        go2ReadyActivity(
            mDeviceId,
            configType,
            addPath,
            isNeedRecharge = isNeedRecharge,
            isSimRemind = isSimRemind,
            devVersion = devVersion,
            serverBestConfig = serverBestConfig,
            deviceHasBind = deviceHasBind
        )
    }

    /**
     * Applies the same bit-to-config-type mapping as the local variant to the server's link type.
     * For example, link type 32768 gives config type 2 and link type 4 gives 1.
     */
    private fun gotoDifferentConfigWithServerType(
        serverAddType: Int,
        mDeviceId: String,
        addPath: Int,
        isNeedRecharge: Boolean = false,
        isSimRemind: Boolean = false,
        devVersion: String? = "",
        deviceHasBind: Boolean = false
    ) {
        Logger2.info(TAG, "gotoDifferentConfigWithServerType localAddType:$serverAddType")
        val configType = when (serverAddType) {
            SERVER_TYPE_SMART_LINK, SERVER_TYPE_SOUND, SERVER_TYPE_SIMPLE_CONFIG, SERVER_TYPE_QRCODE -> 0
            SERVER_TYPE_SERVER_NOTIFY -> 3
            SERVER_TYPE_WIRED -> 2
            else -> 1
        }
        go2ReadyActivity(
            mDeviceId,
            configType,
            addPath,
            isNeedRecharge = isNeedRecharge,
            isSimRemind = isSimRemind,
            devVersion = devVersion,
            deviceHasBind = deviceHasBind
        )
    }

    /**
     * True when the mode list holds both 4 and 64 and does not hold 2048, compared as strings. So
     * [4, 64] is true, [4, 64, 2048] is false and [4] is false.
     */
    private fun isWifi4GDev(networkList:  List<String>): Boolean {
        return (networkList.containsAll(listOf("4", "64")) && !networkList.contains("2048"))
    }

    /**
     * Builds the entity passed to every confirm, ready and Bluetooth connect page opened here. It
     * combines the call arguments with state from the last scan: support modes and Wi-Fi bands
     * from qrCodeScanNetworkMode, charge type from devConfigFun, and devType from serverDevType.
     */
    private fun initConfigNetEntity(
        mDeviceId: String?,
        configType: Int?,
        addPath: Int,
        deviceType: Int? = null,
        isNeedRecharge: Boolean = false,
        isSimRemind: Boolean = false,
        devVersion: String? = "",
        serverBestConfig: Int = 0,
        deviceHasBind: Boolean = false
    ):ConfigNetEntity? {
        // Both passwords must be generated unless the plugin API is present and reports a
        // non-Prinodex app. On failure an error dialog that finishes the page is shown and null is
        // returned, so callers must stop on null.
        val masterPwd = RandomPwdUtils.generateRandomPwd(0)
        val visitorPwd = RandomPwdUtils.generateRandomPwd(1)
        val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
        if (!(pluginApi != null && !pluginApi.isPrinodexApp())
            && (masterPwd == null || visitorPwd == null)
        ) {
            Logger2.error(
                TAG, "go2ReadyActivity 扫描二维码页面生成“主人”和“访客”密码失败，" +
                        "原因是userID获取失败，这是个异常情况，看到该条日志打印需要分析一下上下文日志，排查一下userID为什么为空，" +
                        "这个问题比较严重影响面比较广 "
            )
            showErrorDialog()
            return null
        }

        // A null config type, as sent by the Wi-Fi and bell buttons, uses the entity's no-argument
        // constructor.
        val configNetEntity = if (configType != null) {
            ConfigNetEntity(configType)
        } else {
            ConfigNetEntity()
        }
        // A missing device type is stored as -1.
        configNetEntity.deviceType = deviceType ?: -1
        configNetEntity.mDeviceId = mDeviceId
        configNetEntity.masterPwd = masterPwd
        configNetEntity.visitorPwd = visitorPwd
        configNetEntity.addPath = addPath
        configNetEntity.serverBestConfig = serverBestConfig
        configNetEntity.deviceHasBind = deviceHasBind
        // A 2048 entry selects the 4G-first priority. is4GDevice needs the code's 4G flag and also
        // requires that the list does not qualify as Wi-Fi plus 4G, so this block never sets both
        // flags true. With no parsed code, none of these fields are touched.
        val supportNetMode = qrCodeScanNetworkMode?.getSupportNetMode()
        if (supportNetMode != null) {
            configNetEntity.allSupportMode.addAll(supportNetMode)
            configNetEntity.is4GWifiDev = isWifi4GDev(supportNetMode)
            if (supportNetMode.contains("2048")) {
                configNetEntity.wifi4GPriority = ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST
            }
            configNetEntity.is4GDevice =  qrCodeScanNetworkMode?.is4GDevice() == true && !isWifi4GDev(supportNetMode)
        }

        // Each supported Wi-Fi band sets its own bit in the channel mask. With no parsed code the
        // mask stays 0.
        var channel = 0
        if (qrCodeScanNetworkMode?.support24Wifi() == true) {
            channel = BitUtils.setBit(
                channel, ConfigNetEntity.WifiChannelBit.CHANNEL_2_4G.value, true
            )
        }
        if (qrCodeScanNetworkMode?.support5Wifi() == true) {
            channel = BitUtils.setBit(
                channel, ConfigNetEntity.WifiChannelBit.CHANNEL_5G.value, true
            )
        }
        configNetEntity.devSupportWifiChannel = channel

        // With no device ID the charge type is UNKNOWN. An ID inside the unsigned 32-bit range
        // gives PLUGGED. An ID outside that range gives BATTERY when bit 2 of devConfigFun is 1,
        // and PLUGGED otherwise, including when devConfigFun is null.
        var deviceChargeType = ConfigNetEntity.DeviceChargeType.PLUGGED
        if (mDeviceId != null) {
            if (Uint32Checker.isOutOfUint32Range(mDeviceId)) {
                deviceChargeType = devConfigFun?.let {
                    if (BitUtils.getBit(it, 2) == 1) ConfigNetEntity.DeviceChargeType.BATTERY else ConfigNetEntity.DeviceChargeType.PLUGGED
                } ?: ConfigNetEntity.DeviceChargeType.PLUGGED
            } else {
                deviceChargeType = ConfigNetEntity.DeviceChargeType.PLUGGED
            }
        } else {
            deviceChargeType = ConfigNetEntity.DeviceChargeType.UNKNOWN
        }
        configNetEntity.deviceChargeType = deviceChargeType
        configNetEntity.isNeedRecharge = isNeedRecharge
        configNetEntity.isSimRemind = isSimRemind
        configNetEntity.devVersion = devVersion
        configNetEntity.devType = serverDevType
        Logger2.info(TAG, "initConfigNetEntity configNetEntity:${configNetEntity}")
        return configNetEntity
    }

    /**
     * Common exit into the config flow. It builds the entity and returns if that fails, then sets
     * the BLE MAC, reports the mode click, adds any qrNetworkCode bits to the support list, marks
     * the config process active and opens the next page.
     */
    private fun go2ReadyActivity(
        mDeviceId: String?,
        configType: Int?,
        addPath: Int,
        devBle: GwBleDevice? = null,
        deviceType: Int? = null,
        isNeedRecharge: Boolean = false,
        isSimRemind: Boolean = false,
        devVersion: String? = "",
        qrNetworkCode: Int? = null,
        serverBestConfig: Int = 0,
        deviceHasBind: Boolean = false
    ) {
        val configNetEntity = initConfigNetEntity(
            mDeviceId,
            configType,
            addPath,
            deviceType,
            isNeedRecharge,
            isSimRemind,
            devVersion,
            serverBestConfig,
            deviceHasBind) ?: return

        configNetEntity.devBleMac = devBle?.identifier
        //统计开始配网
        ConfigNetSaMgr.trackModeClick(
            addPath,
            mViewModel.getSaAddMode(deviceType, configType), ConfigNetSaMgr.resolveSADeviceType(configNetEntity),
            configNetEntity.devBleMac
        )
        // Each bit index from qrNetworkCode is turned back into its power-of-two string, so index
        // 4 adds 16 to the list.
        qrNetworkCode?.let {
            for (item in BitUtils.setBitIndices(it)) {
                configNetEntity.allSupportMode?.add((1 shl item).toString())
            }
        }
        // Set before the next page opens. onBackPressed and onComeBackClick set it back to false
        // when the page is left in the normal mode.
        ConfigNetProcessStateKit.setConfigNetActive(true)
        // configType 6 is the Bluetooth path. All others go to the web ready page when the plugin
        // API reports a non-Prinodex app, and to the native ready page otherwise.
        if (configType != null && 6 == configType) {
            //连接蓝牙
            ConnectBleActivity.launch(this, configNetEntity)
        } else {
            val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
            if (pluginApi != null && !pluginApi.isPrinodexApp()) {
                WebReadyActivity.start(this, configNetEntity)
            } else {
                DeviceReadyActivity.start(this, configNetEntity)
            }
        }
    }


    /**
     * In ICCID mode, back only records the error page with reportPageKey. In the normal mode,
     * after the default back handling, the config process is marked inactive and the view model's
     * BLE config is released.
     */
    override fun onBackPressed() {
        if (isScanICCID) {
            ConfigNetReportRepository.getInstance().recordErrorPage(
                getPageName(), pageKey = reportPageKey
            )
        }
        super.onBackPressed()
        if (!isScanICCID) {
            // 退出配网页面
            ConfigNetProcessStateKit.setConfigNetActive(false)
            mViewModel.releaseBleConfig()
        }
    }

    /**
     * Toolbar back does the same cleanup as system back in the normal mode, but without the
     * error-page record.
     */
    override fun onComeBackClick() {
        super.onComeBackClick()
        if (!isScanICCID) {
            ConfigNetProcessStateKit.setConfigNetActive(false)
            mViewModel.releaseBleConfig()
        }
    }

    /**
     * The toolbar strategy is set before the content view is loaded. beepManager is created before
     * initView so that scan and album results can beep.
     */
    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_scan_qr_code) as ActivityScanQrCodeBinding
        beepManager = BeepManager(this)

        SA.track2(KEY_START_STATISTICS)
        initView(savedInstanceState)
    }

    /**
     * In ICCID mode this swaps the title and bottom hint texts and hides the help icon and the
     * no-QR-code device panel. In the normal mode it does nothing.
     */
    private fun initFourGScanView() {
        if (!isScanICCID) {
            return
        }
        dataBinding.txTitle.setText(SharedR.string.Al)
        dataBinding.captureMaskBottom.setText(SharedR.string.td)
        dataBinding.ivWeb.visibility = View.INVISIBLE

        dataBinding.clNoQrcode.visibility = View.GONE
    }

    /**
     * Without camera permission, it shows the grant button and hint in place of the bottom mask
     * and does not bind the camera. With permission, it binds the scan view at once. Camera
     * results reach the listener below, which drops them while scanSuccess is set and ignores
     * empty result maps.
     */
    private fun initRemoteView(savedInstanceState: Bundle?) {
        if (!(PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA))) {
            dataBinding.tvScanQrCodeBtn.visibility = View.VISIBLE
            dataBinding.tvScanQrCodeHint.visibility = View.VISIBLE
            dataBinding.captureMaskBottom.visibility = View.GONE
        } else {
            //开始扫描的回调
            dataBinding.captureMaskBottom.visibility = View.VISIBLE
            dataBinding.tvScanQrCodeBtn.visibility = View.GONE
            dataBinding.tvScanQrCodeHint.visibility = View.GONE
            dataBinding.scanView.bindLifecycle(this)
        }
        //屏幕宽度
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        //二维码尺寸
        val completeScanCodeSize = (SCAN_FRAME_SIZE * displayMetrics.density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - completeScanCodeSize / 2
        rect.right = screenWidth / 2 + completeScanCodeSize / 2
        rect.top = screenHeight / 2 - completeScanCodeSize / 2
        rect.bottom = screenHeight / 2 + completeScanCodeSize / 2
        dataBinding.scanView.setResultListener { scanResult ->
            if (scanSuccess) {
                Logger2.error(TAG, "already scanSuccess")
                return@setResultListener
            }

            // 摄像头扫描回调
            if (scanResult.isNotEmpty()) {
                decodeQRCode(scanResult, false)
            }
        }
    }

    /**
     * Sets scanSuccess before verifying, so camera callbacks arriving during handling are dropped,
     * and REPEAT_SCAN clears it again to keep scanning. In ICCID mode only TRAFFIC_CHARGE ends the
     * page, returning the ICCID under SCAN_4G_ICCID with RESULT_OK, and any other result clears
     * the flag. In the normal mode TRAFFIC_CHARGE becomes scan type 1 and any other result type
     * 256, and scanSuccess stays set.
     */
    private fun decodeQRCode(scanResult: Map<String, Barcode>, isGallery: Boolean) {
        scanSuccess = true
        val verifyQRCodeResult: ScanQRCodeVM.QRCodeVerifyResult = mViewModel.verifyQRCodeResult(scanResult, isScanICCID)
        val qrCodeVerifyMode = verifyQRCodeResult.mode
        if (ScanQRCodeVM.QRCodeVerifyMode.REPEAT_SCAN == qrCodeVerifyMode) {
            scanSuccess = false
            return
        }
        if (isScanICCID) {
                if (ScanQRCodeVM.QRCodeVerifyMode.TRAFFIC_CHARGE == qrCodeVerifyMode) {
                    val intent = Intent(this, Confirm4GRechargeActivity::class.java)
                    intent.putExtra(
                        "SCAN_4G_ICCID", verifyQRCodeResult.result
                    )
                    //需要把ICCID传过去
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }

            scanSuccess = false
        } else {
            val type = if (qrCodeVerifyMode == ScanQRCodeVM.QRCodeVerifyMode.TRAFFIC_CHARGE) 1 else 256
            analysisScanResult(type, verifyQRCodeResult.result, isGallery)
        }
    }

    /**
     * Returns true only when every permission item is granted and system Bluetooth is on.
     * Otherwise it shows the permission list or the Bluetooth dialog and returns false, so callers
     * must stop on false.
     */
    internal fun checkPermissionAndShowDialog(): Boolean {
        if (!mViewModel.beanItemsHasAllPermission()) {
            // Location and nearby-device items request their permissions with a random request
            // code from 0 to 49. Location-service items open the system location settings.
            val onItemClick: (FeatureItem) -> Unit = { result ->
                when (result) {
                    is FeatureItem.GetLocalItem, is FeatureItem.NearDeviceItem -> {
                        val permissions = result.permissions.toTypedArray()
                        val t1 = System.currentTimeMillis()
                        PermissionUtils.requestPermissionsWithCode(
                            this@ScanQRCodeActivity,
                            Random.nextInt(0, 50),
                            { _, type ->
                                val timePassed =
                                    System.currentTimeMillis() - t1
                                // 授权结果返回过快说明系统不再弹出授权框，跳转设置页
                                if (timePassed < NEVER_ASK_PERMISSION_DURATION.inWholeMilliseconds) {
                                    PermissionUtils.openAppSettings(this@ScanQRCodeActivity)
                                }
                                Logger2.info(TAG, "type=$type")
                            },
                            *permissions
                        )
                    }

                    is FeatureItem.LocalServiceItem -> {
                        PermissionUtils.openLocationSettings(this@ScanQRCodeActivity)
                    }
                }
            }
            // Set once the dialog has requested its first unchecked item on its own, 0.5 s after
            // it opens.
            var autoRequested = false
            val prePermissionDialog: BaseDialogX<*> = PrePermissionDialog(
                this@ScanQRCodeActivity,
                mViewModel.beanItems,
                onItemClick
            ) {
                delay(AUTO_SHOW_PERMISSION_DIALOG_DURATION)
                autoRequested = true
                mViewModel.beanItems.value.firstOrNull { !it.checked }?.let(onItemClick)
            }
            // After an automatic request, if every permission is now granted but system Bluetooth
            // is still off, the check runs again so the Bluetooth dialog follows.
            prePermissionDialog.onDismiss {
                if (
                    autoRequested
                    && mViewModel.beanItemsHasAllPermission()
                    && !mViewModel.bleSystemEnable.value
                ) {
                    lifecycleScope.launch {
                        checkPermissionAndShowDialog()
                    }
                }
            }
            prePermissionDialog.show()
            return false
        }

        // Its right button first requests the Bluetooth permission when one is needed and stops
        // there if a request was made; otherwise it asks to turn Bluetooth on when it is off. The
        // left button has no action of its own.
        if (!mViewModel.bleSystemEnable.value) {
            CommDialogXView(this) {
                it.title = getString(SharedR.string.qc)
                it.msg = getString(SharedR.string.rc)
                it.leftBtnTxt = getString(SharedR.string.yn)
                it.leftBtnTxtColor = SharedR.color.q
                it.rightBtnTxt = getString(SharedR.string.c8)
                it.rightBtnTxtColor = SharedR.color.O
            }
                .setOnClick({ },
                    {
                        if (requestBluetoothPermissionIfNeed()){
                            return@setOnClick
                        }
                        if (!this@ScanQRCodeActivity.isBluetoothEnabled()) {
                            Logger2.info(TAG, "bluetooth not open")
                            enableBluetooth()
                        }
                    })
                .show()
            return false
        }
        return true

    }

    /**
     * Runs on the caller's IO dispatcher. QRCodeDecoder returns a map of results, and only a
     * non-empty map is handed to decodeQRCode, on the main thread. The return value tells the zoom
     * loop in onGalleryResult whether it can stop.
     */
    private suspend fun decodeBitmap(bitmap: Bitmap): Boolean {
        //扫描二维码结果
        val decodeList = QRCodeDecoder.decodeBitmap(AppContextHolder.getAppContext(), bitmap)
        Logger2.info(TAG, "decodeBitmap decodeList:$decodeList")
        val isReceiveEffectiveQR = decodeList.isNotEmpty()
        if (isReceiveEffectiveQR){
            withContext(Dispatchers.Main) {
                decodeQRCode(decodeList, true)
            }
        }
        Logger2.info(TAG, "decodeBitmap receive:$isReceiveEffectiveQR")
        return isReceiveEffectiveQR
    }

    /**
     * Guards against handling more than one camera result. It is set in decodeQRCode and cleared
     * for repeat scans, for ICCID results other than a charge, and in onStop and onResume.
     */
    private var scanSuccess: Boolean = false

    /**
     * Wires all page controls. registerForActivityResult has to run before the activity reaches
     * STARTED, so the two launchers are registered here and not on first use.
     */
    private fun initView(savedInstanceState: Bundle?) {
        initRemoteView(savedInstanceState)
        initFourGScanView()
        dataBinding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Opens the help URL from the debug API's web server config. Nothing happens when either
        // API or the URL is missing.
        dataBinding.ivWeb.setOnClickListener {
            val debugApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
            val url = debugApi?.getWebServerUrl()?.getHelpUrl()
            if (url != null) {
                ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.startWebActivity(this, url)
            }
        }


        dataBinding.tv4gDevice.setOnClickListener {
            showScanQrCodeDialog()
        }

        // The Wi-Fi and bell buttons are manual entries with no device ID, no config type and add
        // path 103. The Wi-Fi button sends device type 0 and the bell button sends 2.
        dataBinding.tvWifiDevice.setOnClickListener {
            go2ReadyActivity(
                null,
                null,
                103,
                deviceType = 0
            )
        }

        dataBinding.tvBellDevice.setOnClickListener {
            go2ReadyActivity(
                null,
                null,
                103,
                deviceType = 2
            )
        }

        // The first tap finds no tag and treats it as true, stores false and calls
        // showDevTypeViewAnim(false). Later taps flip the stored value each time.
        dataBinding.clNoQrcode.setOnClickListener {
            val tag = (it.tag as? Boolean) ?: true
            dataBinding.clNoQrcode.tag = !tag
            showDevTypeViewAnim(!tag)
        }
        addViewAnim(dataBinding.captureScanLine)
        dataBinding.ivGrallery.setOnClickListener {
            openPhotoPicker()
        }

        // Reads the current torch state, treating null as off, then turns the torch the other way
        // and swaps the icon to match.
        dataBinding.ivOpenLight.setOnClickListener {
            val isLightOn = dataBinding.scanView.isTorchEnabled() ?: false
            Logger2.debug(TAG, "onLightClick：$isLightOn")
            if (!isLightOn) {
                dataBinding.scanView.enableTorch(true)
                dataBinding.ivOpenLight.setImageResource(R.drawable.w)
            } else {
                dataBinding.scanView.enableTorch(false)
                dataBinding.ivOpenLight.setImageResource(R.drawable.v)
            }
        }

        // 点击蓝牙图标
        dataBinding.ivScanBleTitle.setOnClickListener {
            // Opens only when the permission check passes and no list is already open. The list
            // shows GwBleManager's scan results. Choosing a device starts its config flow and
            // closes the list. On dismiss the field is cleared so the list can open again, and the
            // logo fly animation plays.
            if (!checkPermissionAndShowDialog()) return@setOnClickListener
            if (scanBleDialog != null) {
                return@setOnClickListener
            }

            val gwBleManager: GwBleManager = GwBleManager
            val dialog = ScanBleDeviceDialog(
                this@ScanQRCodeActivity,
                gwBleManager.scanResults,
                {
                    // 点击设备直接连接
                    onBleDeviceClick(it)
                    scanBleDialog?.dismiss()
                }
            )

            dialog.onDismiss {
                scanBleDialog?.dismiss()
                scanBleDialog = null
                startBleLogoFlyAnim()
            }
            val ids = gwBleManager.scanResults.value.map { it.deviceId }
            Logger2.info(TAG, "显示扫描弹窗：$ids")
            dialog.show()
            scanBleDialog = dialog

        }

        isFirstClickSetting = PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)
        // Requests camera permission. showCamPermissionDialog decides when the settings page opens
        // instead.
        dataBinding.tvScanQrCodeBtn.setOnClickListener {
            showCamPermissionDialog()
        }
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    //开始扫描的回调
                    dataBinding.viewBgScan.visibility = View.GONE
                    dataBinding.scanView.bindLifecycle(this)
                    dataBinding.tvScanQrCodeHint.visibility = View.GONE
                    dataBinding.tvScanQrCodeBtn.visibility = View.GONE
                    dataBinding.captureMaskBottom.visibility = View.VISIBLE
                }
            }

        photoPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (PermissionUtils.hasReadStoragePermission(this)) {
                    openPhotoPicker()
                    photoPermissionDialog?.dismiss()
                }
            }
        // The scan background cover shows only while camera permission is missing. Both grant
        // paths, acceptCameraPermission and the settings launcher callback, hide it.
        dataBinding.viewBgScan.visibility =
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) View.GONE else View.VISIBLE
        setFoldUI()
    }

    /**
     * Looks up the best add type for the device with net type 4G and the country from
     * DeviceUtils2, using an empty ID when the device has none. A dual-module device gets an
     * entity with config type 6 and add path 106, is marked Wi-Fi plus 4G, gets its BLE MAC and
     * support bits, and opens the connect page. Any other device goes through go2ReadyActivity
     * with the same type and path, which also opens the connect page because config type is 6.
     */
    private fun onBleDeviceClick(gwBleDevice: GwBleDevice) {
        Logger2.info(TAG, "跳转设备连接")
        BleSaReporter.reportDeviceClick(gwBleDevice)
        mViewModel.getBestAddType(gwBleDevice.deviceId ?: "", "4G", DeviceUtils2.getCountry(this)) {
            val devVersion = it?.devVersion
            val qrNetworkCode = it?.qrNetworkCode ?: 0
            val linkType = it?.linkType ?: 0
            serverDevType = it?.devType ?: 0
            val deviceHasBind =  it?.devBindFlag ?: false
            if (gwBleDevice.advertisementData.isDualModule) {
                val configNetEntity = initConfigNetEntity(
                    gwBleDevice.deviceId,
                    6,
                    106,
                    devVersion = devVersion,
                    serverBestConfig = linkType,
                    deviceHasBind = deviceHasBind)?.apply {
                    is4GWifiDev =true
                    devBleMac = gwBleDevice.identifier
                }
                for (item in BitUtils.setBitIndices(qrNetworkCode)) {
                    configNetEntity?.allSupportMode?.add((1 shl item).toString())
                }
                //统计开始配网
                configNetEntity?.let { it1 ->
                    ConfigNetSaMgr.trackModeClick(
                        103,
                        mViewModel.getSaAddMode(null, 6),
                        ConfigNetSaMgr.resolveSADeviceType(it1),
                        it1.devBleMac
                    )
                    ConnectBleActivity.launch(this, it1)
                }
            } else {
                go2ReadyActivity(
                    gwBleDevice.deviceId,
                    6,
                    106,
                    gwBleDevice,
                    devVersion = devVersion,
                    qrNetworkCode = qrNetworkCode,
                    serverBestConfig = linkType,
                    deviceHasBind = deviceHasBind)
            }
        }
    }

    private var skipFromPath: String? = null

    /**
     * ICCID mode is on only when the TYPE_4G_RECHARGE extra holds that same string. Any other
     * value, or no extra, gives the normal scan page.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        skipFromPath = intent.getStringExtra("TYPE_4G_RECHARGE")
        reportPageKey = intent.getStringExtra("PAGE_KEY")
        isScanICCID = "TYPE_4G_RECHARGE" == skipFromPath //判断从哪里来
    }

    /**
     * Reuses one dialog, created on the first call, and shows it only when it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    override fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        if (loadingDialog?.isShowing != true) {
            loadingDialog?.show()
        }
    }

    override fun dismissLoadDialog() {
        loadingDialog?.dismiss()
    }

    override fun getTitleView(): View? = null

    override fun setFoldUI() {}

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag here lets the page accept camera results again when it comes back.
        scanSuccess = false
    }

    /**
     * Each return to the page resets the scan: the bar-code label is hidden, scanSuccess and the
     * parsed code are cleared, and the Bluetooth title shows only outside ICCID mode.
     */
    override fun onResume() {
        super.onResume()
        dataBinding.tvScanBarCode.visibility = View.GONE
        scanSuccess = false
        qrCodeScanNetworkMode = null
        dataBinding.ivScanBleTitle.visibility = if (isScanICCID.not()) View.VISIBLE else View.GONE
        // In the normal mode, the server device type is cleared, BLE connections from an earlier
        // attempt are dropped, the config process is marked active, and the report page list and
        // BLE report state are reset.
        if (isScanICCID.not()) {
            serverDevType = 0
            val gwBleManager: GwBleManager = GwBleManager
            gwBleManager.disconnectAll()
            ConfigNetProcessStateKit.setConfigNetActive(true)
            ConfigNetReportRepository.getInstance().clearPages()
            BleSaReporter.reset()
            // 重进扫码页释放上次的连接
            gwBleManager.disconnectAll()

        }
    }

    /**
     * Stops the animations, the beeper, the camera views, any delayed rebind, the view model's
     * permission check and BLE config, and the permission disposables. All steps share one try
     * block, so an exception is logged and the steps after it are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "扫码页onDestroy")
        try {
            animatorSet?.cancel()
            flyBleLogoAnimator?.cancel()
            beepManager?.release()
            dataBinding.scanView.removeAllViews()
            handler.removeCallbacksAndMessages(null)
            mViewModel.stopCheckPermission()
            mViewModel.releaseBleConfig()
            PermissionUtils.clearDisposables()
        } catch (e: Exception) {
            Logger2.error(TAG, "onDestroy exception:${e.message}")
        }
    }

    /**
     * Only the PC-login request is handled here. Result code 0x7B finishes the page; any other
     * code leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PC_LOGIN && resultCode == 0x7B) {
            // 电脑登录确认成功
            Logger2.info(TAG, "pc login success")
            finish()
        }
    }

    override fun onViewLoadFinish() {
        setStatusBarColor(mLight = false)
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> = ScanQRCodeVM::class.java as Class<T>

    override fun initLiveData(viewModel: ScanQRCodeVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)

        // Fires when start() opens a new scan page, so this one stops its BLE scan and finishes.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            mViewModel.stopScan()
            finish()
        }

        // Event that turns the view model's BLE scan on with true and off with false.
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").observe(this) {
            val startScan = it as Boolean
            Logger2.info(TAG, "LiveEventBus startScan:$startScan")
            if (startScan) {
                mViewModel.startScan(this@ScanQRCodeActivity)
            } else {
                mViewModel.stopScan()
            }
        }

        // A ScanShareQRCode result first caches its device ID under tid in TemporaryCache, then
        // opens the rename page with config type 4 and finishes this page. Any other value is
        // turned into a string: 11044 opens the invalid-code dialog, and any other text is shown
        // as a toast.
        mViewModel.tDeviceShareEvent.observe(this) {
            if (it is ScanShareQRCode) {
                val configNetEntity = ConfigNetEntity(4)
                configNetEntity.mDeviceId = it.scanResult.deviceId
                configNetEntity.sharedDeviceName = it.scanResult.remarkName
                TemporaryCache.getInstance().addFirst("tid", it.scanResult.deviceId)
                ModifyDeviceNameActivity.launch(this, configNetEntity)
                finish()
            } else {
                val data = it.toString()
                if ("11044" == data) run {
                    //二维码已过期，出现已失效弹窗
                    showQRCodeInvalidDialog()
                } else {
                    Toaster.showShortText(data)
                }
            }
        }

        // Watchdog for the camera preview. IDLE schedules cameraInitRunnable after 1000 ms and
        // STREAMING cancels it, so a preview that stays idle for a second is bound again.
        val streamState: LiveData<PreviewView.StreamState?> = dataBinding.scanView.getStreamState()
        streamState.observe(this) { state ->
            Logger2.info(TAG, "PreviewView.StreamState:${state}")
            when (state) {
                PreviewView.StreamState.STREAMING -> {
                    Logger2.info(TAG, "PreviewView.StreamState.STREAMING")
                    handler.removeCallbacks(cameraInitRunnable)
                }

                PreviewView.StreamState.IDLE -> {
                    Logger2.info(TAG, "PreviewView.StreamState.IDLE")
                    handler.postDelayed(cameraInitRunnable, 1000)
                }

                else -> {}
            }
        }

        // The blocks below run only outside ICCID mode: a permission refresh, the delayed
        // permission dialog, BLE scanning while resumed, the fly animation on new results, and the
        // permission and device collectors.
        if (!isScanICCID) {
            mViewModel.autoRefreshPermissionInfo(this@ScanQRCodeActivity)

            lifecycleScope.launch {
                // After 0.5 s the permission dialog opens on its own if any item is still missing.
                delay(AUTO_SHOW_PERMISSION_DIALOG_DURATION)
                if (!viewModel.beanItemsHasAllPermission()) {
                    checkPermissionAndShowDialog()
                }
            }

            lifecycleScope.launch {
                // startScan is called each time the page reaches RESUMED.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.startScan(this@ScanQRCodeActivity)
                }
            }

            lifecycleScope.launch {
                // Any non-empty result list plays the fly animation unless the device list is
                // open. startBleLogoFlyAnim ignores calls while a flight is running.
                GwBleManager.scanResults.collect { devices ->
                    if (devices.isNotEmpty() && scanBleDialog == null) {
                        startBleLogoFlyAnim()
                    }
                }
            }

            lifecycleScope.launch {
                PermissionFlowJob(viewModel, this@ScanQRCodeActivity).run()
            }

            lifecycleScope.launch {
                GwBleManager.scanResults.collect(BleDeviceCollector(this@ScanQRCodeActivity))
            }
        }

    }

    /**
     * Created in onContentViewLoad, used for camera and album results, and released in onDestroy.
     */
    private var beepManager: BeepManager? = null

    /**
     * Sets the type panel's minimum and maximum height to the same value: dimen c, at least 1 px,
     * when open and dimen h when closed. beginDelayedTransition animates the change, and the arrow
     * icon is switched to match.
     */
    private fun showDevTypeViewAnim(isOpen: Boolean) {
        val startHeight = resources.getDimension(SharedR.dimen.h).roundToInt()
        val endHeight = resources.getDimension(SharedR.dimen.c).roundToInt().coerceAtLeast(1)

        TransitionManager.beginDelayedTransition(dataBinding.clDeviceType)
        val lp = dataBinding.clType.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintMinHeight = if (isOpen) endHeight else startHeight
        lp.matchConstraintMaxHeight = if (isOpen) endHeight else startHeight
        dataBinding.clType.layoutParams = lp
        dataBinding.ivDownUp.setImageResource(if (isOpen) SharedR.drawable.L2 else SharedR.drawable.j2)
    }

    /**
     * Flies the logo from the centre of the root view to the centre of the Bluetooth title along a
     * quadratic Bezier curve over 500 ms. The logo shrinks to 0.6 scale and fades to half opacity
     * in the last 15 percent, then is hidden with every property reset. A call made while a flight
     * is running is ignored.
     */
    private fun startBleLogoFlyAnim() {
        if (flyBleLogoAnimator?.isRunning == true) return

        val flyView = dataBinding.ivFlyBleLogo
        val containerWidth = dataBinding.root.width
        val containerHeight = dataBinding.root.height
        val startX = containerWidth / 2f
        val startY = containerHeight / 2f

        // 计算 ivScanBleTitle 的中心位置作为终点（目标）
        val targetLocation = IntArray(2)
        dataBinding.ivScanBleTitle.getLocationOnScreen(targetLocation)
        val parentLocation = IntArray(2)
        dataBinding.root.getLocationOnScreen(parentLocation)
        // The target centre is taken in screen coordinates and made relative to the root view by
        // subtracting the root's own screen position.
        val endX = (targetLocation[0] + dataBinding.ivScanBleTitle.width / 2 - parentLocation[0]).toFloat()
        val endY = (targetLocation[1] + dataBinding.ivScanBleTitle.height / 2 - parentLocation[1]).toFloat()

        // 贝塞尔曲线控制点：向左偏移一段距离
        val sideOffset = resources.displayMetrics.widthPixels * 0.10f
        // Example: a 1080 px wide screen gives a 108 px offset, so the curve bows to the left of
        // the straight line.
        val controlX = (startX + endX) / 2f - sideOffset
        val controlY = (startY + endY) / 2f

        // 初始化 View 状态
        flyView.visibility = View.VISIBLE
        flyView.alpha = 1f
        flyView.scaleX = 1f
        flyView.scaleY = 1f
        flyView.translationX = 0f
        flyView.translationY = 0f

        // 用 ValueAnimator 驱动二次贝塞尔插值 + 透明度 + 缩放
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            interpolator = DecelerateInterpolator()
            addUpdateListener { a ->
                val t = a.animatedValue as Float
                val inv = 1f - t
                val bx = inv * inv * startX + 2f * inv * t * controlX + t * t * endX
                val by = inv * inv * startY + 2f * inv * t * controlY + t * t * endY
                flyView.translationX = bx - containerWidth / 2f
                flyView.translationY = by - containerHeight / 2f
                flyView.scaleX = 1f - 0.4f * t
                flyView.scaleY = 1f - 0.4f * t
                // Alpha stays 1 until t = 0.85; at t = 1 it is 1 - 1 * 0.5 = 0.5.
                if (t > 0.85f) flyView.alpha = 1f - ((t - 0.85f) / 0.15f) * 0.5f
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // Resets the view so that the next flight starts from a clean state.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    flyView.visibility = View.INVISIBLE
                    flyView.alpha = 1f
                    flyView.scaleX = 1f
                    flyView.scaleY = 1f
                    flyView.translationX = 0f
                    flyView.translationY = 0f
                }
            })
        }
        anim.start()
        flyBleLogoAnimator = anim
    }

    /**
     * Records before the request whether the system would show a rationale. cameraNeverRefuse uses
     * this to tell a refusal made in the prompt just shown from one made earlier.
     */
    private fun showCamPermissionDialog() {
        val permission = getCameraPermission()
        val jumpSystem = Ref.BooleanRef()
        jumpSystem.element = shouldShowPermissionRationale(
            permission
        )
        PermissionUtils.requestPermissions(this, { requestCode, permissionResultType ->
            showCamPermissionDialogResult(jumpSystem, requestCode, permissionResultType)
        }, permission)
    }

    private fun showCamPermissionDialogResult(
        jumpSystem: Ref.BooleanRef,
        requestCode: Int,
        permissionResultType: PermissionUtils.PermissionResultType?
    ) {
        if (PermissionUtils.PermissionResultType.ACCEPT == permissionResultType) {
            acceptCameraPermission()
        }
        cameraNeverRefuse(permissionResultType, jumpSystem)
    }

    /**
     * Acts only on REFUSE_FOREVER. If no rationale was due before the request, the settings page
     * opens through permissionLauncher. If one was due, the refusal came from the prompt just
     * shown, so only the flag is cleared and no settings page opens.
     */
    private fun cameraNeverRefuse(
        permissionResultType: PermissionUtils.PermissionResultType?,
        jumpSystem: Ref.BooleanRef
    ) {
        if (!(PermissionUtils.PermissionResultType.REFUSE_FOREVER == permissionResultType)) {
            return
        }
        if (!jumpSystem.element) {
            permissionLauncher?.launch(skipSystemSetting())
        } else {
            jumpSystem.element = false
        }
    }


    /**
     * Beeps and shows the loading dialog, then decodes on an IO coroutine, trying growing scales
     * of the image until a code is found.
     */
    private fun onGalleryResult(uri: Uri) {
        Logger2.debug(TAG, "onGalleryResult")
        try {
            beepManager?.playBeepSoundAndVibrate()
            Logger2.debug(TAG, "intent Data: $uri")
            showLoadDialog()
            MainScope().launch(Dispatchers.IO) {
                try {
                    val bitmap = loadBitmapFromFile(uri.path)
                    if (bitmap == null) {
                        Logger2.error(TAG, "Failed to load bitmap: Bitmap is null")
                        dismissLoadDialog()
                        return@launch
                    }
                    // 以短边缩放到32像素为起点，逐步放大图片尝试识别
                    val widthMinZoom = 32f / bitmap.width
                    val heightMinZoom = 32f / bitmap.height
                    Logger2.info(TAG, "widthMinZoom: $widthMinZoom minHeightZoom: $heightMinZoom")
                    // startZoom is ten times the larger of the two factors, then limited: 20 or
                    // more becomes 10, and 1 or less becomes 1. A 100x80 image gives 0.32 and 0.4,
                    // so the loop starts at zoom 4, a scale of 0.4 with a 32 px short side. A
                    // 640x480 image starts at 1, a scale of 0.1. A 10x10 image gives 32 and starts
                    // at 10, a scale of 1.0.
                    var startZoom = widthMinZoom.coerceAtLeast(heightMinZoom) * 10
                    if (startZoom >= 20f) {
                        startZoom = 10f
                    }
                    if (startZoom <= 1f) {
                        startZoom = 1f
                    }
                    // Zoom runs up to and including 20, so the largest try is a scale of 2.0. The
                    // first successful decode dismisses the loading dialog and ends the loop, and
                    // step 20 dismisses it when nothing was found.
                    for (zoom in startZoom.toInt() until 21) {
                        val zoomDouble = zoom / 10.0
                        val scaledBitmap = ImageComposeTask.scaleBitmap(
                            bitmap, (bitmap.width * zoomDouble).toFloat(), (bitmap.height * zoomDouble).toFloat()
                        )
                        if (scaledBitmap != null) {
                            val decodeSuccess = decodeBitmap(scaledBitmap)
                            Logger2.info(TAG, "zoomDouble: $zoomDouble ,decodeSuccess: $decodeSuccess")
                            if (decodeSuccess) {
                                dismissLoadDialog()
                                break
                            }
                            if (zoom == 20) {
                                dismissLoadDialog()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.debug(TAG, "onGalleryResult Exception: " + e.message)
                    dismissLoadDialog()
                }
            }
        } catch (e: Exception) {
            // 输出异常信息
            Logger2.debug(TAG, "onGalleryResult Exception: " + e.message)
        }
    }

    // 辅助函数：从文件路径加载Bitmap
    private fun loadBitmapFromFile(imagePath: String?): Bitmap? {
        return try {
            if (imagePath != null && File(imagePath).exists()) {
                BitmapFactory.decodeFile(imagePath)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to load bitmap: ${e.message}")
            null
        }
    }

    /**
     * Shared by the permission request callback and the picker's camera dialog. It starts the
     * preview and swaps the prompt views for the scan mask.
     */
    private fun acceptCameraPermission() {
        //开始扫描的回调
        dataBinding.scanView.bindLifecycle(this)
        dataBinding.tvScanQrCodeHint.visibility = View.GONE
        dataBinding.tvScanQrCodeBtn.visibility = View.GONE
        dataBinding.captureMaskBottom.visibility = View.VISIBLE

        dataBinding.viewBgScan.visibility = View.GONE
    }

    /**
     * Opens a single-image album picker with the previous pick preselected from mPhotoList.
     * Permission requests are intercepted: camera goes to a custom dialog unless it is already
     * granted, the media-images permission goes to the hint dialog, and anything else is requested
     * directly.
     */
    private fun openPhotoPicker() {
        PictureSelector.create(this)
            .openGallery(
                SelectMimeType.ofImage()
            )
            .setDefaultAlbumName(getString(SharedR.string.n9))
            .setSelectorUIStyle(createSelectorStyle())
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                override fun hasPermissions(fragment: Fragment, array: Array<String>): Boolean {
                    val hasPermissions: Boolean =
                        PermissionUtils.hasPermissions(fragment, *array)
                    Logger2.info(
                        TAG, "hasPermissions:" + hasPermissions
                                + ", permissions:" + Arrays.toString(array)
                    )
                    return PermissionUtils.hasPermissions(fragment, *array)
                }

                override fun requestPermission(
                    fragment: Fragment, array: Array<String>, eventListener: OnRequestPermissionListener?
                ) {
                    Logger2.info(
                        TAG, "permissionArray:" + Arrays.toString(array)
                    )
                    // Only the first match counts, and camera is handled before media images when
                    // both are in the request.
                    var camera: String? = null
                    for (p in array) {
                        if (Manifest.permission.CAMERA == p) {
                            camera = p
                            break
                        }
                    }

                    var fileManage: String? = null
                    for (p in array) {
                        if (getMediaImagesPermission() == p) {
                            fileManage = p
                            break
                        }
                    }

                    if (!TextUtils.isEmpty(camera)) {
                        if (PermissionUtils.hasPermissions(
                                this@ScanQRCodeActivity, Manifest.permission.CAMERA
                            )
                        ) {
                            eventListener?.onCall(arrayOf(Manifest.permission.CAMERA), true)
                            return
                        }
                        showCameraPermissionDialog(fragment, eventListener)
                        return
                    }
                    if (!TextUtils.isEmpty(fileManage)) {
                        showHintDialog(fragment, array, eventListener)
                        return
                    }
                    this@ScanQRCodeActivity.requestPermission(fragment, array, eventListener)
                }
            })
            .setLanguage(-1)
            .setMaxSelectNum(MAX_SELECT_PHOTO_NUM)
            .setImageEngine(GlideImageEngine.getInstance())
            .isCameraForegroundService(false)
            .setSelectedData(mViewModel.mPhotoList)
            .setSandboxFileEngine { context, srcPath, dataSource, call ->
                val targetUri = SandboxTransformUtils.copyPathToSandbox(
                    context, srcPath, dataSource
                )
                // Copies the picked file into the app sandbox and reports the new location back to
                // the picker.
                call?.onCallback(srcPath, targetUri)
            }
            .forResult(object: OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>) {

                    // The pick replaces mPhotoList so it is preselected next time. An empty result
                    // returns right after this.
                    mViewModel.mPhotoList.apply {
                        clear()
                        addAll(result)
                    }


                    if (result.isEmpty()) return
                    val localMedia = result[0]
                    // The real path is used when that file exists, otherwise the sandbox path when
                    // that file exists. With neither, only an error is logged.
                    val uri = localMedia.realPath?.let {
                        File(it)
                    }?.takeIf {
                        it.exists()
                    }?.let {
                        Uri.fromFile(it)
                    } ?: localMedia.sandboxPath?.let {
                        File(it)
                    }?.takeIf {
                        it.exists()
                    }?.let {
                        Uri.fromFile(it)
                    }

                    if (uri != null) {
                        onGalleryResult(uri)
                    } else {
                        Logger2.error(TAG, "Failed to load bitmap: No valid URI available")
                    }
                }
            })
    }

    /**
     * Does nothing when the fragment is no longer attached. Button 0 reports the camera as refused
     * to the picker. Button 1 requests the camera and reports the result, starting the preview
     * when it is granted.
     */
    private fun showCameraPermissionDialog(fragment: Fragment, listener: OnRequestPermissionListener?) {
        val activity: FragmentActivity = fragment.activity ?: return
        val hint = PermissionUtils.getPermissionDescription(this, Manifest.permission.CAMERA)
        val builder = TopImageDialog.TopImageDialogBuilder(activity)
            .setTopImageRes(SharedR.drawable.Q1)
            .setLeftText(getString(SharedR.string.yn))
            .setRightText(getString(SharedR.string.c8))
            .setContentRes(Gravity.CENTER)
            .setMessage(hint)
        val dialog = builder.create() as TopImageDialog
        dialog.setClickListener { position, _ ->
            when (position) {

                0 -> {
                    dialog.dismiss()
                    listener?.onCall(arrayOf(Manifest.permission.CAMERA), false)
                }

                1 -> {
                    dialog.dismiss()
                    PermissionUtils.requestPermissions(fragment, { _, permissionResultType ->
                        if (PermissionUtils.PermissionResultType.ACCEPT == permissionResultType) {
                            acceptCameraPermission()
                        }
                        listener?.onCall(
                            arrayOf(Manifest.permission.CAMERA),
                            PermissionUtils.PermissionResultType.ACCEPT == permissionResultType
                        )
                    }, Manifest.permission.CAMERA)
                }

            }
        }
        dialog.show()
    }

    /**
     * Returns when the fragment has no activity or the hint dialog is already showing. The
     * dialog's button runs requestPermission for the requested permissions.
     */
    private fun showHintDialog(
        fragment: Fragment,
        ss: Array<String>,
        listener: OnRequestPermissionListener?
    ) {
        Logger2.info(TAG, "showHintDialog")
        val activity: FragmentActivity = fragment.activity ?: return
        if (photoPermissionDialog?.isShowing == true) {
            return
        }

        photoPermissionDialog = PhotoPermissionDialog.Builder(activity).setOnClickListener {
            requestPermission(fragment, ss, listener)
        }.build()
    }

    /**
     * Requests the permissions and also watches the fragment's activity. On each resume with
     * read-storage access granted and the hint dialog showing, it closes the dialog and reports
     * success. On destroy it closes the dialog and removes itself as observer.
     */
    private fun requestPermission(
        fragment: Fragment,
        permissions: Array<String>,
        listener: OnRequestPermissionListener?
    ) {
        PermissionUtils.requestPermissions(fragment, { i, permissionResultType->
            requestPermissionResult(listener, permissions, i, permissionResultType)
        },
            *permissions)

        val mFragmentActivity: FragmentActivity? = fragment.activity

        mFragmentActivity?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> if (PermissionUtils.hasReadStoragePermission(
                            this@ScanQRCodeActivity
                        )
                    ) {
                        if (photoPermissionDialog?.isShowing == true) {
                            runOnUiThread { photoPermissionDialog?.dismiss() }
                            listener?.onCall(permissions, true)
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        runOnUiThread { photoPermissionDialog?.dismiss() }
                        mFragmentActivity.lifecycle.removeObserver(this)
                        return
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * ACCEPT closes the hint dialog and reports success at once. Any other result checks
     * read-storage access again, closes the dialog only when access is now granted, and reports
     * that check's outcome.
     */
    private fun requestPermissionResult(
        listener: OnRequestPermissionListener?, ss: Array<String>, i: Int,
        permissionResultType: PermissionUtils.PermissionResultType?
    ) {
        if (permissionResultType === PermissionUtils.PermissionResultType.ACCEPT) {
            photoPermissionDialog?.dismiss()
            listener?.onCall(ss, true)
        } else {
            val isAllGranted: Boolean = PermissionUtils.hasReadStoragePermission(this@ScanQRCodeActivity)
            if (isAllGranted) {
                photoPermissionDialog?.dismiss()
            }
            listener?.onCall(ss, isAllGranted)
        }
    }

    /**
     * Builds the intent for this app's details page in system settings, naming the app by a
     * package URI.
     */
    private fun skipSystemSetting(): Intent {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        intent.setData(
            Uri.fromParts(
                "package", packageName, null
            )
        )
        return intent
    }


/**
 * Single-button dialog whose confirm closes it and finishes the page. initConfigNetEntity shows it
 * when password creation fails.
 */
private fun showErrorDialog() {
    val binding = HintDialog.Builder(this)
        .setSingleButton(true)
        .setTitle(getString(SharedR.string.ab))
        .build()
    binding.show()
    binding.setOnConfirmClickListener(object : HintDialog.OnConfirmClickListener {
        override fun onConfirmClick() {
            binding.dismiss()
            finish()
        }
    })
}

/**
 * Shown when a purchase lookup yields no URL or no web view API. Confirm only closes the dialog.
 */
private fun showUnrecognizedDialog() {
    val unrecognizedDialog = HintDialog.Builder(this@ScanQRCodeActivity)
        .setSingleButton(true)
        .setTitle(getString(SharedR.string.Nb))
        .setContent(getString(SharedR.string.Ob))
        .build()
    unrecognizedDialog.setOnConfirmClickListener(object : HintDialog.OnConfirmClickListener {
        override fun onConfirmClick() {
            unrecognizedDialog.dismiss()
        }
    })
    unrecognizedDialog.show()
}

/**
 * Shown for the 11044 answer in tDeviceShareEvent. Confirm only closes the dialog.
 */
private fun showQRCodeInvalidDialog() {
    val qrCodeInvalidDialog = HintDialog.Builder(this@ScanQRCodeActivity)
        .setSingleButton(true)
        .setTitle(getString(SharedR.string.Bp))
        .build()
    qrCodeInvalidDialog.setOnConfirmClickListener(object : HintDialog.OnConfirmClickListener {
        override fun onConfirmClick() {
            qrCodeInvalidDialog.dismiss()
        }
    })
    qrCodeInvalidDialog.show()
}

/**
 * The dialog is built once, and its button listener is set again on each show. The right button
 * starts the 4G flow with config type 0, add path 104 and device type 1; the left button only
 * closes the dialog.
 */
private fun showScanQrCodeDialog() {
    if (scanQrCodeDialog == null) {
        scanQrCodeDialog = ScanTipDialog(this@ScanQRCodeActivity).apply {
            setTitleText(getString(SharedR.string.Cc))
            setContentText(getString(SharedR.string.Dc))
            setImageVisible(true)
            setImageRes(R.drawable.q)
            setLeftText(getString(SharedR.string.Z5))
            setRightText(getString(SharedR.string.Ec))
            setContentGravity(Gravity.CENTER)
        }
    }

    scanQrCodeDialog?.apply {
        setOnButtonClickListener(object : ScanTipDialog.OnButtonClickListener {
            override fun onLeftClick() {
                dismiss()
            }

            override fun onRightClick() {
                dismiss()
                go2ReadyActivity(
                    null,
                    0,
                    104,
                    deviceType = 1
                )
            }
        })
    }

    scanQrCodeDialog?.show()
}

}
