/*
 * Describes one view type for the multi-type adapter: its layout, its type number, and no-op hooks
 * the adapter calls on create, bind, payload bind, attach and detach.
 */
package com.landalia.base_gw_utils.adapter

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class ItemBinding<Binding : ViewDataBinding, DataType> {
    @get:LayoutRes
    abstract val layoutId: Int

    abstract val viewType: Int

    open fun onBind(binding: Binding, position: Int, data: DataType) {
    }

    open fun onBindWithPayloads(binding: Binding, position: Int, data: DataType, payloads: Bundle) {
    }

    open fun onCreate(binding: Binding) {

    }

    open fun onAttached(binding: Binding) {
    }

    open fun onDetached(binding: Binding) {
    }
}
