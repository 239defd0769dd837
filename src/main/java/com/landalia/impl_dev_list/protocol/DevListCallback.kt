/*
 * Declares the handlers that dev list views call for taps and checks on an entry. Each one is
 * given the entry's Contact, and some also get the clicked View or a view holder.
 */
package com.landalia.impl_dev_list.protocol

import android.view.View
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.adapter.AdRCViewHolder
import com.landalia.impl_dev_list.adapter.DevRCViewHolder
import com.landalia.impl_dev_list.adapter.TopAdRCViewHolder
import ui.model.DevListEntity

interface DevListCallback {
    /**
     * This is the only member that returns a value, so a view can ask it before choosing what to
     * show. Every other member is a one-way event.
     */
    fun isUnSetDevPw(contact: Contact): Boolean

    fun onHeaderViewClick(contact: Contact)
    fun onProfileClick(contact: Contact, position: Int)
    fun onSetDevPw(contact: Contact)
    fun onSetDevWeakPw(contact: Contact)
    fun onOfflineDetails(contact: Contact)
    fun onToShare(view: View, contact: Contact)
    fun onToDevSetting(view: View, contact: Contact)
    /**
     * orderId defaults to null, so callers that have no order can leave it out.
     */
    fun onCloudStorageClick(contact: Contact, orderId: String? = null)
    fun onGoToPlayback(contact: Contact)
    fun onGoToCall(contact: Contact)
    /**
     * Members with an empty default body, like this one, may be left out by implementers. The
     * others must be overridden.
     */
    fun onGoToSetting(contact: Contact) {}
    fun queryDoorbellBindAlarmId(contact: Contact)
    fun onAddDevClick()
    fun onGoToAi(contact: Contact)
    fun onAITalk(contact: Contact)
    fun onDefenceClick(viewHolder: DevRCViewHolder, contact: Contact)
    fun obtainFishEyeInfo(contact: Contact) {}
    fun onClickCameraOn(contact: Contact) {}
    fun onGoToAiBox(contact: Contact, sn: String)
    fun onShareClick(contact: Contact) {}
    fun loadBannerAd(viewHolder: AdRCViewHolder)
    fun loadTopBannerAd(viewHolder: TopAdRCViewHolder)
    fun onFreeServiceGetBtClicked(devListEntity: DevListEntity) {}
    fun on4GJump(contact: Contact, sn: String)
    fun onFlowTopUp(contact: Contact)
    fun onGuideVideoClick()
}
