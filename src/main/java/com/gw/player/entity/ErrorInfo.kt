/*
 * Mutable holder for an error's domain, category, code, message and user info, defaulting to empty
 * or zero.
 */
package com.gw.player.entity

/**
 * 错误信息
 */
class ErrorInfo {
    var domain = ""
    var category = 0
    var categoryDesc = ""
    var errorCode = 0
    var errorMsg = ""
    var userInfo = ""
    /**
     * Builds a debug string, quoting each text field in single quotes.
     */
    override fun toString(): String {
        return (
            "ErrorInfo(domain='" + domain + '\''.toString() +
                ", category=" + category + ", categoryDesc='" + categoryDesc + '\''.toString() +
                ", errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\''.toString() +
                ", userInfo='" + userInfo + '\''.toString() + ")"
            )
    }
}
