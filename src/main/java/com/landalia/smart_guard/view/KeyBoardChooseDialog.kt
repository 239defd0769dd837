/*
 * Binds a list of Contact rows through BaseQuickAdapter. A row whose contactId equals the sentinel
 * string gets a fixed label, and its other views are hidden. Every other row shows its ID (only
 * when showDevId is set), its name, an optional badge chosen by isVip, and a marker shown only on
 * the row matching selectDevice. Assigning selectDevice rebinds all rows, so the caller does not
 * need to notify the adapter.
 */
package com.landalia.smart_guard.view

import com.landalia.contact.Contact
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.res_shared.R
import com.prinodex.impl_main.R as MainR
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import logging.Logger2

class KeyBoardChooseDialog {
    class ChooseAdapter(
        dataList: List<Contact>, private val showDevId:Boolean = false,
        private val showVipLogo: Boolean = true
    ) :
        BaseQuickAdapter<Contact, BaseViewHolder>(MainR.layout.K1, dataList) {

        /**
         * Compared with each row's contactId in convert. The setter's full refresh clears the
         * marker from the old row as well as drawing it on the new one.
         */
        var selectDevice: String? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Converts milliseconds to seconds so the value can be compared with vasExpireTime. For
         * example, an expiry 100 s ahead returns true, a past expiry returns false, and a null
         * contact returns false.
         */
        private fun isVip(contact: Contact?): Boolean{
            val curTime = System.currentTimeMillis() / 1000
            return contact != null && contact.isSupportVas && contact.vasExpireTime > curTime
        }

        override fun getItemCount(): Int {
            return super.getItemCount()
        }

        override fun convert(helper: BaseViewHolder, item: Contact?) {
            Logger2.info(TAG, "item:${item?.contactId}")
            // The color is set on every bind because row views are reused between items.
            helper.setTextColor(MainR.id.vp, mContext.resources.getColor(R.color.i))
            // The literal comes first, so a null item never matches and falls through to the else
            // branch.
            if ("NO_SELECT_ITEM_FLAG" == item?.contactId) {
                // fixed entry for "no selection"
                helper.setText(MainR.id.vp, R.string.G9)
                helper.setGone(MainR.id.za, false)
                helper.setGone(MainR.id.tp, false)
                helper.setGone(MainR.id.n8, false)
            } else {
                helper.setText(MainR.id.tp, "ID:${item?.contactId}")
                helper.setGone(MainR.id.tp, showDevId)
                helper.setText(MainR.id.vp, item?.contactName)
                // The badge appears only when showVipLogo is set and DeviceUtils.supportsTraffic
                // rejects the item. Otherwise it is hidden.
                if (showVipLogo && !DeviceUtils.supportsTraffic(item)) {
                    helper.setGone(MainR.id.za, true)
                    helper.setImageResource(
                        MainR.id.za,
                        if (isVip(item)) R.drawable.z3 else R.drawable.v3
                    )
                } else {
                    helper.setGone(MainR.id.za, false)
                }
                helper.setGone(MainR.id.n8, item?.contactId == selectDevice)
            }
        }

    }

}
