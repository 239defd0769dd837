package com.landalia.widget_webview.entity

/**
 * The permission kinds a page is told about, with the codes of PermissionEntity.permissionType.
 */
enum class PermissionType(val type: Int) {
    PUSH(4)
}
