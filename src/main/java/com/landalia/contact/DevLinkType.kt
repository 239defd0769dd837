package com.landalia.contact

/**
 * The type int is the stored code for each link mode; 0 means unknown.
 */
enum class DevLinkType(val type:Int) {
    /**
     *  wifi 连接方式
     */
    WIFI(1),
    /**
     *  4g连接方式
     */
    FOUR_G(2),
    /***
     * 未知方式
     */
    NONE(0),
}
