/*
 * Sends the CS2_Click and CS2_View events through SA, each with a type of 1, the device id parsed
 * by NumberParser, and a language flag. Any exception while building the map or tracking is caught
 * and logged, so reporting never throws to the caller.
 */
package app.sa

import app.numparse.NumberParser
import app.app.AppBuildInfo
import app.locale2.DeviceUtils2
import logging.Logger2
import com.landalia.base_statistics.sa.kits.SA

/**
 * DevSettingSaReporter
 * 设备设置自定义系统相关的SA上报工具
 */
object DevSettingSaReporter {

    fun reportCustomSysClick(deviceId: String, entId: String) {
        try {
            val map = HashMap<String, Any>().also { map ->
                map["CS2_ClickType"] = 1
                map["CS2Click_Deviceid"] = NumberParser.parseLong(deviceId)
                map["CS2Click_Language"] = getLanguageType()
            }
            SA.trackWithProperties("CS2_Click", map)
        } catch (e: Exception) {
            Logger2.error("DevSettingSAUtils", "saPressCustomSys error:" + e.message)
        }
    }

    fun reportCustomSysView(deviceId: String, entId: String) {
        try {
            val map = HashMap<String, Any>().also { map ->
                map["CS2_ViewType"] = 1
                map["CS2view_Deviceid"] = NumberParser.parseLong(deviceId)
                map["CS2view_Language"] = getLanguageType()
            }
            SA.trackWithProperties("CS2_View", map)
        } catch (e: Exception) {
            Logger2.error("DevSettingSAUtils", "saShowCustomSys error:" + e.message)
        }
    }

    /**
     * Returns 1 when DeviceUtils2 reports Chinese for the application, otherwise 2.
     */
    fun getLanguageType(): Int {
        return if (DeviceUtils2.isChineseLanguage(AppBuildInfo.application)) 1 else 2
    }
}
