/*
 * Binds each RssiHintItem to a card row, taking the card background color from backgroundColor()
 * and the text from hint(). A null item gives color 0, which is fully transparent in Android ARGB,
 * and empty text.
 */
package com.landalia.device_setting.tdevice.power_rssi

import androidx.cardview.widget.CardView
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import com.landalia.widget_webview.R
import zc.RssiHintItem

class DeviceRssiHintAdapter : BaseQuickAdapter<RssiHintItem, BaseViewHolder>(R.layout.item_device_rssi_hint) {
    override fun convert(viewHolder: BaseViewHolder, rssiHintItem: RssiHintItem?) {
        val cardView: CardView = viewHolder.getView<CardView>(R.id.cv_item)
        cardView.setCardBackgroundColor(rssiHintItem?.backgroundColor() ?: 0)

        val hint: String = rssiHintItem?.hint() ?: ""
        viewHolder.setText(R.id.tv_hint, hint)
    }
}
