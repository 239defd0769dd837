/*
 * Handles a two-button dialog: the left button dismisses it, and the right asks the fragment's
 * view model to delete guard events.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.common.CommonDialog

class ConfirmDialogCallback(private val dialog: CommonDialog, private val fragment: NewQuateMexFragment): CommonDialog.OnDialogClickListener {
    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    override fun onRightBtnClick() {
        fragment.mFgViewModel.deleteDevGuardEvents()
    }
}
