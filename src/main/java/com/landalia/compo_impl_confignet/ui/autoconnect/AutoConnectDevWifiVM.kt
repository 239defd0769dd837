/*
 * Helps a network-setup screen join a device's own Wi-Fi and send network details to the device.
 * connectDevWifi chooses a path by Android version. Below Q it first looks for the SSID in scan
 * results and, if the SSID is absent, reports failure after ten seconds. On Q and later it
 * connects through WifiPanelHelper without that check. Other methods show or hide a help window
 * through a service looked up at call time, and send Wi-Fi details either over UDP with a Network
 * or through sendWifiInfo by device id.
 */
package com.landalia.compo_impl_confignet.ui.autoconnect

import android.app.Activity
import android.content.Context
import android.net.Network
import android.os.Build
import app.componentlocator.ServiceLocator
import app.netconfig.UdpApManager
import app.wifi.WifiPanelHelper
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.sendWifiInfo
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.vm.ABaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

class AutoConnectDevWifiVM : ABaseVM() {
    companion object {
        private const val TAG = "AutoConnectDevWifiVM"
    }

    /**
     * Connects with an empty password string and mode 2, then hands the callback's success flag
     * and Network to listener on the main thread one second later.
     */
    private fun connectWifi(
        wifiName: String,
        listener: (Boolean, Network?) -> Unit
    ) {
        WifiPanelHelper.getInstance().connect(
            wifiName, "", 2
        ) { success, auth ->
            MainScope().launch(Dispatchers.IO) {
                delay(1000L)
                launch(Dispatchers.Main) {
                    listener.invoke(success, auth)
                }
            }
        }
    }

    /**
     * Returns true on the first exact, case-sensitive SSID match in WifiPanelHelper's scanResults;
     * an empty list gives false.
     */
    private fun searchDevWifi(wifiName: String): Boolean {
        WifiPanelHelper.getInstance().scanResults.forEach {
            if (wifiName == it.SSID) {
                return true
            }
        }
        return false
    }

    fun connectDevWifi(
        wifiName: String,
        listener: (Boolean, Network?) -> Unit
    ) {
        // Below Android 10 (Q), the SSID must appear in scan results before a connection is tried;
        // on Q and later the connection is always attempted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (searchDevWifi(wifiName)) {
                connectWifi(wifiName, listener)
            } else {
                //若找不到该wifi ，10s后返回结果
                MainScope().launch(Dispatchers.IO) {
                    // When the SSID is missing, listener receives (false, null) on the main thread
                    // after 10 000 ms.
                    delay(1000L * 10)
                    launch(Dispatchers.Main) {
                        listener.invoke(false, null)
                    }
                }
            }
        } else {
            connectWifi(wifiName, listener)
        }
    }

    fun hideErrorIssueIfContains() {
        val iBackstageTaskApi =
            ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
        // If no IBackstageTaskApi is registered, this method and showErrorIssueIfContains do
        // nothing.
        if (iBackstageTaskApi != null) {
            iBackstageTaskApi.dismissOrHideErrorIssueWindow()
        }
    }

    fun showErrorIssueIfContains(
        activity: Activity,
        deviceId: String?
    ) {
        val iBackstageTaskApi = ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
        if (iBackstageTaskApi != null) {
            iBackstageTaskApi.createOrShowErrorIssueWindow(
                activity,
                HelpIssueType.ISSUE_CONFIG_NET, deviceId
            )
        }
    }

    fun sendGDeviceWifiInfo(
        context: Context,
        wifiInfo: ByteArray,
        network: Network?
    ) {
        Logger2.info(TAG, "sendGDeviceWifiInfo network:$network")
        // network may be null and is passed on unchanged; both listener callbacks are empty, so
        // state and message updates from the UDP task are ignored.
        UdpApManager.getInstance().startWithDefaults(
            context,
            wifiInfo,
            network,object : UdpApManager.ApTaskListener{
                override fun onState(state: Int, message: String?) {

                }

                override fun onMessage(message: String?, code: Int) {
                }
            }
        )
    }

    fun sendTDeviceWifiInfo(deviceId: String, configNetEntity: ConfigNetEntity, time: Int) {
        // The entity is turned into a string and sent with deviceId and time; the last argument is
        // null.
        val configNetStr = createConfigNetStr(configNetEntity)
        sendWifiInfo(deviceId, configNetStr, time, null)
    }
}
