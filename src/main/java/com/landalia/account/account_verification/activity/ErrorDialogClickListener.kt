/*
 * Dismisses the given dialog when its right button is clicked; the left button does nothing.
 */
package com.landalia.account.account_verification.activity

import com.landalia.common.CommonDialog

class ErrorDialogClickListener(private val dialog: CommonDialog) : CommonDialog.OnDialogClickListener {

    override fun onLeftBtnClick() {}

    override fun onRightBtnClick() {
        dialog.dismiss()
    }
}
