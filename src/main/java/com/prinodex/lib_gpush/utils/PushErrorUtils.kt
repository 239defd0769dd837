/*
 * Turns numeric push error codes into Chinese description strings taken from the PushError enum.
 */
package com.prinodex.lib_gpush.utils

/**
 * des:err 转换
 */
object PushErrorUtils {
    /**
     * Codes 100, 101 and 102 map to their entries. Any other code, including -1, gets the
     * UNKNOWN_ERROR string, because the enum's errCode values are never consulted here.
     */
    fun errorStringOf(errCode: Long) : String {
        return when (errCode) {
            100L -> PushError.PARAM_ERROR.errStr
            101L -> PushError.FORMAT_ERROR.errStr
            102L -> PushError.PHONE_UNSUPPORTED.errStr
            else -> PushError.UNKNOWN_ERROR.errStr
        }
    }
    enum class PushError(
        var errCode: Long,
        var errStr: String
    ) {
        UNKNOWN_ERROR(-1,"未知错误"),
        PARAM_ERROR(100,"app配置参数错误"),
        FORMAT_ERROR(101,"app配置参数格式错误"),
        PHONE_UNSUPPORTED(102,"手机不支持厂商推送");
    }
}
