package com.cydara.entity

/**
 * 智能鸟模式状态码:
 * 0--未开通;
 * 2--生效中;
 * 5-已过期。
 */
enum class BISStatus(val status:Int){
    /**
     * Codes skip 1, 3 and 4; compare by status, never by ordinal.
     */
    NOT_OPENED(0),
    EFFECTIVE(2),
    EXPIRED(5)
}
