/*
 * Receives the outcome of the server-side operator change that
 * FourGNetworkOperatorFragment.switchNetworkByServer starts for one device and network. On success
 * it records the change time, shows a toast, closes the loading dialog, publishes the new operator
 * through backFragmentInfo and closes the fragment, in that order. On failure it only shows a
 * toast and closes the loading dialog.
 */
package com.landalia.device_setting.tdevice.network

import app.componentlocator.ServiceLocator
import app.toast.Toaster
import com.google.gson.JsonObject
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity
import com.landalia.res_shared.R
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

class OperatorQueryListener(
    private val deviceId: String,
    private val fragment: FourGNetworkOperatorFragment,
    private val network: FourGOperatorEntity.FourGOperatorBean.Network
) :
    SubscriberListener {
    override fun onStart() {
    }

    override fun onSuccess(data: JsonObject) {
        Logger2.info(
            FourGNetworkOperatorFragment.TAG,
            "get4GNetWorkOperator Success (data = $data)"
        )
        ServiceLocator.getInstance().getService(IDevSettingApi::class.java)?.save4GOperatorChangeTime(
            deviceId, System.currentTimeMillis()
        )
        Toaster.showShortResAlt(R.string.Tq)
        fragment.dismissLoadingDialog()
        fragment.backFragmentInfo(network)
        fragment.destroyFragment()
    }

    /**
     * The selection stays pending, so the user can retry from the same screen.
     */
    override fun onFail(errorCode: Throwable) {
        Logger2.error(FourGNetworkOperatorFragment.TAG, "get4GNetWorkOperator(errorCode = $errorCode)")
        Toaster.showShortResAlt(R.string.Uq)
        fragment.dismissLoadingDialog()

    }
}
