/*
 * Describes one Wi-Fi network decoded from JSON whose encryption code may be keyed "encInt", "enc"
 * or "encrypt", plus a derived enum.
 */
package com.prinodex.kmpsaas.blebind.model.common

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
data class WiFiInfo(
    val ssid: String,
    val signal: Int,

    @JsonNames("enc", "encrypt")
    val encInt: Int,
) {
    // 由 encInt 推导的枚举类型，不参与序列化
    @Transient
    val enc: EncType = EncType.fromInt(encInt)

    enum class EncType(val raw: Int) {
        NONE(0),  // OPEN
        WEP(1),
        WPA(2),
        WPA3(3),

        ;

        companion object {
            /**
             * Unrecognized codes map to WEP, so 7 gives WEP.
             */
            fun fromInt(v: Int): EncType = entries.firstOrNull { it.raw == v } ?: WEP
        }
    }
}
