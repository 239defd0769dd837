/*
 * Top-level helpers for runtime permissions, Bluetooth and settings screens. Most of them pick
 * permission names by SDK level and delegate checks and requests to PermissionUtils.
 * requestPermissionResult starts a request and then re-checks on every resume until the lifecycle
 * ends, clearing PermissionUtils disposables afterwards. The permissionDialog field is shared
 * state: showPermissionDialog sets it and dismissPermissionDialog clears it, so only one such
 * dialog is shown at a time.
 */
package com.landalia.lib_permission

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.landalia.common.TopImageDialog
import kotlinx.coroutines.launch

/**
 * repeatOnLifecycle re-runs the check on every resume and returns only when the lifecycle is
 * destroyed. clearDisposables is reached after that.
 */
suspend fun requestPermissionsLifecycle(
    fragmentActivity: FragmentActivity,
    listener: PermissionListener?
) {
    //应用在整个生命周期期间，请求权限
    fragmentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        PermissionUtils.hasReadStoragePermission(fragmentActivity)
    }
    PermissionUtils.clearDisposables()
}


@JvmField
var permissionDialog: TopImageDialog? = null

fun FragmentActivity.isBluetoothEnabled(): Boolean {
    val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    // A device without a Bluetooth adapter reports false.
    return bluetoothManager.adapter?.isEnabled ?: false
}

fun getBlePermissions(): Array<String> {
    return when {
        // From API 31 the three runtime Bluetooth permissions are used. Older levels use the
        // legacy pair plus fine location.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

        else -> arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}

fun AppCompatActivity.getCameraPermission(): String {
    return Manifest.permission.CAMERA
}

fun AppCompatActivity.shouldShowPermissionRationale(permission: String): Boolean {
    return shouldShowRequestPermissionRationale(permission)
}

fun AppCompatActivity.hasPermissions(vararg permissions: String): Boolean {
    return PermissionUtils.hasPermissions(this, *permissions)
}

/** Asks for the Bluetooth permissions when one is missing; true when it asked. */
fun AppCompatActivity.requestBluetoothPermissionIfNeed(): Boolean {
    if (hasPermissions(*getBlePermissions())) {
        return false
    }
    // The callback is null, so this call reports no result. The true return means only that a
    // request was started.
    PermissionUtils.requestPermissions(this, null, *getBlePermissions())
    return true
}

fun AppCompatActivity.dismissPermissionDialog() {
    permissionDialog?.dismiss()
    // Clearing the field lets showPermissionDialog build a fresh dialog next time.
    permissionDialog = null
}


fun AppCompatActivity.getPermissionString(permissions: String): String {
    return PermissionUtils.getPermissionDescription(this, permissions)
}

fun AppCompatActivity.openBluetoothSettings() {
    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
}

fun AppCompatActivity.openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
    // The package URI points the settings screen at this app's own details page.
    intent.data = Uri.fromParts("package", packageName, null);
    startActivity(intent)
}


fun getLocationPermissions(): Array<String> {
    return arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}

fun getLocationPermissionGroup(): Array<String> {
    // From API 31 this is the nearby-devices group. Below that, it is the location group plus
    // coarse location.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return arrayOf(Manifest.permission_group.NEARBY_DEVICES)
    }
    return arrayOf(
        Manifest.permission_group.LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}

@SuppressLint("MissingPermission")
fun AppCompatActivity.enableBluetooth(): Boolean {
    // A missing service or adapter returns false, and a SecurityException from enable also returns
    // false.
    val adapter = (getSystemService(AppCompatActivity.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter ?: return false
    try {
        return adapter.enable()
    } catch (e: SecurityException) {
        return false
    }
}

fun AppCompatActivity.checkBlePermissions(requestListener: (BlePermissionState) -> Unit) {
    // 需要定位权限
    if (!hasPermissions(*getLocationPermissions()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        requestListener.invoke(BlePermissionState.BLE_PERMISSION_NEED_LOCATION_PERMISSION)
        return
    }
    // 需要蓝牙权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (!hasPermissions(*getBlePermissions())) {
            requestListener.invoke(BlePermissionState.BLE_PERMISSION_NEED_BLE_PERMISSION)
            return
        }
        // 蓝牙权限授权成功
        requestListener.invoke(BlePermissionState.BLE_PERMISSION_SUCCESS_BLE)
        return
    }
    // 定位权限授权成功
    requestListener.invoke(BlePermissionState.BLE_PERMISSION_SUCCESS_LOCATION)
}

fun getMediaImagesPermission(): String {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            //  android14以上的版本
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        }

        // For example, API 33 gets READ_MEDIA_IMAGES, and API 32 falls through to
        // READ_EXTERNAL_STORAGE.
        Build.VERSION.SDK_INT >= (Build.VERSION_CODES.TIRAMISU) -> {
            Manifest.permission.READ_MEDIA_IMAGES
        }

        else -> {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }
}


// 申请权限
fun AppCompatActivity.requestPermissionResult(
    listener: (Int, PermissionUtils.PermissionResultType) -> Unit,
    vararg permissions: String,
) {
    val invokeResult: (Int, PermissionUtils.PermissionResultType) -> Unit = { requestCode, resultType ->
        listener.invoke(requestCode, resultType)
    }

    PermissionUtils.requestPermissions(
        this, invokeResult,
        *permissions,
    )
    // After the request, every resume re-checks the permissions. If all are granted, the listener
    // gets code 1 with ACCEPT, so it can be called several times, including alongside
    // PermissionUtils' own callback.
    lifecycleScope.launch {
        try {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (PermissionUtils.hasPermissions(this@requestPermissionResult, *permissions)) {
                    listener.invoke(1, PermissionUtils.PermissionResultType.ACCEPT)
                }
            }
        } finally {
            // This runs when lifecycleScope is cancelled at destroy, ending the re-check loop.
            PermissionUtils.clearDisposables()
        }
    }
}

fun AppCompatActivity.showPermissionDialog(@DrawableRes iconRes: Int, msg: String, listener: (Int, View) -> Unit) {
    // A stored dialog that is still showing blocks a new one. A stored but dismissed dialog is
    // replaced.
    if(permissionDialog != null && (permissionDialog?.isShowing != false)){
        return
    }
    TopImageDialog.TopImageDialogBuilder(this)
        .setTopImageRes(iconRes)
        .setLeftText(getString(com.landalia.res_shared.R.string.yn))
        .setRightText(getString(com.landalia.res_shared.R.string.c8))
        .setContentRes(Gravity.CENTER)
        .setMessage(msg)
        .create().apply {
            // The dialog is stored before show(), so a second call made while it is visible
            // returns early.
            permissionDialog = this as TopImageDialog
            setClickListener { dialog, v -> listener.invoke(dialog, v) }
            show()
        }
}
