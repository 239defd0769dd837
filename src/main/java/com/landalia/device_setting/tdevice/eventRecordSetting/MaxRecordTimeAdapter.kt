/*
 * Lists the selectable maximum recording times as rows with a minutes/seconds label. Free or paid
 * rows show a checkbox, and other rows show a remotely loaded VIP icon instead. The caller fills
 * the list through the base adapter, registers a callback with setOnItemClick, and marks the
 * chosen value with setCurrentRecordTime. Marking a value rebinds every row, so the rows whose
 * seconds equal it appear checked. Clicks reach the callback through the row position stored as
 * the root view's tag on each bind. Selection changes and binds are logged with the device id.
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
import logging.Logger2

class MaxRecordTimeAdapter(val devId: String) : AbsDiffBDAdapter<PrinodexEventRecordItemListBinding, CoolDownData.MaxRecordTime>() {
    companion object {
        private const val TAG = "MaxRecordTimeAdapter"
    }
    override fun getLayoutId(): Int {
        return layout.prinodex_event_record_item_list
    }
    private var clickListener: ((CoolDownData.MaxRecordTime) -> Unit)? = null

    fun setOnItemClick(block: (CoolDownData.MaxRecordTime) -> Unit) {
        clickListener = block
    }
    /**
     * Seconds value of the selected option. It stays null until setCurrentRecordTime is called,
     * and while it is null no row is checked.
     */
    private var currentRecordTime: Int? = null

    fun getCurrentRecordTime(): Int? {
        return currentRecordTime
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentRecordTime(time: Int) {
        Logger2.info(
            TAG,
            "MaxRecordTimeTrace adapter-set " +
                "deviceId=$devId, " +
                "old=$currentRecordTime, " +
                "new=$time, " +
                "itemCount=${itemCount}"
        )
        currentRecordTime = time
        // Rebinds every row so the checkmark moves: the previously matching row unchecks and the
        // rows whose seconds equal the new value become checked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(binding: PrinodexEventRecordItemListBinding, position: Int) {
        // The position is stored so that the listener, set once per holder in onCreateViewHolder,
        // can look up the item for whichever row this holder currently shows.
        binding.root.tag = position
        val item = getItemData(position)
        val context = binding.root.context
        val secondTxt = context.getString(string.o3)
        val minuteTxt = context.getString(string.Bi)
        // A missing seconds value is treated as 0, so that row is labelled with string.Bi and is
        // checked when the current value is 0.
        val time = item.seconds ?: 0
        // Example: 125 seconds splits into 2 minutes and 5 seconds, giving the formatted string.Jo
        // text for 2 followed by "5" and string.o3.
        val sc = MinutesAndSeconds.fromSeconds(time)
        val minutes = sc.minutes
        val seconds = sc.seconds
        binding.tvName.text = buildString {
            if (minutes > 0) {
                val composeApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                // Falls back to the unformatted string.Jo text when no IComposeIcuFormatApi
                // service is registered.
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
        val enableItem = (item.type == 0  || item.payStatus == 1)
        Logger2.info(
            TAG,
            "MaxRecordTimeTrace bind " +
                "deviceId=$devId, " +
                "position=$position, " +
                "seconds=$time, " +
                "type=${item.type}, " +
                "payStatus=${item.payStatus}, " +
                "canCheck=$enableItem, " +
                "current=$currentRecordTime, " +
                "matched=${currentRecordTime?.let { time == it } == true}"
        )
        binding.cbChecked.visibility = if (enableItem) View.VISIBLE else View.GONE
        binding.ivVip.visibility = if (!enableItem) View.VISIBLE else View.GONE
        if (!enableItem) {
            // The icon is loaded only for locked rows; enabled rows just hide ivVip without
            // clearing it.
            Glide.with(binding.ivVip).load(item.iconUrl).into(binding.ivVip)
        }
        binding.cbChecked.isChecked = currentRecordTime?.let { time == it } == true
        // Hides the divider on the last row only.
        binding.vDashLine.visibility = if (position >= itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(binding: PrinodexEventRecordItemListBinding) {
        // Locked rows forward clicks too, so the callback receives the item whatever its type or
        // payStatus.
        binding.root.setOnClickListener { v ->
            (v.tag as? Int)?.let {
                val item = getItemData(it)
                clickListener?.invoke(item)
            }
        }
    }

}
