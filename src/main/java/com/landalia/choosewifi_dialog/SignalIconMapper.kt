/*
 * Maps an RSSI to one of three signal drawables by bucketing it into levels 0 to 2 with
 * WifiManager.calculateSignalLevel.
 */
package com.landalia.choosewifi_dialog

import android.net.wifi.WifiManager
import com.landalia.res_shared.R

object SignalIconMapper {
    fun getSignalIconRes(rssi: Int): Int{
        return when(WifiManager.calculateSignalLevel(rssi, 3)){
            2 -> R.drawable.Q2
            1 -> R.drawable.P2
            0 -> R.drawable.O2
            else -> R.drawable.P2
        }
    }
}
