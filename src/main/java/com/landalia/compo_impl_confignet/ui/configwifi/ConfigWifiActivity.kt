/*
 * Collects the Wi-Fi name and password a device should join, gets a bind token for it, and hands
 * the filled ConfigNetEntity to the next screen that matches its config type. The entity comes
 * from the intent in onParseParams and is changed in place by every later step. Edits to etWifi
 * and etPwd run enableNext, which checks that the phone is on a non-AP Wi-Fi and that the password
 * rules hold. The next button copies the inputs via initConfigNetEntity, may ask about empty or
 * short passwords, then verifyGetToken feeds tokenEvent, whose observer opens the 5 GHz
 * confirmation that finally routes the entity onward. deviceWifiList, filled by
 * fetchDeviceWifiList, is shared by ssidHaveInList, enableNext and buildWifiDialogData, and all
 * page reports use reportPageKey.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.choosewifi_dialog.ChooseScanWifiDialog
import com.landalia.choosewifi_dialog.LocalWifi
import com.landalia.choosewifi_dialog.WifiResult
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_config_net.R as ConfigNetR
import com.landalia.compo_impl_config_net.databinding.ActivityConfigWifiBinding
import com.landalia.compo_impl_confignet.dialog.ScanWifiQrCodeDialog
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevSupportWifiEncType
import com.landalia.compo_impl_confignet.entity.WiFiFrequency
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.WifiConfigDesensitizationInfo
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.ui.apconfig.ApConfigActivity
import com.landalia.compo_impl_confignet.ui.autoconnect.AutoConnectDevWifiActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.waitconfigtype.WaitConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMActivity
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getLocationPermissions
import com.landalia.lib_permission.hasPermissions
import com.landalia.lib_permission.openAppSettings
import com.landalia.lib_permission.shouldShowPermissionRationale
import com.landalia.lib_saas.utils.ApUtils2
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.lib_utils.wifi.WifiQrCodeAnalysisUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.DeviceWifiListWithBand
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.dialog3.ConfirmFiveGWiFiDialog
import app.events.ReceiveChangeListener
import logging.Logger2
import app.reflect.ReflectionMapper
import app.settings2.DeviceConfigStore
import app.toast.Toaster
import app.utils.DensityUtils
import app.wifi.WiFiSecurityResolver
import app.wifi.WifiPanelHelper
import dialog.confirm2.ConfirmDialog
import kotlinx.coroutines.launch
import location.LocationUtils
import network.NetworkUtils
import ui.loading.LoadingDialog
import java.nio.charset.StandardCharsets

// WiFi配置页面
@PageBinding(ConfigNetPage.CONFIG_WIFI)
class ConfigWifiActivity : ABaseMVVMActivity<ConfigWifiVM>(), ReceiveChangeListener {

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "key_config_net_entity"
        /**
         * When this extra is true, onParseParams turns on isConfigWifiType. That mode fetches the
         * device's own Wi-Fi list by device id and ends at WaitConfigTypeActivity instead of a
         * config screen.
         */
        private const val KEY_CONFIG_WIFI_TYPE = "key_config_wifi_type"
        private const val TAG = "ConfigWifiActivity"

        /**
         * Alias of start for Java callers; it adds nothing else.
         */
        @JvmStatic
        fun startActivity(context: Context, configNetEntity: ConfigNetEntity) {
            start(context, configNetEntity)
        }

        fun start(context: Context, configNetEntity: ConfigNetEntity) {
            Logger2.info(TAG, "进入选择WiFi")
            val intent = Intent(context, ConfigWifiActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            // Android needs FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, such as an
            // application or service context, so the flag is only added then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Same as start, but it also sets KEY_CONFIG_WIFI_TYPE, so the page opens in the
         * configure-Wi-Fi-only mode.
         */
        fun startForWifiType(context: Context, configNetEntity: ConfigNetEntity) {
            Logger2.info(TAG, "进入选择WiFi2")
            val intent = Intent(context, ConfigWifiActivity::class.java)
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_CONFIG_WIFI_TYPE, true)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // 放入相册二维码识别结果
    private var chooseImageRegister: ActivityResultLauncher<Intent>? = null
    /**
     * Created on first use in showLoadDialog and then reused, so repeated loads never stack
     * several dialogs.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created on first use in showScanWifiPwdDialog and set back to null in onDestroy after it is
     * dismissed.
     */
    private var scanWifiPwdDialog: ScanWifiQrCodeDialog? = null
    lateinit var binding: ActivityConfigWifiBinding
    /**
     * Set from the intent extra in onParseParams and replaced again in onNewIntent. Most methods
     * write into it (wifiName, wifiPwd, wifiType, wifiFrequency, token, channel and encryption
     * support), and this same object goes to the next screen.
     */
    private var configNetEntity: ConfigNetEntity? = null
    /**
     * Built once in showConnectWifiDialog and reused; onDestroy dismisses it.
     */
    private var connectWifiDialog: ConfirmDialog? = null

    // 网络变化广播接收器
    private var netWorkChangeReceiver: BroadcastReceiver? = null

    // 跳转到系统设置开启GPS定位服务标志
    private var goToOpenLocation = false

    // 是否是仅配置wifi类型
    private var isConfigWifiType = false

    // 设备端过滤wifi
    var haveFilterWifi = false

    // 设备固件的wifi加密类型
    private var selectedFirmwareWifiEncryptType: Int? = null
    /**
     * Replaced by a fresh dialog on every showChooseWifiDialog call unless the current one is
     * still showing.
     */
    internal var chooseWifiDialog: ChooseScanWifiDialog? = null
    /**
     * The saved-network list last given to the choose dialog. Its delete listener removes entries
     * here and writes the whole list back to DeviceConfigStore.
     */
    private var cachedLocalWifiList: MutableList<LocalWifi>? = null
    /**
     * Set when the user picks the manual-entry item in the choose dialog; it makes canInput true.
     * It is cleared when etWifi loses focus and each time a new choose dialog is shown.
     */
    private var userSelectInput = false
    /**
     * Set by enableNext on its enabling branches when the typed SSID was found in the scan or the
     * cache. While true, the next button skips the empty and short password prompts.
     */
    private var wifiInList = false
    /**
     * Becomes true in the first device-list callback. loadDevWiFiList reads it so the loading
     * dialog appears only for the first BLE fetch.
     */
    private var haveLoadDevWifiList = false // 加载过设备端wifi列表
    /**
     * Class name, creation time and hash code make one key per page visit. startPage, updatePage,
     * recordPageSuccess and recordErrorPage all pass it, so their records join to this visit.
     */
    private val reportPageKey = ConfigWifiActivity::class.java.simpleName + "_" +
        System.currentTimeMillis() + "_" + this.hashCode()

    /**
     * Result of buildWifiDialogData. Callers destructure it as (scan list, saved list) through the
     * data class component functions.
     */
    data class WifiDialogData(
        val scanList: List<WifiResult>,
        val localList: MutableList<LocalWifi>
    )

    /**
     * Networks the device itself reported, strongest signal first. Each fetch clears it and fills
     * it again. It is passed to mViewModel.getWifiList and searched for the firmware encryption
     * type.
     */
    private val deviceWifiList: MutableList<WiFiInfo> = mutableListOf()

    // 根据是否开启定位服务来更改UI显示
    private var isLocationEnable: Boolean =
        LocationUtils.isLocationEnabled2(AppBuildInfo.application)

    /**
     * The arrow shows when fine location is granted and the location service is on. It also shows
     * for config types 5 and 6, whose list comes from the device over BLE and not from the phone's
     * scan.
     */
    private fun showWifiDropdown() {
        binding.ivDropDown.isVisible =
            haveLocationPermission() || this.configNetEntity?.configType == 5 || this.configNetEntity?.configType == 6
    }

    /**
     * Shows the 5 GHz warning row only when coarse location is granted and the device's channel
     * mask is 2.4 GHz only. It only ever makes the row visible; nothing here hides it again.
     */
    private fun showConfirm5GUI() {
        val needCheckFrequency = PermissionUtils.hasPermissions(
            this@ConfigWifiActivity,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        if (needCheckFrequency) {
            // The mask produced by setting only the CHANNEL_2_4G bit on zero is compared with
            // devSupportWifiChannel. They are equal only when 2.4 GHz is the single supported
            // band.
            val entity = configNetEntity
            // 设备仅支持2.4G时显示确认提示
            if (entity != null &&
                BitUtils.setBit(0, ConfigNetEntity.WifiChannelBit.CHANNEL_2_4G.value, true) == entity.devSupportWifiChannel
            ) {
                binding.llConfirm5g.isVisible = true
            }
        }
    }

    /**
     * isLocationEnable is a cached value refreshed in onResume, so a service switched on elsewhere
     * is not seen until the page resumes.
     */
    private fun haveLocationPermission(): Boolean {
        return PermissionUtils.hasPermissions(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) && isLocationEnable
    }

    /**
     * Fills deviceWifiList from the device by device id in the Wi-Fi-only mode, or over BLE for
     * config types 5 and 6. Every branch ends by calling onFinish, either at once or from the view
     * model callback. With no device id, or for other config types, it finishes at once and leaves
     * the list unchanged.
     */
    private fun fetchDeviceWifiList(onFinish: () -> Unit) {
        if (isConfigWifiType) {
            val deviceId = configNetEntity?.mDeviceId
            if (deviceId == null) {
                onFinish.invoke()
                return
            }
            // The callback also copies the device's encryption support and band into the entity.
            // Later screens and the 5G/WPA3 filters of buildWifiDialogData read those values.
            mViewModel.getDevWifiList(deviceId) { _entity: DeviceWifiListWithBand? ->
                haveLoadDevWifiList = true
                Logger2.info(
                    "ConfigWifiActivity",
                    "fetchDeviceWifiList, _entity:$_entity"
                )
                // A missing response or an unmatched wifiEncType falls back to UNKNOWN, which
                // later counts as no WPA3 support.
                configNetEntity?.devSupportWifiEncType =
                    DevSupportWifiEncType.entries.firstOrNull {
                        it.value == _entity?.data?.wifiEncType
                    }
                        ?: DevSupportWifiEncType.UNKNOWN
                // The reported wifiBand is used as the bit position set in an empty mask. A
                // missing band falls back to position 0.
                configNetEntity?.devSupportWifiChannel =
                    BitUtils.setBit(0, _entity?.data?.wifiBand ?: 0, true)

                // The list is cleared before the refill so repeated refreshes do not add
                // duplicates. When wifiList is null, it stays empty.
                deviceWifiList.clear()
                // The list is sorted strongest first, so fillFirstDeviceWifiIfEmpty picks the
                // strongest network the device can see.
                _entity?.data?.wifiList?.let { dataList ->
                    for (data in dataList.sortedByDescending { it.signal }) {
                        deviceWifiList.add(WiFiInfo(data.ssid, data.signal, data.encrypt))
                    }
                    fillFirstDeviceWifiIfEmpty()
                }
                onFinish.invoke()
            }
        } else if ((configNetEntity?.configType == 5) || (configNetEntity?.configType == 6)) { // 蓝牙配网
            // On failure the list is only cleared, so the dialog opens with no device networks.
            mViewModel.getBleDeviceWifiList { success: Boolean, bleDeviceWifiList: List<WiFiInfo> ->
                haveLoadDevWifiList = true
                deviceWifiList.clear()
                if (success) {
                    deviceWifiList.addAll(bleDeviceWifiList.sortedByDescending { it.signal })
                    fillFirstDeviceWifiIfEmpty()
                }
                onFinish.invoke()
            }
        } else {
            onFinish.invoke()
        }
    }

    /**
     * Fills the form only when the SSID field is empty, so a name the user already typed or picked
     * is kept. It takes the first, strongest entry and the password saved for that SSID, and puts
     * the cursor at the end of both fields.
     */
    private fun fillFirstDeviceWifiIfEmpty() {
        if (deviceWifiList.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(binding.etWifi.text?.toString())) {
            val localWifi = deviceWifiList[0]
            binding.etWifi.setText(localWifi.ssid)
            binding.etWifi.setSelection(localWifi.ssid.length)
            val pwd = DeviceConfigStore.getInstance().getWifiPassword(localWifi.ssid)
            binding.etPwd.setText(pwd)
            binding.etPwd.setSelection(pwd.length)
        }
    }

    /**
     * Used only in the Wi-Fi-only mode. Without a device id it does nothing; otherwise it shows
     * the loading dialog until the device list returns, then opens the choose dialog.
     */
    private fun getDevWifiListByPenetration() {
        if (configNetEntity?.mDeviceId == null) return
        showLoadDialog()
        fetchDeviceWifiList {
            dismissLoadDialog()
            showChooseWifiDialog()
        }
    }

    /**
     * Builds a cancelable two-button CommonDialog from string resources. Callers add the click
     * handling.
     */
    private fun getDialog(titleRes: Int, leftRes: Int, rightRes: Int): CommonDialog {
        return CommonDialog.Builder(this)
            .setTitle(getString(titleRes))
            .setLeftButtonText(getString(leftRes))
            .setRightButtonText(getString(rightRes))
            .create().apply { setCancelable(true) }
    }

    /**
     * For config type 1, the BLE device manager is cleared before the token step. Without a token,
     * the view model is asked for one and the answer arrives on tokenEvent. With a token, the same
     * map is posted directly, so both cases go through the one observer in initLiveData.
     */
    private fun verifyGetToken(vWifiSignal4GOnly: Boolean) {
        if (configNetEntity?.configType == 1) {
            GwBleDeviceManager.clear()
        }
        if (TextUtils.isEmpty(configNetEntity?.token)) {
            showLoadDialog()
            mViewModel.getNetToken(
                vWifiSignal4GOnly,
                configNetEntity?.resetCode,
                configNetEntity?.configType,
            )
        } else {
            val params = hashMapOf<String, Any>()
            // The keys must match the ones the tokenEvent observer reads. postValue hands the map
            // to the observer asynchronously on the main thread.
            params["key_config_token"] = configNetEntity?.token!!
            params["key_v_4g_config"] = vWifiSignal4GOnly
            mViewModel.tokenEvent.postValue(params)
        }
    }

    /**
     * The page is recorded as a success before dispatching, so even the unknown-type branch counts
     * as success. A null configType logs and returns without navigating.
     */
    private fun go2DifferentConfigWay(token: String, vWifiSignal4GOnly: Boolean) {
        // 成功进入了下一步，报告当前页面成功
        ConfigNetReportRepository.getInstance().recordPageSuccess(
            getPageName(),
            reportPageKey,
        )
        Logger2.info("ConfigWifiActivity", "go2DifferentConfigWay: configNetEntity = $configNetEntity")
        val configType = configNetEntity?.configType ?: run {
            Logger2.warn(TAG, "configType is null,please check")
            return
        }
        configNetEntity?.let {
            // The password is saved under the SSID so that later picks or typing of the same name
            // prefill etPwd from DeviceConfigStore.
            if (it.wifiName != null && it.wifiPwd != null) {
                DeviceConfigStore.getInstance().setWifiPassword(it.wifiName, it.wifiPwd)
            }
        }
        // 0 goes to QR code config; 1 goes to auto-connect or manual AP; 5 and 6 send the data
        // over BLE. Each case first stores the token in the entity.
        when (configType) {
            0 -> {
                configNetEntity?.let {
                    it.token = token
                    QRCodeConfigActivity.launch(this, it, vWifiSignal4GOnly)
                }
            }
            1 -> {
                configNetEntity?.let {
                    it.token = token
                    // && binds tighter than ||, so auto-connect needs a device id and either
                    // Android below 10, or a brand not in the manual-AP list with the
                    // isAutoConnectWifiAndroid10 flag on. Otherwise manual AP is used.
                    if (!TextUtils.isEmpty(it.mDeviceId) &&
                        (
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                                !mViewModel.manualApConfigBrand() && DeviceConfigStore.getInstance().isAutoConnectWifiAndroid10
                            )
                    ) {
                        AutoConnectDevWifiActivity.start(this, it)
                    } else {
                        // 如果是可以手动连接AP热点的品牌则手动连接AP热点配网
                        ApConfigActivity.start(this, it)
                    }
                }
            }
            // Both BLE config types send the Wi-Fi data over the existing BLE link, not through
            // another screen.
            5, 6 -> {
                configNetEntity?.let {
                    it.token = token
                    sendBleWifiConfigData(it)
                }
            }
            else -> {
                Logger2.warn(TAG, "error config type:$configType")
                return
            }
        }
    }

    /**
     * Opens the gallery picker for an image with a Wi-Fi QR code. The result goes to the launcher
     * registered in onContentViewLoad; before that registration the launcher is null and nothing
     * opens.
     */
    private fun chooseSystemImage() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        )
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        chooseImageRegister?.launch(intent)
    }

    /**
     * Wires every control to enableNext, the dialogs and the permission flow. enableNext runs
     * first so the button state is right before any input.
     */
    private fun initView() {
        // 刷新下一步状态
        enableNext()
        binding.tlTitle.setOnCommonTitleClickListener(object :
                GwCommonTitleView.TitleClickListener {
                override fun onRightClick(titleView: View) {
                }

                override fun onLeftClick(titleView: View) {
                    onBackPressedDispatcher.onBackPressed()
                }
            })
        // Going back disconnects all BLE links, clears the BLE device manager and records this
        // page as an error exit. The callback then disables itself and dispatches back again so
        // the default back action runs. Without the disable it would call itself again; it is
        // re-enabled afterwards.
        onBackPressedDispatcher.addCallback(this) {
            Logger2.info("ConfigWifiActivity", "页面返回，断开设备连接")
            GwBleManager.disconnectAll()
            GwBleDeviceManager.clear()
            ConfigNetReportRepository.getInstance().recordErrorPage(
                this@ConfigWifiActivity.getPageName(),
                pageKey = reportPageKey
            )
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
        // The dropdown uses the device-id list in the Wi-Fi-only mode and the normal list
        // otherwise. Both paths end in showChooseWifiDialog.
        binding.ivDropDown.setThrottledClickListener {
            if (isConfigWifiType) { // 仅配置wifi
                getDevWifiListByPenetration()
            } else {
                loadDevWiFiList()
            }
        }
        // Toggles plain and masked password text. Swapping the transformation method resets the
        // cursor, so it is moved back to the end.
        binding.cbShow.setOnClickListener {
            binding.cbShow.isSelected = !binding.cbShow.isSelected
            if (binding.cbShow.isSelected) {
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.etPwd.setSelection(binding.etPwd.text.toString().length)
        }

        binding.ivClear.setOnClickListener {
            binding.etPwd.setText("")
        }
        binding.ivWifiClear.setOnClickListener {
            binding.etWifi.setText("")
        }
        // The next button runs: check background data, copy the inputs into the entity, prompt for
        // an empty or short password, then get the token. The prompts only appear when enableNext
        // did not find the SSID in a list.
        binding.btnNext.setOnClickListener {
            val wifiName = binding.etWifi.text.toString()
            val wifiPwd = binding.etPwd.text.toString()
            Logger2.info(TAG, "wifiName:$wifiName,wifiPwdLength:${wifiPwd.length}")
            // With background data off, no token request could reach the server, so the click
            // stops after a toast.
            if (!NetworkUtils.isBackgroundDataEnabled(AppBuildInfo.application)) {
                val toast = getString(R.string.J)
                Toaster.showShortMessage(toast)
                return@setOnClickListener
            }
            // 设置当前连接的wifi信息
            initConfigNetEntity(wifiName, wifiPwd)
            // 如果密码为空,提示是否为Open类型的WiFi
            if (TextUtils.isEmpty(wifiPwd) && !wifiInList) {
                showEmptyPwdDialog()
                return@setOnClickListener
            }
            // WPA personal passphrases need at least 8 characters, so 1 to 7 characters ask the
            // user to check the password.
            if (wifiPwd.length in 1..7 && !wifiInList) {
                showCheckPwdDialog()
                return@setOnClickListener
            }
            verifyGetToken(false)
        }

        // The password starts out in plain text, and cbShow's selected state is set to match.
        binding.cbShow.isSelected = true
        binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear icon follows whether the field has text, then the button state is checked
            // again.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        binding.ivClear.isVisible = false
                    } else {
                        binding.ivClear.isVisible = true
                    }
                }
                enableNext()
            }
        })
        binding.etWifi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every change to the SSID text replaces the password with the one saved for that
            // exact text, which can be empty. The etPwd change then fires its own watcher, so
            // enableNext runs twice.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    val pwd = DeviceConfigStore.getInstance()
                        .getWifiPassword(editable.toString())
                    binding.etPwd.setText(pwd)
                    if (TextUtils.isEmpty(editable.toString())) {
                        binding.ivWifiClear.isVisible = false
                    } else {
                        binding.ivWifiClear.isVisible = true
                    }
                }
                enableNext()
            }
        })
        binding.txWifiRequire.setOnClickListener {
            showWifiRequireDialog()
        }
        binding.llConfigWifiPwd.setOnClickListener {
            showScanWifiPwdDialog()
        }
        binding.tvSetting.setOnClickListener {
            requestPermission()
        }
        // The mask covers the SSID field when typing is not allowed; tapping it opens the network
        // list.
        binding.viewMask.setThrottledClickListener {
            loadDevWiFiList()
        }

        binding.etWifi.clearFocus()

        // Leaving the SSID field ends manual-entry mode, then the hint and mask are recomputed
        // from canInput.
        binding.etWifi.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.viewLine.isSelected = hasFocus
            if (!hasFocus) {
                userSelectInput = false
                binding.etWifi.hint =
                    if (canInput()) getString(R.string.e6) else getString(R.string.L8)
                binding.viewMask.isVisible = !canInput()
            }
        }

        binding.etPwd.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.viewPwdLine.isSelected = hasFocus
        }
    }

    /**
     * The loading dialog only appears for a BLE fetch that has not loaded yet. Other fetches
     * either return at once or have no dialog, and dismissing an unshown dialog does no harm.
     */
    private fun loadDevWiFiList() {
        if ((configNetEntity?.configType == 5 || configNetEntity?.configType == 6) && !haveLoadDevWifiList) {
            showLoadDialog()
        }
        fetchDeviceWifiList {
            dismissLoadDialog()
            showChooseWifiDialog()
        }
    }

    /**
     * If location permission and the location service are already on, the receiver is registered
     * and the entity is rebuilt from its stored inputs. Otherwise permission is requested and the
     * same steps run on acceptance.
     */
    private fun requestPermission() {
        val requestPermissionList = getLocationPermissions()
        if (hasPermissions(
                *requestPermissionList,
            ) && isLocationEnable
        ) {
            Logger2.info(TAG, "initConfigNetEntity again after user agree permission")
            registerNetReceiver()
            val _wifiName = configNetEntity?.wifiName ?: ""
            val _wifiPwd = configNetEntity?.wifiPwd ?: ""
            initConfigNetEntity(_wifiName, _wifiPwd)
            modifyWhetherLocationPermissionUI()
        } else {
            // Read before requesting: true means the user has already denied once in the app. On a
            // permanent refusal, app settings open only when this was false, and it is set to
            // false afterwards.
            var alreadyRequest = shouldShowPermissionRationale(
                requestPermissionList[0],
            )
            PermissionUtils.requestPermissions(
                this@ConfigWifiActivity,
                { _, resultType ->
                    showWifiDropdown()
                    if (PermissionUtils.PermissionResultType.ACCEPT == resultType) {
                        // 同意授予权限
                        if (!isLocationEnable) {
                            // 开启定位
                            goToOpenLocation = true
                            LocationUtils.openLocationSettings(this@ConfigWifiActivity)
                        }
                        registerNetReceiver()
                        val _wifiName = configNetEntity?.wifiName ?: ""
                        val _wifiPwd = configNetEntity?.wifiPwd ?: ""
                        initConfigNetEntity(_wifiName, _wifiPwd)
                        modifyWhetherLocationPermissionUI()
                    } else if (PermissionUtils.PermissionResultType.REFUSE_FOREVER == resultType) {
                        if (!alreadyRequest) { // 应用内第二次拒绝并勾选不再提醒，去系统设置开启
                            openAppSettings()
                            goToOpenLocation = true
                        }
                        alreadyRequest = false
                    }
                },
                *requestPermissionList,
            )
        }
    }

    /**
     * granted needs both fine location and the location service. The hint shows the permission
     * message if the permission is missing, otherwise the location-service message. Without both,
     * the SSID field is disabled and boxed with 12/16 dp padding and 12 dp margins; with both, it
     * has no background, no padding and 22 dp margins.
     */
    private fun modifyWhetherLocationPermissionUI() {
        val granted = haveLocationPermission()
        val locationGranted = PermissionUtils.hasPermissions(
            this@ConfigWifiActivity,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        if (!locationGranted) {
            // 展示权限提示
            binding.tvLocationHint.text = getString(R.string.xe)
        } else {
            // 展示GPS提示
            binding.tvLocationHint.text = getString(R.string.Qh)
        }
        binding.etWifi.hint = if (canInput()) getString(R.string.e6) else getString(R.string.L8)
        binding.viewMask.isVisible = !canInput()
        binding.ivLocationHint.isVisible = !granted
        binding.tvLocationHint.isVisible = !granted
        binding.tvSetting.isVisible = !granted
        // 手动输入wifi相关UI处理
        binding.clWifiName.background = if (granted) {
            null
        } else {
            AppCompatResources.getDrawable(applicationContext, R.drawable.A)
        }
        binding.clWifiName.isEnabled = granted
        if (!granted) {
            binding.clWifiName.setPadding(
                DensityUtils.dp2px(AppBuildInfo.application, 12),
                DensityUtils.dp2px(AppBuildInfo.application, 16),
                DensityUtils.dp2px(AppBuildInfo.application, 12),
                DensityUtils.dp2px(AppBuildInfo.application, 16),
            )
        } else {
            binding.clWifiName.setPadding(0, 0, 0, 0)
        }
        (binding.clWifiName.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = if (!granted) {
                DensityUtils.dp2px(AppBuildInfo.application, 12)
            } else {
                DensityUtils.dp2px(AppBuildInfo.application, 22)
            }
            rightMargin = if (!granted) {
                DensityUtils.dp2px(AppBuildInfo.application, 12)
            } else {
                DensityUtils.dp2px(AppBuildInfo.application, 22)
            }
            // Assigning the params back applies the new margins; changing the object alone may not
            // relayout.
            binding.clWifiName.layoutParams = this
        }

        showConfirm5GUI()
    }

    /**
     * Each call registers a new receiver with the activity lifecycle. netWorkChangeReceiver keeps
     * only the latest one, so calling this several times also leaves several receivers.
     */
    private fun registerNetReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // 网络变化广播接收器
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    netWorkChange()
                }
            }
        }
        netWorkChangeReceiver = receiver
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(
            applicationContext,
            receiver,
            intentFilter,
            true,
            lifecycle,
        )
    }

    /**
     * Android only gives apps the connected SSID with location permission and location on, so the
     * view model is asked to refresh only then.
     */
    private fun netWorkChange() {
        val grantedAndEnabled = PermissionUtils.hasPermissions(
            this@ConfigWifiActivity,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) && isLocationEnable
        if (grantedAndEnabled) {
            mViewModel.netWorkChange()
        }
    }

    /**
     * Saves the inputs into the entity. If the SSID is in neither the live list nor the cache, the
     * firmware type is cleared and the type is guessed. Example: "Home" with an empty password and
     * no match gives NONE; with "secret123" it gives WPA.
     */
    private fun initConfigNetEntity(wifiName: String, wifiPwd: String) {
        Logger2.info(
            TAG,
            "initConfigNetEntity hasCoarseLocation:" +
                (
                    PermissionUtils.hasPermissions(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                    ),
        )
        configNetEntity?.wifiName = wifiName
        configNetEntity?.wifiPwd = wifiPwd
        if (!ssidHaveInList(wifiName, wifiPwd)) {
            Logger2.info(TAG, "ssid not in wifiList, use wpa encrypt")
            selectedFirmwareWifiEncryptType = null
            configNetEntity?.wifiType =
                if (TextUtils.isEmpty(wifiPwd)) WiFiEncryptType.NONE.type else WiFiEncryptType.WPA.type
        }
    }

    private fun ssidHaveInList(wifiName: String, wifiPwd: String): Boolean {
        var isInList = false
        // The last device entry with this SSID gives the firmware encryption code used in reports;
        // no entry gives null.
        selectedFirmwareWifiEncryptType =
            deviceWifiList.lastOrNull { it.ssid == wifiName }?.encInt
        // The live list is filtered with the device's 5G and WPA3 support. The first matching SSID
        // sets the entity's frequency and encryption from that scan result.
        val vWifiSignal4GOnly: Boolean = configNetEntity?.support5GWifi() ?: false
        val isSupportWPA3 =
            DevSupportWifiEncType.SUPPORT_WEP_WPA_WPA3 == configNetEntity?.devSupportWifiEncType
        for (scanResult in mViewModel.getWifiList(
            deviceWifiList,
            haveLocationPermission(),
            vWifiSignal4GOnly,
            isSupportWPA3,
        ).second) {
            if (wifiName == scanResult.ssid) {
                isInList = true
                configNetEntity?.apply {
                    this.wifiName = wifiName
                    this.wifiPwd = wifiPwd
                }
                val _5GWifi = NetworkUtils.is5GFrequency(scanResult.frequency)
                configNetEntity?.wifiFrequency =
                    if (_5GWifi) WiFiFrequency.FREQUENCY_5G else WiFiFrequency.FREQUENCY_2_4G
                Logger2.info(
                    TAG,
                    "scanResult:$scanResult",
                )
                getWifiType(scanResult.capabilities)
                break
            }
        }
        // A network missing from the live list may still be in the view model's cache. A cache hit
        // counts as found and sets frequency and encryption the same way.
        if (!isInList) {
            // 实时列表中没有时，从缓存中查找
            val wifiResult = mViewModel.findWifiFromCache(wifiName)
            wifiResult?.let {
                Logger2.info(TAG, "ssid not in live wifiList, findWifiFromCache:$wifiResult")
                configNetEntity?.apply {
                    this.wifiName = wifiName
                    this.wifiPwd = wifiPwd
                }
                val _5GWifi = NetworkUtils.is5GFrequency(it.frequency)
                configNetEntity?.wifiFrequency =
                    if (_5GWifi) WiFiFrequency.FREQUENCY_5G else WiFiFrequency.FREQUENCY_2_4G
                getWifiType(it.capabilities)
                isInList = true
            }
        }
        return isInList
    }

    /**
     * The firmware code wins when present. Example: a code of 9 that matches no WiFiEncryptType
     * gives "UNKNOW_9". Without a firmware code, entity.wifiType is used, and a value with no
     * match gives "UNKNOW".
     */
    private fun getWifiSecurityTypeForReport(configNetEntity: ConfigNetEntity): String {
        val firmwareType = selectedFirmwareWifiEncryptType
        if (firmwareType != null) {
            return WiFiEncryptType.entries.find { it.type == firmwareType }
                ?.let { encryptType ->
                    getReportName(encryptType)
                } ?: ("UNKNOW" + "_" + firmwareType)
        }
        return WiFiEncryptType.entries.find { it.type == configNetEntity.wifiType }
            ?.let { encryptType ->
                getReportName(encryptType)
            } ?: "UNKNOW"
    }

    /**
     * Only lengths, security type and add mode are sent. Example: SSID "Office" gives "6".
     * ReflectionMapper turns the info object into the property map for the analytics event.
     */
    private fun reportWifiConfigDesensitizationInfo(configNetEntity: ConfigNetEntity) {
        val wifiNameLength = passwordLengthRange(configNetEntity.wifiName ?: "")
        val wifiPwdLength = passwordLengthRange(configNetEntity.wifiPwd ?: "")
        val wifiSecurity = getWifiSecurityTypeForReport(configNetEntity)
        val configType = ConfigNetMappers.toAddMode(configNetEntity.configType)?.value
            ?: "UNKNOW"

        val desensitizationInfo = WifiConfigDesensitizationInfo(
            wifiNameLength,
            wifiPwdLength,
            wifiSecurity,
            configType,
        )
        Logger2.info(TAG, "reportWifiConfigDesensitizationInfo: $desensitizationInfo")
        SA.trackWithProperties(
            "wifi_config_desensitization_info",
            ReflectionMapper.toFieldMap(desensitizationInfo),
        )
    }

    /**
     * An empty password forces NONE whatever the capabilities say. Otherwise type and sub-type
     * come from the capability string. Null capabilities leave the earlier values.
     */
    private fun getWifiType(capabilities: String?) {
        //  密码为空,认为是开放性wifi类型
        if (TextUtils.isEmpty(configNetEntity?.wifiPwd)) {
            configNetEntity?.wifiType = WiFiEncryptType.NONE.type
            Logger2.info(TAG, "wifi pwd is null or empty")
        } else {
            Logger2.info(TAG, "capabilities:$capabilities")
            capabilities?.let {
                configNetEntity?.wifiType = WiFiSecurityResolver.resolveEncryptType(it).type
                configNetEntity?.subEncryptType = WiFiSecurityResolver.resolveSubEncryptType(it).subType
            }
        }
    }

    /**
     * The tip is hidden first and shown again only on failure. The phone must be on a Wi-Fi that
     * is not a device AP. The lookup passes true for both 5G and WPA3 to get the widest list, then
     * falls back to the cache.
     */
    private fun enableNext() {
        binding.tvConnectWifiTip.isVisible = false
        if (NetworkUtils.isWifiConnected2(AppBuildInfo.application) &&
            !ApUtils2.isApWifi(NetworkUtils.getConnectedWifiName(AppBuildInfo.application))
        ) {
            val wifiName: String? = binding.etWifi.text?.toString()
            val wifiPwd: String? = binding.etPwd.text?.toString()
            Logger2.info(TAG, "wifiName:$wifiName, wifiPwdLength:${wifiPwd?.length}")
            if (wifiName.isNullOrEmpty()) {
                Logger2.warn(TAG, "wifiName is null or empty")
                disableNext(true)
                binding.tvConnectWifiTip.isVisible = true
                binding.tvConnectWifiTip.text = getString(R.string.Ki)
                return
            } else {
                val wifiResult = mViewModel.getWifiList(
                    deviceWifiList,
                    haveLocationPermission(),
                    true,
                    true,
                ).second.find {
                    it.ssid == wifiName
                } ?: mViewModel.findWifiFromCache(wifiName)
                val capabilities = wifiResult?.capabilities ?: ""
                val encryptType = WiFiSecurityResolver.resolveEncryptType(capabilities)
                Logger2.info(TAG, "findWifi:$wifiResult, encryptType:$encryptType")

                // 如果当前所选网络是OPEN类型的网络,不要求填写密码
                if (encryptType == WiFiEncryptType.NONE) {
                    wifiInList = wifiResult != null
                    disableNext(false)
                } else {
                    if (wifiPwd.isNullOrEmpty()) {
                        disableNext(true)
                        binding.tvConnectWifiTip.isVisible = true
                        binding.tvConnectWifiTip.text = getString(R.string.Ki)
                    } else if (wifiPwd.length in 1..7) {
                        disableNext(true)
                        binding.tvConnectWifiTip.isVisible = true
                        binding.tvConnectWifiTip.text = getString(R.string.Ji)
                    } else {
                        // wifiInList only changes on enabling branches; a disabled result keeps
                        // the earlier value.
                        wifiInList = wifiResult != null
                        disableNext(false)
                    }
                }
            }
        } else {
            // This branch also runs from onResume and from each text change, so the connect dialog
            // can come up again every time.
            Logger2.warn(TAG, "wifiDisConnectedOrApWifi")
            disableNext(true)
            showConnectWifiDialog()
        }
    }

    /**
     * A disabled button is drawn at half opacity so it looks inactive.
     */
    private fun disableNext(disabled: Boolean) {
        Logger2.info(TAG, "disableNext:$disabled")
        binding.btnNext.isEnabled = !disabled
        binding.btnNext.alpha = if (disabled) 0.5f else 1.0f
    }

    /**
     * The listener is set again on each call; the dialog is shown only if it is not already
     * showing.
     */
    private fun showScanWifiPwdDialog() {
        if (scanWifiPwdDialog == null) {
            scanWifiPwdDialog = ScanWifiQrCodeDialog(this)
        }
        scanWifiPwdDialog?.setListener(object : ScanWifiQrCodeDialog.Listener {
            override fun onUploadQrcode() {
                Logger2.info(TAG, "onScanAlbumQRCode")
                chooseSystemImage()
                scanWifiPwdDialog?.dismiss()
            }

            override fun onSearchWifi() {
                Logger2.info(TAG, "onSearchWifi")
                val intent = Intent(
                    Settings.ACTION_WIFI_SETTINGS,
                ).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }

            override fun onClose() {
                scanWifiPwdDialog?.dismiss()
            }
        })
        if (scanWifiPwdDialog?.isShowing == false) {
            scanWifiPwdDialog?.show()
        }
    }

    /**
     * The non-null cast fails if the entity extra is missing, so every start must provide it.
     * onNewIntent calls this again and replaces the entity.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity
        isConfigWifiType = intent.getBooleanExtra(KEY_CONFIG_WIFI_TYPE, false)
        Logger2.info("ConfigWifiActivity", "configNetEntity:$configNetEntity")
    }

    /**
     * Starts the report page with mode, device, permission states and support flags, then asks for
     * the current SSID. A channel mask of 0 means support is unknown and is fetched by device id
     * before the 5G row is checked.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // 初始化页面报告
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
            reportPageKey,
        )

        netWorkChange()

        val entity = configNetEntity
        if (entity != null) {
            if (entity.devSupportWifiChannel == 0) {
                // 设备id不为空时
                if (!TextUtils.isEmpty(entity.mDeviceId)) {
                    // 查询设备支持的wifi频率
                    mViewModel.queryDeviceFrequency(entity.mDeviceId) { channel ->
                        entity.devSupportWifiChannel = channel
                        showConfirm5GUI()
                    }
                }
            } else {
                showConfirm5GUI()
            }
        }
    }

    /**
     * Token results, bus events that close the page, and SSID updates come in here.
     */
    override fun initLiveData(viewModel: ConfigWifiVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mViewModel.tokenEvent.observe(this) { params ->
            Logger2.info(TAG, "获取配网token结果：$params")
            // 关闭加载弹窗
            dismissLoadDialog()
            if (params != null) {
                // 获取配网token成功
                val strToken: String? =
                    params["key_config_token"] as? String
                val vWifiSignal4GOnly: Boolean =
                    (params["key_v_4g_config"] as? Boolean) ?: false
                val tokenErrorCode: String? =
                    params["key_token_error_code"] as String?

                var success = false
                // Without a token, the failure dialog shows the server code and success is set
                // true so the general failure dialog is not shown as well. With no entity, success
                // stays false and a second dialog with an empty code follows.
                if (strToken.isNullOrEmpty()) {
                    showGetTokenFailedDialog(tokenErrorCode)
                    configNetEntity?.let {
                        mViewModel.showErrorIssueIfContains(this, it.mDeviceId)
                        success = true
                    }
                } else {
                    // 开始循环检测设备在线状态
                    DevOnlineStatusMgr.startLoopQueryDevOnlineStatus()
                    configNetEntity?.let {
                        // 提醒用户接入5G wifi可能存在问题
                        show5GWifiDialog(strToken, vWifiSignal4GOnly)
                        success = true
                    }
                }
                if (!success) {
                    showGetTokenFailedDialog("")
                }
            } else {
                // 获取配网token失败
                showGetTokenFailedDialog("")
            }
        }
        // Binding started, or the config type changed on another screen, so this page closes.
        LiveEventBus.get<Any?>("key_start_bind").observe(this) {
            finish()
        }
        LiveEventBus.get<Any?>("key_change_config_type").observe(this) {
            // config_type 发生变化
            finish()
        }
        // Android's WifiInfo wraps UTF-8 SSIDs in double quotes, which are stripped: "\"Home\""
        // becomes Home. The matching phone scan result is appended to the view model's list.
        mViewModel.wifiSsid.observe(this) { _wifiInfo: WifiInfo? ->
            // 此处返回的SSID包含双引号，固加以处理
            var ssid: String = _wifiInfo?.ssid ?: ""
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length - 1)
            }
            // 查询当前连接的Wifi收集到的wifiInfo
            val wifiResult = WifiPanelHelper.getInstance().scanResults.firstOrNull {
                it.SSID == ssid
            }
            val result = viewModel.appendWifiInfo(wifiResult)
            Logger2.info("ConfigWifiActivity", "_wifiInfo = $_wifiInfo, result = $result")
            if (_wifiInfo != null) {
                val frequency =
                    if (NetworkUtils.is5GFrequency(_wifiInfo.frequency)) {
                        WiFiFrequency.FREQUENCY_5G
                    } else {
                        WiFiFrequency.FREQUENCY_2_4G
                    }
                val exceptWIFI4G = configNetEntity?.support5GWifi() ?: false
                // The validity check assumes WPA, not the network's real encryption.
                val encryptType = WiFiEncryptType.WPA
                val checkResult: Boolean = mViewModel.wifiIsValid(
                    ssid,
                    frequency,
                    exceptWIFI4G,
                    encryptType,
                    (configNetEntity?.devSupportWifiEncType == DevSupportWifiEncType.SUPPORT_WEP_WPA_WPA3),
                )
                // Only a network that passes the device's frequency and encryption checks fills
                // the form. enableNext then runs in every case.
                if (checkResult) {
                    val pwd = DeviceConfigStore.getInstance().getWifiPassword(ssid)
                    binding.etWifi.setText(ssid)
                    binding.etPwd.setText(pwd)
                    binding.etWifi.setSelection(ssid.length)
                    if (!TextUtils.isEmpty(pwd)) {
                        binding.etPwd.setSelection(pwd.length)
                    }
                }
            }
            enableNext()
        }
    }

    /**
     * Confirming reads the fields into the entity again, reports the sanitized info, then goes to
     * the Wi-Fi-only wait screen or to the config route. Cancelling does nothing more.
     */
    private fun show5GWifiDialog(_token: String, _vWifiSignal4GOnly: Boolean) {
        val fiveGWiFiDialog = ConfirmFiveGWiFiDialog(this) { isConfirm ->
            if (isConfirm) {
                configNetEntity?.apply {
                    val wifiName = binding.etWifi.text?.toString() ?: ""
                    val wifiPwd = binding.etPwd.text?.toString() ?: ""
                    initConfigNetEntity(wifiName, wifiPwd)
                    reportWifiConfigDesensitizationInfo(this)
                }
                if (isConfigWifiType) {
                    // 仅配置wifi
                    configNetEntity?.let {
                        WaitConfigTypeActivity.startWithEntity(this@ConfigWifiActivity, it)
                    }
                } else {
                    go2DifferentConfigWay(_token, _vWifiSignal4GOnly)
                }
            }
        }
        Logger2.info(TAG, "show5GWifiDialog: configNetEntity = $configNetEntity")
        configNetEntity?.let {
            // Empty fields fall back to the values in the entity so the dialog still shows the
            // network.
            val inputSSID = binding.etWifi.text?.toString()?.takeIf { it.isNotEmpty() }
                ?: (configNetEntity?.wifiName ?: "")
            val inputPwd = binding.etPwd.text?.toString()?.takeIf { it.isNotEmpty() }
                ?: (configNetEntity?.wifiPwd ?: "")
            fiveGWiFiDialog.showWifiInfo(
                inputSSID,
                inputPwd,
            )

            // 选择的是5G且设备不支持5G的时候，提示弹窗要显示设备不支持当前wifi频率
            if (it.wifiFrequency == WiFiFrequency.FREQUENCY_5G &&
                BitUtils.getBit(
                    it.devSupportWifiChannel,
                    ConfigNetEntity.WifiChannelBit.CHANNEL_5G.value,
                ) != 1
            ) {
                // The issue text is shown when a 5 GHz network was chosen but the device's 5G bit
                // is not 1.
                fiveGWiFiDialog.updateIssueText(true)
            } else {
                fiveGWiFiDialog.updateIssueText(false)
            }
        }

        fiveGWiFiDialog.show()
    }

    /**
     * 显示密码错误提示弹窗
     */
    private fun showCheckPwdDialog() {
        // The right button asks the view model for a new token directly with the 4G flag false.
        // That skips verifyGetToken's type-1 clearing and its reuse of an existing token.
        val commonDialog: CommonDialog = getDialog(
            R.string.a6,
            R.string.L2,
            R.string.Z5,
        ).also {
            it.setRightButtonTextColor(resources.getColor(R.color.R0))
            it.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {}
                override fun onRightBtnClick() {
                    configNetEntity?.let {
                        showLoadDialog()
                        mViewModel.getNetToken(
                            false,
                            configNetEntity?.resetCode,
                            it.configType,
                        )
                    }
                }
            })
        }
        commonDialog.show()
    }

    /**
     * The location state is refreshed first because enableNext and the permission UI read it.
     */
    override fun onResume() {
        super.onResume()
        isLocationEnable = LocationUtils.isLocationEnabled2(AppBuildInfo.application)
        enableNext()
        // 刷新是否开启定位和扫描Wifi权限界面
        modifyWhetherLocationPermissionUI()
        showWifiDropdown()

        // 如果是用户跳转到系统定位设置进行操作后返回，只做开启定位服务的相关处理。
        if (goToOpenLocation) {
            netWorkChange()
        }
    }

    /**
     * The entity is parsed again from the new intent. The previous SSID and password are kept when
     * the new entity has none, so input made on this page survives the re-launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.info(TAG, "onNewIntent")
        val savedWifiName = configNetEntity?.wifiName
        val savedWifiPwd = configNetEntity?.wifiPwd
        onParseParams(intent)
        if (configNetEntity?.wifiName.isNullOrEmpty() && !savedWifiName.isNullOrEmpty()) {
            configNetEntity?.wifiName = savedWifiName
        }
        if (configNetEntity?.wifiPwd.isNullOrEmpty() && !savedWifiPwd.isNullOrEmpty()) {
            configNetEntity?.wifiPwd = savedWifiPwd
        }
        Logger2.info(
            TAG,
            "onNewIntent restored: wifiName=${configNetEntity?.wifiName}, wifiPwdLength=${configNetEntity?.wifiPwd?.length}",
        )
    }

    override fun getTitleView(): View = binding.tlTitle

    /**
     * Removes the passthrough listener added in onContentViewLoad and closes the dialogs this page
     * owns.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy")
        netWorkChangeReceiver = null
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.removePassthroughMsgListener(this)
        connectWifiDialog?.dismiss()
        scanWifiPwdDialog?.dismiss()
        scanWifiPwdDialog = null
        mViewModel.hideErrorIssueIfContains()
        PermissionUtils.clearDisposables()
    }

    /**
     * The dialog closes itself after 10000 ms and does nothing more on timeout.
     */
    override fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setMessageVisible(false)
        loadingDialog?.showWithTimeout(10000) {}
    }

    override fun dismissLoadDialog() {
        loadingDialog?.dismiss()
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
    }

    /**
     * The binding must exist before initView and the UI refresh methods use it. The gallery
     * launcher has to be registered during creation, because AndroidX refuses registration once
     * the activity is started.
     */
    override fun onContentViewLoad(bundle: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView(this, ConfigNetR.layout.activity_config_wifi)
        initView()
        showWifiDropdown()
        modifyWhetherLocationPermissionUI()
        chooseImageRegister = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { activityResult: ActivityResult ->
            if (RESULT_OK == activityResult.resultCode) {
                val data: Intent? = activityResult.data
                if (null != data) {
                    val uri: Uri? = data.data
                    uri?.let {
                        mViewModel.onGalleryResult(it) { wifiInfo: WifiQrCodeAnalysisUtils.QRCodeWifiInfo? ->
                            Logger2.info(
                                "ConfigWifiActivity",
                                "_wifiInfo:$wifiInfo",
                            )
                            // SSID is set before password because the SSID watcher loads the saved
                            // password, which the QR password then replaces.
                            if (wifiInfo != null) {
                                binding.etWifi.setText(wifiInfo.ssid)
                                binding.etPwd.setText(wifiInfo.pwd)
                            } else {
                                // An unreadable QR code shows a toast and the view model's error
                                // issue for this device.
                                Toaster.showShortResAlt(R.string.Yl)
                                configNetEntity?.let {
                                    mViewModel.showErrorIssueIfContains(
                                        this,
                                        it.mDeviceId,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            ?.addPassthroughMsgListener(this)
    }

    /**
     * The unchecked cast is what lets the base class create ConfigWifiVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return ConfigWifiVM::class.java as Class<T>
    }

    /**
     * Only passthrough messages for this page's device are used. The bytes are read as UTF-8 text
     * and passed on as a Wi-Fi module status.
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        Logger2.info(TAG, "onReceiveChange: deviceId=$deviceId, bytes=${bytes.contentToString()}")
        configNetEntity?.mDeviceId?.let {
            if (deviceId == it) {
                val str = bytes.toString(StandardCharsets.UTF_8)
                mViewModel.onWifiModuleStatusReceived(str)
            }
        }
    }

    /**
     * Uploads the failure log, records GetTokenFailed with the server's code on this page's
     * report, then shows a dialog that only closes.
     */
    private fun showGetTokenFailedDialog(errorCode: String?) {
        // 检测配网失败上报
        configNetEntity?.let {
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                it,
                ConfigFailedStep.GET_BIND_TOKEN_FAILED.step,
                "",
                "",
            )
        }
        ConfigNetReportRepository.getInstance().updatePage(
            getPageName(),
            0,
            errorCode = ConfigNetError.GetTokenFailed.code,
            failReason = ConfigNetError.GetTokenFailed.message,
            cloudErrorCode = errorCode,
            pageKey = reportPageKey,
        )
        val dialog = ConfirmDialog.Builder(this)
            .setMessage(getString(R.string.X0))
            .setHideTitle(true)
            .build()
        dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * A showing dialog is dismissed before show so it comes up again. Confirm opens the system
     * Wi-Fi settings in a new task.
     */
    private fun showConnectWifiDialog() {
        Logger2.info(TAG, "showConnectWifiDialog")
        if (connectWifiDialog == null) {
            connectWifiDialog = ConfirmDialog.Builder(this)
                .setHideTitle(true)
                .setMessage(getString(R.string.Kn))
                .build()
        }
        connectWifiDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                connectWifiDialog?.dismiss()
                val intent = Intent(
                    Settings.ACTION_WIFI_SETTINGS,
                ).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        })
        if (connectWifiDialog?.isShowing == true) {
            connectWifiDialog?.dismiss()
        }
        connectWifiDialog?.show()
    }

    /**
     * 密码为空，是否为开放wifi提示
     */
    private fun showEmptyPwdDialog() {
        val commonDialog: CommonDialog =
            getDialog(
                R.string.a6,
                R.string.L2,
                R.string.Z5,
            ).also {
                it.setRightButtonTextColor(resources.getColor(R.color.R0))
                it.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                    override fun onLeftBtnClick() {}
                    override fun onRightBtnClick() {
                        configNetEntity?.let {
                            val wifiPwd = it.wifiPwd
                            if (wifiPwd.isNotEmpty() && wifiPwd.length >= 1 && wifiPwd.length <= 7) {
                                showCheckPwdDialog()
                            } else {
                                verifyGetToken(false)
                            }
                        }
                    }
                })
            }
        commonDialog.show()
    }

    /**
     * The message is left-aligned because it is longer than a single line.
     */
    private fun showWifiRequireDialog() {
        val dialog = ConfirmDialog.Builder(this)
            .setTitle(getString(R.string.Jn))
            .setMessage(getString(R.string.D6))
            .build()
        dialog.setMessageGravity(Gravity.START)
        dialog.show()
        dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
            }
        })
    }

    /**
     * The waiting screen opens before the send result is known. A failed send is only recorded as
     * an error page here and does not come back to this page.
     */
    private fun sendBleWifiConfigData(entity: ConfigNetEntity) {
        Logger2.info(TAG, "sendBleWifiConfigData:" + createConfigNetStr(entity))
        WaitDeviceOnlineActivity.start(this, entity)
        mViewModel.sendBleConfigMsg(entity) { success: Boolean ->
            if (!success) { // 发送蓝牙WiFi数据失败
                ConfigNetReportRepository.getInstance().recordErrorPage(
                    getPageName(),
                    ConfigNetError.BleError2.SetWifiFailed,
                    reportPageKey,
                )
            }
        }
    }

    /**
     * Reads as (no location access and not type 5 or 6) or userSelectInput. Example: no permission
     * with type 1 gives true; type 5 gives false until the user picks manual entry.
     */
    private fun canInput(): Boolean = !haveLocationPermission() &&
        configNetEntity?.configType != 6 && configNetEntity?.configType != 5 || userSelectInput

    /**
     * 打开选择wifi
     */
    fun showChooseWifiDialog(): Boolean {
        // A dialog already showing is left as it is. The method returns true on every path.
        if (chooseWifiDialog?.isShowing == true) {
            userSelectInput = false
            Logger2.info("ConfigWifiActivity", "ChooseWifiDialog is already showing.")
            return true
        }

        val (uiWifiList, localList) = buildWifiDialogData()

        // An empty list for BLE config drops focus from the SSID field.
        if (uiWifiList.isEmpty() &&
            (
                configNetEntity?.configType == 6 ||
                    configNetEntity?.configType == 5
                )
        ) {
            Logger2.info("ConfigWifiActivity", "wifiList is empty and config By ble")
            binding.etWifi.clearFocus()
        }

        chooseWifiDialog = ChooseScanWifiDialog.Builder(this) { selectedWifi ->
            Logger2.info("ConfigWifiActivity", "ChooseWifiDialog Selected: $selectedWifi")
            // The manual-entry item unmasks the field and raises the keyboard. A network pick
            // fills its SSID and saved password and drops focus.
            if (selectedWifi.isInsertWifi) {
                userSelectInput = true
                binding.viewMask.isVisible = false
                showOrHideInputWindow(true)
            } else {
                val result = selectedWifi.result
                binding.etWifi.setText(result.ssid)
                val pwd = DeviceConfigStore.getInstance().getWifiPassword(result.ssid)
                binding.etPwd.setText(pwd)
                binding.etWifi.clearFocus()
            }
            chooseWifiDialog?.dismiss()
        }
            .setWifiList(uiWifiList)
            .setWifiTags(localList)
            .setKeyword(binding.etWifi.text?.toString())
            .setFilterHintVisible(haveFilterWifi) // 筛选手机wifi
            .setOnRefreshListener {
                // Refresh fetches the device list again and rebuilds both lists before updating
                // the open dialog.
                chooseWifiDialog?.showLoading(true)
                fetchDeviceWifiList {
                    lifecycleScope.launch {
                        val (refreshedResultList, refreshedLocalList) = buildWifiDialogData()
                        chooseWifiDialog?.showLoading(false)
                        chooseWifiDialog?.updateWifiList(
                            refreshedResultList,
                            refreshedLocalList,
                            binding.etWifi.text?.toString(),
                            haveFilterWifi,
                        )
                    }
                }
            }
            .setOnWifiDeleteListener { delItem ->
                // 移除需要删除的wifiSsid
                val item = cachedLocalWifiList?.firstOrNull { it.ssid == delItem.ssid }
                // Only the first saved entry with that SSID is removed. The shortened list is
                // written to DeviceConfigStore, then the dialog is rebuilt.
                item?.let { cachedLocalWifiList?.remove(item) }
                cachedLocalWifiList?.let {
                    DeviceConfigStore.getInstance().setWifiPwdSuccessList(it)
                }
                val (newResultList, newLocalList) = buildWifiDialogData()
                chooseWifiDialog?.updateWifiList(
                    newResultList,
                    newLocalList,
                    binding.etWifi.text?.toString(),
                    haveFilterWifi,
                )
            }
            .build()

        // Kept so the delete listener edits the same list the dialog shows.
        cachedLocalWifiList = localList
        userSelectInput = false
        chooseWifiDialog?.show()

        return true
    }

    /**
     * Saved networks are filtered by device support: 5 GHz entries go when 5G is unsupported, and
     * entries whose level equals the WPA3 type go without WPA3. The device and phone scan lists
     * come from the view model. haveFilterWifi only ever changes from false to true.
     */
    private fun buildWifiDialogData(): WifiDialogData {
        val localList =
            DeviceConfigStore.getInstance().getWifiPwdSuccessList().toMutableList()
        Logger2.info("ConfigWifiActivity", "wifiInfoEntityList:$localList")
        val supportWifi5G = configNetEntity?.support5GWifi() ?: false
        var supportWifiWPA3 = false
        if (DevSupportWifiEncType.SUPPORT_WEP_WPA_WPA3 == configNetEntity?.devSupportWifiEncType) {
            supportWifiWPA3 = true
        }
        localList.removeIf {
            !supportWifi5G && it.frequency == WiFiFrequency.FREQUENCY_5G.type
        }
        localList.removeIf {
            !supportWifiWPA3 && it.level == WiFiEncryptType.WPA3.type
        }
        val (_filterResult, resultList) = mViewModel.getWifiList(
            deviceWifiList,
            haveLocationPermission(),
            supportWifi5G,
            supportWifiWPA3,
        )
        if (!haveFilterWifi) {
            haveFilterWifi = _filterResult
        }
        return WifiDialogData(resultList, localList)
    }

    /**
     * The keyboard opens 333 ms after focus is requested, and the cursor moves to the end of the
     * text.
     */
    private fun showOrHideInputWindow(show: Boolean) {
        Logger2.info("ConfigWifiActivity", "showOrHideInputWindow, show:$show")
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (show) {
            binding.etWifi.requestFocus()
            binding.etWifi.hint = getString(R.string.e6)
            binding.etWifi.postDelayed({
                imm?.showSoftInput(binding.etWifi, InputMethodManager.SHOW_IMPLICIT)
            }, 333)
            binding.etWifi.text?.toString()?.length?.let {
                binding.etWifi.setSelection(it)
            }
        } else {
            imm?.hideSoftInputFromWindow(binding.etWifi.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            binding.etWifi.clearFocus()
        }
    }

    /** The encryption type's name as the Wi-Fi report carries it. */
    private fun getReportName(encryptType: WiFiEncryptType): String = encryptType.name

    /** The report carries the length of the Wi-Fi name and password, never their text. */
    private fun passwordLengthRange(text: String): String = text.length.toString()
}
