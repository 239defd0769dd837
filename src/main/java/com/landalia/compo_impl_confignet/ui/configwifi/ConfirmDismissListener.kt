/*
 * Confirm-button handler whose only action is to dismiss the ConfirmDialog passed in at
 * construction.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import dialog.confirm2.ConfirmDialog

internal class ConfirmDismissListener(
    private val dialog: ConfirmDialog
) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
