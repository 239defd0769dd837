/*
 * Search panel view that inflates layout_smart_guard_search and fills its flHotKey container with
 * one tappable view per hot key. A tap passes that key's text to onHotKeyClickListener.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.LayoutQuateMexSearchBinding
import com.landalia.widget_common.ktx.setThrottledClickListener

class IISSearchLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val binding: LayoutQuateMexSearchBinding

    /**
     * Read at tap time, so it can be set or changed after setHotKeys.
     */
    var onHotKeyClickListener: ((String) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_smart_guard_search, this, false)
        addView(binding.root)
    }

    fun setHotKeys(hotKeyList: List<String>) {
        // Old views are removed first, so each call replaces the whole set. An empty list leaves
        // the container empty.
        binding.flHotKey.removeAllViews()
        hotKeyList.forEach { hotKey ->
            LayoutInflater.from(context).inflate(R.layout.item_hot_key, binding.flHotKey, false)
                .also { view ->
                    val textView = view.findViewById<TextView>(R.id.tv_hot_key)!!
                    textView.text = hotKey
                    view.setThrottledClickListener { onHotKeyClickListener?.invoke(hotKey) }
                    binding.flHotKey.addView(view)
                }
        }
    }
}
