/*
 * Reports Bluetooth, location and camera readiness as small integer masks. Bluetooth and location
 * pack the permission grant into bit 0 and the system service switch into bit 1, so 3 means both
 * are ready; camera reports only the grant as 0 or 1.
 */
package com.landalia.compo_impl_confignet.status

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getBlePermissions
import com.landalia.lib_permission.getLocationPermissions

internal object PermissionChecker {

    fun getBlePermissionState(activity: FragmentActivity): Int {
        val bleGranted = PermissionUtils.hasPermissions(activity, *getBlePermissions())
        val bluetoothEnabled = this.isBluetoothEnabled()
        // Example: permissions granted but Bluetooth off gives 1; Bluetooth on without permissions
        // gives 2.
        return (if (bleGranted) 1 else 0) or ((if (bluetoothEnabled) 1 else 0) shl 1)
    }

    fun getCameraPermissionState(activity: FragmentActivity): Int =
        if (PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) 1 else 0

    fun isBluetoothEnabled(): Boolean {
        // The adapter comes from the application rather than the passed activity; a null adapter
        // counts as disabled.
        val ba = (AppBuildInfo.application
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        return ba != null && ba.isEnabled()
    }

    fun isLocationEnabled(context: Context): Boolean {
        // A missing LocationManager counts as disabled; either the GPS or the network provider is
        // enough.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun getLocationPermissionState(activity: FragmentActivity): Int {
        val locationGranted = PermissionUtils.hasPermissions(activity, *getLocationPermissions())
        val locationEnabled = this.isLocationEnabled(activity)
        // Same bit layout as getBlePermissionState, with the location switch in bit 1.
        return (if (locationGranted) 1 else 0) or ((if (locationEnabled) 1 else 0) shl 1)
    }
}
