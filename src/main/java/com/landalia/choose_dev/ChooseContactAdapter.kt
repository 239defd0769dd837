/*
 * Lists contacts with name, device icons and online status, and highlights one selected contact.
 * `onCreateViewHolder` gives each row's nested icon RecyclerView a horizontal layout manager once.
 * `convert` refills the row on every bind, taking the icon adapter from `IMonitorCompoApi` through
 * `ServiceLocator`. `setSelectContact` stores the choice and rebinds every row, and a row shows as
 * selected when its `contactId` matches the stored one.
 */
package com.landalia.choose_dev

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.t_saas.bean.action.CameraOnStatus
import com.fenrano.widget_gw_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class ChooseContactAdapter(data: List<Contact>) :
    BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_choose_contact, data) {

    /**
     * Selection is matched by `contactId`, so another `Contact` instance with the same id also
     * counts as selected.
     */
    private var selectContact: Contact? = null

    fun getSelectContact(): Contact? = selectContact

    fun setSelectContact(contact: Contact) {
        selectContact = contact
        notifyDataSetChanged()
    }

    public override fun convert(holder: BaseViewHolder, item: Contact?) {
        item?.let {
            holder.setText(R.id.tv_contact_name, item.contactName)
            (holder.getView<RecyclerView>(R.id.rv_device_icon))?.run {
                val devModelApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                // Without an `IDevModelInfoApi` service, the icon adapter, status and selection
                // are not set at all. A recycled row then keeps whatever its previous bind left.
                if (devModelApi != null) {
                    val iconApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)
                    adapter = iconApi?.getDeviceIconAdapter(item.contactId)
                    // Only `onLineState == 1` counts as online. Any other value shows offline.
                    if (item.onLineState == 1) {
                        holder.setText(R.id.tv_online_status, mContext.getString(string.online))
                        holder.setTextColor(
                            R.id.tv_online_status,
                            mContext.getColor(color.color_status_online)
                        )
                        // An online device that supports turning on and off but reports its camera
                        // CLOSE overrides the online text with `camera_closed` in the inactive
                        // colour.
                        if (devModelApi.supportTurnOnOff(item.contactId) && devModelApi.hasOpenCamera(
                                item.contactId
                            ) == CameraOnStatus.CLOSE
                        ) {
                            holder.setText(R.id.tv_online_status, mContext.getString(string.camera_closed))
                            holder.setTextColor(
                                R.id.tv_online_status,
                                mContext.getColor(color.color_status_inactive)
                            )
                        }
                    } else {
                        holder.setText(R.id.tv_online_status, mContext.getString(string.offline))
                        holder.setTextColor(
                            R.id.tv_online_status,
                            mContext.getColor(color.color_status_inactive)
                        )
                    }
                    holder.itemView.isSelected = item.contactId == selectContact?.contactId
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            (getView<RecyclerView>(R.id.rv_device_icon))?.run {
                // Set once per created holder, since `convert` only swaps the adapter on each
                // bind.
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }
}
