package com.cydara.entity

/**
 * @Description:    是否属于收费地区
 */
enum class AiBoxChargedRegion constructor(val value: Int) {
    /**
     * 免费地区
     */
    FREE(0),

    /**
     * 收费地区
     */
    CHARGED(1)
}
