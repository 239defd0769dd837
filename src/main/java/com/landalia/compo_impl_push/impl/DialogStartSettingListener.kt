/*
 * Closes a CommonDialog on either button; the right button also asks the dev-setting service to
 * open the contact's device settings with goToWorkMode set.
 */
package com.landalia.compo_impl_push.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.common.CommonDialog

class DialogStartSettingListener(private val dialog: CommonDialog, private val contact: Contact) :
    CommonDialog.OnDialogClickListener {

    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    override fun onRightBtnClick() {
        // The dialog is dismissed before the service lookup, so it closes even when no
        // IStartDevSettingApi is found.
        dialog.dismiss()
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
            AppBuildInfo.application,
            contact,
            goToWorkMode = true
        )
    }
}
