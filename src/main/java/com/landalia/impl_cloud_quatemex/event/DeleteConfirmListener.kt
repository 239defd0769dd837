/*
 * Handles the delete confirmation dialog: the left button only dismisses it, and the right button
 * asks the fragment's view model to delete the event.
 */
package com.landalia.impl_cloud_quatemex.event

import com.landalia.common.CommonDialog

class DeleteConfirmListener(private val dialog: CommonDialog, private val fragment: GuardEventFragment) :
    CommonDialog.OnDialogClickListener {
    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    /**
     * The dialog stays open.
     */
    override fun onRightBtnClick() {
        fragment.mFgViewModel.deleteEvent()
    }
}
