/*
 * On confirm, closes the given ConfirmDialog and does nothing else.
 */
package com.landalia.compo_impl_confignet.ui.scan

import dialog.confirm2.ConfirmDialog

class DismissConfirmListener(private val dialog: ConfirmDialog): ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
