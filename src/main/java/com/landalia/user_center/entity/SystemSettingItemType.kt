/*
 * Numbers the kinds of system setting entries from 0 to 4, one constant each, and exposes each
 * number as type.
 */
package com.landalia.user_center.entity

enum class SystemSettingItemType(val type: Int) {
    /**
     * app权限
     */
    SYSTEM_PERMISSION(0),

    /**
     * 个人信息共享管理
     */
    PERSON_INFO(1),

    /**
     * 第三方SDK信息列表
     */
    THIRD_SDK_INFO(2),

    /**
     * 用户体验改进计划
     */
    PRODUCT_IMPROVE_PLAN(3),

    /**
     * 谷歌检查员
     */
    GOOGLE_TEST_INSPECTOR(4),
}
