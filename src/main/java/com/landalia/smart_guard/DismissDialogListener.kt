/*
 * Confirm handler that only dismisses its dialog, the same behaviour as CloseDialogListener.
 */
package com.landalia.smart_guard

import dialog.confirm2.ConfirmDialog

class DismissDialogListener(private val dialog: ConfirmDialog) :
    ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
