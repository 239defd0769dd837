/*
 * Binds each CloseTimeItem to a row of the close-screen list, showing its text in tv_time and
 * setting the iv_choose image's selected state from its selected flag; a null item shows no text
 * and appears unselected.
 */
package com.landalia.device_setting.tdevice.close_screen

import android.view.View
import android.widget.ImageView
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import com.landalia.widget_webview.R
import qc.CloseTimeItem

class CloseScreenAdapter(data: MutableList<CloseTimeItem>) : BaseQuickAdapter<CloseTimeItem, BaseViewHolder>(R.layout.item_setting_close_screen, data) {
    override fun convert(helper: BaseViewHolder, item: CloseTimeItem?) {
        helper.setText(R.id.tv_time, item?.text)
        (helper.getView<View>(R.id.iv_choose) as ImageView).setSelected(item?.selected ?: false)
    }
}
