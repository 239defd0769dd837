/*
 * Shows a ranked list of WbAdEntity.AdInfo.AdSource items in a RecyclerView, one inflated
 * item_ad_wb row per entry. setAds replaces the whole backing list and forces a full rebind.
 * onBindViewHolder then styles the rank number by id, fills the text fields, hides the divider on
 * the last row and picks a mark icon from the flag string. Row clicks go to the single
 * OnItemClickListener set through setOnItemClickListener.
 */
package com.dradenia.chinacomponent.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.chinacomponent.R
import com.dradenia.chinacomponent.entity.WbAdEntity
import com.dradenia.chinacomponent.entity.WbAdEntity.AdInfo.AdSource
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 微博广告
 */
class WbAdAdapter(private var context: Context) :
    RecyclerView.Adapter<WbAdAdapter.WbAdViewHolder>() {

    /**
     * The flag strings are compared by exact string equality in onBindViewHolder, so a flag such
     * as "01" or a combined value falls through to no icon.
     */
    companion object {
        private const val NEWEST = "1"
        private const val HOTTEST = "2"
        private const val EXPLODE = "4"
        private const val BOILEST = "16"

        /**
         * Ids up to and including this value get the highlighted rank style.
         */
        private const val BOLD_ITEM = 3

    }

    /**
     * The adapter keeps its own list, so later changes to the list passed to setAds do not reach
     * the adapter.
     */
    private var ads: MutableList<WbAdEntity.AdInfo.AdSource> = ArrayList()
    private var listener: OnItemClickListener? = null

    /**
     * Clears and refills the same list object, then rebinds every row, because no per-item change
     * is reported.
     */
    fun setAds(list: List<AdSource>) {
        ads.clear()
        ads.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return ads.size
    }

    fun setOnItemClickListener(myClickListener: OnItemClickListener) {
        listener = myClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WbAdViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ad_wb, parent, false)
        return WbAdViewHolder(itemView)
    }

    /**
     * Each bind sets every view the row uses, so nothing stale stays on a recycled holder except
     * the rank styling when id is null.
     */
    override fun onBindViewHolder(holder: WbAdViewHolder, position: Int) {
        val info = ads[position]
        // The lambda captures this bind's info, so a click reports the entry last bound to that
        // row; with no listener set, only the click tracking runs.
        holder.item.setOnClickListener {
            listener?.onClick(info)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // With a null id the text colour and typeface are left as they are. Example: id 2 gets
        // title_top_3 in bold italic, and id 4 gets title_top_normal in plain italic.
        info.id?.let {
            if (it > BOLD_ITEM) {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.title_top_normal))
                holder.tvPosition.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC)
            } else {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.title_top_3))
                holder.tvPosition.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)
            }
        }
        holder.tvPosition.text = "${info.id}"
        holder.tvTitle.text = info.word
        holder.tvNumber.text = info.num
        // Restores the divider captured in the holder, because a recycled holder may have had it
        // cleared when it showed the last row.
        holder.itemLayout.dividerDrawable = if (position == ads.size - 1) null else holder.defaultDivider
        when (info.flag) {
            NEWEST -> {
                holder.imgMark.setImageResource(R.drawable.icon_wb_new)
            }
            HOTTEST -> {
                holder.imgMark.setImageResource(R.drawable.icon_wb_hot)
            }
            EXPLODE -> {
                holder.imgMark.setImageResource(R.drawable.icon_wb_explode)
            }
            BOILEST -> {
                holder.imgMark.setImageResource(R.drawable.icon_wb_boiling)
            }
            else -> {
                // Clears the mark so a recycled row does not keep a previous entry's icon.
                holder.imgMark.setImageDrawable(null)
            }
        }
    }

    /**
     * ViewHolder
     */
    class WbAdViewHolder(item: View): RecyclerView.ViewHolder(item){
        var item: View = item.findViewById<View>(R.id.item_view)!!
        var itemLayout: LinearLayout = item.findViewById<LinearLayout>(R.id.item_layout)!!
        /**
         * Captured once from the inflated layout so onBindViewHolder can put back the original
         * divider after setting it to null.
         */
        val defaultDivider = itemLayout.dividerDrawable
        var tvPosition: TextView = item.findViewById<TextView>(R.id.tv_position)!!
        var tvTitle: TextView = item.findViewById<TextView>(R.id.tv_title)!!
        var tvNumber: TextView = item.findViewById<TextView>(R.id.tv_number)!!
        var imgMark: ImageView = item.findViewById<ImageView>(R.id.img_mark)!!
    }
    /**
     * 定义接口
     */
    interface OnItemClickListener{
        fun onClick(adItem: AdSource)
    }
}
