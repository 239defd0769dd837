/*
 * Binds each choice row: a title, an explanation shown only when it has text, a select image with
 * its selected state, and a divider hidden on the last row.
 */
package com.landalia.common.common_choose_dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.choose.ChooseData
import com.fenrano.gw_dialog_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class ChooseListAdapter(dataList: List<ChooseData>) :
  BaseQuickAdapter<ChooseData, BaseViewHolder>(R.layout.itemChooseList, dataList) {
  override fun convert(holder: BaseViewHolder, item: ChooseData?) {
    val name = holder.getView<TextView>(R.id.Y1)
    val content = holder.getView<TextView>(R.id.y1)
    val selectImg = holder.getView<ImageView>(R.id.k0)
    // A null item or title gives an empty title.
    val select_name = item?.itemTitle ?: ""
    name.text = select_name
    // A null or empty explanation hides the explanation view entirely.
    val isImgShow = TextUtils.isEmpty(item?.itemExplain).not()
    if (isImgShow) {
      content.visibility = View.VISIBLE
      content.text = item?.itemExplain
    } else {
      content.visibility = View.GONE
    }
    // The background is set only when a resource is given; otherwise a recycled view keeps
    // whatever it had before.
    item?.selectImgRes?.let {
      selectImg.setBackgroundResource(it)
    }
    selectImg.isSelected = item?.selected ?: false
    // No header offset is used here; with five items, position 4 passes false and the others pass
    // true.
    holder.setGone(
      R.id.r2,
      holder.layoutPosition != data.size - 1
    ) // 最后一项不显示分割线
  }
}
