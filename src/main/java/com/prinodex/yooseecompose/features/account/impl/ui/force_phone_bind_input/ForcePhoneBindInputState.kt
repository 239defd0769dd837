package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input

/**
 * Screen state: the typed phone number and whether a code send is in progress.
 */
data class ForcePhoneBindInputState(
    val phoneNumber: String = "",
    val isLoading: Boolean = false,
)
