/*
 * Lock state codes, where open is 0 and closed is 1.
 */
package com.landalia.t_saas.bean.penetrate

enum class LockStatus(val status: Int) {
    OPEN(0), // 开锁状态
    CLOSE(1) // 闭锁状态
}
