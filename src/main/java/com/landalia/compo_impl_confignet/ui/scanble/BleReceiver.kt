/*
 * Forwards Bluetooth adapter state changes to an optional callback. Only ACTION_STATE_CHANGED
 * broadcasts are handled, and the new state integer is passed on unchanged.
 */
package com.landalia.compo_impl_confignet.ui.scanble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 说明 广播接收器：状态改变 , 广播类型：STATE_TURNING_ON 盲开蓝牙中 ,
 *                                                STATE_ON 蓝牙开启成功，
 *                                                STATE_TURNING_OFF 关闭蓝牙中，
 *                                                STATE_OFF 蓝牙关闭。
 */
class BleReceiver(private val stateListener: ((Int) -> Unit)?) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent?.action) {
            // When the extra is absent, STATE_OFF is reported, so a missing state reads as
            // Bluetooth off.
            val current = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            stateListener?.invoke(current)
        }
    }

}
