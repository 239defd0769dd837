/*
 * Chooses which of three network states to show, coded 0 to 2.
 */
package com.landalia.t_saas.bean.penetrate

enum class NetworkStateShowType(val value: Int) {
    FOUR_G_MODULE(0), // 4G模块状态
    SIM_CARD(1), // sim卡状态
    SIM_CARD_NETWORK(2) // sim卡的网络状态
}
