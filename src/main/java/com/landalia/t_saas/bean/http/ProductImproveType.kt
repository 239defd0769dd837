/*
 * Integer type codes; Improve, with value 1, is the only entry.
 */
package com.landalia.t_saas.bean.http

enum class ProductImproveType(val type: Int) {
    /**
     * 打开优化计划
     */
    Improve(1)
}
