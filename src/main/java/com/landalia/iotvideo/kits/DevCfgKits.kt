/*
 * Converts device configuration values to and from JSON strings in native code. Each public
 * function only forwards its arguments to a private external counterpart and returns that result
 * unchanged.
 */
package com.landalia.iotvideo.kits

object DevCfgKits {

    private external fun nTransformEnableJson(value: Int): String

    fun transformEnableJson(value: Int): String = nTransformEnableJson(value)

    private external fun nTransformEnableValue(json: String): Int

    fun transformEnableValue(json: String): Int = nTransformEnableValue(json)

    private external fun nTransformInt32Json(value: Int): String

    fun transformInt32Json(value: Int): String = nTransformInt32Json(value)

    private external fun nTransformInt32Value(json: String): Int

    fun transformInt32Value(json: String): Int = nTransformInt32Value(json)

    /**
     * Takes an existing home-monitoring JSON string and the desired enabled flag, and returns
     * whatever string the native side produces from the two.
     */
    private external fun nTransformHomeMonitoringJson(json: String, isEnable: Boolean): String

    fun transformDevHomeMonitoringJson(jsonStr: String, enabled: Boolean): String {
        return nTransformHomeMonitoringJson(jsonStr, enabled)
    }
}
