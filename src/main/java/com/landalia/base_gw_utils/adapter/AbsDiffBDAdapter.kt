/*
 * Narrows the multi-type diffing adapter to one layout and one Binding type. Every position
 * reports view type 0, and the lazily built single LambdaItemBinding, also type 0, forwards
 * create, bind and payload callbacks to the overridable methods here.
 */
package com.landalia.base_gw_utils.adapter

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class AbsDiffBDAdapter<Binding : ViewDataBinding, DataType> : AbsDiffMultiBDAdapter<DataType>() {


    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Built on first access, so getLayoutId is called only once, when this list is first read.
     */
    override val itemBindings: List<LambdaItemBinding> by lazy {
        // The plain bind lambda drops the item data, so subclasses that need it look it up by
        // position with getItemData.
        listOf(
            LambdaItemBinding(
                layoutId = getLayoutId(),
                onBindViewHolderFunc = { binding, position, data -> onBindViewHolder(binding, position) },
                onBindViewHolderWithPayloadsFunc = this::onPayload,
                onCreateViewHolderFunc = this::onCreateViewHolder,
            )
        )
    }

    abstract fun getLayoutId(): Int

    open fun onBindViewHolder(binding: Binding, position: Int) {
    }

    open fun onCreateViewHolder(binding: Binding) {
    }

    open fun onPayload(binding: Binding, position: Int, data: DataType, payloads: Bundle) {
    }

    inner class LambdaItemBinding(
        override val layoutId: Int,
        private val onBindViewHolderFunc: (Binding, Int, DataType) -> Unit,
        private val onBindViewHolderWithPayloadsFunc: (Binding, Int, DataType, Bundle) -> Unit,
        private val onCreateViewHolderFunc: (Binding) -> Unit,
    ) : ItemBinding<Binding, DataType>() {
        /**
         * Must stay 0 to match getItemViewType; otherwise onCreateViewHolder finds no binding for
         * the type.
         */
        override val viewType: Int = 0

        override fun onBind(binding: Binding, position: Int, data: DataType) {
            onBindViewHolderFunc.invoke(binding, position, data)
        }

        override fun onBindWithPayloads(
            binding: Binding,
            position: Int,
            data: DataType,
            payloads: Bundle
        ) {
            onBindViewHolderWithPayloadsFunc.invoke(binding, position, data, payloads)
        }

        override fun onCreate(binding: Binding) {
            onCreateViewHolderFunc.invoke(binding)
        }
    }
}
