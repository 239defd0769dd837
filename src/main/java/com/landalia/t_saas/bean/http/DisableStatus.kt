/*
 * Maps the disabled state to code 1 and enabled to 0.
 */
package com.landalia.t_saas.bean.http

/**
 * 禁用状态
 */
enum class DisableStatus(val value: Int) {
    DISABLE(1),                // 禁用
    ENABLE(0)                  // 启用
}
