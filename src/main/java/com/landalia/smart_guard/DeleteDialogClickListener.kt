/*
 * Click handler for a delete dialog: the left button just dismisses it, while the right one shows
 * loading and sends the event ids to the fragment's view model, choosing local, cloud or
 * per-device deletion.
 */
package com.landalia.smart_guard

import app.device2.Uint32Checker
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.common.CommonDialog
import app.componentlocator.ServiceLocator
import logging.Logger2

class DeleteDialogClickListener(
    private val dialog: CommonDialog,
    private val fragment: KeyBoardFragment,
    private val isLocal: Boolean,
    private val devId: String,
    private val eventIds: List<String>
): CommonDialog.OnDialogClickListener {
    override fun onLeftBtnClick() {
        dialog.dismiss()
    }

    override fun onRightBtnClick() {
        fragment.showLoadingDialog()
        if (isLocal) {
            // Without an attached context no local deletion call is made, though the loading
            // dialog is already showing.
            fragment.context?.let {
                fragment.viewModel.deleteLocalAlarm(it, eventIds)
            }
        } else {
            val contact = ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevInfoWithDevId(devId)
            Logger2.info("KeyBoardFragment", "showDeleteDialog contact?.gSupportSaasCloud:${contact?.gSupportSaasCloud}")
            // The cloud path is taken when the checker reports the id out of range, or when
            // gSupportSaasCloud is exactly true; a null flag or a missing contact falls through to
            // the per-device path.
            if (Uint32Checker.isOutOfUint32Range(devId) || contact != null && true == contact.gSupportSaasCloud) {
                fragment.viewModel.deleteTEvent(devId, eventIds)
            } else {
                // This path passes the ids twice: once as a single string built by the fragment
                // and once as the original list.
                val idStr = fragment.getIdStr(eventIds)
                fragment.viewModel.deleteGDeviceEventList(devId, idStr, eventIds)
            }
        }
    }
}
