/*
 * Holds AI entitlement counts. A subscription always grants access; otherwise both access and the
 * free-use popup need a nonzero free limit and uses left.
 */
package com.landalia.api_monitor.api

import androidx.annotation.Keep

/**
 * ai权益信息
 */
@Keep
data class AIEntitlementInfo(val hasSubscribed: Boolean, val freeLimit: Int, val remainingCount: Int) {

    //ai 免费权益文案
    fun getFreeTxt() = "${remainingCount}/${freeLimit}"

    // 是否还有权益次数、还可以继续免费使用
    fun hasEntitlement(): Boolean {
        if (hasSubscribed) {
            return true
        }
        // A zero limit denies access even when remainingCount is positive.
        if (freeLimit == 0) {
            return false
        }
        return remainingCount > 0
    }

    // 未订阅且仍有免费次数时，弹窗提示
    fun showFreePopup(): Boolean {
        if (hasSubscribed) return false
        return freeLimit > 0 && remainingCount > 0
    }
}
