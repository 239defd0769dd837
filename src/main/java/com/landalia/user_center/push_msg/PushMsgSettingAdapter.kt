/*
 * Binds each PushMsgSettingItem to a row of texts with either an arrow or a switch, chosen by
 * arrow. Each switch toggle is passed with its item to onStateChangedListener. The adapter never
 * changes switchType itself; the activity updates the item and redraws the row.
 */
package com.landalia.user_center.push_msg

import com.landalia.device_setting.SwitchButton
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class PushMsgSettingAdapter(val itemList: List<PushMsgSettingItem>) :
    BaseQuickAdapter<PushMsgSettingItem, BaseViewHolder>(
        R.layout.j2,
        itemList
    ) {

    /**
     * Called with (new state, item) on every toggle; while null, toggles reach no one.
     */
    var onStateChangedListener: Function2<Boolean, PushMsgSettingItem, Unit>? = null

    override fun convert(helper: BaseViewHolder, item: PushMsgSettingItem) {
        helper.setText(R.id.Lq, item.name)
        helper.setText(R.id.js, item.subTitle)
        helper.setText(R.id.tr, item.rightName)
        helper.setGone(R.id.rb, item.arrow)
        helper.setGone(R.id.wm, !item.arrow)
        // The listener is replaced on every bind, so a reused view reports the item it currently
        // shows.
        helper.getView<SwitchButton>(R.id.wm).apply {
            this.isOpened = item.switchType
            this.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOff(button: SwitchButton) {
                    onStateChangedListener
                        ?.invoke(false, item)
                }

                override fun toggleToOn(button: SwitchButton) {
                    onStateChangedListener
                        ?.invoke(true, item)
                }
            })
        }
    }
}
