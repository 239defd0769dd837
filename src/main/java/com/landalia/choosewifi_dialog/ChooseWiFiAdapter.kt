/*
 * Lets a list adapter diff WifiListItem lists, matching rows by label and redrawing when equality
 * differs.
 */
package com.landalia.choosewifi_dialog

import androidx.recyclerview.widget.DiffUtil

val WIFI_DIFF_CALLBACK = object : DiffUtil.ItemCallback<WifiListItem>() {
    override fun areItemsTheSame(oldItem: WifiListItem, newItem: WifiListItem): Boolean {
        // Items with equal labels count as the same row.
        return oldItem.label == newItem.label
    }
    override fun areContentsTheSame(oldItem: WifiListItem, newItem: WifiListItem): Boolean {
        return oldItem == newItem
    }
}
