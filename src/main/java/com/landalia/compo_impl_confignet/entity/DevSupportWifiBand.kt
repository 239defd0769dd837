/*
 * Maps the device's supported Wi-Fi bands to codes: 2.4G only 0, 2.4G and 5G 1.
 */
package com.landalia.compo_impl_confignet.entity

enum class DevSupportWifiBand(val value: Int) {
    SUPPORT_2_4G(0), //支持2.4Gwifi

    SUPPORT_2_4G_5G(1), //支持2.4G和5Gwifi
}
