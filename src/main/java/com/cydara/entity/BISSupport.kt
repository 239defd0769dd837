package com.cydara.entity

/**
 * 智能鸟模式 是否支持
 * 0--不支持；
 * 1--支持。
 */
enum class BISSupport(val support:Int) {
    /**
     * Ordinal happens to equal support here; still read support for the wire value.
     */
    NOT_SUPPORT(0),
    SUPPORT(1)
}
