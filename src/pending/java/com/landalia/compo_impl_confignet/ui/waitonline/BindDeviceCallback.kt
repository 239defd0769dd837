/*
 * Handles the result of binding a device from the wait-online screen. In both outcomes it sends an
 * AddDev_ConfigReturnResult statistic with "1" as its first value, opens ModifyDeviceNameActivity
 * for the entity and finishes the activity, so a failed bind still leads to the naming screen.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import logging.Logger2

/**
 *@Description 绑定设备回调

 */
class BindDeviceCallback (val entity: com.landalia.compo_impl_confignet.entity.ConfigNetEntity, val activity: WaitDeviceOnlineActivity) :
    DeviceResultCallback {
    override fun onSuccess() {
        Logger2.info("WaitDeviceOnlineActivity", "bindDeviceEvent getMessageSuccess")

        //是否是wifi+4g
        val isWifi4GDevice =  ServiceLocator.getInstance().getService(IDevListApi::class.java)?.verifyIsWifi4GDevice(entity.mDeviceId) ?: false
        //是否是4g设备
        val is4GDevice = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportTraffic(entity.mDeviceId) ?: false

        //上报
        activity.configNetStatistics("AddDev_ConfigReturnResult",
            "1", "", "",
            when {
                // Wi-Fi+4G is checked first, so a device that passes both checks is reported as
                // WIFI_4G_DEV rather than FOUR_G_DEV.
                isWifi4GDevice -> ConfigNetSaMgr.SADeviceType.WIFI_4G_DEV
                is4GDevice -> ConfigNetSaMgr.SADeviceType.FOUR_G_DEV
                else -> ConfigNetSaMgr.SADeviceType.WIFI_DEV
            }
        );
        ModifyDeviceNameActivity.launch(activity, entity)
        activity.finish()
    }

    override fun onError(code: Int, message: String) {
        Logger2.error("WaitDeviceOnlineActivity", "bindDeviceEvent getMessageFail")
        //上报
        activity.configNetStatistics("AddDev_ConfigReturnResult",
            "1", "", "");
        ModifyDeviceNameActivity.launch(activity, entity)
        activity.finish()
    }

}
