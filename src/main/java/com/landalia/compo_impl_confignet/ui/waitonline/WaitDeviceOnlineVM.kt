/*
 * Drives the wait-for-device-online step of network setup for two device families. For T devices
 * it sends Wi-Fi data, fetches a config token, relays online reports, binds the device with the
 * current location and time zone, and then subscribes to it. For G devices it sends Wi-Fi data
 * over UDP, binds with encoded passwords and then queries VAS support. Each bind path ends by
 * posting to bindDeviceEvent. The location listener fills latitude and longitude, which
 * bindTDevice reads, so getDeviceLocation has to run first for a location to be sent.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import app.datetime2.TimeZoneUtils
import app.netconfig.UdpApManager
import app.wifi.WifiPanelHelper
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.compo_impl_confignet.utils.sendWifiInfo
import com.landalia.contact.DevLinkType
import com.landalia.global.constants.HelpIssueType
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.netconfig.data.NetMatchTokenResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.cydara.entity.DeviceBindMasterResult
import com.cydara.entity.DeviceSync
import com.cydara.entity.RaltaraDevice
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import app.devicereq.DeviceUpdateRequest
import app.http.subscriber.HttpListener
import net.ellazo.HttpApi2
import logging.Logger2
import command.DeviceCommander
import java.util.TimeZone

class WaitDeviceOnlineVM : ABaseVM() {
    companion object {
        private const val TAG = "WaitDeviceOnlineVM"
        const val DEV_TYPE_NORMAL = 0
        const val DEV_TYPE_4G = 1
        private const val KEY_JSON_DATA = "data"
    }

    /**
     * Carries every bind outcome as Any: a DeviceBindMasterResult (possibly null on the G path),
     * an error code String, or the fixed string "1" when a T bind reply lacks data. postValue can
     * merge posts made before the main thread handles them, so only the last one is seen.
     */
    val bindDeviceEvent = MutableLiveData<Any>()
    /**
     * Posted once per getBindToken call, with the error code first and the nullable token result
     * second.
     */
    val getTokenEvent = MutableLiveData<Pair<String, NetMatchTokenResult?>>()
    val deviceOnLineEvent = MutableLiveData<NetConfigResult>()

    private var locationManager: LocationManager? = null
    /**
     * Set to true by bindTDevice just before its bind request is sent.
     */
    val stopQueryOnLineLD = MutableLiveData<Boolean>()
    /**
     * These stay empty strings until the first location fix arrives; bindTDevice sends whatever
     * they hold at the moment it is called.
     */
    var longitude = ""
    var latitude = ""

    /**
     * Registered and removed through addDeviceOnlineCallback and removeDeviceOnlineCallback; each
     * online report is posted unchanged to deviceOnLineEvent.
     */
    private val onLineCallback = object : IIoTCallback<NetConfigResult> {
        override fun onSuccess(data: NetConfigResult) {
            Logger2.info(TAG, "receive config online callback:$data")
            deviceOnLineEvent.postValue(data)
        }
    }


    fun showErrorIssueIfContains(activity: Activity, deviceModel: String?) {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.createOrShowErrorIssueWindow(
            activity, HelpIssueType.ISSUE_CONFIG_NET, deviceModel
        )
    }

    fun hideErrorIssueIfContains() {
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.dismissOrHideErrorIssueWindow()
    }

    /**
     * 订阅设备，超过5秒未回调则直接返回绑定结果
     */
    fun subscribeDevice(deviceId: String, deviceBindResult: DeviceBindMasterResult) {
        // Started before the subscribe call so the window covers the whole request; onFinish posts
        // the bind result itself, and SubscribeDeviceCallback cancels the timer on any reply.
        val timer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                Logger2.info(TAG, "subscribeDevice moreThan 5s not receive")
                this@WaitDeviceOnlineVM.bindDeviceEvent.postValue(deviceBindResult)
            }

            override fun onTick(millisUntilFinished: Long) {}

        }.start()
        // When BindTDeviceCallback substituted an empty result, this is whatever an empty
        // DeviceBindMasterResult holds.
        val devToken = deviceBindResult.devToken
        DevNetConfigMgr.subscribeDevice(devToken, deviceId,
            SubscribeDeviceCallback(
                timer, this, deviceBindResult
            )
        )
    }

    /**
     * Set4GPwdCallback only logs, so callers get no success or failure signal from this call.
     */
    fun set4GDevicePwd(contactId: String, masterPwd: String, visitorPwd: String) {
        HttpApi2.getInstance().serverNotifySetPwd2(
            contactId, masterPwd, visitorPwd, Set4GPwdCallback()
        )
    }

    /**
     * G设备发送wifi信息
     */
    fun sendGDeviceWifiInfo(context: Context, wifiInfo: ByteArray) {
        // Below Android Q the network stays null; from Q on the active network is used, with
        // WifiPanelHelper's network as the fallback when there is none.
        var network: Network? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            network = connectivityManager.activeNetwork
            if (network == null) {
                network = WifiPanelHelper.getInstance().getNetwork()
            }
        }
        Logger2.info(TAG, "sendGDeviceWifiInfo netWork:$network")
        // WifiSendCallback ignores all progress, so this VM cannot observe when sending ends.
        UdpApManager.getInstance()
            .startWithDefaults(
                context, wifiInfo, network, WifiSendCallback()
            )
    }

    /**
     * 发送T设备网络信息
     */
    fun sendTDeviceWifiInfo(
        deviceId: String, configNetEntity: ConfigNetEntity, randomInt: Int
    ) {
        val netConfigString = createConfigNetStr(configNetEntity)
        Logger2.info(
            TAG,
            "sendTDeviceWifiInfo deviceId:$deviceId,netConfigString:$netConfigString.ip:$randomInt"
        )
        sendWifiInfo(deviceId, netConfigString, randomInt, null)
    }

    fun addDeviceOnlineCallback() {
        Logger2.info(TAG, "addDeviceOnlineCallback")
        DevOnlineStatusMgr.registerDevOnlineCallback(onLineCallback)
    }

    fun removeDeviceOnlineCallback() {
        Logger2.info(TAG, "removeDeviceOnlineCallback")
        // Unlike registration, this passes no callback; it is meant to pair with
        // addDeviceOnlineCallback.
        DevOnlineStatusMgr.unregisterDevOnlineCallback()
    }

    fun getBindToken(deviceId: String, tToken: String?) {
        Logger2.info(TAG, "获取配网token: $deviceId, $tToken")
        // The pair is posted first, even when netMatchTokenResult is null; only a non-null token
        // is then stored in DevOnlineStatusMgr, so a failed query leaves it untouched.
        queryConfigNetToken(deviceId, tToken) { netMatchTokenResult, errorCode ->
            getTokenEvent.postValue(Pair(errorCode, netMatchTokenResult))
            netMatchTokenResult?.token?.let {
                DevOnlineStatusMgr.updateNetConfigToken(it)
            }
        }
    }

    fun destroyLocationListener() {
        locationManager?.removeUpdates(locationListener)
    }

    fun getDeviceLocation(activity: FragmentActivity) {
        locationManager = ContextCompat.getSystemService(activity, LocationManager::class.java)
        // Updates are requested only when the manager exists and both fine and coarse location are
        // granted; otherwise latitude and longitude keep their last values, which are empty on
        // first use.
        if (null != locationManager
            && ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The network provider delivers updates at most every 1000 ms, and only after 100 m of
            // movement.
            locationManager!!.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 1000, 100F, locationListener
            )
        }
    }

    /**
     * Although declared after getDeviceLocation, this is initialized when the VM is constructed,
     * so it exists before any method runs.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onProviderDisabled(s: String) {}

        override fun onProviderEnabled(s: String) {}

        override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {}

        // The first fix fills both strings and removes the listener, so later movement is not
        // tracked until getDeviceLocation runs again.
        override fun onLocationChanged(location: Location) {
            longitude = location.longitude.toString()
            latitude = location.latitude.toString()
            Logger2.info(TAG, "onLocationChanged latitude:$latitude,longitude:$longitude")
            if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
                destroyLocationListener()
            }
        }
    }

    /**
     * T设备绑定
     */
    fun bindTDevice(
        deviceId: String,
        generationId: Long,
        token: String,
        deviceOwnTime: Int,
        devLinkType: DevLinkType,
        additionInfo: String?,
        resetCode: String?
    ) {
        Logger2.info(
            TAG,
            "开始绑定设备，deviceId=" + deviceId + ", token=" + token + ", resetCode=" + resetCode
        )

        // Falls back to AccountMgrInstance.YOSEE when the AccountMgrApi service or its manager is
        // null.
        val accountMgr: AccountMgr =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()

        // Hours are multiplied before truncation, so a 5.5 hour offset gives 19800 seconds and
        // -3.5 gives -12600.
        val timeDelta: Int =
            (TimeZoneUtils.getTimeZoneOffsetHours() * 3600).toInt() //获取时区差，单位：秒，eg：中国就 8 * 3600
        val timeZoneId = TimeZone.getDefault().id
        stopQueryOnLineLD.postValue(true)
        // Latitude and longitude are read at call time, so a fix that arrives later is not sent;
        // the reply goes to BindTDeviceCallback, which either subscribes the device or posts a
        // code.
        accountMgr.httpService.deviceBind(
            deviceId,
            "",
            deviceId,
            generationId,
            token,
            deviceOwnTime,
            timeZoneId,
            timeDelta,
            latitude,
            longitude,
            devLinkType.type,
            additionInfo,
            resetCode,
            BindTDeviceCallback(deviceId, this)
        )
    }


    /**
     *  以下G设备
     */


    /**
     * G设备绑定
     */
    fun bindGDevice(
        deviceId: String,
        masterPwd: String,
        visitorPwd: String,
        level: Long,
        type: Int,
        isCover: Boolean,
        region: String,
        deviceVersion: String
    ) {
        // uid is null when no AccountSPApi service is registered, and it is passed to
        // encodePassword as is.
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val uid = accountSPApi?.userId

        // The encoded visitor password goes into the request itself, and the encoded master
        // password goes into the device's secretKey.
        val encryptPwd = DeviceCommander.getInstance().encodePassword(uid, visitorPwd, 128)
        val encryptNewPwd = DeviceCommander.getInstance().encodePassword(uid, masterPwd, 128)
        val deviceSync = DeviceSync().apply {
            deviceID = deviceId
            remarkName = deviceId
            raltaraDevice = RaltaraDevice().apply {
                // Seconds with the fraction dropped: 12345678 ms becomes 12345.
                modifyTime = System.currentTimeMillis() / 1000
                permission = level.toString()
                secretKey = encryptNewPwd
            }
        }
        HttpApi2.getInstance()
            .deviceBindMaster2(
                DeviceUpdateRequest(encryptPwd, deviceSync, 0, ""),
                type, isCover, region,
                object : HttpListener<DeviceBindMasterResult> {
                    // Success is not posted here. It is posted only after the VAS support query
                    // finishes. A refused bind (an error code other than "0") posts its code.
                    override fun onNext(result: DeviceBindMasterResult?) {
                        Logger2.info(TAG, "bindGDevice result:$result")
                        val errorCode = result?.error_code
                        // A null result or a null error_code counts as success, so the VAS query
                        // still runs and, for a null result, ends by posting null.
                        if (errorCode != null && errorCode != "0") bindDeviceEvent.postValue(errorCode)
                        else queryDeviceSupportVas(deviceId, deviceVersion, result)
                    }

                    // Transport failures post the listener's error code string on the same channel
                    // as refused binds.
                    override fun onError(errorCode: String, throwable: Throwable?) {
                        bindDeviceEvent.postValue(errorCode)
                    }

                    override fun onStart() {}
                })
    }

    private fun queryDeviceSupportVas(
        deviceId: String,
        versionCode: String,
        result: DeviceBindMasterResult?
    ) {
        // For deviceId "abc" and version "1.0" the body is
        // [{"deviceId":"abc","deviceName":"abc","versionCode":"1.0"}].
        val deviceInfo = "{\"deviceId\":\"$deviceId\",\"deviceName\":\"$deviceId\",\"versionCode\":\"$versionCode\"}"
        val deviceJsonStr = "[$deviceInfo]"
        Logger2.info(TAG, "queryDeviceSupportVas:$deviceJsonStr")
        HttpApi2.getInstance().getSupportVas2(SupportVasCallback(result, this), deviceJsonStr)
    }
}
