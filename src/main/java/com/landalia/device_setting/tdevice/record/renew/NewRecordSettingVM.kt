/*
 * Holds the device JSON string as observable state, which starts as null until updateDeviceJson
 * supplies a value.
 */
package com.landalia.device_setting.tdevice.record.renew

import com.landalia.lib_base_architecture.vm.ABaseVM
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class NewRecordSettingVM : ABaseVM() {

    companion object {
        private const val TAG = "NewRecordSettingVM"
    }

    private val _deviceJson = MutableStateFlow<String?>(null)
    val deviceJson: StateFlow<String?>
        get() = _deviceJson

    /**
     * Replaces the current value; collectors of deviceJson receive it unless it equals the value
     * already held.
     */
    fun updateDeviceJson(deviceJson: String) {
        _deviceJson.update {
            deviceJson
        }
    }

}
