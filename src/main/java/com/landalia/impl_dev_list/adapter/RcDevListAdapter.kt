/*
 * Maps positions of a plain device list to no-device, ad and device row types and creates the
 * matching holders. mDevList is a fixed empty list, so the adapter reports one item of type 0 and
 * shows only the no-device row. The type mapping itself gives N+1 items for N devices, with the ad
 * row last. Binding dispatches on the holder's class to per-kind show methods.
 */
package com.landalia.impl_dev_list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.R
import logging.Logger2

class RcDevListAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ADevListRCViewHolder>() {

    companion object {
        const val TAG = "RcDevListAdapter"
    }

    init {
        Logger2.debug(TAG, "RcDevListAdapter init")
    }

    private val mDevList = emptyList<Contact>()

    override fun getItemCount(): Int {
        // One slot beyond the devices holds either the no-device row or the trailing ad row.
        return mDevList.size + 1
    }

    override fun getItemViewType(position: Int): Int {

        // Example with 3 devices: there are 4 items, positions 0 to 2 are type 1 and position 3 is
        // type 2. With no devices, position 0 is checked first and gets 0 rather than 2.
        return if (0 == position && mDevList.isEmpty()) {
            //无设备
            0
        } else if (position == mDevList.size) {
            //广告
            2
        } else {
            //正常设备
            1
        }
    }

    override fun onBindViewHolder(holder: ADevListRCViewHolder, position: Int) {
        Logger2.info(TAG, "onBindViewHolder position:$position")
        // Dispatch is by holder class, not view type; anything that is not a no-device or ad
        // holder is cast to DevRCViewHolder.
        when (holder) {
            //无设备
            is NoDevRCViewHolder -> {
                onShowNoDevView(holder, position)
            }

            //广告
            is AdRCViewHolder -> {
                onShowAdView(holder, position)
            }

            //正常设备
            else -> {
                onShowDevView(holder as DevRCViewHolder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ADevListRCViewHolder {
        Logger2.info(TAG, "onCreateViewHolder viewType:$viewType")
        when (viewType) {
            //无设备
            0 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.layoutNoDev, parent, false)
                return NoDevRCViewHolder(view)
            }

            //广告
            2 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.layoutAdItem, parent, false)
                return AdRCViewHolder(view)
            }

            // Type 3 inflates the search-no-device layout but wraps it in AdRCViewHolder, so
            // binding routes it to onShowAdView.
            3 -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.layoutSearchNoDev, parent, false)
                return AdRCViewHolder(view)
            }

            //正常设备
            else -> {
                val view = View.inflate(parent.context, R.layout.layoutDevItem, null)
                return DevRCViewHolder(view)
            }
        }
    }

    private fun onShowNoDevView(holder: NoDevRCViewHolder, position: Int) {

    }

    private fun onShowDevView(holder: DevRCViewHolder, position: Int) {

    }

    private fun onShowAdView(holder: AdRCViewHolder, position: Int) {

    }


}
