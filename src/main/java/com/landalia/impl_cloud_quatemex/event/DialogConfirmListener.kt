/*
 * Confirm listener whose only action is dismissing the dialog it was built with.
 */
package com.landalia.impl_cloud_quatemex.event

import dialog.confirm2.ConfirmDialog

class DialogConfirmListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnConfirmListener {

    override fun onConfirm() {
        dialog.dismiss()
    }
}
