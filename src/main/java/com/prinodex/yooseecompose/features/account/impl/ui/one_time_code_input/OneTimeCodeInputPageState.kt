/*
 * Holds the code input page's verifying, resending and email-availability flags.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input

data class OneTimeCodeInputPageState(
    val isVerifying: Boolean = false,
    val isResending: Boolean = false,
    /** 该区域允许邮箱注册账号时为 true。 */
    val canUseEmail: Boolean = false
)
