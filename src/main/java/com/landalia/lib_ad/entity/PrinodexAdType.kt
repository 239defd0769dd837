package com.landalia.lib_ad.entity

/**
 * The app's ad positions; value is the position code of RaltaraAdType.
 */
enum class PrinodexAdType(val value: Int) {
    TYPE_SPLASH(1),
    TYPE_DEVICES_LIST_BANNER(2),
    TYPE_PERSON_CENTER_BANNER(3),
    TYPE_FLOATING_BANNER(4),
    TYPE_INTEGRAL_BANNER(5),
    INTEGRAL_INCENTIVE_AD_TYPE(6),
    HOT_REBOOT_SPLASH(7)
}
