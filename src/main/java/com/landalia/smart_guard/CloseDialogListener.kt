/*
 * Confirm handler whose only action is dismissing the dialog it was built with.
 */
package com.landalia.smart_guard

import dialog.confirm2.ConfirmDialog

class CloseDialogListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
