package com.landalia.compo_impl_push.impl

import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PushApiImpl.runWorkModeChangeUpdate(
    iPluginApi: IPluginApi?,
    iDevIotReadApi: IDevIotReadApi,
    devId: String,
    readListener: WorkModeChangeReadListener
) {
    // Without the plugin API, or outside the Prinodex app, wait one second before reading device
    // info.
    if (iPluginApi == null || !iPluginApi.isPrinodexApp()) {
        delay(1000)
    }
    withContext(Dispatchers.Main) {
        iDevIotReadApi.readDeviceInfo(devId, readListener)
    }
}
