/*
 * Two constants that let callers tell the two protocol documents apart.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home.widgets

enum class ProtocolEnum {
    //用户协议
    USER_AGREEMENTURL,
    //隐私政策
    PRIVACY_POLICYURL,
}
