/*
 * Turns ad type entries into fixed display labels, and integer values back into entries.
 */
package app.ad3

import com.landalia.lib_ad.entity.PrinodexAdType

object AdTypeLookup {

fun getTypeName(type: PrinodexAdType?): String {
    // Matches on the integer value, so a null type or any unlisted value gets the default label.
    return when (type?.value) {
        PrinodexAdType.TYPE_SPLASH.value -> "冷启动开屏"
        PrinodexAdType.TYPE_DEVICES_LIST_BANNER.value -> "设备列表banner"
        PrinodexAdType.TYPE_PERSON_CENTER_BANNER.value -> "个人中心banner"
        PrinodexAdType.TYPE_FLOATING_BANNER.value -> "Float"
        PrinodexAdType.TYPE_INTEGRAL_BANNER.value -> "积分"
        PrinodexAdType.INTEGRAL_INCENTIVE_AD_TYPE.value -> "激励"
        PrinodexAdType.HOT_REBOOT_SPLASH.value -> "热启动开屏"
        else -> "不明"
    }
}

/**
 * Scans every entry and returns the first whose value matches, or null when none does.
 */
fun findAdType(type: Int): PrinodexAdType? {
    return PrinodexAdType.entries.find { it.value == type }
}
}
