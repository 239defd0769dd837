/*
 * Confirm listener that only dismisses the dialog it was built with.
 */
package com.landalia.impl_operation.cloud_server

import dialog.confirm2.ConfirmDialog

class DialogConfirmCallback(private val dialog: ConfirmDialog):
    ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
