/*
 * Gathers the manual access-point setup steps behind one ViewModel: a LAN device search whose
 * results arrive through tDeviceEvent, a UdpApManager search that carries raw Wi-Fi bytes, a send
 * of a configuration string built from a ConfigNetEntity, and the help window for setup errors.
 * UdpApManager is a shared singleton, so stopSearchGDevice ends whatever search startWithDefaults
 * began.
 */
package com.landalia.compo_impl_confignet.ui.apconfig.manual

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import app.netconfig.UdpApManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.utils.createConfigNetStr
import com.landalia.compo_impl_confignet.utils.sendWifiInfo
import com.landalia.global.constants.HelpIssueType
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.vm.ABaseVM
import logging.Logger2

class ManualApConfigVM : ABaseVM() {

    companion object {
        private const val TAG = "ManualApConfigVM"
    }

    /**
     * postValue lets the search callback deliver from any thread; if several arrays arrive before
     * the main thread runs, observers see only the last.
     */
    val tDeviceEvent = MutableLiveData<Array<DeviceInfo>>()

    /**
     * Both help-window methods do nothing when no IBackstageTaskApi is registered in the
     * ServiceLocator.
     */
    fun hideErrorIssueIfContains() {
        ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)?.dismissOrHideErrorIssueWindow()
    }

    fun showErrorIssueIfContains(activity: Activity, helpUrl: String?) {
        ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
            ?.createOrShowErrorIssueWindow(activity, HelpIssueType.ISSUE_CONFIG_NET, helpUrl)
    }

    fun searchTDevice() {
        Logger2.info(TAG, "searchTDevice")
        // Only onSuccess is overridden, so a failed search leaves tDeviceEvent unchanged.
        DevNetConfigMgr.searchLanDevs(object : IIoTCallback<Array<DeviceInfo>> {
            override fun onSuccess(deviceInfo: Array<DeviceInfo>) {
                Logger2.info(
                    TAG,
                    "searchTDevice onSuccess data is null:${deviceInfo == null}, deviceSize:${deviceInfo?.size}, deviceInfo:${deviceInfo?.joinToString()}"
                )
                deviceInfo?.let { tDeviceEvent.postValue(it) }
            }
        })
    }

    fun searchAndSendGDeviceWifiInfo(context: Context, wifiInfo: ByteArray, connectSmartLinkDevice: Boolean) {
        // The third argument is passed as null, and a new SearchCallback is created on every call.
        UdpApManager.getInstance().startWithDefaults(
            context,
            wifiInfo
            ,
            null, SearchCallback()
        )
    }

    fun stopSearchGDevice() {
        UdpApManager.getInstance().stop()
    }

    /**
     * The entity is encoded by createConfigNetStr and sent with a null callback, so the caller
     * gets no success or failure signal.
     */
    fun sendTDeviceWifiInfo(deviceId: String, configNetEntity: ConfigNetEntity, configType: Int) {
        sendWifiInfo(
            deviceId,
            createConfigNetStr(configNetEntity),
            configType,
            null
        )
    }

    class SearchCallback : UdpApManager.ApTaskListener {
        override fun onState(state: Int, stateText: String?) {

        }

        override fun onMessage(message: String?, messageType: Int) {
        }
    }

}
