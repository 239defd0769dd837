package com.landalia.t_saas.bean.prowritable

/**
 * Zero means not supported, so 1 and 2 separate off from on.
 */
enum class KeyCallStatus(val status: Int) {
    NOT_SUPPORT(0),//不支持
    Close(1),//关
    Open(2)//开
}
