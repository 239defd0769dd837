package com.landalia.widget_webview.entity

/**
 * The codes of PermissionEntity.permissionStatus.
 */
enum class PermissionStatus(val status: Int) {
    DENY(0),
    ALLOW(1)
}
