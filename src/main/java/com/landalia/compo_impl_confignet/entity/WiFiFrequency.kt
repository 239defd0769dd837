/*
 * Wi-Fi band options, each carrying an integer type code.
 */
package com.landalia.compo_impl_confignet.entity

enum class WiFiFrequency(val type: Int) {
    UNKNOWN(0),
    FREQUENCY_2_4G(1),
    FREQUENCY_5G(2)
}
