/*
 * Receives the clicked item's adapter index, its data and its root view.
 */
package com.landalia.base_gw_utils.adapter

import android.view.View

fun interface OnItemClickListener<in DataType> {
    fun onItemClick(index: Int, data: DataType, itemView: View)
}
