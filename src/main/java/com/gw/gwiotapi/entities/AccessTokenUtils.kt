/*
 * Treats a C2C token as expired once the platform clock, in seconds, passes its parsed expiry
 * value.
 */
package com.gw.gwiotapi.entities

import com.gw.gwiotapi.getPlatform

/**
 * accessToken是否已过期
 * @return true=过期,false:未过期
 */
fun C2CInfo.isTokenExpired():Boolean{
    // Decimal text such as "12.9" truncates to 12; text neither parse accepts becomes 0, so the
    // token reads as expired.
    val d = expireTime.toDoubleOrNull()?.toLong() ?: expireTime.toLongOrNull() ?: 0L
    return getPlatform().currentTimeMillis() / 1000> d
}
