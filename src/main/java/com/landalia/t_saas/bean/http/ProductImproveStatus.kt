/*
 * Integer status codes for the improvement setting: open is 0 and close is 1.
 */
package com.landalia.t_saas.bean.http

enum class ProductImproveStatus(val status: Int) {
    /**
     * 打开
     */
    OPEN(0),

    /**
     * 关闭
     */
    CLOSE(1)
}
