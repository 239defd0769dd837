/*
 * Confirming the open-guard dialog dismisses it, then asks the fragment's view model, cast to
 * QuateMexVM, to open the guard.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog

class OpenGuardDialogCallback(private val dialog: OpenGuardDialog, private val fragment: NewQuateMexFragment): OpenGuardDialog.ConfirmClickListener {
    override fun onConfirm() {
        dialog.dismiss()
        (fragment.mFgViewModel as QuateMexVM).openGuard()
    }
}
