/*
 * Shows a list of categories, each with a label over a four-column grid of icons. Each bind gives
 * the row's grid a new nested IconAdapter over that category's iconList. Every icon tap reaches
 * the one listener held by the outer adapter, and the listener is read at tap time, so setting it
 * after binding still takes effect. CategoryDiff matches rows by label and rebinds them when the
 * categories are not equal.
 */
package com.landalia.user_center.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.landalia.user_center.entity.EntranceCategory
import com.landalia.user_center.entity.EntranceCenterIcon
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ItemSettingEquityBinding

/**
 * The equity services of the "Me" tab: one row per category, its label over a grid of entrance
 * icons; a tap on an icon goes to the listener.
 */
class EquityServicesOrderAdapter : ListAdapter<EntranceCategory, EquityServicesOrderAdapter.CategoryHolder>(CategoryDiff) {

    fun interface OnItemClickListener {
        fun onItemClick(icon: EntranceCenterIcon)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val binding = ItemSettingEquityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The grid manager is set once per created row, not on each bind, because a recycled
        // holder keeps it.
        binding.rvEquityServices.layoutManager = GridLayoutManager(parent.context, 4)
        return CategoryHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = getItem(position)
        holder.binding.tvEquityServices.text = category.label
        // A new adapter on each bind replaces the whole grid, so the nested list does no diffing
        // of its own.
        holder.binding.rvEquityServices.adapter = IconAdapter(category.iconList)
    }

    class CategoryHolder(val binding: ItemSettingEquityBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class IconAdapter(private val icons: List<EntranceCenterIcon>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_equity_service, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val icon = icons[position]
            holder.itemView.requireViewById<TextView>(R.id.tv_equity_name).text = icon.name
            Glide.with(holder.itemView).load(icon.iconUrl).into(holder.itemView.requireViewById<ImageView>(R.id.iv_equity_icon))
            // IconAdapter is an inner class, so a tap reads the outer listener at that moment. A
            // null listener makes the tap do nothing.
            holder.itemView.setOnClickListener { listener?.onItemClick(icon) }
        }

        override fun getItemCount() = icons.size
    }

    private object CategoryDiff : DiffUtil.ItemCallback<EntranceCategory>() {
        /**
         * The label serves as identity, so two categories with the same label count as one row
         * whose content changed. areContentsTheSame relies on EntranceCategory's equals.
         */
        override fun areItemsTheSame(oldItem: EntranceCategory, newItem: EntranceCategory) = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: EntranceCategory, newItem: EntranceCategory) = oldItem == newItem
    }
}
