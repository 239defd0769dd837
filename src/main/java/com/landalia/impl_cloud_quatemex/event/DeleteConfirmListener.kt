package com.landalia.impl_cloud_quatemex.event

import com.landalia.common.CommonDialog

class DeleteConfirmListener(private val dialog: CommonDialog, private val fragment: GuardEventFragment) :
    CommonDialog.OnDialogClickListener {
    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    /**
     * The dialog stays open. The cast throws if mFgViewModel is not a GuardEventVM.
     */
    override fun onRightBtnClick() {
        (fragment.mFgViewModel as GuardEventVM).deleteEvent()
    }
}
