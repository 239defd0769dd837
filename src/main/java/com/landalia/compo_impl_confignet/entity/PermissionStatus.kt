package com.landalia.compo_impl_confignet.entity

/**
 * 权限的开启状态
 */
enum class PermissionStatus(val status: String) {
    /**
     * 开启
     */
    GRANTED("0"),

    /**
     * 拒绝
     */
    DENIED("1")
}
