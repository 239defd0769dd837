/*
 * Binds voice entries to three row layouts chosen by item type, and lets callers enable or disable
 * the rows. Both setters change the items' clickable flag and then request a redraw. convert reads
 * that flag and shows view A only on rows that are not clickable, for types 0 and 2.
 */
package com.landalia.compo_impl_dev_setting.audio

import com.landalia.compo_impl_dev_setting.R
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoEntity
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import logging.Logger2
import eventlist.EventListItem

class AlarmVoiceAdapter(data: MutableList<EventListItem>) :
    BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder>(data) {


    init {
        addItemType(1, R.layout.layout7f0c02bd)
        addItemType(0, R.layout.layout7f0c02bb)
        addItemType(2, R.layout.layout7f0c02b9)
    }

    fun setAddAble(state: Boolean) {
        // Expects a non-empty list whose last item is a VoiceInfoEntity; an empty list or another
        // item type throws here.
        val lastIndex = data.lastIndex
        val lastItem = getData()[lastIndex] as VoiceInfoEntity
        Logger2.info(BaseQuickAdapter.TAG, "lastItem = $lastItem")
        // Only a type-2 last item is changed. The net effect is clickable = state, and a refresh
        // is requested even when the flag already had that value.
        if (2 == lastItem.itemType) {
            if (state && !lastItem.clickable) {
                lastItem.clickable = true
            } else if (!state && lastItem.clickable) {
                lastItem.clickable = false
            }
            notifyItemChanged(lastIndex + 1)
        }
    }

    fun setItemClickable(state: Boolean) {
        data.forEach {
            // Every item must be a VoiceInfoEntity, or this cast throws; after the loop each
            // item's clickable equals state.
            val voiceInfoEntity = it as VoiceInfoEntity
            if (state && !voiceInfoEntity.clickable) {
                voiceInfoEntity.clickable = true
            } else if (!state && voiceInfoEntity.clickable) {
                voiceInfoEntity.clickable = false
            }
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: EventListItem) {
        val voiceInfoEntity = item as VoiceInfoEntity
        when (helper.itemViewType) {
            0 -> {
                // When extendData is null, the name text is set to null and setChecked is not
                // called for the row.
                val voiceInfoExtendEntity = voiceInfoEntity.extendData
                helper.setText(R.id.v, voiceInfoExtendEntity?.name)
                if (voiceInfoExtendEntity != null) {
                    helper.setChecked(R.id.B, voiceInfoExtendEntity.checked)
                }
                helper.setVisible(R.id.A, !voiceInfoEntity.clickable)

            }
            1 -> {
                helper.setText(R.id.w, voiceInfoEntity.desc)
            }
            2 -> {
                helper.setVisible(R.id.A, !voiceInfoEntity.clickable)
            }
        }
    }
}
