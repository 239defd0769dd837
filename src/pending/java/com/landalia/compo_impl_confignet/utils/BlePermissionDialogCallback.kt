/*
 * Handles a BLE permission dialog click. The pending request is cancelled first, then which 0 runs
 * cancel, 1 opens app settings, and other values do nothing more.
 */
package com.landalia.compo_impl_confignet.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal class BlePermissionDialogCallback(
    private val activity: AppCompatActivity,
    private val cancel: () -> Unit,
) : (Int, View) -> Unit {
    override fun invoke(which: Int, dialogView: View) {
        activity.cancelRequestBlePermission()
        when (which) {
            0 -> {
                cancel()
            }
            1 -> {
                activity.showAppSettings()
            }
        }
    }
}
