package com.prinodex.yooseecompose.features.account.api.entities

/**
 * OTHER is the catch-all for any carrier not listed.
 */
enum class Carrier {
    CHINA_MOBILE, // 中国移动
    CHINA_UNICOM, // 中国联通
    CHINA_TELECOM, // 中国电信
    OTHER // 其他运营商
}
