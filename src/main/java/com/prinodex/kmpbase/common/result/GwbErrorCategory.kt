/*
 * Lists SDK error categories with integer codes grouped by range, and resolves a code back to its
 * category.
 */
package com.prinodex.kmpbase.common.result

/**
 * SDK 错误的通用分类
 *
 * @property value 错误码
 */
enum class GwbErrorCategory(val value: Int) {
    NONE(0),
    CONN_ERR(3000),
    SEND_ERR(3001),
    RECV_ERR(3002),
    CALLBACK_ERR(3003),
    PLAYER_ERR(5000),
    INTERCOM_ERR(5001),
    VIDEO_CALL_ERR(5002),
    GET_FILE_LIST_ERR(7000),
    GET_DATE_LIST_ERR(7001),
    DOWNLOAD_FILE_ERR(7002),
    DELETE_FILE_ERR(7003),
    // ======================== 服务端错误 ========================
    P2P_ERR(9000),

    /** 服务器类型错误码 */
    SRV_ERR(9001),
    DEV_ERR(9002);

    companion object {
        /**
         * Scans entries in order; an unknown code such as 1234 returns NONE instead of throwing.
         */
        fun fromValue(value: Int) =
            entries.firstOrNull { it.value == value } ?: NONE
    }
}
