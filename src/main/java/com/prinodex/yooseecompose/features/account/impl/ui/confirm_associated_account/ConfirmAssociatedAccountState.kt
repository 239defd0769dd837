/*
 * Screen state for the confirm page; a fresh instance starts with loading off.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account

data class ConfirmAssociatedAccountState(
    val isLoading: Boolean = false,
)
