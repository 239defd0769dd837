/*
 * Opens the IoT device settings screen: resolves the activity class by key from the app shell
 * service and posts an intent carrying the device's contact as a page jump.
 */
package com.landalia.impl_monitor.ui.fragment.title

import android.content.Intent
import app.app.AppBuildInfo
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import uievent.PageJumpData

class MonitorTitleVM : ABaseVM() {

    fun startSetting(deviceId: String) {
        if (!Uint32Checker.isOutOfUint32Range(deviceId))
            return
        "ACTIVITY_URL_IOT_SETTING".run {// 跳转iot的设置界面
            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.getActivityClass(this)
        }?.let { targetCls ->
            val intent = Intent()
            intent.setClass(AppBuildInfo.application, targetCls)
            intent.putExtra("put_contact", DeviceUtils.getContactById(deviceId))
            pageJumpData.postValue(PageJumpData(intent))
        }
    }

}
