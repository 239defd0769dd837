/*
 * Maps link types to integer codes: Wi-Fi 1, 4G 2.
 */
package com.landalia.t_saas.bean.penetrate

enum class ConfigLinkType(val type: Int) {
    WIFI(1),
    FOUR_G(2)
}
