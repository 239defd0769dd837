/*
 * Closes a ConfirmDialog when its confirm action fires and does nothing else.
 */
package com.landalia.compo_impl_push.impl

import dialog.confirm2.ConfirmDialog

class ConfirmDismissListener(private val dialog: ConfirmDialog) :
    ConfirmDialog.OnConfirmListener {

    override fun onConfirm() {
        dialog.dismiss()
    }
}
