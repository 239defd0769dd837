/*
 * Shows WindowBaseStringItem entries as rows of a popup list: each row's text, selected state and
 * colour follow the item's select flag, its divider follows showLine, and a tap is logged, passed
 * to the registered listener and reported to the analytics tracker. The list is kept as passed in
 * and never changed here.
 */
package com.landalia.impl_monitor.ui.widget.string_window

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landalia.impl_monitor.R
import com.landalia.res_shared.R as SharedR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.app.AppBuildInfo
import logging.Logger2

class StringListPopupWindowAdapter(private val data: List<WindowBaseStringItem>) : RecyclerView.Adapter<StringListPopupWindowAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = data.size
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = data[position]
        holder.textView.setText(d.text)
        holder.textView.setBackgroundResource(R.drawable.bg_string_list_item)
        holder.textView.isSelected = d.select
        // Selected rows take the selected text colour, others the normal one; both branches set
        // it, so a recycled row never keeps a stale colour.
        if (d.select) {
            holder.textView.setTextColor(
                AppBuildInfo.application.resources.getColor(
                    SharedR.color.text_color_selected
                )
            )
        } else {
            holder.textView.setTextColor(
                AppBuildInfo.application.resources.getColor(
                    SharedR.color.text_color_normal
                )
            )
        }
        // The listener field is read at click time, so one set after binding still receives taps;
        // with none set the tap is only logged and tracked.
        holder.textView.setOnClickListener { view: View ->
            Logger2.info(
                TAG,
                "onBindViewHolder: onClick = " + holder.textView.text
            )
            onItemClickListener?.onItemClick(d)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        holder.viewLine.visibility = if (d.showLine) View.VISIBLE else View.GONE
        Logger2.debug(TAG, "onBindViewHolder: " + holder.textView.text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_string_list_popup_window, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView
        val viewLine: View

        init {
            textView = itemView.findViewById<View>(R.id.tv_item_text) as TextView
            // Both views must exist in the inflated layout, otherwise construction throws.
            viewLine = itemView.findViewById<View>(R.id.view_line)!!
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: WindowBaseStringItem)
    }

    companion object {
        private const val TAG = "StringListPopupWindowAdapter"
    }
}
