/*
 * Wraps the two ways the Wi-Fi settings reach a device once the phone is on its AP. G devices are
 * handled by a UDP search-and-send through the UdpApManager singleton, and T devices by a direct
 * sendWifiInfo call to a given IP. stopSearchGDevice stops that shared singleton, which ends any
 * search started through it.
 */
package com.landalia.compo_impl_confignet.ui.apconfig.auto

import android.content.Context
import app.netconfig.UdpApManager
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.sendWifiInfo
import com.landalia.lib_base_architecture.vm.ABaseVM

class AutoApConfigVM : ABaseVM() {
    /**
     * 搜索并向G设备发送wifi信息
     */
    fun searchAndSendGDeviceWifiInfo(context: Context, wifiInfo: ByteArray, isSendDid: Boolean) {
        // The search callback has empty bodies, so messages and state changes from the search are
        // not passed back to the fragment.
        UdpApManager.getInstance().startWithDefaults(
            context,
            wifiInfo,
            null,
            SearchCallback()
        )
    }

    /**
     * 向T发送wifi信息
     */
    fun sendTDeviceWifiInfo(deviceId: String, configNetEntity: ConfigNetEntity, deviceIpAddress: Int) {
        // createConfigNetStr turns the entity into the payload string; the address is the int form
        // produced by IpAddressUtils.ipToInt.
        sendWifiInfo(deviceId, createConfigNetStr(configNetEntity), deviceIpAddress, null)
    }

    fun stopSearchGDevice() {
        UdpApManager.getInstance().stop()
    }

    private class SearchCallback : UdpApManager.ApTaskListener {
        override fun onMessage(s: String?, i: Int) {
        }

        override fun onState(i: Int, s: String?) {
        }
    }

    companion object {
        private const val TAG = "AutoApConfigVM"
    }
}
