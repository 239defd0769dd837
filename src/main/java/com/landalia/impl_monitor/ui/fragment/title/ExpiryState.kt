/*
 * Expiry status of a feature: expired, permanent, remaining time as a Duration, or not activated.
 */
package com.landalia.impl_monitor.ui.fragment.title

import kotlin.time.Duration

sealed interface ExpiryState {
    data object Expired : ExpiryState // 过期
    data object Forever : ExpiryState // 永久
    data class LeastOnTime(val time: Duration) : ExpiryState // 过期剩余时间
    data object NotActive : ExpiryState // 未激活
}
