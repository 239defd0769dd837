/*
 * Maps each bind channel to the string code it carries.
 */
package com.landalia.compo_api_account.constants

enum class BindType(val type: String) {
    /**
     * 手机
     */
    Mobile("1"),

    /**
     * 邮箱
     */
    Email("2")
}
