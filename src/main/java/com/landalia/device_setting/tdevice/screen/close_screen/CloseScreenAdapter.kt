/*
 * Binds each screen-off option row: the label goes into the left text view, and the check image is
 * selected when that option matches the device's current setting.
 */
package com.landalia.device_setting.tdevice.screen.close_screen

import android.widget.ImageView
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.playback.SettingItem

class CloseScreenAdapter(data: MutableList<SettingItem?>) :
    BaseQuickAdapter<SettingItem?, BaseViewHolder>(R.layout.item_close_screen_time, data) {

    override fun convert(helper: BaseViewHolder, item: SettingItem?) {
        helper.setText(R.id.mTvLeft, item?.name)
        val switchIv = helper.getView<ImageView>(R.id.mIvCheck)
        // A null item, or one with no switch state, leaves the check unselected.
        switchIv.isSelected = item?.switchType ?: false
    }
}
