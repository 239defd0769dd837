/*
 * Holds an optional raw Gson JSON object of device info, kept from shrinking.
 */
package com.prinodex.cmp.impl_compose.entities

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.landalia.lib_json_kit.IJsonEntity

@Keep
class SingleDeviceInfo : IJsonEntity {
    val deviceInfo: JsonObject? = null
}
