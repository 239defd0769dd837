/*
 * Marks whether a detection is the first: 1 first, 0 not.
 */
package com.landalia.t_saas.bean.penetrate

enum class FirstDetection(val status: Int) {
    FIRST(1), // 首次检测
    NOT_FIRST(0) // 不是首次检测
}
