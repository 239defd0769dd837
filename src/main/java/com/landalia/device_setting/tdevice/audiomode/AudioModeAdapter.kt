/*
 * Renders the audio mode list as radio rows, where each SettingItem shows its name and explanation
 * plus a checked or unchecked radio image chosen by its switchType flag.
 */
package com.landalia.device_setting.tdevice.audiomode

import com.landalia.res_shared.R
import com.prinodex.impl_main.R.id
import com.prinodex.impl_main.R.layout
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import eventlist.EventListItem
import app.playback.SettingItem

class AudioModeAdapter(list: MutableList<EventListItem>) : BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder>(list) {
    init {
        addItemType(TYPE_ITEM, layout.item_audio_mode)
    }

    var index = -1
    override fun convert(helper: BaseViewHolder, item: EventListItem?) {
        when (helper.getItemViewType()) {
            // Only view type 1, the registered TYPE_ITEM, is bound, and the cast assumes every
            // item of that type is a SettingItem; rows of any other type are left as inflated.
            1 -> {
                item as SettingItem
                helper.setText(id.tv_name, item.name)
                helper.setText(id.tv_explanation, item.explanation)
                // switchType is set by the view model when the row matches the device's cached
                // mode, so at most one row shows as checked.
                if (item.switchType) {
                    helper.setImageResource(id.iv_select, R.drawable.ic_radio_checked)
                } else {
                    helper.setImageResource(id.iv_select, R.drawable.ic_radio_unchecked)
                }
            }
            else -> {

            }
        }
    }

    companion object {
        const val TYPE_ITEM = 1
        private const val TAG = "AudioModeAdapter"
    }
}
