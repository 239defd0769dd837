package com.prinodex.kmpsaas.accountmgr.constants

/**
 * 错误码常量类
 */
object ErrorCode {

    // ========== 用户相关错误码 ==========
    const val KICK_OFF = 10026

}
