/*
 * Immutable state of the password form; every field has a default, so a bare instance is the
 * initial form.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

data class PasswordSettingState(
    val password: String = "",
    val confirmPassword: String = "",
    val isSubmitting: Boolean = false,
    val resetPwdSuccess: Boolean = false
)
