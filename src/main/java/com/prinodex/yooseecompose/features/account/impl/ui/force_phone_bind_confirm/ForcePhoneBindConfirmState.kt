/*
 * Immutable screen state: the masked phone, an in-flight flag and an expired-flow flag.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm

data class ForcePhoneBindConfirmState(
    val maskedPhone: String,
    val isLoading: Boolean = false,
    val flowExpired: Boolean = false,
)
