/*
 * A confirm listener that only dismisses the dialog it was built with.
 */
package com.landalia.impl_dev_list.ui.fragment

import dialog.confirm2.ConfirmDialog

class ConfirmDialogCallback(private val dialog: ConfirmDialog) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
