package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

/** The password rule the account pages state (AA753): 8 to 30 characters holding letters and digits. */
object PasswordRules {
    fun isValid(password: String): Boolean =
        password.length in 8..30 && password.any { it.isLetter() } && password.any { it.isDigit() }
}
