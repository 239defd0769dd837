package com.cydara.entity

/**
 * @Description:    sd卡套餐状态码
 */
enum class ICSStatus constructor(val status: Int) {
    /**未开通 */
    NOT_OPENED(0),

    /**生效中 */
    EFFECTIVE(2),

    /**已过期  */
    EXPIRED(5)
}
