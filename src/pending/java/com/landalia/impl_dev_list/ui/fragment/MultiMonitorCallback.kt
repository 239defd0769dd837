/*
 * A multi-monitor listener for the dev list. Each event first runs the interface's default
 * handling and then records a tracking event. When there are too few devices it also shows a
 * toast, and on confirm it saves the chosen devices for the current user through the monitor
 * component.
 */
package com.landalia.impl_dev_list.ui.fragment

import app.componentlocator.ServiceLocator
import app.monitor2.MultiMonitorListener
import app.toast.Toaster
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.res_shared.R
import tracking.EventTracker

class MultiMonitorCallback(private val fragment: DevListFragment) : MultiMonitorListener {
    override fun onNoEnoughDeviceEvent(deviceNum: Int) {
        super.onNoEnoughDeviceEvent(deviceNum)
        EventTracker.track("home_just_one", "home just one")
        Toaster.showShortMessage(fragment.resources.getString(R.string.multi_monitor_no_enough_device))
    }

    override fun onDialogCancelButtonClickedEvent() {
        super.onDialogCancelButtonClickedEvent()
        EventTracker.track("home_cancel_multi", "home_cancel_multi")
    }

    override fun onDialogConfirmButtonClickedEvent(selectedDeviceList: List<String>) {
        super.onDialogConfirmButtonClickedEvent(selectedDeviceList)
        EventTracker.track("home_into_multi", "home_into_multi")
        // If the account service or its user id is missing, an empty user id is passed on. If the
        // monitor service is missing, nothing is saved.
        val userId = ServiceLocator.instance.getService(AccountSPApi::class.java)?.userId ?: ""
        ServiceLocator.instance.getService(IMonitorCompoApi::class.java)?.setMultiDevList(userId, selectedDeviceList)
    }
}
