package com.prinodex.kmpbase.iotvideo.init

enum class InitializerState(val value: Int) {
    IDLE(-10), // 默认
    UNREGISTERING(-1), // 注销中
    REGISTERING(0), // 注册中
    ONLINE(1), // 在线
    OFFLINE(2), // 离线
    ACCESS_TOKEN_ERROR(3), // 注册凭证错误
    DEV_ID_INIT_ERROR(4), // 设备ID初始化错误
    INVALID_DEV_ID(5), // 设备ID无效
    KICK_OFF(6),
    DEV_DISABLE(7), // 无效设备
    DEV_REACTIVED(12), // 由无效变为有效
    TOKEN_EXPIRED(13), // TOKEN过期
    TOKEN_DECRYPT_FAIL(14), // TOKEN解密失败
    TOKEN_CHKVAL_ERR(15), // TOKEN凭证校验错误
    TOKEN_CMP_FAIL(16), // TOKEN匹配错误
    TERMID_INVALID(17); // TERM无效

    companion object {
        /**
         * Codes with no entry, such as 8 to 11, map to IDLE, the same as the default state.
         */
        fun transform(value: Int): InitializerState {
            for (state in entries) {
                if (state.value == value) return state
            }
            return IDLE
        }
    }
}
