/*
 * Configures the QR scan screen: whether built-in handling runs, on by default, and optional title
 * and description text, compared by value.
 */
package com.gw.gwiotapi.entities

/**
 * 扫码相关属性配置
 */
class ScanQrCodeOptions(
    /**
     * 是否启用内置处理
     */
    var enableBuiltInHandling: Boolean = true,
    /**
     * 扫码界面的标题设置
     */
    var title: String? = null,
    /**
     * 扫码界面的描述标题设置
     */
    var descTitle: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanQrCodeOptions) return false
        // All fields are var, so an instance used as a set or map key must not change after
        // insertion, or lookups miss it.
        if (enableBuiltInHandling != other.enableBuiltInHandling) return false
        if (title != other.title) return false
        if (descTitle != other.descTitle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enableBuiltInHandling.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (descTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScanQRCodeOptions(enableBuiltInHandling=$enableBuiltInHandling, title=$title, descTitle=$descTitle)"
    }
}
