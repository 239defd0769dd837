/*
 * A singleton that, once started, runs a repeating loop on an IO coroutine. Each pass searches the
 * local network and asks the gateway for the online status of the user's devices, with waits that
 * grow from 2s to 8s and then stay at 40s. It also registers a network monitor; each reconnect
 * empties the local device cache, looks at the current Wi-Fi and may open BackStageDefaultActivity
 * to move the app into or out of AP mode. Device events go through a shared listener list that
 * holds the manager itself, and its own onDeviceEvent writes online status into the device list.
 * startTask sets up isTaskRunning, taskScope and the monitor, and finishTask tears them down.
 */
package com.landalia.impl_backstage_task

import android.Manifest
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import app.device.NetUtils2
import app.device2.Uint32Checker
import app.device4.GExtendCmdParamsKits
import app.guest.NetworkMonitor
import app.localnet.LocalNetDevLogicCenter
import com.landalia.p2p.message.GwMessageMgr
import app.netconfig.LocalNetSearchManager
import com.landalia.iotvideo.kits.ThreadSwitchKit
import activitytracker.ActivityTracker
import appupdate.AutoUpdateChecker
import com.google.gson.Gson
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.entity.GDevStatusEntity
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.impl_backstage_task.view.BackStageDefaultActivity
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_utils.net.NetPingKits
import com.landalia.p2p.entity.GetDevStatus
import com.landalia.p2p.entity.SendExtendedCmd
import com.prinodex.component_modules.api_plugin.IPluginApi
import devicecallback.ConnectionListener
import devicecallback.DeviceCallback
import device.firmware.DevFirmwareUpdateManager
import device.localnet.LocalNetDevInfo
import network.NetworkUtils
import logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

object BackstageTaskManager : DeviceCallback {
    private const val TAG: String = "BackstageTaskManager"

    /**
     * Each nextRetryDelay call adds 2000 ms until it reaches 8000 and then stays there. finishTask
     * does not reset it, so after a restart the loop waits 40s from the first pass.
     */
    private var retryDelay: Long = 0L
    /**
     * Created by startTask only when null; finishTask cancels it and sets it to null, so the next
     * start builds a fresh scope.
     */
    private var taskScope: CoroutineScope? = null

    // 后台任务是否在运行
    private var isTaskRunning = false
    /**
     * Starts out holding this object, so every notify call and status broadcast also reaches the
     * manager's own overrides. A copy-on-write list lets callers add or remove listeners while
     * another thread iterates it.
     */
    val listeners: MutableList<DeviceCallback> = CopyOnWriteArrayList(listOf<DeviceCallback>(this))

    // 网络连接状态回调
    private val callbacks = CopyOnWriteArrayList<ConnectionListener>()

    /**
     * startTask
     */
    fun startTask() {
        Logger2.info(TAG, "startTask")
        // A second call while the loop runs only logs an error, so the monitor is not registered
        // twice and no second loop starts.
        if (isTaskRunning) {
            Logger2.error(TAG, "startTask failure:repeat execute")
            return
        }
        // The network monitor and the firmware check broadcast registered here are undone by
        // stopBackgroundTasks inside finishTask.
        registerSysBroadcast2()
        isTaskRunning = true
        if (taskScope == null) {
            taskScope = CoroutineScope(Dispatchers.IO)
        }
        taskScope?.launch {
            Logger2.info(TAG, "running a backstage task")
            try {
                // finishTask may clear the flag between the launch and the coroutine's first step.
                if (!isTaskRunning) return@launch
                // One status round runs right away, before the first wait.
                clearDeviceCache()
                updateDevStatus()
                while (true) {
                    LocalNetDevLogicCenter.startSearch()
                    // Waits of 2s, 4s, 6s and 8s, then 40s for every later pass. Cancelling the
                    // scope ends this delay by throwing CancellationException.
                    delay(nextRetryDelay())
                    // Ends the loop when finishTask cleared the flag during the wait.
                    if (!isTaskRunning) return@launch
                    // 清空之前的缓存，重新获取
                    clearDeviceCache()
                    updateDevStatus()
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "startTask execute exception:${e.message}")
                // A cancellation comes from finishTask, which has already cleared the flag. Any
                // other failure clears it here, so a later startTask can launch the loop again.
                if (e !is CancellationException) {
                    isTaskRunning = false
                }
            }
        }
    }

    /**
     * stopBackgroundTasks
     */
    private fun stopBackgroundTasks() {
        // Reverses both registrations made in registerSysBroadcast2.
        NetworkMonitor.unregisterListener()
        DevFirmwareUpdateManager.getInstance().unregisterCheckBroadcast()
    }

    /**
     * updateDevStatus
     */
    private suspend fun updateDevStatus() {
        // Ap模式不更新
        val apModeApi: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        // A missing AP-mode service counts as not in AP mode, so statuses are still requested.
        val isApMode = if (apModeApi == null) false else apModeApi.isApMode()
        if (isApMode) {
            return
        }

        val configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        val isConfigNet = configDeviceApi?.isConfigNetToDev()
        // Comparing with true lets a missing config service, which gives null, count as not
        // configuring.
        if (true == isConfigNet) {
            Logger2.info(TAG, "updateDevStatus isConfigNet:$isConfigNet")
            return
        }
        // 获取设备列表
        val devListApi = ServiceLocator.getInstance()
            .getService(IDevListApi::class.java) ?: return
        val contactList = devListApi.obtainDevList()
        if (contactList.isNotEmpty()) {
            val deviceIds = arrayListOf<String>()
            for (contact in contactList) {
                // Ids the checker reports as outside the unsigned 32-bit range are left out of the
                // status request.
                if (!Uint32Checker.isOutOfUint32Range(contact.contactId)) {
                    deviceIds.add(contact.contactId)
                }
            }
            Logger2.info(TAG, "deviceIds = $deviceIds")
            // With no usable id, DevStatusCallback never runs, so the firmware check it would
            // start is started here. An empty device list starts neither.
            if (deviceIds.isEmpty()) {
                DevFirmwareUpdateManager.getInstance().startCheck()
                return
            }
            val typeArray = deviceIds.toTypedArray()
            val mainMessageManager = GwMessageMgr.getInstance()
            // A single batched request for all ids. The reply arrives later in
            // DevStatusCallback.onNext, which also starts the firmware check.
            mainMessageManager.getDevsStatusInfo(
                GetDevStatus(typeArray),
                DevStatusCallback()
            )
        }
    }

    /**
     * Sends one state query per contact that has a valid id and is a smart-home contact, using
     * that contact's password and the built command bytes. Replies and errors are only logged by
     * ProfileStateCallback.
     */
    private suspend fun updateProfileState() {
        val devListApi = ServiceLocator.getInstance()
            .getService(IDevListApi::class.java) ?: return
        val contactList = devListApi.obtainDevList()
        if (contactList.isNotEmpty()) {
            for (contact in contactList) {
                if (!Uint32Checker.isOutOfUint32Range(contact.contactId) && contact.isSmartHomeContatct()) {
                    GwMessageMgr.getInstance().queryDevState(
                        SendExtendedCmd(
                            contact.contactId,
                            contact.getPassword(),
                            GExtendCmdParamsKits.buildCommandBytes()
                        ),
                        ProfileStateCallback()
                    )
                }
            }
        }
    }

    private fun nextRetryDelay(): Long {
        // 从2S开始，以2秒为单位递增，到8S为止
        if (retryDelay + 2000L <= 8000.toLong()) {
            retryDelay += 2000L
        } else {
            // 8秒后，每隔40秒执行一次
            return 40000L
        }
        return retryDelay
    }

    fun finishTask() {
        Logger2.info(TAG, "finishTask")
        // The flag is cleared first, so the loop stops at its next check even if the teardown
        // below throws. One try covers every step, so an exception in stopBackgroundTasks skips
        // the scope cancel and the reset to null.
        isTaskRunning = false
        try {
            stopBackgroundTasks()
            LocalNetSearchManager.getInstance().stop()
            taskScope?.cancel()
            taskScope = null
        } catch (e: Exception) {
            Logger2.error(TAG, "finishTask exception:${e.message}")
        }
    }


    /**
     * handleAppModeWhenConnectAp
     */
    private fun handleAppModeWhenConnectAp() {
        // Moves the app into AP mode by restarting it through BackStageDefaultActivity with
        // invoke_flag 3. It stops early while a device is being configured or when AP mode is
        // already on. It goes ahead only if a main activity is tracked, AP mode is allowed and the
        // AP list activity class resolves. The class is only logged; the launch itself runs on the
        // main thread.
        val configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        val isConfigNet = configDeviceApi?.isConfigNetToDev()
        Logger2.info(TAG, "handleAppModeWhenConnectAp isConfigNet:$isConfigNet")
        if (true == isConfigNet) {
            return
        }
        val apModeApi: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        val isApMode = if (apModeApi == null) false else apModeApi.isApMode()
        if (isApMode) {
            Logger2.info(TAG, "handleAppModeWhenConnectAp already run with ap mode")
            return
        }
        val mainActivity = ActivityTracker.getMainActivity()
        val apModeApi2: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        val isAllowUseMode = if (apModeApi2 == null) false else apModeApi2.isAllowUseApMode()
        Logger2.info(
            TAG,
            "handleAppModeWhenConnectAp mainActivity:$mainActivity isAllowUseMode:$isAllowUseMode"
        )
        if (mainActivity != null && isAllowUseMode) {
            val apModeApi3: IApModeApi? =
                ServiceLocator.getInstance().getService(IApModeApi::class.java)
            val homeActivity: Class<*>? =
                if (apModeApi3 == null) null else apModeApi3.getActivityClass("ACTIVITY_URL_AP_LIST")
            if (homeActivity != null) {
                Logger2.debug(TAG, "parseWifiInfo homeActivity:" + homeActivity.simpleName)
                ThreadSwitchKit.asyncRunInMainThread { launchRestartApp() }
            }
        }
    }

    /**
     * handleNetModeWhenDisconnectAp
     */
    private fun handleNetModeWhenDisconnectAp() {
        // The reverse of handleAppModeWhenConnectAp. Unless a device is being configured, an app
        // that is currently in AP mode opens BackStageDefaultActivity with invoke_flag 4. If it is
        // not in AP mode, nothing happens.
        val configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
        val isConfigNet: Boolean? = configDeviceApi?.isConfigNetToDev()
        Logger2.info(TAG, "handleNetModeWhenDisconnectAp isConfigNet:$isConfigNet")
        if (true == isConfigNet) {
            return
        }
        val apModeApi: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        val isApMode: Boolean = apModeApi?.isApMode() ?: false
        Logger2.info(TAG, "handleNetModeWhenDisconnectAp isApMode:$isApMode")
        if (isApMode) {
            ThreadSwitchKit.asyncRunInMainThread { launchDefaultActivity() }
        }
    }


    /**
     * launchDefaultActivity
     */
    private fun launchDefaultActivity() {
        var intent = Intent()
        intent.setClass(AppBuildInfo.application, BackStageDefaultActivity::class.java)
        intent.putExtra("invoke_flag", 4)
        // The activity is started from the application context, which is not an activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppBuildInfo.application.startActivity(intent)
    }

    /**
     * launchRestartApp
     */
    private fun launchRestartApp() {
        Logger2.info(
            TAG,
            "parseWifiInfo() start BackStageDefaultActivity: INVOKE_INTENT_RESTART_APP"
        )
        val intent = Intent()
        intent.setClass(AppBuildInfo.application, BackStageDefaultActivity::class.java)
        intent.putExtra("invoke_flag", 3)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppBuildInfo.application.startActivity(intent)
    }

    fun startSearchLocalDev() {
        LocalNetDevLogicCenter.startSearch()
    }

    fun notifyDevMcuVersion(devId: String, mcuVersion: String) {
        // Passes the value to every registered listener, including this manager.
        for (listener in listeners) {
            listener.onMcuVersionInfo(devId, mcuVersion)
        }
    }

    fun notifyDevVersion(devId: String, version: String) {
        for (listener in listeners) {
            listener.onVersionInfo(devId, version)
        }
    }

    fun notifyDevStatusInfo(devId: String, onLineState: Int, states: Long) {
        Logger2.info(
            TAG,
            "onReceiveTDevStatusInfo devId:${devId},onlineStatus:${onLineState},offlineTime:${states}"
        )
        for (listener in listeners) {
            listener.onDeviceEvent(devId, onLineState, states)
        }
    }

    // 移除设备回调监听
    fun removeListener(listener: DeviceCallback) {
        listeners.remove(listener)
    }

    // 移除网络连接回调
    fun removeCallback(callback: ConnectionListener) {
        callbacks.remove(callback)
    }

    // 注册网络监听与设备升级查询
    private fun registerSysBroadcast2() {
        Logger2.info(TAG, "registerSysBroadcast(): not android 6")
        // The monitor's callbacks forward to every ConnectionListener added through addCallback.
        NetworkMonitor.registerListener(ConnectionCallback())
        // 设备升级与升级查询
        DevFirmwareUpdateManager.getInstance().attachApplication(AppBuildInfo.application)

        DevFirmwareUpdateManager.getInstance().registerCheckBroadcast()
    }

    override fun onLocalDevices(localDevs: List<*>) {
        val apModeApi: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        val isApMode: Boolean = apModeApi?.isApMode() ?: false
        if (isApMode) {
            return
        }

        if (localDevs.size == 1) {
            val localDevice = localDevs[0]
            if (localDevice is LocalNetDevInfo) {
                val ip = NetUtils2.intToInetAddress(localDevice.devLocalNetIp).hostAddress
                ApUtils.getGatewayIp(AppBuildInfo.application)
                // 说明手机连接的是同一台设备的wifi
                if (!ip.isNullOrEmpty() && ip.endsWith(".1")) {
                    val activity = ActivityTracker.getCurrentActivity()
                    //判断是否有定位权限
                    if (activity is FragmentActivity && PermissionUtils.hasPermissions(
                            activity, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        val isConnectApWifi = ApUtils.hasApDevId(AppBuildInfo.application)
                        if (isConnectApWifi) {
                            handleAppModeWhenConnectAp()
                        }
                    } else {
                        MainScope().launch(Dispatchers.IO) {
                            val netIsAvailable =
                                NetPingKits.isNetworkAvailableAsync()
                            // The ping runs on IO, and the mode switch then runs on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                if (netIsAvailable.not()) {
                                    handleAppModeWhenConnectAp()
                                }
                            }
                        }
                    }
                } else if (!ip.isNullOrEmpty()) {
                    handleNetModeWhenDisconnectAp()
                }
            }
        }
        if (localDevs.size > 1) {
            handleNetModeWhenDisconnectAp()
        }
    }

    /**
     * onTDevStatusInfo
     */
    override fun onDeviceEvent(devId: String, onlineStatus: Int, offlineTime: Long) {
        super.onDeviceEvent(devId, onlineStatus, offlineTime)
        Logger2.info(
            TAG,
            "onTDevStatusInfo devId:${devId},onlineStatus:${onlineStatus},offlineTime:${offlineTime}"
        )
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // A missing plugin API counts as the Prinodex app, so the online status is then only logged,
        // never written to the device list.
        val isPrinodexApp = pluginApi?.isPrinodexApp() ?: true
        if (devListApi != null && !isPrinodexApp) {
            devListApi.updateDeviceOnlineStatus(devId, onlineStatus, offlineTime, false)
        } else {
            Logger2.error(TAG, "onTDevStatusInfo pluginApi is $devListApi or isPrinodexApp is $isPrinodexApp")
        }
    }

    // 添加网络和设备回调监听器的方法
    fun addListener(listener: DeviceCallback) {
        // Adding a listener twice does nothing. A new listener at once gets the current local
        // devices, if there are any, instead of waiting for the next search.
        if (listeners.contains(listener)) return

        listeners.add(listener)

        // 获取当前local设备
        val currLocalDev = LocalNetDevLogicCenter.getDevices()
        if (!currLocalDev.isNullOrEmpty()) {
            listener.onLocalDevices(currLocalDev)
        }
    }

    /**
     * Only logs the reply or the error code, and always reports the reply as handled.
     */
    private class ProfileStateCallback : ResultListener<String> {
        override fun onNext(t: String): Boolean {
            Logger2.info(TAG, "updateProfileState:${t}")
            return true
        }

        override fun onError(code: Int, error: String) {
            Logger2.error(TAG, "updateProfileState onError, errorCode:$code")
        }

    }

    private class DevStatusCallback : ResultListener<String> {
        override fun onNext(t: String): Boolean {
            // Only the first msgData entry counts, and only when its result is 1. Its devInfoList
            // is turned back into JSON and sent to every listener. A null or empty parse sends
            // nothing.
            val devStatusEntity = Gson().fromJson(t, GDevStatusEntity::class.java)
            if (devStatusEntity != null && devStatusEntity.msgData != null && devStatusEntity.msgData.isNotEmpty()) {
                if (1 == devStatusEntity.msgData[0].result) {
                    for (listener in listeners) {
                        val jsonInfo = Gson().toJson(
                            devStatusEntity.msgData[0].devInfoList
                        )
                        listener.onDeviceStatus(jsonInfo)
                    }
                }
            }
            // Runs whatever the status result was, so the firmware check follows each successful
            // status reply. onError does not start it.
            DevFirmwareUpdateManager.getInstance().startCheck()
            Logger2.info(TAG, "devStatusInfo:${devStatusEntity}")
            return true
        }


        override fun onError(code: Int, error: String) {
            Logger2.error(TAG, "updateDevStatus onError, errorCode:$code")
        }

    }


    private fun parseWifiInfo() {
        val wifiName = NetworkUtils.getConnectedWifiName(AppBuildInfo.application)
        Logger2.info(
            TAG,
            "parseWifiInfo wifiName:${wifiName} isConnect Ap wifi:${ApUtils.hasApDevId(AppBuildInfo.application)}"
        )
        // Three cases: a Wi-Fi name with an AP device id switches to AP mode; a Wi-Fi name without
        // one switches to network mode; an empty name (mobile data) pings, and only a reachable
        // network switches to network mode. A null name makes the !! throw NullPointerException.
        if (wifiName!!.isNotEmpty() && ApUtils.hasApDevId(AppBuildInfo.application)) {
            //连接了设备的wi-fi
            handleAppModeWhenConnectAp()
        } else if (wifiName.isNotEmpty() && !ApUtils.hasApDevId(AppBuildInfo.application)) {
            //连接的外网的或者其他设备的wifi
            handleNetModeWhenDisconnectAp()
        } else { //连接的流量
            GlobalScope.launch {
                val netIsAvailable =
                    NetPingKits.isNetworkAvailableAsync()
                withContext(Dispatchers.Main) {
                    if (netIsAvailable) {
                        handleNetModeWhenDisconnectAp()
                    }
                }
            }
        }
    }

    /**
     * On connect, the listeners added through addCallback are told first. The cached local devices
     * from the old network are then dropped, the current Wi-Fi is checked and, only while the loop
     * runs, a new search starts. State changes and disconnects are only forwarded.
     */
    private class ConnectionCallback : ConnectionListener {
        override fun onConnect() {
            for (callback in callbacks){
                callback.onConnect()
            }
            // 将缓存的设备信息清空
            LocalNetDevLogicCenter.clearDevices()
            parseWifiInfo()
            if (isTaskRunning) {
                LocalNetDevLogicCenter.startSearch()
            }
        }

        override fun onStateChanged(state: Int) {
            for (callback in callbacks){
                callback.onStateChanged(state)
            }
        }

        override fun onDisconnect() {
            for (callback in callbacks){
                callback.onDisconnect()
            }
        }

    }

    // 添加网络和设备回调监听器的方法
    fun addCallback(listener: ConnectionListener) {
        // A listener that is already registered is not added again, so it gets each event once.
        if (callbacks.contains(listener)) return

        callbacks.add(listener)
    }

    /**
     * Only starts the app-update check; nothing is cleared here despite the name.
     */
    private fun clearDeviceCache(){
        AutoUpdateChecker.checkAppUpdate()
    }

    /**
     * These overrides only call the interface defaults. The real handling on this object is in
     * onLocalDevices and onDeviceEvent.
     */
    override fun onReady() {
        super.onReady()
    }

    override fun onVersionInfo(deviceId: String, version: String) {
        super.onVersionInfo(deviceId, version)
    }

    override fun onMcuVersionInfo(deviceId: String, mcuVersion: String) {
        super.onMcuVersionInfo(deviceId, mcuVersion)
    }

    override fun onDeviceStatus(jsonInfo: String) {
        super.onDeviceStatus(jsonInfo)
    }

    override fun onAppUpdateInfo(entity: String) {
        super.onAppUpdateInfo(entity)
    }
}
