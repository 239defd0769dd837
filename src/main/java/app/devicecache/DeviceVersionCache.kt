/*
 * Remembers firmware versions per device in a map that lives as long as the process, so
 * isVersionChanged can compare them with the current version from DeviceInfoUtils.
 */
package app.devicecache

import android.text.TextUtils

/**
 * 检查设备版本是否更新判断
 */
object DeviceVersionCache {

    private val versions = HashMap<String, String>()

    /**
     * 保存固件版本号
     */
    fun putVersion(deviceId: String, version: String) {
        versions[deviceId] = version
    }

    /**
     * 获取保存的固件版本号
     */
    fun getVersion(deviceId: String): String {
        if (TextUtils.isEmpty(deviceId)) return ""
        val ver = versions[deviceId]
        return ver ?: ""
    }

    /**
     * True only if a non-empty stored version differs from the current one; unknown devices count
     * as unchanged.
     */
    fun isVersionChanged(deviceId: String): Boolean {
        val version = DeviceInfoUtils.getInstance().getSwVersion(deviceId)
        if (versions.containsKey(deviceId)) {
            val oldVer = versions[deviceId]
            if (TextUtils.isEmpty(oldVer)) return false
            if (version != oldVer) return true
        }
        return false
    }
}
