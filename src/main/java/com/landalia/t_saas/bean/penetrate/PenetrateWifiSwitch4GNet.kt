/*
 * Holds a loosely typed payload and turns it into one of three classes nested in WifiSwitch4GData,
 * chosen by which key it contains. data may already be a JsonObject or a Map, which Gson converts
 * to a tree; any other type returns null.
 */
package com.landalia.t_saas.bean.penetrate

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.IJsonEntity

data class PenetrateWifiSwitch4GNet(
    val type: Int,
    val data: Any
) : IJsonEntity {
    companion object {
        private val gson = Gson()
    }

    fun get4GData(): WifiSwitch4GData? {
        val jObj = when (data) {
            is JsonObject -> data
            is Map<*, *> -> {
                gson.toJsonTree(data).asJsonObject
            }
            else -> return null
        }
        // Keys are checked in order, so 4gNetState wins when several are present; none of the
        // three yields null.
        return if (jObj.has("4gNetState")) {
            GsonKit.fromJson(jObj.toString(), WifiSwitch4GData.NetworkStateData::class.java)
        } else if (jObj.has("4gSimcardState")) {
            GsonKit.fromJson(jObj.toString(), WifiSwitch4GData.SimCardStateData::class.java)
        } else if (jObj.has("4gModuleState")) {
            GsonKit.fromJson(jObj.toString(), WifiSwitch4GData.FourGModuleStateData::class.java)
        } else {
            null
        }
    }

}
