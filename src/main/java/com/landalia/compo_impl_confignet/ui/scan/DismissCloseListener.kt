/*
 * Confirm listener that only dismisses the ConfirmDialog it was given.
 */
package com.landalia.compo_impl_confignet.ui.scan

import dialog.confirm2.ConfirmDialog

class DismissCloseListener(private val dialog: ConfirmDialog): ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
