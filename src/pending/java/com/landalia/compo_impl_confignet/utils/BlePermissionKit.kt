/*
 * Runs the BLE runtime-permission flow for an AppCompatActivity. Location permissions are
 * requested first; on Android 12 and later the Bluetooth scan, connect and advertise permissions
 * follow. The outcome is reduced to one result code. It also opens the app-details or Bluetooth
 * settings screens. It manages one top-level permission dialog whose buttons cancel or lead to app
 * settings; showing, dismissing and the activity-destroy observer all share that dialog variable.
 */
package com.landalia.compo_impl_confignet.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.landalia.compo_impl_config_net.R
import com.landalia.lib_permission.PermissionUtils
import dimens.DimenUtil
import commondialog.CommonDialog

// Result: 0 all granted, 1 bluetooth permissions denied, 2 location permissions denied
fun AppCompatActivity.requestBlePermission(requestListener:(Int)->Unit){
    // Bluetooth is asked only after location is accepted, so a location denial reports 2 without a
    // Bluetooth prompt; below API S the result is 0 after location alone.
    requestLocationPermissions { locationRequest->
        if (locationRequest){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestBluetoothPermissions { bluetoothRequest->
                    requestListener(if (bluetoothRequest)0 else 1)
                }
            } else {
                requestListener(0)
            }
        }else{
            requestListener(2)
        }
    }
}

fun AppCompatActivity.requestLocationPermissions(requestListener:(Boolean)->Unit){
    // The request code is ignored; only the ACCEPT result type counts as granted and every other
    // type is reported as false.
    PermissionUtils.requestPermissions(this, { requestCode, type -> requestListener(type == PermissionUtils.PermissionResultType.ACCEPT) },Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
}

fun AppCompatActivity.requestBluetoothPermissions(requestListener:(Boolean)->Unit){
    // These permissions exist from API S; requestBlePermission calls this only on that level or
    // above.
    PermissionUtils.requestPermissions(this, { requestCode, type -> requestListener(type == PermissionUtils.PermissionResultType.ACCEPT) } ,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE)
}


fun AppCompatActivity.openAppSettings(){
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // A "package" URI with this app's package name opens this app's details page in system
    // settings.
    intent.data = Uri.fromParts("package",packageName,null)
    startActivity(intent)
}
fun AppCompatActivity.openBluetoothSettings(){
    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
}

/**
 * One dialog reference for the whole process, set by showBlePermissionDialog and cleared on
 * dismiss or when the building activity is destroyed.
 */
private var dialog:CommonDialog?=null

fun AppCompatActivity.showBlePermissionDialog(dialogType:Int,cancel:()->Unit){
    // Rebuilt whenever it is not on screen. While it is showing, later calls just swap the title
    // and icon, so the buttons keep the activity and cancel lambda from the call that built it.
    if (dialog?.isShowing!=true){
        dialog = null
    }
    if (dialog==null){
        dialog =  CommonDialog.Builder(this)
            .setIcon(R.drawable.icon_ble_permission)
            .setStyle(R.style.shape_14_dialog)
            .setNegativeText(getString(R.string.cancel))
            .setPositiveText(getString(R.string.device_set))
            .setGravity(Gravity.CENTER)
            .setWidth(DimenUtil.getScreenWidth() -  DimenUtil.dp2px(56))
            .setTitle(getString(R.string.find_location_permission))
            .setMessage(getString(R.string.go_to_setting_open_permission))
            .build()
            ?.apply {
                val built = this
                this@showBlePermissionDialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && dialog === built) {
                        built.dismiss()
                        dialog = null
                    }
                })
                // The dialog is dismissed before acting; index 0 runs cancel, index 1 opens app
                // settings, and any other index only dismisses.
                setOnButtonClickListener { index, _ ->
                    dismissBlePermissionDialog()
                    when(index){
                        0->{
                            cancel()
                        }
                        1->{
                            openAppSettings()
                        }
                    }
                }
            }
    }
    // dialogType 0 selects the location title and icon; any other value selects the Bluetooth icon
    // and the other title.
    dialog?.setTitle(getString(if (dialogType==0)R.string.find_location_permission else R.string.AA2687))
    dialog?.setIcon(if (dialogType==0) R.drawable.icon_location_permission else R.drawable.icon_ble_permission)
    // Show is called only when the dialog is not already visible, so repeated calls just update
    // the title and icon.
    if (dialog?.isShowing!=true){
        dialog?.show()
    }

}

fun AppCompatActivity.dismissBlePermissionDialog(){
    // Does nothing when no dialog exists; clearing the reference makes the next show build a fresh
    // dialog.
    dialog?.dismiss()
    dialog = null
}
