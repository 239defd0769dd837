/*
 * Gives each of two upload outcomes a fixed integer code, readable through value.
 */
package com.landalia.impl_webview.entity.js_param

enum class UploadResult(val value: Int) {
    FAILED(0),
    SUCCESS(1)
}
