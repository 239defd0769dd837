package com.landalia.sharedevice.api_impl

import android.content.Context
import android.os.Bundle

import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.contact.Contact
import com.landalia.sharedevice.guest_list.ShareDeviceActivity

/**
 * Each overload forwards to the ShareDeviceActivity starter with the same arguments. Only the
 * fromPage variant names the page it was started from.
 */
class MasterShareDeviceImpl : IMasterShareDevApi {
    override fun startShareDeviceActivity(context: Context, contact: Contact?, fromPage: Int) {
        ShareDeviceActivity.startShareDeviceActivity(context, contact, fromPage)
    }

    override fun startShareDeviceActivity(context: Context, contact: Contact?) {
        ShareDeviceActivity.startShareDeviceActivity(context, contact)
    }

    override fun startShareDeviceActivity(context: Context, contact: Contact?, extData: Bundle) {
        ShareDeviceActivity.startShareDeviceActivity(context, contact, extData)
    }


}
