/*
 * Confirm-button handler whose only action is to dismiss the ConfirmDialog it was built with.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import dialog.confirm2.ConfirmDialog

internal class ChooseWifiDismissListener(
    private val dialog: ConfirmDialog
) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
