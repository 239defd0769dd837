/*
 * Names the openType codes; each constant's ordinal differs from its code.
 */
package com.landalia.compo_impl_confignet.entity.http

enum class BatteryDevOpenType(val openType: Int) {
    TYPE_ONE(1), // 需要按长按开机键
    TYPE_TWO(0) // 不需要按长按
}
