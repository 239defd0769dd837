/*
 * Base ViewHolder that keeps the row's root view and leaves binding a device and click listener to
 * subclasses.
 */
package com.landalia.impl_ap_mode.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landalia.lib_saas.entity.LocalDevice
import apmode.ApDevItemClickListener

abstract class ADevListRCViewHolder(val mContentView: View) :
    RecyclerView.ViewHolder(mContentView) {
    fun <T: View> findViewById(viewId: Int): T {
        // Throws if the id is absent.
        return mContentView.findViewById<T>(viewId)!!
    }

    /**
     * 数据绑定
     */
    abstract fun onViewBind(devInfo: LocalDevice?, clickListener: ApDevItemClickListener?)
}
