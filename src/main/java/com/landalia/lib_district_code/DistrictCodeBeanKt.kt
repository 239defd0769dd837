/*
 * Adds display and region-check helpers to DistrictCodeBean.
 */
@file:JvmName("DistrictCodeBeanKt")
package com.landalia.lib_district_code

/**
 * 区域名称 + 区域加号 显示文本
 */
fun DistrictCodeList.DistrictCodeBean.toDisplayText(): String {
    // For example, name "A" and code "86" give "A+86".
    return "${districtName}+${districtCode}"
}

/**
 * 判断是否是 中国
 */
fun DistrictCodeList.DistrictCodeBean.isChinaDistrictCode(): Boolean {
    return "86" == districtCode
}
