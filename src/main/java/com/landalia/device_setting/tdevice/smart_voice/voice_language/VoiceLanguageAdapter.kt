/*
 * Binds each VoiceLanguageItem to a row of item_voice_language: it sets the language text, sets an
 * image's selected state from item.selected, and fixes the row height at 56dp.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_language

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.utils.DensityUtils
import app.playback.VoiceLanguageItem

class VoiceLanguageAdapter(languageList: List<VoiceLanguageItem>) :
    BaseQuickAdapter<VoiceLanguageItem, BaseViewHolder>(
        R.layout.item_voice_language,
        languageList
    ) {

    override fun convert(helper: BaseViewHolder, item: VoiceLanguageItem?) {
        val layout = helper.getView<ConstraintLayout>(R.id.H1)
        helper.setGone(R.id.uq, false)
        helper.setText(R.id.vq, item?.language)
        val cameraSelectedIcon = helper.getView<ImageView>(R.id.s7)
        // A null item, or one that is not selected, leaves the image unselected.
        cameraSelectedIcon.isSelected = item?.selected == true
        // The cast expects the row's root layout params to be RecyclerView.LayoutParams, and the
        // height is set on every bind.
        val lp = layout.layoutParams as RecyclerView.LayoutParams
        lp.height = DensityUtils.dp2px(mContext, 56f)
        layout.layoutParams = lp
    }
}
