/*
 * Closes a CommonDialog on either button; the right button also asks the dev-setting service to
 * open the contact's device settings with goToPirMode set.
 */
package com.landalia.compo_impl_push.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact

class ChangePirDialogListener(private val dialog: CommonDialog, private val contact: Contact) :
    CommonDialog.OnDialogClickListener {

    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    override fun onRightBtnClick() {
        dialog.dismiss()
        // If no IStartDevSettingApi is registered, the safe call skips the launch and the dialog
        // is still closed.
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
            AppBuildInfo.application,
            contact,
            goToPirMode = true
        )
    }
}
