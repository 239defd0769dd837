/*
 * Gives the 4G module state as an integer: 1 normal, 0 exception.
 */
package com.landalia.t_saas.bean.penetrate

enum class FourGModuleStateType(val value: Int) {
    NORMAL(1), // 正常
    EXCEPTION(0) // 异常
}
