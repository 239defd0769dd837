/*
 * Turns a Bluetooth-enabled result into a state code. Disabled gives 2. Enabled on Android 12 (S)
 * or later asks for the Bluetooth permission and reports 0 or 1. Earlier versions report 0 at
 * once.
 */
package com.landalia.compo_impl_confignet.utils

import android.os.Build
import androidx.appcompat.app.AppCompatActivity

internal class RequestBlePermissionCallback(
    private val activity: AppCompatActivity,
    private val listener: (state: Int) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isBluetoothEnable: Boolean) {
        if (isBluetoothEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                activity.requestBluetoothPermission(BlePermissionGrantCallback(listener))
            else
                listener(0)
        } else {
            listener(2)
        }
    }
}
