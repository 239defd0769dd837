/*
 * Maps each kind of third-party bind account to its server string.
 */
package com.prinodex.yooseecompose.core.data.account.model

enum class ThirdBindAccountKind(val serverValue: String) {
    EMAIL("email"),
    MOBILE("mobile"),
    USER_ID("userId"),
}
