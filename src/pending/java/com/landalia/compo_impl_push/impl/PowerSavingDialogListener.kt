/*
 * Handles a CommDialog's buttons for one contact: the left button asks the dev-setting service to
 * open the contact's settings with the power-saving alert shown, then closes the dialog, and the
 * right button only closes it.
 */
package com.landalia.compo_impl_push.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import dialog.CommDialog

class PowerSavingDialogListener(
    private val contact: Contact,
    private val dialog: CommDialog,
) : CommDialog.OnClickListener {
    override fun onLeftClick() {
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
            AppBuildInfo.application,
            contact,
            isShowPowerSavingModeAlert = true
        )
        // Reached even when the service is missing, because the lookup uses a safe call.
        dialog.dismiss()
    }

    override fun onRightClick() {
        dialog.dismiss()
    }

}
