/*
 * Maps each verification-code purpose to separate numeric type codes for email and SMS.
 */
package com.prinodex.yooseecompose.features.account.impl.verification

enum class CodeSendUsage(
    val emailType: Int,
    val smsType: Int,
) {
    REGISTER_OR_BIND(emailType = 3, smsType = 3),
    RESET_PASSWORD(emailType = 4, smsType = 1)
}
