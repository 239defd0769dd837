/*
 * Shows a list of strings in which at most one row is marked as selected, via an adapter kept as
 * an inner class of the dialog. The selected index lives only in the adapter, and changing it
 * redraws every row so the mark moves.
 */
package com.landalia.common

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import com.landalia.res_shared.R as SharedR
import com.fenrano.gw_dialog_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import ui.dialog3.BaseDialog

class CommonStringListDialog protected constructor() :
    BaseDialog(
      null
    ) {
  inner class StringListAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialogListString, data) {
    /**
     * The value -1 means no row is selected until setSelectedIndex gets an index in range.
     */
    private var mSelectedIndex = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(selectedIndex: Int) {
      // An out-of-range index is ignored, so the old selection stays and nothing redraws; with
      // three items, index 3 is dropped.
      if (selectedIndex >= 0 && selectedIndex < data.size) {
        mSelectedIndex = selectedIndex
        notifyDataSetChanged()
      }
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
      helper.setText(R.id.Y1, item)
      // The mark shows on the row bound at the selected index.
      helper.setGone(R.id.X, mSelectedIndex == helper.adapterPosition - headerLayoutCount)
      helper.setTextColor(R.id.Y1, ContextCompat.getColor(mContext, SharedR.color.colorListItemText))
    }
  }
}
