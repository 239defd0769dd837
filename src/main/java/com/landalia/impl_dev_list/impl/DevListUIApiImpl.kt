/*
 * Passes dialog calls from the device-list UI API to an optional DevListDialogController attached
 * through setApiImplWithVM. While no controller is attached, cancelLoadingDialog does nothing and
 * canShowDeviceFirmwareUpdateDialog returns false.
 */
package com.landalia.impl_dev_list.impl

import com.landalia.api_dev_list.api.IDevListUIApi
import com.landalia.impl_dev_list.protocol.DevListDialogController
import logging.Logger2

class DevListUIApiImpl : IDevListUIApi {

    companion object {
        private const val TAG = "DevListUIApiImpl"
    }

    private var mIDevListUIApiImplWithVM: DevListDialogController? = null

    override fun cancelLoadingDialog() {
        mIDevListUIApiImplWithVM?.cancelLoadingDialog()
    }

    /**
     * Logs every query; the answer is false whenever no controller is attached.
     */
    override fun canShowDeviceFirmwareUpdateDialog(): Boolean {
        Logger2.info(TAG, "canShowDeviceFirmwareUpdateDialog()")
        mIDevListUIApiImplWithVM?.let {
            return it.canShowDeviceFirmwareUpdateDialog()
        } ?: run {
            return false
        }
    }

    override fun onMount() {
        super<IDevListUIApi>.onMount()
    }

    override fun onUnmount() {
        super<IDevListUIApi>.onUnmount()
    }

    /**
     * Logs the controller passed in, including null, which detaches the current one.
     */
    fun setApiImplWithVM(iDevListUIApiImplWithVM: DevListDialogController?) {
        Logger2.info(
            TAG,
            "setApiImplWithVM(iDevListUIApiImplWithVM = $iDevListUIApiImplWithVM)"
        )
        mIDevListUIApiImplWithVM = iDevListUIApiImplWithVM
    }
}
