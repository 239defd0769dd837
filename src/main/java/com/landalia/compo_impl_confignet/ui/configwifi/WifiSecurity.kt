/*
 * Maps an encryption type and a password to short strings for analytics, so the password itself is
 * never sent.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import com.landalia.lib_utils.wifi.WiFiEncryptType

fun WiFiEncryptType.analyticsEncryptTypeName(): String = encryptTypeLabel()

fun String.analyticsPasswordLengthRange(): String = passwordLengthBucket()

fun WiFiEncryptType.encryptTypeLabel(): String = when (this) {
    WiFiEncryptType.NONE -> "open"
    WiFiEncryptType.WEP -> "WEP"
    WiFiEncryptType.WPA -> "WPA"
    WiFiEncryptType.WPA3 -> "WPA3"
}

fun String.passwordLengthBucket(): String {
    // Counts UTF-8 bytes, not characters, so "café" is 5 bytes and lands in "1_8". Any password of
    // 65 bytes or more maps to "64_plus".
    val byteLength = toByteArray(Charsets.UTF_8).size
    return when {
        byteLength == 0 -> "0"
        byteLength <= 8 -> "1_8"
        byteLength <= 16 -> "9_16"
        byteLength <= 24 -> "17_24"
        byteLength <= 32 -> "25_32"
        byteLength <= 40 -> "33_40"
        byteLength <= 48 -> "41_48"
        byteLength <= 56 -> "49_56"
        byteLength <= 64 -> "57_64"
        else -> "64_plus"
    }
}
