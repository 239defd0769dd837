/*
 * Confirm handler for enabling cloud upload: after dismissing, it either asks the view model to
 * open cloud upload behind a loading dialog or hands the contact to the fragment's own upload
 * flow.
 */
package com.landalia.smart_guard

import app.device2.Uint32Checker
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.widget.OpenGuardDialog

class OpenCloudUploadConfirmListener(
    private val dialog: OpenGuardDialog,
    private val contact: Contact,
    private val fragment: KeyBoardFragment
): OpenGuardDialog.ConfirmClickListener {
    override fun onConfirm() {
        dialog.dismiss()
        // The view-model path is used only when the checker reports the contact id out of range.
        if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
            fragment.showLoadingDialog()
            (fragment.viewModel).openCloudUp(contact.contactId)
        } else {
            fragment.openGDeviceUploadCloud(contact)
        }
    }

}
