/*
 * Confirm handler that closes the dialog, then asks the fragment's optional change-to-device-list
 * listener to switch views.
 */
package com.landalia.smart_guard

import dialog.confirm2.ConfirmDialog

class ChangeToDevListConfirmListener(private val dialog: ConfirmDialog, private val fragment: KeyBoardFragment): ConfirmDialog.OnConfirmListener{
    override fun onConfirm() {
        dialog.dismiss()
        fragment.onChangeToDevListListener?.onChangeToDevList()
    }
}
