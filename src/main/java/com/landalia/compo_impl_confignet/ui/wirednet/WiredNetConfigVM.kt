/*
 * Finds devices on the local network in two passes and publishes one combined list. queryDevice
 * clears localDevices, runs DevNetConfigMgr.searchLanDevs and converts each result to
 * LocalDevice2. On success or failure it then starts a timed LocalNetSearchManager search, whose
 * onDeviceList appends more entries. deviceEvent is posted only when that second search finishes
 * or reports an error, and stopSearch halts only that second pass.
 */
package com.landalia.compo_impl_confignet.ui.wirednet

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_impl_confignet.entity.LocalDevice2
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.netconfig.LocalNetSearchManager
import app.netconfig.SearchListener
import device.localnet2.LocalNetDevInfo
import logging.Logger2
import app.device.NetUtils2
import network.IpAddressUtils
import app.account7.PluginApiCheck

class WiredNetConfigVM: ABaseVM() {
    companion object{
        private const val TAG = "WiredNetConfigVM"
        const val TIME_SEARCH_G_DEVICE = 5000// G设备搜索时长
    }
    /**
     * Shared by both passes and cleared only by queryDevice. The same instance is posted each
     * time, so observers hold a reference that later clears and additions change.
     */
    private val localDevices:ArrayList<LocalDevice2> = arrayListOf()
    val deviceEvent = MutableLiveData<ArrayList<LocalDevice2>>()

    private fun queryGDevice(){
        if (LocalNetSearchManager.getInstance().isSearching()){
            LocalNetSearchManager.getInstance().stop()
        }
        LocalNetSearchManager.getInstance().startSearch(
            2,
            TIME_SEARCH_G_DEVICE,
            object :SearchListener{
                // Left empty: devices are taken only from the full list given to onDeviceList.
                override fun onDeviceFound(netDevInfo: LocalNetDevInfo?) {
                }

                override fun onSearchFinish() {
                    Logger2.info(TAG,"onSearchFinish")
                    deviceEvent.postValue(localDevices)
                }

                override fun onDeviceList(list: List<LocalNetDevInfo>?) {
                    Logger2.info(TAG, "onReceiveTotalDevWhenFinish: " + list?.size)
                    list?.forEach { netDevInfo ->
                        val localDevice = LocalDevice2().also {
                            it.deviceId = netDevInfo.devId.toString()
                            it.deviceIp = if(TextUtils.isEmpty(netDevInfo.inetAddress.hostAddress) ||
                                "0.0.0.0" == netDevInfo.inetAddress.hostAddress ) "" else netDevInfo.inetAddress.hostAddress
                            // deviceType holds the numeric form of the address here, as in the
                            // first pass, which stores the raw int ip in the same field.
                            it.deviceType = IpAddressUtils.ipToInt(netDevInfo.inetAddress.hostAddress)
                            it.haveInitPwd = netDevInfo.flag == 1
                            it.deviceName = netDevInfo.name
                            it.deviceChannel = netDevInfo.type
                            it.deviceAddress = netDevInfo.inetAddress
                        }
                       localDevices.add(localDevice)
                    }
                }

                override fun onError(errorCode: Int, errorReason: String?) {
                    Logger2.error(TAG,"onError errorCode:$errorCode, errorReason:$errorReason")
                    // An error still posts what was collected, including first-pass devices, so
                    // observers get a result either way.
                    deviceEvent.postValue(localDevices)
                }
            }
        )
    }
    fun queryDevice(){
        localDevices.clear()
        DevNetConfigMgr.searchLanDevs(object : IIoTCallback<Array<DeviceInfo>> {
            override fun onSuccess(t: Array<DeviceInfo>) {
                t?.forEach {
                    Logger2.info(TAG, "receive local dev:$it")
                    val localDevice = LocalDevice2().also { device ->
                        device.deviceId = it.deviceID.toString()
                        device.deviceIp = if(TextUtils.isEmpty(NetUtils2.intToInetAddress(it.ip).hostAddress) ||
                            "0.0.0.0" == NetUtils2.intToInetAddress(it.ip).hostAddress ) "" else NetUtils2.intToInetAddress(it.ip).hostAddress
                        device.deviceType = it.ip
                        device.hadOwner = it.hadOwner
                    }
                    // Outside the Prinodex app every device is kept. Inside it, only IDs whose
                    // bits above the low 32 equal 1 pass: 0x100000005 shr 32 is 1 and is kept,
                    // while 5 gives 0 and is dropped.
                    if (!PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java)) || it.deviceID shr 32 == 1L) {
                        localDevices.add(localDevice)
                    }
                }
                // The G search starts only after the first pass returns, so first-pass devices
                // always come first in the posted list.
                queryGDevice()
            }

            override fun onError(errorInfo: ErrorInfo?) {
                super.onError(errorInfo)
                Logger2.error(TAG, "searchLanDevs onError:$errorInfo")
                // A failed first pass still runs the second search, so the list may hold only that
                // search's devices.
                queryGDevice()
            }
        })
    }
    fun stopSearch(){
        // Only the LocalNetSearchManager pass stops; a searchLanDevs call still pending will start
        // queryGDevice when it returns.
        LocalNetSearchManager.getInstance().stop()
    }

}
