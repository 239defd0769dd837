/*
 * Confirming the dialog finishes the fragment's host activity when asked to, then dismisses the
 * dialog.
 */
package com.landalia.impl_cloud_quatemex

import android.app.Activity

import dialog.confirm2.ConfirmDialog

class ConfirmCallback(private val finishActivity: Boolean,
                      private val fragment: NewQuateMexFragment,
                      private val dialog: ConfirmDialog
): ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        if (finishActivity) {
            // Skipped when the fragment has no activity.
            fragment.activity?.finish()
        }
        dialog.dismiss()
    }
}
