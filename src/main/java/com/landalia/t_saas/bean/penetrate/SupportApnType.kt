/*
 * Lists APN support states, each constant carrying its integer code.
 */
package com.landalia.t_saas.bean.penetrate

enum class SupportApnType(val value: Int) {
    NOT_SUPPORT(0),// 不支持
    SUPPORT(1),// 支持
}
