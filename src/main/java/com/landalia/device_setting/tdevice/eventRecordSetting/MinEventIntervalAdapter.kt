/*
 * Shows the minimum event interval options using the same row layout, label building, lock rule
 * and checkmark rule as the recording time list, but without logging. The selected interval is
 * kept here and updated with setCurrentEventInterval, which rebinds every row. A click passes the
 * item object stored as the row's tag to the callback registered with setOnItemClick.
 */
package com.landalia.device_setting.tdevice.eventRecordSetting

import android.annotation.SuppressLint
import android.view.View
import app.componentlocator.ServiceLocator
import com.bumptech.glide.Glide
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.device_setting.entity.CoolDownData
import com.landalia.res_shared.R.string
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.PrinodexEventRecordItemListBinding

class MinEventIntervalAdapter(val devId: String) : AbsDiffBDAdapter<PrinodexEventRecordItemListBinding, CoolDownData.MinEventInterval>() {

    override fun getLayoutId(): Int {
        return layout.prinodex_event_record_item_list
    }

    private var clickListener: ((CoolDownData.MinEventInterval) -> Unit)? = null

    fun setOnItemClick(block: (CoolDownData.MinEventInterval) -> Unit) {
        clickListener = block
    }

    /**
     * Seconds value of the selected interval; while it is null no row is checked.
     */
    private var currentInterval: Int? = null

    fun getCurrentEventInterval(): Int? {
        return currentInterval
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentEventInterval(time: Int) {
        currentInterval = time
        // Rebinds all rows so that only the rows matching the new interval show as checked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(binding: PrinodexEventRecordItemListBinding, position: Int) {
        val item = getItemData(position)
        // The item itself is stored, so a click reports the item bound at that moment rather than
        // looking up a position later.
        binding.root.tag = item
        val context = binding.root.context
        val secondTxt = context.getString(string.o3)
        val minuteTxt = context.getString(string.Bi)
        // A null seconds value counts as 0, so the row shows string.Bi and matches a current
        // interval of 0.
        val time = item.seconds ?: 0
        val sc = MinutesAndSeconds.fromSeconds(time)
        val minutes = sc.minutes
        val seconds = sc.seconds
        binding.tvName.text = buildString {
            if (minutes > 0) {
                val composeApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                // Uses the plain string.Jo text when no IComposeIcuFormatApi service is
                // registered.
                val min = composeApi?.formatIcuText(string.Jo, context, minutes) ?: context.getString(string.Jo)
                append(min)
            }
            if (seconds > 0) {
                append(seconds).append(secondTxt)
            }
            if (minutes == 0 && seconds == 0) {
                append(minuteTxt)
            }
        }
        // Selectable when the item is free (type 0) or already paid; otherwise the VIP icon is shown
        val enableItem = (item.type == 0 || item.payStatus == 1)
        binding.cbChecked.visibility = if (enableItem) View.VISIBLE else View.GONE
        binding.ivVip.visibility = if (!enableItem) View.VISIBLE else View.GONE
        if (!enableItem) {
            Glide.with(binding.ivVip).load(item.iconUrl).into(binding.ivVip)
        }
        // Matching compares seconds only, so items with duplicate seconds values would all be
        // checked.
        binding.cbChecked.isChecked = currentInterval?.let { time == it } == true
        // The divider is hidden for the final row.
        binding.vDashLine.visibility = if (position >= itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(binding: PrinodexEventRecordItemListBinding) {
        binding.root.setOnClickListener { v ->
            (v.tag as? CoolDownData.MinEventInterval)?.let { item ->
                clickListener?.invoke(item)
            }
        }
    }

}
