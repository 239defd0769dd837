/*
 * Three network states coded 0 to 2, with CAN_NETWORK highest.
 */
package com.landalia.t_saas.bean.penetrate

enum class NetworkStateType(val value: Int) {
    NOT_NETWORK(0),
    CAN_NOT_NETWORK(1),
    CAN_NETWORK(2)
}
