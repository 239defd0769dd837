/*
 * Keeps the items in a synchronized list and refreshes a RecyclerView in one of two ways: a full
 * notifyDataSetChanged, or a DiffUtil diff between a snapshot of the old list and the new one.
 * Each view type maps to an ItemBinding, whose layout is inflated per holder and whose hooks
 * receive create, bind, payload-bind, attach and detach events. Three overridable hooks decide
 * identity, content equality and change payloads while the diff runs. A click on an item's root
 * resolves to the item at the holder's current position.
 */
package com.landalia.base_gw_utils.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.landalia.base_gw_utils.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Collections

/**
 * RecyclerView adapter that diffs each new list against the current one and picks a data-binding
 * layout per view type from itemBindings.
 */
abstract class AbsDiffMultiBDAdapter<DataType> :
    RecyclerView.Adapter<AbsDiffMultiBDAdapter<DataType>.ViewHolder<ViewDataBinding>>() {

    /**
     * data returns this same synchronized object, not a copy, so readers see every later update.
     */
    private val list: MutableList<DataType> = Collections.synchronizedList(mutableListOf())

    val data: List<DataType>
        get() = list

    private var itemClickListener: OnItemClickListener<DataType>? = null


    /**
     * 新旧数据是否为同一项
     * @see DiffUtil.Callback.areItemsTheSame
     */
    open fun areIdSame(oldItem: DataType, newItem: DataType): Boolean {
        // Identity defaults to equals, so an item whose fields changed counts as a different item
        // unless a subclass compares ids instead.
        return oldItem == newItem
    }

    /**
     * 新旧数据内容是否相同
     * @see DiffUtil.Callback.areContentsTheSame
     */
    open fun areAllSame(
        oldItem: DataType,
        oldIndex: Int,
        oldList: List<DataType>,
        newItem: DataType,
        newIndex: Int,
        newList: List<DataType>
    ): Boolean {
        // Parsed as (oldList.lastIndex == oldIndex) == (newList.lastIndex == newIndex), so equal
        // items still count as changed when one is last and the other is not. Example: the old
        // list has 3 items and index 2 is last; the new list has 4 items and index 2 is not last;
        // the result is false and the row is rebound.
        return oldItem == newItem && oldList.lastIndex == oldIndex == (newList.lastIndex == newIndex)
    }

    /**
     * @see DiffUtil.Callback.getChangePayload 返回的Obj会返回给回调
     */
    open fun onCreatePayload(
        oldItem: DataType,
        newItem: DataType,
        oldIndex: Int,
        newIndex: Int
    ): Bundle? {
        // Returning null gives no payload, so the changed row is fully rebound through the
        // two-argument onBindViewHolder.
        return null
    }

    abstract val itemBindings: List<ItemBinding<out ViewDataBinding, out DataType>>

    abstract override fun getItemViewType(position: Int): Int

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 设置数据并且会使用DiffUtil 计算刷新UI
     */
    @JvmOverloads
    @SuppressLint("NotifyDataSetChanged")
    open fun updateData(newData: List<DataType>, useDiifUtils: Boolean = true) {
        updateDataInternal(newData, useDiifUtils, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun updateData(
        newData: List<DataType>,
        useDiifUtils: Boolean,
        detectMoves: Boolean
    ) {
        updateDataInternal(newData, useDiifUtils, detectMoves)
    }

    private fun updateDataInternal(
        newData: List<DataType>,
        useDiifUtils: Boolean,
        detectMoves: Boolean
    ) {
        // Without diffing, the whole list is reported as changed and every visible row is rebound.
        if (useDiifUtils.not()) {
            this.list.clear()
            this.list.addAll(newData)
            notifyDataSetChanged()
        } else {
            // The snapshot is taken before the swap, so the diff sees the old contents. Updates
            // are dispatched only after list holds the new items, so getItemCount matches the
            // notifications.
            val oldList = list.toMutableList()
            val result = DiffUtil.calculateDiff(DiffCallback(oldList, newData), detectMoves)
            this.list.clear()
            this.list.addAll(newData)
            result.dispatchUpdatesTo(this)
        }
    }

    fun getItemData(position: Int): DataType {
        return list[position]
    }

    fun getItemDataOrNull(position: Int): DataType? {
        return list.getOrNull(position)
    }

    fun indexOf(item: DataType): Int {
        return list.indexOf(item)
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(parent.context)
        var holder: ViewHolder<ViewDataBinding>? = null
        val bindingItem =
            itemBindings.first { it.viewType == viewType } as ItemBinding<ViewDataBinding, DataType>
        val bindingView = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            bindingItem.layoutId,
            parent,
            false
        ).apply {
            // Set once per holder; the index is the holder's current adapter position, and
            // getItemDataOrNull skips it if the list has since shrunk below it.
            root.setOnClickListener {
                // holder is assigned at the return below, before any click can arrive.
                // NO_POSITION, as while a row is being removed, skips the listener.
                val index = holder?.bindingAdapterPosition?.takeIf { p -> p != RecyclerView.NO_POSITION }
                if (index != null) {
                    val itemData = getItemDataOrNull(index)
                    if (itemData != null) {
                        itemClickListener?.onItemClick(index, itemData, it)
                    }
                }

                // Runs on every click, even when no listener is called.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        bindingItem.onCreate(bindingView)
        return ViewHolder(bindingView, bindingItem).also { holder = it }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder<ViewDataBinding>) {
        holder.itemBinding.onAttached(holder.binding)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder<ViewDataBinding>) {
        holder.itemBinding.onDetached(holder.binding)
    }

    final override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, position: Int) {
        // Both bind paths set the position tag.
        holder.binding.root.setTag(R.id.resourceId, position)
        val data = getItemData(position)
        holder.itemBinding.onBind(holder.binding, position, data)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.binding.root.setTag(R.id.resourceId, position)
        val data = getItemData(position)
        // Empty payloads go to super, which calls the two-argument onBindViewHolder for a full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val bundle = Bundle()

            val listBundle = ArrayList<Bundle>()
            // When any Bundle is present, non-Bundle payloads are dropped. Bundles merge in order,
            // so a later key overwrites an earlier one.
            payloads.forEach { if (it is Bundle) listBundle.add(it) }

            if (listBundle.isNotEmpty()) {
                listBundle.forEach {
                    bundle.putAll(it)
                }
                holder.itemBinding.onBindWithPayloads(holder.binding, position, data, bundle)
            } else {
                payloads.forEach {
                    // With no Bundle, each payload's string form becomes both key and value; for
                    // example, the payload "title" becomes the entry title → title.
                    bundle.putString(it.toString(), it.toString())
                }
                holder.itemBinding.onBindWithPayloads(holder.binding, position, data, bundle)
            }
        }
    }

    fun setOnItemClickListener(block: OnItemClickListener<DataType>) {
        itemClickListener = block
    }

    inner class ViewHolder<T : ViewDataBinding>(
        val binding: T,
        val itemBinding: ItemBinding<T, DataType>
    ) : RecyclerView.ViewHolder(binding.root)

    inner class DiffCallback(
        private val oldList: List<DataType>,
        private val newList: List<DataType>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@AbsDiffMultiBDAdapter.areIdSame(
                oldList[oldItemPosition],
                newList[newItemPosition]
            )
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Passes list rather than oldList; calculateDiff runs before list is replaced, so list
            // still holds the old contents here.
            return this@AbsDiffMultiBDAdapter.areAllSame(
                oldList[oldItemPosition],
                oldItemPosition,
                list,
                newList[newItemPosition],
                newItemPosition,
                newList
            )
        }


        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return this@AbsDiffMultiBDAdapter.onCreatePayload(
                oldList[oldItemPosition],
                newList[newItemPosition],
                oldItemPosition,
                newItemPosition
            )
        }
    }

}
