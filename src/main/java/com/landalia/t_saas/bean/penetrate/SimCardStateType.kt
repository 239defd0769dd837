/*
 * Lists SIM card presence states, each with its integer wire value.
 */
package com.landalia.t_saas.bean.penetrate

enum class SimCardStateType(val value: Int) {
    NO_SIM_CARD(0),// 无sim卡
    HAS_SIM_CARD(1);// 有sim卡
}
