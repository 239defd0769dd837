/*
 * Tracks a device's stored PIR sensitivity and battery level and writes a newly chosen sensitivity
 * to it. onParseParams must supply the contact first. loadData fills the old value from the device
 * cache, the caller sets newPirSensitity, and valueChanged compares the two. changePirMode sends
 * the write and, on success, refreshes the cache, the operation API and the old value.
 */
package com.landalia.device_setting.tdevice.pir

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.p2p.utils.LogUtils2
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PirSensitivityVM : ABaseVM() {

    var contact: Contact? = null
    var newPirSensitity: Int? = null
    val oldPirSensivityLD = MutableLiveData<Int>()
    val electricity = MutableLiveData<Float>()

    /**
     * Without a contact nothing loads; the values are set with setValue, so this must run on the
     * main thread.
     */
    fun loadData() {
        val deviceId = contact?.contactId ?: return
        DeviceInfoUtils.getInstance().getPirSen(deviceId).let {
            oldPirSensivityLD.value = it
        }

        DeviceInfoUtils.getInstance().getBattery(deviceId).let {
            electricity.value = it
        }
    }

    /**
     * A missing bundle or a non-Contact entry keeps the current contact.
     */
    fun onParseParams(params: Bundle?) {
        val contact = (params ?: return).getSerializable("put_contact") as? Contact

        if (contact != null) {
            this.contact = contact
        }
    }

    /**
     * Example: old 3 and new 3 gives false; old null and new 2 gives true; no new value always
     * gives false.
     */
    fun valueChanged(): Boolean {
        return if (newPirSensitity == null) {
            false
        } else {
            if (oldPirSensivityLD.value == null) {
                true
            } else {
                newPirSensitity != oldPirSensivityLD.value
            }
        }
    }

    suspend fun changePirMode(result: suspend (success: Boolean) -> Unit) {
        val id = this.contact?.contactId
        if (id == null) {
            LogUtils2.logDebug(TAG, "changePirMode deviceId == null")
            result(false)
            return
        }
        val oldPir = oldPirSensivityLD.value
        val newPir = newPirSensitity
        // An unset or unchanged value is reported through result(false), just like a failed write.
        if (newPir == null || (oldPir != null && oldPir == newPir)) {
            LogUtils2.logDebug(TAG, "changePirMode oldPir == newPir")
            result(false)
            return
        }

        IotDeviceWriteUtils.getInstance().setPirSensitivity(id, newPir.toString(), object: IotDeviceWriteUtils.WriteCallback {
            override fun onSuccess() {
                // Update the cached writable so it reflects the new sensitivity
                DeviceInfoUtils.getInstance().getWritable(id)?.apply writable@{
                    guardParm?.apply {
                        param?.apply {
                            pirSen = newPir
                            DeviceInfoUtils.getInstance().updateProWritable(id, this@writable)
                        }
                    }
                }
                ServiceLocator.getInstance().getApi(IOperationSaMgrApi::class.java)?.pirSetting(
                    id,
                    newPir
                )
                // The written value becomes the baseline, so valueChanged turns false until
                // another choice is made.
                oldPirSensivityLD.value = newPir
                // result is suspending, so it runs in a coroutine on the main dispatcher instead
                // of inside the callback.
                viewModelScope.launch(Dispatchers.Main) {
                    result(true)
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                viewModelScope.launch(Dispatchers.Main) {
                    result(false)
                }
            }

        })
    }

    companion object {
        private const val TAG = "PirSensitivityVM"
    }

}
