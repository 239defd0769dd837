/*
 * Supplies AP-mode device rows to a RecyclerView. Each row is inflated from item_ap_dev as an
 * ApDevRCViewHolder and bound with the device at its position plus the listener given at
 * construction.
 */
package com.landalia.impl_ap_mode.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landalia.impl_ap_mode.R
import com.landalia.lib_saas.entity.LocalDevice
import apmode.ApDevItemClickListener

class RcApDevListAdapter(
    private val mContext: Context,
    private val mClickListener: ApDevItemClickListener? = null
) : RecyclerView.Adapter<ADevListRCViewHolder>() {

    companion object {
        const val TAG = "RcApDevListAdapter"
    }

    private var mDevList: List<LocalDevice> = mutableListOf()

    override fun getItemCount(): Int {
        return mDevList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun summitData(devList: List<LocalDevice>) {
        // Stores the caller's list reference and redraws every row, so later edits to that list
        // are not announced to the RecyclerView until another notify call.
        mDevList = devList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ADevListRCViewHolder, position: Int) {
        holder.onViewBind(mDevList[position], mClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ADevListRCViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(
                R.layout.item_ap_dev,
                parent,
                false
            )
        return ApDevRCViewHolder(view)
    }
}
