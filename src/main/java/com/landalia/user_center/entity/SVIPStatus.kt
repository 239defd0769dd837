package com.landalia.user_center.entity

/**
 * Status codes start at 1.
 */
enum class SVIPStatus(val status: Int){
    UNAVAILABLE(1), //不可用
    AVAILABLE(2), //可用
    EXPIRED(3) //过期
}
