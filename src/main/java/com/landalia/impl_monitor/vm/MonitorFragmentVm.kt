/*
 * Runs a single-device live-view screen. onPreViewCreate or setMonitorLaunchConfig stores the
 * launch config and builds a MonitorDataResource from the stored contact. initData then reads the
 * network state, zoom support, device settings and visitor status. Startup is a chain of checks
 * (password, cloud image upload, app update, password change): each step either posts a dialog
 * flag or calls the next, and the chain ends at mStartMonitorLd. Results reach the screen only
 * through MutableLiveData fields set with postValue, so callbacks on any thread can report them.
 * An RxJava timer limits off-LAN viewing, and a broadcast receiver and a visitor-deleted listener,
 * both removed in onDestroyView, can close the screen.
 */
package com.landalia.impl_monitor.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.stats.ApModeHelper
import app.app.AppBuildInfo
import util.callback.Callback
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IVasSPUtilsApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.utils.UploadImageCloudUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_saas.utils.ApUtils2
import com.landalia.mobile_flow_tip_view.MobileFlowTipView
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import contact.callback.ContactOperationListener
import app.device4.DeviceSettingCommands
import app.device4.DeviceSettingKits
import app.device4.GExtendCmdParamsKits
import errors.ErrorCodeUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import network.IpAddressUtils
import network.NetworkUtils
import app.numparse.NumberParser
import app.device.permission.DevicePermissionUtils
import app.player2.PlayerErrorInfo
import app.player2.PlayerErrorListener
import com.landalia.widget.PasswordErrorDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import toast.ToastIntent
import app.light.ZoomFocusStatus
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class MonitorFragmentVm : ABaseVM() {

    companion object {
        private const val TAG = "MonitorFragmentVm"
        /**
         * These are values of the one-second interval counter in startMonitorTimer. Interval emits
         * 0 after the first second, so tick n arrives about n+1 seconds after start: 890 comes
         * near 14 min 51 s and 900 near 15 min 1 s.
         */
        private const val SHOW_COUNT_TIME_DIALOG = 890L
        private const val STOP_MONITOR_COUNT_TIME = 900L
    }

    /**
     * Set by initData from IApModeApi.isApMode(). It stays false when that service is not
     * registered.
     */
    private var mIsApMonitorMode: Boolean = false //是否是Ap模式监控
    /**
     * Set when the change-password dialog is posted and cleared only by startMonitor. While it is
     * true, startProcessOfStartMonitor ignores calls, so the check chain does not restart under
     * the dialog.
     */
    private var mUpdatingPwd: Boolean = false //是否正在更新密码,这是一个小功能，如果没有正在更新密码，就直接监控

    /**
     * Ensures the visitor-deleted listener is added at most once and removed only if it was added.
     */
    private var mHasRegisteredVisitorDeletedListener = false

    /**
     * Non-null while the viewing timer runs. startMonitorTimer returns early when it is set, and
     * clearMonitorTimer nulls it so the timer can start again.
     */
    private var mMonitorDisposable: Disposable? = null

    /**
     * 计时15分钟
     */
    val mCountTimeData = MutableLiveData<Boolean>()

    /**
     * 变焦状态
     */
    val mZoomFocusState = MutableLiveData<Int>()

    /**
     * 监控启动配置
     */
    var mMonitorLaunchConfig: MonitorLaunchConfig? = null
        private set

    /**
     * 监控数据源
     */
    var mMonitorDataResource: MonitorDataResource? = null
        /**
         * Replaced with a new object, not updated in place, each time a config is stored; the
         * setter only logs the change.
         */
        private set(value) {
            field = value
            Logger2.info(TAG, "set mMonitorDataResource")
        }

    /**
     * 通知设置聚焦位置
     */
    val mDeviceZoomFocusPositionLd = MutableLiveData<Int>()

    /**
     * 密码错误触发的显示
     */
    val mShowPwdErrorDialogLd = MutableLiveData(false)

    /**
     * 是否显示上传图片到云端的弹窗
     */
    val mShowUploadImageCloudDialogLd = MutableLiveData(false)

    /**
     * 显示app大版本升级
     */
    val mAppUpdateWithAppUpdateDialogLd = MutableLiveData(false)

    /**
     * 更新设备密码
     */
    val mUpdatePwdLd = MutableLiveData(false)

    /**
     * 开始监控
     */
    val mStartMonitorLd = MutableLiveData(false)

    /**
     * 显示方向控制区域
     */
    val mShowDirectionControlViewLd = MutableLiveData(true)

    /**
     * 顶部提醒信息状态
     */
    val mTopHintMsgState = MutableLiveData<Int>()

    /**
     * Closes the screen when an EXIT_MONITOR broadcast arrives. It is registered on the
     * application in onPreViewCreate and unregistered in onDestroyView.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (null != intent && intent.getAction().equals("com.prinodex.EXIT_MONITOR")) {
                finishActivityLD.postValue(true)
            }
        }
    }

    /**
     * 播放错误监听
     */
    val mPlayErrorListener: PlayerErrorListener = object : PlayerErrorListener {
        // Only the wrong-password error option reacts here. It posts the same dialog flag that
        // checkCanMonitor uses, and every other error is ignored.
        override fun onError(errorInfo: PlayerErrorInfo) {
            //设备密码错误
            val wrongPwdErrorCode = MonitorConstants.GErrorOption.WRONG_PASSWORD.code
            if ((errorInfo.errorOption == wrongPwdErrorCode)) {
                mShowPwdErrorDialogLd.postValue(true)
            }
        }
    }

    /**
     * 顶部提示视图的提醒点击事件
     */
    val mTopHintViewClickListener: MobileFlowTipView.OnEventListener =
        object : MobileFlowTipView.OnEventListener {
            // Any hint type other than 1 stores a close time for the current contact with flag
            // 0x01, the same flag showRemindTip passes to isRemindIn24Hours. Type 1 is only
            // logged.
            override fun onClose(type: Int) {
                Logger2.debug(TAG, "onClose,hintType:$type")
                if (1 != type) {
                    val contact: Contact? =
                        DeviceUtils.getContactById(mMonitorDataResource?.deviceId)
                    if (contact != null) {
                        val api = ServiceLocator.getInstance().getService(IVasSPUtilsApi::class.java)
                        api?.saveCloudTipCloseTime(
                            AppBuildInfo.application,
                            contact.contactId,
                            0x01
                        )
                    }
                }
            }

            // Re-runs showRemindTip for the current device, so the top hint switches to state 1 or
            // 5.
            override fun onFlowTimeOut() {
                Logger2.debug(TAG, "onFlowTimeOut")
                val contact: Contact? =
                    DeviceUtils.getContactById(mMonitorDataResource?.deviceId)
                contact?.let { showRemindTip(it) }
            }

            // Opens the service web page for the current device. Nothing happens if the contact or
            // the web view service cannot be found.
            override fun onToBuyCloud() {
                val contact: Contact? =
                    DeviceUtils.getContactById(mMonitorDataResource?.deviceId)
                Logger2.info(TAG, "onToBuyCloud")
                if (contact != null) {
                    val api = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                    api?.openVasMainWebViewContact(
                        contact, AppBuildInfo.application,
                        "监控首页_服务即将过期提醒", null, null
                    )

                }
            }
        }

    /**
     * First step of the start chain. If DeviceUtils says the device cannot be monitored, the
     * password-error dialog is posted and the chain stops. Otherwise the chain moves on to the
     * upload check. With no launch config nothing happens.
     */
    private fun checkCanMonitor() {
        Logger2.info(TAG, "checkCanMonitor()")
        mMonitorLaunchConfig?.let {
            //密码错误的话，给出提示框
            if (!DeviceUtils.canMonitorDevice(it.deviceId)) {
                mShowPwdErrorDialogLd.postValue(true)
            } else {
                //作为一个小功能，检测是否要上传图片到云端
                checkSetUpdateImageCloud()
            }
        }
    }

    /**
     * 检测有无上传图片权限，没有的话就显示弹窗提醒
     */
    private fun checkSetUpdateImageCloud() {
        // When the upload dialog is posted the chain pauses here. The next step,
        // checkNeedUpdateDevice, is public, so it can be called once the dialog is done.
        Logger2.info(TAG, "checkSetUpdateImageCloud()")
        mMonitorLaunchConfig?.let {
            if (UploadImageCloudUtils.shouldCheckSetUpdateImageCloud(it.deviceId)) {
                //显示弹窗，提醒用户开启上传图片到云端功能
                mShowUploadImageCloudDialogLd.postValue(true)
            } else {
                //不需要显示弹窗，就直接执行下一步
                checkNeedUpdateDevice()
            }
        }
    }

    /**
     * 检测app的版本是否非兼容，是就提示用户更新应用
     */
    fun checkNeedUpdateDevice() {
        // A missing AppUpdateApi counts as no update needed, and the chain continues to
        // checkNeedUpdatePwd.
        Logger2.info(TAG, "checkNeedUpdateDevice()")
        mMonitorLaunchConfig?.let {
            val api = ServiceLocator.getInstance().getService(AppUpdateApi::class.java)
            if (api != null && api.shouldCheckNeedUpdate(it.deviceId)) {
                //显示弹窗，提醒用户更新应用
                mAppUpdateWithAppUpdateDialogLd.postValue(true)
            } else {
                checkNeedUpdatePwd()
            }
        }
    }

    /**
     * 需要更新密码时，让用户修改密码
     */
    fun checkNeedUpdatePwd() {
        // Last check. When the config has needUpdatePwd, mUpdatingPwd is set and the
        // change-password dialog is posted. Otherwise startMonitor runs 500 ms later on an IO
        // coroutine, which works because startMonitor only uses postValue.
        Logger2.info(TAG, "checkNeedUpdatePwd()")
        mMonitorLaunchConfig?.let {
            if (it.needUpdatePwd) {
                //标记正在更新密码
                mUpdatingPwd = true
                //显示弹窗，让用户修改设备密码
                mUpdatePwdLd.postValue(true)
            } else {
                //延时500ms后开始监控
                MainScope().launch(Dispatchers.IO) {
                    delay(500)
                    //开始监控
                    startMonitor()
                }

            }
        }
    }

    /**
     * 开始监控
     */
    fun startMonitor() {
        // Ends the chain. It clears mUpdatingPwd so a later startProcessOfStartMonitor can run the
        // checks again, then signals the screen to start playback.
        Logger2.info(TAG, "startMonitor()")
        mUpdatingPwd = false
        mStartMonitorLd.postValue(true)
    }

    /**
     * Entry point of the start chain; skipped entirely while a password change is pending.
     */
    fun startProcessOfStartMonitor() {
        Logger2.info(TAG, "startProcessOfStartMonitor()")
        if (!mUpdatingPwd) {
            checkCanMonitor()
        }
    }

    /**
     * Ticks are delivered on the main thread. Tick 890 posts false, and tick 900 posts true and
     * then stops the timer. A second call while the timer is running does nothing, so the count is
     * not reset.
     */
    fun startMonitorTimer() {
        Logger2.info(TAG, "startMonitorTimer")
        if (mMonitorDisposable != null) {
            Logger2.debug(TAG, "timer is running")
            return
        }
        mMonitorDisposable = Observable
            .interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                if (aLong != null) {
                    if (aLong == SHOW_COUNT_TIME_DIALOG) {
                        mCountTimeData.postValue(false)
                    }
                    //计时15分钟时销毁界面
                    if (aLong == STOP_MONITOR_COUNT_TIME) {
                        mCountTimeData.postValue(true)
                        clearMonitorTimer()
                    }
                }
            }
    }

    /**
     * Does nothing when no timer exists. After disposing, it nulls the field so startMonitorTimer
     * can begin a fresh count from zero.
     */
    fun clearMonitorTimer() {
        Logger2.info(TAG, "clearMonitorTimer")
        mMonitorDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                mMonitorDisposable = null
            }
        }
    }

    /**
     * Only PLAYING can start the timer, and only for a contact whose deviceIp is 0; every other
     * status stops it. Because clearMonitorTimer discards the old ticks, leaving PLAYING and
     * returning restarts the count at 0.
     */
    fun onPlayerStatusChange(status: MonitorConstants.MonitorStatus) {
        Logger2.info(TAG, "onPlayerStatusChange(status = $status)")
        when (status) {
            //播放中，外网监控时开始计时
            MonitorConstants.MonitorStatus.PLAYING -> {
                mMonitorLaunchConfig?.let {
                    val contact = DeviceUtils.getContactById(it.deviceId)
                    contact?.let {
                        val ip = contact.deviceIp
                        //不是内网
                        if (ip == 0) {
                            startMonitorTimer()
                        }
                    }
                }
            }

            else -> {
                clearMonitorTimer()
            }
        }

    }

    /**
     * 根据设备类型决定是否显示上下左右控制区域
     */
    fun initData(cid: Int) {
        // Needs a stored launch config; without one nothing is posted. The direction control is
        // shown only when cid is 1 and the device supports shake head. Mobile data posts hint
        // state 2. Wi-Fi that currentNetIsApWifi does not flag goes through showRemindTip. With
        // neither, no hint state is posted. The settings and zoom requests then run without
        // waiting on each other.
        Logger2.info(TAG, "initData(). mMonitorLaunchConfig = $mMonitorLaunchConfig")
        mMonitorLaunchConfig?.let { mMonitorLaunchConfig ->
            //是否为AP模式监控
            val api = ServiceLocator.getInstance().getService(IApModeApi::class.java)
            mIsApMonitorMode = api?.isApMode() == true
            if (mIsApMonitorMode) {
                Logger2.info(TAG, "initData(). mIsApMonitorMode = $mIsApMonitorMode")
                ApModeHelper.reportApMonitor(mMonitorLaunchConfig.deviceId)
            }
            mShowDirectionControlViewLd.postValue(
                cid == 1
                        && DeviceUtils.isShakeHeadSupported(mMonitorLaunchConfig.deviceId)
            )
            if (NetworkUtils.isMobileConnected2(AppBuildInfo.application)) {
                //移动网络状态
                mTopHintMsgState.postValue(2)
            } else if (NetworkUtils.isWifiConnected2(AppBuildInfo.application)
                && !ApUtils2.currentNetIsApWifi(AppBuildInfo.application)
            ) {
                // 提示云服务即将过期提示
                val contact = DeviceUtils.getContactById(mMonitorLaunchConfig.deviceId)
                if (contact != null) {
                    showRemindTip(contact)
                }
            }
            //获取设备是否支持变焦操作
            //获取关闭RTSP状态
            requestNPCSetting()
            //获取变焦模式
            requestGetZoomFocusState(mMonitorLaunchConfig.deviceId)
            //注册设备访客被删监听
            registerVisitorDeletedListener()

        }
    }

    /**
     * 关闭摄像头的RTSP
     *
     * @param contact
     */
    private fun closeRTSP(contact: Contact) {
        // Writes 0 to option 54 with no retries. The result is only logged by RtspStatusCallback.
        DeviceSettingCommands.setIntOption54(
            contact.contactId,
            contact.getPassword(),
            0x0,
            retryCount = 0,
            listener = RtspStatusCallback()
        )
    }

    /**
     * 注册访客删除监听
     */
    private fun registerVisitorDeletedListener() {
        // Only contacts with addType 2 get the listener. For any other contact the flag stays
        // false, so a later initData checks again.
        if (mHasRegisteredVisitorDeletedListener) {
            return
        }
        mMonitorLaunchConfig?.let {
            val contact = DeviceUtils.getContactById(it.deviceId)
            if (contact != null && contact.addType == 2) {
                NotifyAuthManagerMsgManager.addVisitorDeletedListener(mVisitorDeletedListener)
                mHasRegisteredVisitorDeletedListener = true
            }
        }
    }

    /**
     * 获取变焦模式
     *
     * @param contactId
     */
    private fun requestGetZoomFocusState(contactId: String) {
        // Only a reply with isSupportZoom posts anything: state 2 and the current position. Errors
        // and unknown devices leave the zoom state unchanged. requestNPCSetting can post state 1
        // for the same device, so the final state is whichever reply is posted last.
        Logger2.info(TAG, "requestGetZoomFocusState(..)")
        val device: Contact? = DeviceUtils.getContactById(contactId)
        device?.let {
            val param = GExtendCmdParamsKits
            param.getZoomFocusState(
                contactId,
                device.getPassword(),
                devLocalNetIp = device.deviceIp,
                listener = object : Callback<ZoomFocusStatus> {
                    override fun onSuccess(msgData: ZoomFocusStatus) {
                        Logger2.info(
                            TAG,
                            "requestGetZoomFocusState(..): onSuccess(): msgData = $msgData"
                        )
                        if (msgData.isSupportZoom) {
                            mZoomFocusState.postValue(2)
                            mDeviceZoomFocusPositionLd.postValue(msgData.position)
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        Logger2.info(
                            TAG,
                            "requestGetZoomFocusState(..): onError(): errorCode = $errorCode, errorMsg = $errorMsg"
                        )
                    }
                })
        }
    }

    /**
     * 获取NPC设置
     */
    private fun requestNPCSetting() {
        // Reads the device setting list with timeout 8. An entry with subCmd 92 posts zoom state
        // 1. An entry with subCmd 54 and value 1 makes a master device switch that option off
        // through closeRTSP. Errors are ignored.
        val monitorLaunchConfig = mMonitorLaunchConfig
        if (null == monitorLaunchConfig) {
            Logger2.debug(TAG, "requestNPCSetting(), mMonitorLaunchConfig is null")
            return
        }

        val contact: Contact? = DeviceUtils.getContactById(monitorLaunchConfig.deviceId)
        if (null == contact) {
            Logger2.debug(TAG, "requestNPCSetting(), password is null")
            return
        }

        Logger2.info(TAG, "requestNPCSetting()")
        DeviceSettingKits.getSettingInfoList(
            monitorLaunchConfig.deviceId,
            contact.password,
            timeout = 8,
            getSettingInfoListener = object : Callback<List<GDeviceSettingInfo>> {
                override fun onSuccess(data: List<GDeviceSettingInfo>) {
                    data?.forEach { settingInfo: GDeviceSettingInfo ->
                        //聚焦指令
                        if (92 == settingInfo.subCmd) {
                            mZoomFocusState.postValue(1)
                        }
                        //RTSP
                        if (54 == settingInfo.subCmd) {
                            Logger2.info(TAG, "RTSP status:$settingInfo")
                            val rtspValue: Long = settingInfo.value
                            if (rtspValue == 1L
                                && DevicePermissionUtils.isMasterDevice(contact)
                            ) {
                                closeRTSP(contact)
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                }
            }
        )
    }

    /**
     * 通知后台设置聚焦位置
     * @param progress 聚焦位置
     */
    fun requestSetZoomFocus(contactId: String?, progress: Int) {
        // The loading dialog (2) is shown only when the device is found, and every reply hides it
        // again (1). On success the Int the device returns is posted as the new focus position; on
        // failure no position is posted.
        Logger2.info(TAG, "setZoomFocus progress:$progress")
        contactId?.let {
            val device: Contact? = DeviceUtils.getContactById(contactId)

            device?.let {
                //弹出加载框
                loadDialogState.postValue(2)

                val param = GExtendCmdParamsKits
                param.setZoomFocus(
                    contactId,
                    device.password,
                    progress,
                    devLocalNetIp = device.deviceIp,
                    listener = object : Callback<Int> {

                        override fun onSuccess(err: Int) {
                            Logger2.info(TAG, "requestSetZoomFocus: onSuccess: msgData=$err")
                            //关闭加载框
                            loadDialogState.postValue(1)
                            mDeviceZoomFocusPositionLd.postValue(err)
                        }

                        override fun onError(errorCode: Int, errorMsg: String?) {
                            Logger2.info(
                                TAG,
                                "requestSetZoomFocus: onError: errorCode=$errorCode, errorMsg=$errorMsg"
                            )

                            //关闭加载框
                            loadDialogState.postValue(1)
                        }
                    })
            }
        }
    }

    /**
     * Registers the exit receiver first, passing RECEIVER_EXPORTED from API 33 (TIRAMISU), where
     * that flag argument exists. It then stores the config, and finishes the screen if the device
     * is not in the contact list. Otherwise it builds a new data resource from the contact: the
     * real contact ID, the password parsed to an Int, the stored definition level and the LAN IP.
     */
    fun onPreViewCreate(monitorLaunchConfig: MonitorLaunchConfig) {
        Logger2.info(TAG, "onPreViewCreate(..), monitorLaunchConfig = $monitorLaunchConfig")
        //注册退出监控广播
        val filter = IntentFilter()
        filter.addAction("com.prinodex.EXIT_MONITOR")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(
                mReceiver, filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            application.registerReceiver(mReceiver, filter)
        }

        this.mMonitorLaunchConfig = monitorLaunchConfig
        mMonitorLaunchConfig?.let { monitorLaunchConfig ->
            val contact = DeviceUtils.getContactById(monitorLaunchConfig.deviceId)
            if (contact == null) {
                Logger2.debug(TAG, "onPreViewCreate(..), device is null")
                finishActivityLD.postValue(true)
                return
            }
            //设置监控数据源
            mMonitorDataResource = MonitorDataResource()
            mMonitorDataResource?.let { dataResource ->
                dataResource.deviceId = contact.getRealContactID()
                dataResource.password = NumberParser.parseInt(contact.password)
                dataResource.monitorDefinition =
                    PlayerUtils.getDefinitionLevel(contact.getRealContactID())
                dataResource.devLocalNetIp = contact.deviceIp
                Logger2.info(TAG, "onPreViewCreate(..), dataResource:$dataResource")
            }
        }
    }

    /**
     * Does the same config and data-resource setup as onPreViewCreate but does not register the
     * receiver. An unknown device finishes the screen.
     */
    fun setMonitorLaunchConfig(monitorLaunchConfig: MonitorLaunchConfig) {
        this.mMonitorLaunchConfig = monitorLaunchConfig
        mMonitorLaunchConfig?.let { launchConfig ->
            val contact = DeviceUtils.getContactById(launchConfig.deviceId)
            if (contact == null) {
                Logger2.debug(TAG, "device is null")
                finishActivityLD.postValue(true)
                return
            }
            //设置监控数据源
            mMonitorDataResource = MonitorDataResource()
            mMonitorDataResource?.let { dataResource ->
                dataResource.deviceId = contact.getRealContactID()
                dataResource.password = NumberParser.parseInt(contact.password)
                dataResource.monitorDefinition =
                    PlayerUtils.getDefinitionLevel(contact.getRealContactID())
                dataResource.devLocalNetIp = contact.deviceIp
                Logger2.info(TAG, "dataResource:$dataResource")
            }
        }
    }

    /**
     * Marks this device as being watched in single-picture monitoring each time the screen
     * resumes. onPause clears the mark, so it holds only while the screen is in front.
     */
    fun onResume() {
        //记录当前处于监控界面正在监控的设备类型：单画面监控
        mMonitorLaunchConfig?.let {
            MonitorCompoApiImpl.setMonitoringType(
                MonitoringType.SINGLE_MONITORING,
                it.deviceId,
                null
            )
        }
    }

    fun onPause() {
        //记录当前不在监控界面
        MonitorCompoApiImpl.setMonitoringType(MonitoringType.NOT_MONITORING)
    }

    /**
     * Assumes onPreViewCreate registered mReceiver; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    fun onDestroyView() {
        application.unregisterReceiver(mReceiver);
        unregisterVisitorDeletedListener()
    }

    private fun unregisterVisitorDeletedListener() {
        if (mHasRegisteredVisitorDeletedListener) {
            NotifyAuthManagerMsgManager.removeVisitorDeletedListener(mVisitorDeletedListener)
            mHasRegisteredVisitorDeletedListener = false
        }
    }

    /**
     * 顶部显示提示信息
     *
     * @param contact
     */
    private fun showRemindTip(contact: Contact) {
        // Posts state 1 and reports a promotion-show event only when all of these hold: no 4G
        // support, addType 1, the service needs an expiry reminder, isRemindIn24Hours is true and
        // the service is not renewed. Any failed test or missing service falls through to state 5.
        // For example, a 4G contact always gets 5.
        if (!contact.isSupport4G() && 1 == contact.addType) {
            val service = ServiceLocator.getInstance().getService(IVasSPUtilsApi::class.java)
            if (service?.needRemindCloudExpire(contact.contactId) == true) {
                val api = ServiceLocator.getInstance().getService(IVasSPUtilsApi::class.java)
                if (api?.isRemindIn24Hours(
                        AppBuildInfo.application,
                        contact.contactId,
                        0x01
                    ) == true
                    && !contact.isVasReNew
                ) {
                    mTopHintMsgState.postValue(1)
                    val saApi =
                        ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)
                    saApi?.cloudEventPromotion(
                        "Promotion_PositionShow",
                        "",
                        "",
                        "监控首页_服务即将过期提醒"
                    )
                    return
                }
            }
        }

        //其他状态不显示
        mTopHintMsgState.postValue(5)
    }

    //访客被删除时显示弹窗
    val mShowVisitorDeletedDialogLd = MutableLiveData(false)
    /**
     * Matches the deleted device against both the config ID and the data resource's real contact
     * ID, which are set from different contact fields. accountId is not used.
     */
    private val mVisitorDeletedListener = NotifyAuthManagerMsgManager.VisitorDeletedListener {
        deviceId: String, accountId: Long ->
        if (deviceId == mMonitorLaunchConfig?.deviceId || deviceId == mMonitorDataResource?.deviceId) {
            //显示被删弹窗
            mShowVisitorDeletedDialogLd.postValue(true)
        }
    }

    /**
     * Closes the screen after the visitor-deleted dialog is confirmed.
     */
    fun onVisitorDeletedDialogConfirmBtClicked() {
        finishActivityLD.postValue(true)
    }

    /**
     * 删除设备时显示加载框
     */
    val mDeleteDeviceLoadingDialogLd = MutableLiveData(false)
    /**
     * Cancel closes the screen. Confirm deletes the device through IDevListApi, and
     * DeleteDeviceCallback then drives the loading dialog, the toasts and closing. With no config
     * or no service nothing happens.
     */
    val mOnPwdErrorDialogClickedListener: PasswordErrorDialog.PwdErrorDialogClickListener =
        object : PasswordErrorDialog.PwdErrorDialogClickListener {
            override fun onCancel() {
                Logger2.info(TAG, "mOnPwdErrorDialogClickedListener.onCancel()")
                //不更新密码，直接退出播放界面
                finishActivityLD.postValue(true)
            }

            override fun onConfirm() {
                Logger2.info(TAG, "mOnPwdErrorDialogClickedListener.onConfirm()")
                //删除设备
                if (mMonitorLaunchConfig == null) {
                    return
                }
                val api = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                api?.deleteDevice(
                    mMonitorLaunchConfig!!.deviceId,
                    DeleteDeviceCallback(this@MonitorFragmentVm)
                )
            }
        }

    /**
     * 删除设备回调监听
     */
    class DeleteDeviceCallback(val vm: MonitorFragmentVm) :
        ContactOperationListener {
        /**
         * Hides the loading dialog and shows a toast. When isSuccessCode accepts the code, the
         * text comes from describeErrorCode with the throwable message; otherwise it is string R0
         * formatted with the code.
         */
        override fun onContactError(contact: Contact, errorCode: String, throwable: Throwable?) {
            var errorMsg: String
            Logger2.info(
                TAG,
                "IDevListApi.DeleteDeviceCallback.onError(contact.addType = ${contact.addType}, errorCode=${errorCode}, throwable=${throwable})"
            )
            vm.mDeleteDeviceLoadingDialogLd.postValue(false)
            if (ErrorCodeUtils.isSuccessCode(errorCode)) {
                val msg = "${throwable?.message ?: ""}"
                errorMsg = ErrorCodeUtils.describeErrorCode(errorCode, msg)
                vm.toastIntentData.postValue(
                    ToastIntent(
                        text = (errorMsg)
                    )
                )
            } else {
                errorMsg = ErrorCodeUtils.formatErrorWithCode(
                    R.string.R0,
                    errorCode
                )
                vm.toastIntentData.postValue(
                    ToastIntent(
                        text = errorMsg
                    )
                )
            }
        }

        /**
         * Only logs; no screen state changes.
         */
        override fun onContactsRefreshed() {
            Logger2.info(
                TAG,
                "IDevListApi.DeleteDeviceCallback.onDeviceNotExist()"
            )
        }

        /**
         * Hides the loading dialog and closes the screen once the device is removed.
         */
        override fun onContactRemoved(contact: Contact) {
            Logger2.info(
                TAG,
                "IDevListApi.DeleteDeviceCallback.onSuccess(..), (addType = ${contact.addType})"
            )
            vm.mDeleteDeviceLoadingDialogLd.postValue(false)
            vm.finishActivityLD.postValue(true)
        }

        /**
         * Shows the deletion loading dialog; onContactRemoved and onContactError hide it again.
         */
        override fun onContactAdded(contact: Contact) {
            Logger2.info(
                TAG,
                "IDevListApi.DeleteDeviceCallback.onStartDeleteDevice(..), (addType = ${contact.addType})"
            )
            vm.mDeleteDeviceLoadingDialogLd.postValue(true)

        }

    }

    /**
     * Set once per ViewModel, whatever the device ID.
     */
    private val hasReportFreeUse = AtomicBoolean(false)

    /**
     * 上报获取免费使用次数
     */
    fun reportEnableAIDefinitionSuccess(deviceId: String) {
        // compareAndSet lets only the first call through, even across different devices. The flag
        // stays set when the service is missing or the plan is subscribed, so later calls never
        // report. The report runs in viewModelScope and is cancelled with the ViewModel.
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess($deviceId)")
        if (!hasReportFreeUse.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasReportFreeUse")
            return
        }
        viewModelScope.launch {
            val service2 = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return@launch
            if (service2.isPlanSubscribed(deviceId)) {
                return@launch
            }
            service2.reportUseFree(deviceId)
        }
    }

    /**
     * Logs the outcome of closeRTSP; no state changes on success or failure.
     */
    class RtspStatusCallback : Callback<Boolean> {
        override fun onError(errorCode: Int, errorMsg: String?) {
            Logger2.info(TAG, "setRTSPStatus onError errorCode:$errorCode, errorMsg:$errorMsg")
        }

        override fun onSuccess(data: Boolean) {

            Logger2.info(TAG, "setRTSPStatus onSuccess:$data")
        }
    }

}
