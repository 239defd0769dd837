/*
 * Turns the result of the device band query into the bit flag that
 * ConfigWifiVM.queryDeviceFrequency passes to its 5G callback.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import com.google.gson.JsonObject
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.http.DeviceFrequency
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.bits.BitUtils

class QueryFrequencyListener(private val callback: (Int) -> Unit) : SubscriberListener {

    override fun onStart() {

    }

    override fun onSuccess(result: JsonObject) {
        val deviceFrequency = GsonKit.fromJson(result.toString(), DeviceFrequency::class.java)
        // Only a 5G link type produces a value with just the CHANNEL_5G bit set. 2.4G, unknown
        // types, a failed parse or a missing frequency all give 0.
        when (deviceFrequency?.frequency?.linkType) {
            DeviceFrequency.FrequencyType.FIVE_G.type -> {
                //设备支持5G
                callback.invoke(BitUtils.setBit(0, ConfigNetEntity.WifiChannelBit.CHANNEL_5G.value, true))
            }

            DeviceFrequency.FrequencyType.TWO_FOUR_G.type -> {
                //设备仅支持2.4G
                callback.invoke(0)
            }

            else -> {
                callback.invoke(0)
            }
        }
    }

    override fun onFail(throwable: Throwable) {
        //失败时按不支持5G处理
        callback.invoke(0)
    }
}
