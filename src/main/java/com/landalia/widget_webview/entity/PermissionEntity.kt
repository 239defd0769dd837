package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Both fields default to null, so an absent type or status stays distinct from every listed code.
 */
data class PermissionEntity(
    /**
     * PERMISSION_TYPE_CAMERA // 1 相机
     * PERMISSION_TYPE_PHOTO_ALBUM // 2 存储、相册
     * PERMISSION_TYPE_RECORD // 3 麦克风
     * PERMISSION_TYPE_NOTIFY // 4 通知
     * PERMISSION_TYPE_LOCATION // 5 定位
     * PERMISSION_TYPE_BLE // 6 蓝牙
     * PERMISSION_TYPE_ALERT_PERMISSION // 7 创建弹窗权限
     * PERMISSION_TYPE_CALL_LOGS_PERMISSION // 8 通话记录
     * PERMISSION_TYPE_PHONE_PERMISSION // 9 电话权限
     * PERMISSION_TYPE_BATTERY_WHITE_LIST // 10 电量白名单
     * PERMISSION_TYPE_APP_USAGE_PERMISSION // 11 使用记录权限
     */
    var permissionType: Int? = null,
    /**
     * 权限状态 (仅安卓)
     * PERMISSION_VALUE_DENIED = 0 // 拒绝/未开启
     * PERMISSION_VALUE_GRANTED = 1 // 允许/已开启
     */
    var permissionStatus: Int? = null,
) : IJsonEntity {
}
