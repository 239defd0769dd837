/*
 * A LinearLayoutManager that notifies an optional listener each time the RecyclerView finishes a
 * layout pass.
 */
package com.landalia.impl_dev_list.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2

class DevListLayoutManager(context: Context) : LinearLayoutManager(context) {

    companion object {
        private const val TAG = "DevListLayoutManager"
    }

    var mLayoutStateCallback: LayoutStateCallback? = null
        set(value) {
            field = value
            Logger2.info(TAG, "set state callback")
        }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after the superclass finishes, so child views are already laid out when the
        // callback runs; with no callback set nothing happens.
        mLayoutStateCallback?.onLayoutCompleted2()
    }

    interface LayoutStateCallback {
        fun onLayoutCompleted2()
    }
}
