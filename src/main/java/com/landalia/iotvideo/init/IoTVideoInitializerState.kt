/*
 * Maps the integer status codes reported by the native layer to named initializer states; codes 8
 * to 11 have no constant.
 */
package com.landalia.iotvideo.init

enum class IoTVideoInitializerState(val value: Int) {
    /** 空闲状态 */
    IDLE(-10),

    /** 取消注册中 */
    UNREGISTERING(-1),

    /** 注册中 */
    REGISTERING(0),

    /** 在线状态 */
    ONLINE((1)),

    /** 离线状态 */
    OFFLINE(2),

    /** 鉴权失败 */
    ACCESS_TOKEN_ERROR(3),

    /** 设备TID初始化失败，TID非法，与已初始化获取的TID不同 */
    DEV_ID_INIT_ERROR(4),

    /** 设备ID非法, 注册失败*/
    INVALID_DEV_ID(5),

    /** 被踢下线 */
    KICK_OFF(6),

    /** 设备禁用 */
    DEV_DISABLE(7),

    /** 设备没有使用记录,用户扫码SSID或绑定后再重新激活 */
    DEV_REACTIVED(12),

    /** 鉴权过期 */
    TOKEN_EXPIRED(13),

    /** 鉴权解密失败 */
    TOKEN_DECRYPT_FAIL(14),

    /** 鉴权校验失败 */
    TOKEN_CHKVAL_ERR(15),

    /** 鉴权比较失败 */
    TOKEN_CMP_FAIL(16),

    /** ID重复或非法 */
    TERMID_INVALID(17);

    companion object {
        /**
         * Linear search over all constants. Any unmatched code, e.g. 9 or 100, returns IDLE, so
         * IDLE also stands for an unknown state.
         */
        fun transform(value: Int): IoTVideoInitializerState {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return IDLE
        }
    }

}
