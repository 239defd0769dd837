package com.prinodex.cmp.impl_compose.entities

import androidx.annotation.Keep
import com.google.gson.l
import com.landalia.lib_json_kit.IJsonEntity

@Keep
class SingleDeviceInfo : IJsonEntity {
    val deviceInfo: l? = null
}
