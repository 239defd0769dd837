/*
 * Binds each Contact to a row showing its name, with a background chosen by whether the row is
 * first and a divider toggled by whether it is last. Each row also holds a nested horizontal
 * RecyclerView. onCreateViewHolder gives that list its layout manager once per holder. convert
 * then assigns it a device-icon adapter, fetched through ApiRouter for the contact's id, on every
 * bind.
 */
package com.landalia.impl_monitor.ui.fragment.title

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.R
import ki.ApiRouter

class ChooseContactAdapter(data: List<Contact>) :
    BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.z, data) {

    override fun convert(holder: BaseViewHolder, item: Contact?) {
        // The divider is hidden on the last row
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.v4, false)
        } else {
            holder.setGone(R.id.v4, true)
        }

        // A null item still has its divider set, but its name, background and icon list are left
        // as they were.
        item ?: return
        holder.setText(R.id.I3, item.contactName)
        if (holder.adapterPosition == 0) {
            holder.setBackgroundRes(R.id.x0, R.drawable.q1)
        } else {
            holder.setBackgroundRes(R.id.x0, R.drawable.r1)
        }
        // If the API lookup returns null, the nested list is given a null adapter and shows
        // nothing.
        holder.getView<RecyclerView>(R.id.Y2)?.adapter = ApiRouter.getInstance().getApi(IMonitorCompoApi::class.java)?.getDeviceIconAdapter(item.contactId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateViewHolder(parent, viewType)
        baseViewHolder.getView<RecyclerView>(R.id.Y2)?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
        }
        return baseViewHolder
    }
}
