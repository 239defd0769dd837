/*
 * Dismisses the wrapped ConfirmDialog as soon as its confirm callback runs.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import dialog.confirm2.ConfirmDialog

class ConfirmDismissListener(
    private val dialog: ConfirmDialog
) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
