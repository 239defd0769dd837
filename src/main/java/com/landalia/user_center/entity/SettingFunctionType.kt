/*
 * Gives each setting function an integer code: -1 for the default, and 0 to 3 for the other
 * functions.
 */
package com.landalia.user_center.entity

enum class SettingFunctionType(value:Int) {
    TYPE_DEFAULT(-1),
    TYPE_COUPON(0),
    TYPE_ALBUM(1),
    TYPE_TASK_CENTER(2),
    TYPE_ACTIVITY_WELFARE(3)
}
