/*
 * Answers the AP-mode API by reading the devices cached in ApDevListRepository and converting them
 * with DeviceMapper into DeviceSyncHolder or Contact, the latter tagged with the current account's
 * userId. The two IoT queries keep only devices whose contactId Uint32Checker reports as outside
 * the uint32 range, while obtainDevList and obtainDevInfoWithDevId use every cached device.
 * isApMode looks for ApModeDevListActivity among the tracked activities. exitApMode forwards to a
 * UI implementation registered through the companion and does nothing until one is set.
 */
package com.landalia.impl_ap_mode.impl

import activitytracker.ActivityTracker
import ap.devlist.ApDevListRepository
import app.device2.Uint32Checker
import app.componentlocator.ServiceLocator
import app.mapper.DeviceMapper
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_ap_mode.ui.ApModeDevListActivity
import com.landalia.lib_base_architecture.view.PlaceHolderActivity
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.t_saas.bean.DeviceSyncHolder
import logging.Logger2
import apmode.ApModeUiApi

class ApModeImpl: IApModeApi {
    companion object {
        private const val TAG = "ApModeImpl"

        /**
         * Held in the companion, so one value is shared by every ApModeImpl; passing null to the
         * setter clears it.
         */
        private var apiImplInUI: ApModeUiApi? = null
        fun setApiImplInUI(apiImpl: ApModeUiApi?) {
            apiImplInUI = apiImpl
            Logger2.info(TAG, "set apiImplInUI:$apiImpl")
        }
    }

    override fun obtainIoTDeviceList(): MutableList<DeviceSyncHolder> {
        val list = mutableListOf<DeviceSyncHolder>()
        for (device in ApDevListRepository.getCachedDevices()) {
            if (Uint32Checker.isOutOfUint32Range(device.contactId)) {
                list.add(DeviceMapper.toDeviceSync(device))
            }
        }
        return list
    }

    override fun obtainIotDevList(): MutableList<Contact> {
        val list = mutableListOf<Contact>()
        for (device in ApDevListRepository.getCachedDevices()) {
            if (Uint32Checker.isOutOfUint32Range(device.contactId)) {
                list.add(
                    DeviceMapper.toContact(
                        device,
                        ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
                    )
                )
            }
        }
        return list
    }

    override fun obtainDevList(): MutableList<Contact> {
        val list = mutableListOf<Contact>()
        for (device in ApDevListRepository.getCachedDevices()) {
            list.add(
                DeviceMapper.toContact(
                    device,
                    ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
                )
            )
        }
        return list
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun obtainLocalDevList(): MutableList<LocalDevice> {
        // Returns the repository's result as is, with no filtering or mapping.
        return ApDevListRepository.getCachedDevices()
    }

    override fun isAllowUseApMode(): Boolean {
        return ApDevListRepository.isAllowApMode()
    }

    override fun isApMode(): Boolean {
        // True if an ApModeDevListActivity is anywhere in the tracked list, not only on top.
        ActivityTracker.getActivityList().forEach {
            if (it is ApModeDevListActivity) return true
        }
        return false
    }

    override fun getActivityClass(targetUrl: String): Class<*> {
        // Only this exact url maps to the list screen; every other string yields
        // PlaceHolderActivity.
        return when (targetUrl) {
            "ACTIVITY_URL_AP_LIST" -> ApModeDevListActivity::class.java
            else -> PlaceHolderActivity::class.java
        }
    }

    override fun obtainDevInfoWithDevId(devId: String): Contact? {
        val devInfo =
            ApDevListRepository.getCachedDevices().find { devId == it.contactId }
        return devInfo?.let {
            DeviceMapper.toContact(
                it,
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
            )
        }
    }

    override fun exitApMode() {
        apiImplInUI?.let {
            it.exitApMode()
        }
    }
}
