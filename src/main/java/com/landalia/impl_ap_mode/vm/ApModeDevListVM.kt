/*
 * Runs the device list screen while the phone is joined to a device's own hotspot (AP mode).
 * initVMData starts the background task, registers the P2P SDKs and loads devices;
 * ApDevListRepository reports list changes to devListChangeListener, which updates the friend
 * list, notifies each device to work on the AP network and posts the list to the UI. Local-network
 * search results and status strings from the background task feed back into the repository.
 * mDevWorkWithApMode is the shared flag that the notify paths set and that header clicks and
 * refreshes read. hasExitApMode, set under apModeExistStateLock, stops result handling once exit
 * begins; exit then unbinds the network, unregisters the SDKs and jumps away after a delay.
 */
package com.landalia.impl_ap_mode.vm

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apmode.ApModeState
import app.app.AppBuildInfo
import app.cache.ResultListener
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.base_gw_utils.version.VersionUtils
import com.landalia.contact.Contact
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.init.IoTVideoInitializerState
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.view.PlaceHolderActivity
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.p2p.entity.DevMsg
import com.landalia.p2p.entity.GetDevSettings
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SetDevSettings
import com.landalia.p2p.entity.SoftwareInfo
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import devicecallback.ConnectionListener
import devicecallback.DeviceCallback
import app.device4.GExtendCmdParamsKits
import app.device2.InitStateHolder
import app.device2.Uint32Checker
import ap.devlist.ApDevListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import device.localnet.LocalNetDevInfo
import logging.Logger2
import app.mapper.DeviceMapper
import network.IpAddressUtils
import network.NetworkUtils
import app.numparse.NumberParser
import app.toast.Toaster
import uievent.PageJumpData
import toast.ToastIntent
import app.videosdk.VideoSdkManager
import app.wifi.WifiPanelHelper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Device IDs are split by Uint32Checker: IDs outside the unsigned 32-bit range go through password
 * checks and component pages, while in-range IDs get direct messages to the device's IP and
 * activities resolved by key.
 */
class ApModeDevListVM : ABaseVM() {
    companion object {
        private const val TAG = "ApModeDevListVM"

        const val LOADING_TIME_OUT = 10 * 1000L

        /**
         * ap设备列表刷新状态
         */
        const val REFRESH_STATE_REFRESHING = 1

        const val REFRESH_STATE_FINISHED = 2

        /**
         * 弹窗状态
         */
        const val DIALOG_STATE_CONFIG_WIFI_DIALOG_DISMISS = 1

        const val DIALOG_STATE_CONFIG_WIFI_DIALOG_OPEN = 2

        const val REFRESH_TIME_OUT = 10 * 1000L


        /**
         * 重试检查设备密码间隔时间，单位ms
         */
        private const val RETRY_CHECK_PW_INTERVAL = 500L

        /**
         * 重新注册sdk或再次通知设备后等待的时间，单位ms
         */
        private const val WAIT_CHECK_PW_WHEN_IOT_MONITOR = 1500L
    }

    /**
     * ap 设备是否已在ap 模式下工作
     */
    var mDevWorkWithApMode = false

    /**
     * 是否跳转到了其他页面，回到本页面时需要刷新设备列表
     */
    var pauseToOtherPage = false
        set(value) {
            // Set by the view when it leaves for another page; onViewResume reads it to decide
            // whether to refresh and then clears it.
            field = value
            Logger2.debug(TAG, "set pauseToOtherPage:$value")
        }

    /**
     * 当前AP页面可操作的设备列表
     */
    val mApDevList = MutableLiveData<List<LocalDevice>>()
    var mApDevicesList: List<LocalDevice> = ArrayList()

    val mConfigWifiDialogState = MutableLiveData<Int>()

    /**
     * Receives REFRESH_STATE_FINISHED after each notify attempt settles, on success and on failure
     * alike, so the refresh indicator can stop.
     */
    val mRefreshState = MutableLiveData<Int>()

    /**
     * Posted true whenever a defence command returns, so the adapter redraws rows whose
     * defenceState may have changed.
     */
    var mNotifyAdapterUpdateValue = MutableLiveData<Boolean>()

    /**
     * Set only in onExitApMode and read under apModeExistStateLock in onLocalDevices; once true,
     * search results arriving later are dropped.
     */
    private var hasExitApMode = false
    /**
     * Limits sendVersionInfoToP2P to one send for the life of this ViewModel, even when that send
     * fails.
     */
    private var hasSend = false

    /**
     * 退出ap 模式时加锁处理，退出后不再处理局域网搜索结果
     */
    private var apModeExistStateLock = ReentrantLock()

    /**
     * Counts automatic password-check retries for out-of-range devices. It is shared by all
     * devices and reset to 0 when a check succeeds or retries run out.
     */
    var autoRetryCheckPwdCount = 0

    private val devListChangeListener =
        object : ApDevListRepository.ListChangeListener {
            override fun onDevicesChanged(devList: MutableList<out LocalDevice>) {
                Logger2.info(TAG, "onApDevListChange dev list size:${devList.size}")
                // Runs the per-device work before posting, so the friend list is updated and the
                // mode switch is already started when the UI gets the new list.
                autoCheckPwd(devList)
                // postValue is used because the repository may call back off the main thread.
                mApDevList.postValue(devList)
            }
        }

    /**
     * Registered with the background task in loadApDevs; only onLocalDevices and onDeviceStatus
     * add behaviour, and the other overrides defer to the interface defaults.
     */
    val backStateEventListener =
        object : DeviceCallback {
            override fun onReady() {
                super.onReady()
            }

            override fun onVersionInfo(p0: String, p1: String) {
                super.onVersionInfo(p0, p1)
            }

            override fun onMcuVersionInfo(p0: String, p1: String) {
                super.onMcuVersionInfo(p0, p1)
            }

            override fun onLocalDevices(localDevs: List<*>) {
                // The lock makes this check see the same hasExitApMode value that onExitApMode
                // writes under the same lock. The return leaves onLocalDevices, not only the lock
                // block.
                apModeExistStateLock.withLock {
                    // ap模式已退出，不做结果处理
                    if (!ApModeState.isApMode || hasExitApMode) {
                        Logger2.error(TAG, "exiting ap mode..., don't handle device from local net search")
                        return
                    }
                }
                val p2pIsSuccessInit = VideoSdkManager.isP2PRunning()
                // Search results can arrive after the P2P layer has stopped or the initializer has
                // fallen back to IDLE, so the SDKs are registered again before the devices are
                // used.
                if (!p2pIsSuccessInit || IoTVideoInitializer.getInitializerState() == IoTVideoInitializerState.IDLE) {
                    Logger2.debug(TAG, "onSearchLocalDev: register again")
                    registerGAndTSdk()
                }
                Logger2.debug(TAG, "onSearchLocalDev: p2pIsSuccessInit:${VideoSdkManager.isP2PRunning()}")
                val localNetDevs = ArrayList<LocalNetDevInfo>()
                // The list is untyped, so only LocalNetDevInfo entries are kept; other elements
                // are skipped silently.
                for (itemDev in localDevs) {
                    if (itemDev is LocalNetDevInfo) {
                        localNetDevs.add(itemDev)
                        Logger2.info(TAG, "onSearchLocalDev itemDev:$itemDev")
                    }
                }
                // An empty batch is not forwarded, so a search that finds nothing leaves the
                // repository's list as it was.
                if (localNetDevs.isNotEmpty()) {
                    ApDevListRepository.onLocalNetDevsReceived(localNetDevs)
                }
            }

            override fun onDeviceStatus(devStatusInfo: String) {
                // The raw status string goes to the repository unparsed; any list change comes
                // back through devListChangeListener.
                ApDevListRepository.onDevStatusChanged(devStatusInfo)
                Logger2.info(TAG, "onDevStatusInfo:$devStatusInfo")
            }

            override fun onDeviceEvent(p0: String, p1: Int, p2: Long) {
                super.onDeviceEvent(p0, p1, p2)
            }

            override fun onAppUpdateInfo(p0: String) {
                super.onAppUpdateInfo(p0)
            }
        }
    private val netListener = object : ConnectionListener {
        // A new connection clears the flag so the next refresh notifies the devices again instead
        // of only rerunning the search.
        override fun onConnect() {
            mDevWorkWithApMode = false
        }

        override fun onStateChanged(state: Int) {
        }

        override fun onDisconnect() {
        }
    }

    /**
     * For each device, out-of-range IDs update the friend list through updateIotApDevice. In-range
     * IDs first send version and time info (at most once per ViewModel) and then go through
     * updateGApDevice. Every device is then asked to switch to AP mode.
     */
    private fun autoCheckPwd(devList: List<LocalDevice>) {
        for (dev in devList) {
            if (Uint32Checker.isOutOfUint32Range(dev.contactId)) {
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateIotApDevice(dev)
            } else {
                sendVersionInfoToP2P(dev)
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateGApDevice(dev)
            }
            // G/V设备都需要处理ap模式切换
            notifyDevWorkWithApMode(dev)
        }
    }

    private fun loadApDevs() {
        Logger2.debug(TAG, "loadApDevs")
        // The listener is set before loadApDevices is called, so the loaded list is delivered
        // through devListChangeListener.
        ApDevListRepository.setListChangeListener(devListChangeListener)
        val backstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        backstageTaskApi?.addEventListener(backStateEventListener)
        backstageTaskApi?.addNetChangeCallback(netListener)
        ApDevListRepository.loadApDevices()
    }

    /**
     * 通知局域网G/V 设备，将设备的状态由wifi 网络切换为ap 网络
     */
    private fun notifyDevWorkWithApMode(
        devInfo: LocalDevice,
        callback: ((Boolean) -> Unit)? = null,
        isAutoRetry: Boolean = true,
    ) {
        Logger2.debug(TAG, "notifyDevWorkWithApMode itemDev:$devInfo")
        // Out-of-range devices are switched by checking the password through the P2P algorithm.
        // In-range devices are sent a SetDevSettings message at their local IP.
        if (Uint32Checker.isOutOfUint32Range(devInfo.contactId)) {
            // Once any device has reported AP mode, later out-of-range calls return here without a
            // check, a refresh post or the callback.
            if (mDevWorkWithApMode) {
                Logger2.debug(TAG, "repeat notifyDevWorkWithApMode")
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                // 检查设备密码，返回1表示可连接
                val checkDevicePwd = IoTVideoInitializer.getP2pAlgorithm().checkDevicePwd(devInfo.contactId, "0")
                Logger2.info(TAG, "checkDevicePwd ret:$checkDevicePwd")
                // Only a return value of 1 counts as success; every other value, including errors,
                // leaves the flag false.
                mDevWorkWithApMode = checkDevicePwd == 1
                // Example: the first failure raises the count from 0 to 1, waits 500 ms and calls
                // again. After three failed retries (four checks) the count is 3, so the else
                // branch runs with mDevWorkWithApMode false. A call with isAutoRetry false takes
                // the else branch on its first failure.
                if (!mDevWorkWithApMode && autoRetryCheckPwdCount < 3 && isAutoRetry) {
                    autoRetryCheckPwdCount++
                    delay(RETRY_CHECK_PW_INTERVAL)
                    notifyDevWorkWithApMode(devInfo)
                } else {
                    autoRetryCheckPwdCount = 0
                    // The repository is told about AP mode even when the check failed; only
                    // fetchDeviceInfo needs a successful check.
                    ApDevListRepository.switchNetMode(devInfo.contactId, true)
                    if (checkDevicePwd == 1) {
                        ApDevListRepository.fetchDeviceInfo(devInfo.contactId)
                    }
                    mRefreshState.postValue(REFRESH_STATE_FINISHED)
                    callback?.invoke(mDevWorkWithApMode)
                }
            }
        } else {
            // The message is addressed to the device's IPv4 address as an int, so without an
            // address there is nothing to send to.
            if (devInfo.address == null) {
                Logger2.debug(TAG, "stop switch ap mode because the local net ip of dev is invalid")
                return
            }
            VideoSdkManager.getMessageManager().queryDevInfo(
                SetDevSettings(devInfo.contactId, "0", 50, 1, false), 8, IpAddressUtils.inetAddressToInt(devInfo.address), object : ResultListener<String> {
                    override fun onStart() {
                        super.onStart()
                    }

                    override fun onNext(o: String): Boolean {
                        Logger2.debug(TAG, "switch G dev to ap mode, onNext:$o")
                        // Any onNext result is taken as success, whatever the string says.
                        mDevWorkWithApMode = true
                        mRefreshState.postValue(REFRESH_STATE_FINISHED)
                        return true
                    }

                    override fun onError(p0: Int, p1: String) {
                        Logger2.debug(TAG, "switch G dev to ap mode, onError, errorCode:$p0, errorMsg:$p1")
                        mDevWorkWithApMode = false
                        mRefreshState.postValue(REFRESH_STATE_FINISHED)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                },
            )
        }
    }

    /**
     * Takes the VM explicitly because it runs from a delayed main-thread Runnable posted by
     * onExitApMode. It dismisses the dialog and syncs the Wi-Fi panel name only when the phone is
     * on a named Wi-Fi. It then posts a jump to the launch activity with FLAG_ACTIVITY_CLEAR_TASK
     * and asks the page to finish.
     */
    private fun onExitApModeAction(vm: ApModeDevListVM) {
        vm.loadDialogState.postValue(DIALOG_STATE_CONFIG_WIFI_DIALOG_DISMISS)
        val currentWifiName = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)
        if (!TextUtils.isEmpty(currentWifiName)) {
            WifiPanelHelper.getInstance().updateWifiName(currentWifiName)
            InitStateHolder.setMockOnline(false)
        }
        val intent = Intent()
        intent.setAction("com.prinodex.activity.LogoActivity")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        vm.pageJumpData.postValue(PageJumpData(intent))
        vm.finishActivityLD.postValue(true)
    }

    /**
     * register G and T sdk
     */
    private fun registerGAndTSdk() {
        // Builds P2P init parameters with zeroed IDs, fixed values and a '|'-separated host list,
        // plus software info carrying the app version. It registers them with VideoSdkManager and
        // then asks the shell to register the other platform for AP mode. Any exception is caught,
        // logged and followed by a toast, so callers carry on unregistered.
        try {
            val builder = P2PInitParam.Builder()
            builder.setUserId(NumberParser.parseIntSafe(""))
            builder.setCustomerID(intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
            builder.setPassword(886976412)
            builder.setSessionId1(0)
            builder.setSessionId2(0)
            builder.setCode1(0)
            builder.setCode2(0)
            val strHostName =
                "|p2p1.relay-one.example|p2p3.relay-two.example|p2p2.relay-one.example|p2p4.relay-two.example|p2p5.relay-one.example|p2p6.relay-one.example|p2p7.relay-one.example|p2p8.relay-one.example|p2p9.relay-one.example|p2p10.relay-one.example"
            builder.setHostName(strHostName.toByteArray())
            val p2pInitParam = builder.build()
            val softwareInfoBuilder = SoftwareInfo.Builder()
            softwareInfoBuilder.setSystemLanguage(1)
            softwareInfoBuilder.setLastSystemNotifyMsgID(0)
            softwareInfoBuilder.setAuthManageMsgID(7)
            val value = 0.toByte()
            softwareInfoBuilder.setSoftwareCfgInfo(byteArrayOf(value, value, value))
            softwareInfoBuilder.setSoftwareCfgInfoLen(0)
            softwareInfoBuilder.setSoftwareCfgInfoActive(0)
            // The version sent to the SDK comes from versionName through VersionUtils' cached
            // conversion to an int.
            val versionInt = VersionUtils.getCachedVersionInt(AppBuildInfo.versionName)
            softwareInfoBuilder.setSoftVersion(versionInt)
            val softwareInfo = softwareInfoBuilder.build()
            val register = VideoSdkManager.register(p2pInitParam, softwareInfo)
            Logger2.info(TAG, register.toString() + "")
            val iRegisterTplatformApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            iRegisterTplatformApi?.registerTPlatformWithApMode()
        } catch (e: Exception) {
            Toaster.showShortText("")
            Logger2.error(TAG, "registerGAndTSdk exception:${e.message}")
        }
    }

    /**
     * 解除进程与当前网络的绑定
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun releaseCurrentNetWork() {
        val connectivityManager = AppBuildInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Passing null clears any binding of this process to a specific network, so later sockets
        // use the system default network again instead of the device hotspot.
        connectivityManager.bindProcessToNetwork(null)
    }

    /**
     * Fills in a missing device IP so the target page can reach the device. If the contact's
     * deviceIp is 0, the hotspot host IP from ApUtils is converted string to int to InetAddress
     * and stored. deviceIp is read again afterwards only to log the result.
     */
    private fun resetIpAddress(contact: Contact) {
        var deviceIp: Int = contact.deviceIp
        Logger2.debug(TAG, "resetIpAddress begin deviceIp:$deviceIp")

        // ip 为0，将ip赋值为已连接热点的ip 地址
        if (deviceIp == 0) {
            val apHostIp = ApUtils.getApHostIp(AppBuildInfo.application)
            val ipInt = IpAddressUtils.ipToInt(apHostIp)
            contact.ipadressAddress = ApUtils.intToInetAddress(ipInt)
            Logger2.debug(TAG, "resetIpAddress ipInt:$ipInt")
        }
        deviceIp = contact.deviceIp
        Logger2.debug(TAG, "resetIpAddress end deviceIp:$deviceIp")
    }

    private fun sendVersionInfoToP2P(apDev: LocalDevice) {
        if (apDev.address == null) {
            Logger2.debug(TAG, "sendVersionInfoToP2P stop:the local net ip is invalid")
            return
        }
        // hasSend is set before the requests go out, so a failed send is not repeated for later
        // devices or list updates.
        if (hasSend || Uint32Checker.isOutOfUint32Range(apDev.contactId)) {
            return
        }
        hasSend = true
        Logger2.info(TAG, "apDevice ip int:${IpAddressUtils.inetAddressToInt(apDev.getAddress())},ipAddress:${apDev.getAddress()}")
        // Sends a settings query and then the current phone time straight to the device's local
        // IP. Both listeners discard their results, so these calls are fire-and-forget.
        VideoSdkManager.getMessageManager().queryDevInfo(
            GetDevSettings(apDev.contactId, "0"), 8, IpAddressUtils.inetAddressToInt(apDev.getAddress()),
            object : ResultListener<String> {
                override fun onStart() {
                    super.onStart()
                }

                override fun onNext(p0: String): Boolean {
                    return true
                }

                override fun onError(i: Int, errorInfo: String) {
                    super.onError(i, errorInfo)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            },
        )

        GExtendCmdParamsKits.setDevTime(
            apDev.contactId,
            "0",
            DateUtils.getCurrentTime(),
            IpAddressUtils.inetAddressToInt(apDev.getAddress()),
            8,
            object : ResultListener<String> {
                override fun onStart() {
                    super.onStart()
                }

                override fun onNext(p0: String): Boolean {
                    return true
                }

                override fun onError(i: Int, errorInfo: String) {
                    super.onError(i, errorInfo)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            },
        )
    }

    /**
     * Posts a jump to PlaceHolderActivity through the same pageJumpData channel the click handlers
     * use.
     */
    private fun showHolderView() {
        val intent = Intent()
        intent.setClass(AppBuildInfo.application, PlaceHolderActivity::class.java)
        pageJumpData.postValue(PageJumpData(intent))
    }

    /**
     * unregister G and T sdk, and register them again when autoRegisterNetMode is true
     */
    private fun unregisterSDK(autoRegisterNetMode: Boolean = true) {
        try {
            // The work runs on an IO coroutine, so this method returns before unregistering
            // finishes; the try block covers only the launch.
            viewModelScope.launch(Dispatchers.IO) {
                Logger2.debug(TAG, "unregisterSDK start unregister g sdk")
                val iAppShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                // The Elvis branch unregisters through VideoSdkManager directly when the shell
                // call yields null, which includes the case where the shell service is not found.
                iAppShellApi?.unRegisterGSDK() ?: VideoSdkManager.unregister()
                Logger2.debug(TAG, "unregisterSDK start unregister t sdk")
                IoTVideoInitializer.unregister()
                // With the default true, both SDKs are registered again in normal mode after being
                // unregistered.
                if (autoRegisterNetMode) {
                    iAppShellApi?.registerTSDK()
                    iAppShellApi?.registerGSDK()
                }
                Logger2.debug(TAG, "unregisterSDK start unregister end")
            }
        } catch (e: java.lang.Exception) {
            Logger2.error(TAG, "unregisterSDK exception:${e.message}")
        }
    }

    /**
     * Order matters: the background task must be running before loadApDevs registers listeners on
     * it, and the SDKs are registered before the first device results need them.
     */
    fun initVMData() {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.manualStartBackStateTask()
        registerGAndTSdk()
        loadApDevs()
    }

    /**
     * 点击ap 设备列表对应设备的回放按钮，跳转到对应设备的回放页面
     */
    fun onClickPlayback(apDevInfo: LocalDevice) {
        // Opening is allowed when the connected Wi-Fi name matches the device or the device has a
        // local IP; when neither holds, a "connecting" toast is shown.
        if (!WifiPanelHelper.getInstance().isDeviceNameMatched(apDevInfo.name) && TextUtils.isEmpty(apDevInfo.address?.hostAddress)) {
            Toaster.showShortResAlt(R.string.app_connecting)
            return
        }

        if (Uint32Checker.isOutOfUint32Range(apDevInfo.contactId)) {
            ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                AppBuildInfo.application,
                apDevInfo.contactId, false,
            )
        } else {
            // The activity class is looked up by string key through the shell; if the service or
            // class is missing, nothing happens and no error is shown.
            val gPlaybackActivity = ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.getActivityClass(
                "ACTIVITY_URL_G_PLAY_BACK",
            )
            gPlaybackActivity?.run {
                val intent = Intent()
                intent.setClass(AppBuildInfo.application, gPlaybackActivity)
                val contact = Contact()
                // Password "0", type 7 and mode 1 are the same fixed values the other jumps here
                // use for AP-mode contacts.
                contact.run {
                    contactName = apDevInfo.name
                    contactPassword = "0"
                    messageCount = 0
                    contactId = apDevInfo.contactId
                    contactType = 7
                    ipadressAddress = apDevInfo.address
                    mode = 1
                    subType = apDevInfo.subType
                    setPermission(DeviceMapper.getDefaultPermission(Uint32Checker.isOutOfUint32Range(contactId)))
                }
                // Runs after ipadressAddress is set, so only a contact whose IP is still 0 gets
                // the hotspot host IP.
                resetIpAddress(contact)
                intent.putExtra("contact", contact)
                intent.putExtra("connectType", 1)
                pageJumpData.postValue(PageJumpData(intent))
            }
        }
    }

    /**
     * 点击ap 设备列表对应设备的setting 按钮，跳转到对应设备的设置页面
     */
    fun onClickSetting(apDevInfo: LocalDevice) {
        // Same reachability guard as onClickPlayback.
        if (!WifiPanelHelper.getInstance().isDeviceNameMatched(apDevInfo.name) && TextUtils.isEmpty(apDevInfo.address?.hostAddress)) {
            Toaster.showShortResAlt(R.string.app_connecting)
            return
        }

        // The two families open different settings pages. The out-of-range contact carries
        // tencentId and no address, while the in-range one carries the address, mode and type
        // extras like playback.
        if (Uint32Checker.isOutOfUint32Range(apDevInfo.contactId)) {
            val iOTSettingActivity = ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.getActivityClass(
                "ACTIVITY_URL_IOT_SETTING",
            )
            iOTSettingActivity?.run {
                val intent = Intent()
                intent.setClass(AppBuildInfo.application, iOTSettingActivity)
                val contact = Contact()
                contact.contactId = apDevInfo.contactId
                contact.tencentId = apDevInfo.tencentId
                contact.contactName = apDevInfo.name
                contact.setPermission(DeviceMapper.getDefaultPermission(Uint32Checker.isOutOfUint32Range(contact.contactId)))
                intent.putExtra("put_contact", contact)
                intent.putExtra(
                    "",
                    true,
                )
                pageJumpData.postValue(PageJumpData(intent))
            }
        } else {
            val gPlaybackActivity = ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.getActivityClass(
                "ACTIVITY_URL_G_SETTING",
            )
            gPlaybackActivity?.run {
                val intent = Intent()
                intent.setClass(AppBuildInfo.application, gPlaybackActivity)
                val contact = Contact()
                contact.run {
                    contactName = apDevInfo.name
                    contactPassword = "0"
                    messageCount = 0
                    contactId = apDevInfo.contactId
                    contactType = 7
                    ipadressAddress = apDevInfo.address
                    mode = 1
                    setPermission(DeviceMapper.getDefaultPermission(Uint32Checker.isOutOfUint32Range(contactId)))
                }
                resetIpAddress(contact)
                intent.putExtra("contact", contact)
                intent.putExtra("connectType", 1)
                intent.putExtra("type", 7)
                pageJumpData.postValue(PageJumpData(intent))
            }
        }
    }

    fun onExitApClick() {
        // AP mode is disallowed in the repository before exiting, and exit is run with notice,
        // which adds a 2000 ms delay before the page jump.
        ApDevListRepository.setAllowApMode(false)
        onExitApMode(true)
    }

    /**
     * Runs under apModeExistStateLock so that a concurrent onLocalDevices either finishes its
     * check before hasExitApMode is set or sees it set. Out-of-range devices in the current list
     * are switched back from AP mode; in-range devices get no message here.
     */
    fun onExitApMode(notice: Boolean) {
        apModeExistStateLock.withLock {
            hasExitApMode = true
            loadDialogState.postValue(DIALOG_STATE_CONFIG_WIFI_DIALOG_OPEN)
            Logger2.debug(TAG, "exitApMode")
            mApDevList.value?.forEach {
                if (Uint32Checker.isOutOfUint32Range(it.contactId)) {
                    ApDevListRepository.switchNetMode(it.contactId, false)
                }
            }
            releaseCurrentNetWork()
            unregisterSDK()
            // Example: with notice true the jump runs about 2000 ms after the exit starts; with
            // false it runs after 10 ms. Either way, unregisterSDK has already been launched.
            val delayTime = if (notice) 2000L else 10L
            val vm = this
            // The jump is posted to the main looper with a plain Handler, not viewModelScope, so
            // it still runs after the ViewModel is cleared.
            Handler(Looper.getMainLooper()).postDelayed({ onExitApModeAction(vm) }, delayTime)
        }
    }

    /**
     * 点击ap 设备列表头部，跳转到对应设备的监控页面
     */
    fun onHeaderClick(apDevInfo: LocalDevice) {
        // Runs on IO because it waits in steps of 1500 ms. The loading dialog stays open until the
        // mode check ends.
        viewModelScope.launch(Dispatchers.IO) {
            loadDialogState.postValue(DIALOG_STATE_CONFIG_WIFI_DIALOG_OPEN)
            // Only in-range devices depend on the P2P layer being up, so only they re-register
            // here and wait 1500 ms for it to settle.
            if (!Uint32Checker.isOutOfUint32Range(apDevInfo.contactId) && !VideoSdkManager.isP2PRunning()) {
                Logger2.debug(TAG, "onHeaderClick register sdk again")
                registerGAndTSdk()
                delay(WAIT_CHECK_PW_WHEN_IOT_MONITOR)
            }
            var workWithApMode = true
            if (!mDevWorkWithApMode) {
                // 每隔1500ms 通知一次，最多通知7次
                for (time in 0L..9000L step WAIT_CHECK_PW_WHEN_IOT_MONITOR) {
                    notifyDevWorkWithApMode(apDevInfo, isAutoRetry = false)
                    delay(WAIT_CHECK_PW_WHEN_IOT_MONITOR)
                    if (mDevWorkWithApMode) {
                        break
                    }
                }
                // The result is copied so a later change to mDevWorkWithApMode by another path
                // does not alter this decision.
                workWithApMode = mDevWorkWithApMode
                Logger2.debug(TAG, "onHeaderClick notifyDevWorkWithApMode ret:$mDevWorkWithApMode")
            }
            loadDialogState.postValue(DIALOG_STATE_CONFIG_WIFI_DIALOG_DISMISS)
            if (!workWithApMode) {
                toastIntentData.postValue(ToastIntent(R.string.device_connect_failed))
                Logger2.debug(TAG, "onHeaderClick check v dev pwd failure, try later again")
                return@launch
            }
            val contact = Contact()
            // Unlike the playback and settings jumps, this contact takes type, flag and encryption
            // settings from the device itself.
            contact.run {
                contactId = apDevInfo.contactId
                contactName = apDevInfo.name
                contactPassword = "0"
                contactType = apDevInfo.type
                contactFlag = apDevInfo.flag
                mode = 1
                subType = apDevInfo.subType
                setConfigFunction(apDevInfo.encryptType)
                ipadressAddress = apDevInfo.address
                messageCount = 0
                activeUser = ""
                setPermission(DeviceMapper.getDefaultPermission(Uint32Checker.isOutOfUint32Range(apDevInfo.contactId)))
            }
            resetIpAddress(contact)

            // The same reachability test as the click guards, applied after the mode switch; if it
            // fails, no page opens and no message is shown.
            if (WifiPanelHelper.getInstance().isDeviceNameMatched(apDevInfo.name) ||
                !TextUtils.isEmpty(apDevInfo.address?.hostAddress)
            ) {
                val config = MonitorLaunchConfig.Builder()
                    .setDeviceId(contact.contactId)
                    .build()
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.startMonitorActivity(
                    AppBuildInfo.application,
                    config,
                )
            }
        }
    }

    /**
     * Decides how to refresh. The device ID is parsed from the connected SSID, and if it is not in
     * the current list the devices are reloaded and searched again. If AP mode is already
     * confirmed, only the search is rerun. Otherwise every listed device is notified again.
     */
    fun onRefreshDevList() {
        var needReload = false
        try {
            val ssid = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)
            // A null SSID throws here; the catch leaves needReload false, so refresh falls through
            // to the other two cases.
            checkNotNull(ssid)
            if (ssid.isNotEmpty()) {
                val devId = ApUtils.parseDevIdFromSsid(ssid)
                var devExist = false
                mApDevList.value?.forEach {
                    // return@forEach ends only this lambda call; the loop goes on, but devExist
                    // stays true once set.
                    if (it.contactId == devId) {
                        devExist = true
                        return@forEach
                    }
                }
                // Example: the SSID parses to an ID that no listed device has, so needReload is
                // true and loadApDevices runs before the search refresh.
                needReload = !devExist
            }
        } catch (e: java.lang.Exception) {
            Logger2.error(TAG, "onRefreshDevList exception:$e")
        }
        Logger2.debug(TAG, "onRefreshDevList， mDevWorkWithApMode：$mDevWorkWithApMode， needReload：$needReload")
        if (needReload || mDevWorkWithApMode) {
            if (needReload) {
                ApDevListRepository.loadApDevices()
            }
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.refreshLocalNetSearch()
        } else {
            // 对于G/V 设备，都需要处理ap 模式切换
            mApDevList.value?.forEach {
                notifyDevWorkWithApMode(it)
            }
        }
    }

    fun onViewDestroy() {
        // Removes only netListener; backStateEventListener and the repository listener set in
        // loadApDevs stay registered.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.removeNetChangeCallback(netListener)
    }

    fun onViewResume() {
        // Refreshes only when returning from another page; the flag is cleared either way so a
        // plain resume does nothing.
        if (pauseToOtherPage) {
            onRefreshDevList()
        }
        pauseToOtherPage = false
    }

    fun setDevDefence(apDevInfo: LocalDevice) {
        var packetOfSet: DevMsg? = null
        var state = apDevInfo.defenceState
        // Maps the current defenceState to a command. For 3 or 4 the settings are only queried and
        // the state kept. For 1 a set to 0 is sent, and for 0 a set to 1. Example: state 0 sends
        // SetDevSettings(id, "0", 0, 1), and a reply sets defenceState to 1.
        when (state) {
            4, 3 -> {
                packetOfSet = GetDevSettings(apDevInfo.contactId, "0")
                state = apDevInfo.defenceState
            }

            1 -> {
                packetOfSet = SetDevSettings(apDevInfo.contactId, "0", 0, 0)
                state = 0
            }

            0 -> {
                packetOfSet = SetDevSettings(apDevInfo.contactId, "0", 0, 1)
                state = 1
            }
        }
        // Any other state yields no packet, so the tap does nothing.
        if (packetOfSet == null) return
        // Copied into vals so the listener captures fixed values.
        val dstState = state
        val packet = packetOfSet
        VideoSdkManager.getMessageManager().queryDevInfo(
            packet, 8, IpAddressUtils.inetAddressToInt(apDevInfo.getAddress()),
            object : ResultListener<String> {
                override fun onStart() {
                    // The contact is hidden in the friend list as soon as the request starts.
                    ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance()
                        .setContactHidden(apDevInfo.contactId, true)
                }

                override fun onNext(p0: String): Boolean {
                    // The new state is written onto the passed LocalDevice object itself; onError
                    // leaves it unchanged and only triggers a redraw.
                    apDevInfo.defenceState = dstState
                    mNotifyAdapterUpdateValue.postValue(true)
                    return true
                }

                override fun onError(p0: Int, p1: String) {
                    mNotifyAdapterUpdateValue.postValue(true)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            },
        )
    }
}
