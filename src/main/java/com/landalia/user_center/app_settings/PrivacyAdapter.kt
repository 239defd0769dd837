/*
 * Binds a list that mixes title rows and switch rows. Each switch row takes its name, arrow and
 * switch visibility, switch state and optional subtitle from its item. The product-improve-plan
 * row gets a wrap-content height and extra margins. Toggling a switch calls the checkListener
 * passed to the constructor with the new state and the bound item, so saving the change is left to
 * the caller.
 */
package com.landalia.user_center.app_settings

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.DensityUtils
import com.landalia.device_setting.SwitchButton
import com.landalia.user_center.entity.SystemSettingEntity
import com.landalia.user_center.entity.SystemSettingItemType
import com.landalia.user_center.entity.SystemSettingTitle
import com.landalia.user_center.entity.SystemSettingType
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import eventlist.EventListItem

class PrivacyAdapter(items: List<EventListItem>, private val checkListener: (Boolean, EventListItem) -> Unit) : BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder>(items) {

    /**
     * Maps each item type value to the layout inflated for it; an item whose type matches neither
     * value has no layout registered here.
     */
    init {
        addItemType(SystemSettingType.ITEM.type, R.layout.item_privacy_switch)// 带有开关
        addItemType(SystemSettingType.TITLE.type, R.layout.item_privacy_title)
    }

    /**
     * Titles set only their text, entities fill the full switch row, and any other item type
     * leaves the holder as it is.
     */
    override fun convert(helper: BaseViewHolder, item: EventListItem) {
        if (item is SystemSettingTitle){
            helper.setText(R.id.tv_title, item.title)
        }else if (item is SystemSettingEntity){
            val parent = helper.getView<LinearLayout>(R.id.ll_item)
            val titleView = helper.getView<TextView>(R.id.tv_name)
            val subTitle = helper.getView<TextView>(R.id.tv_sub_title)

            helper.setText(R.id.tv_name, item.name)
            helper.setGone(R.id.iv_arrow, item.arrow)
            helper.setGone(R.id.switch_button, item.needSwitch)
            val switchButton = helper.getView<SwitchButton>(R.id.switch_button)
            // The switch is first set from item.switchType, then its listener is replaced on every
            // bind, so a recycled holder reports toggles for the item it currently shows.
            switchButton.setOpened(item.switchType)
            switchButton.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener{
                override fun toggleToOff(button: SwitchButton?) {
                    checkListener.invoke(false, item)
                }

                override fun toggleToOn(button: SwitchButton) {
                    checkListener.invoke(true, item)
                }

            })
            // Passes true only when the subtitle has text; TextUtils.isEmpty treats null and "" as
            // empty.
            helper.setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.subTitle))
            helper.setText(R.id.tv_sub_title, item.subTitle)
            // These casts require ll_item to be the row's root and the two text views to sit
            // directly in a LinearLayout, otherwise they throw ClassCastException.
            val params = parent.layoutParams as RecyclerView.LayoutParams
            val subTitleParams = subTitle.layoutParams as LinearLayout.LayoutParams
            val titleParams = titleView.layoutParams as LinearLayout.LayoutParams
            // Only the product-improve-plan row wraps its content, with a 12dp top margin and 16dp
            // around its title and subtitle.
            if (item.type == SystemSettingItemType.PRODUCT_IMPROVE_PLAN.type){
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT
                params.topMargin = DensityUtils.dp2px(mContext, 12)
                subTitleParams.bottomMargin = DensityUtils.dp2px(mContext, 16)
                titleParams.topMargin = DensityUtils.dp2px(mContext, 16)
            }else{
                // Every other row is reset to a fixed 56dp with zero margins, because recycled
                // holders would otherwise keep the plan row's sizes.
                params.height = DensityUtils.dp2px(mContext, 56)
                params.topMargin = DensityUtils.dp2px(mContext, 0)
                subTitleParams.bottomMargin = DensityUtils.dp2px(mContext, 0)
                titleParams.topMargin = DensityUtils.dp2px(mContext, 0)
            }
            // Assigning the params back through the setters makes each view request a new layout.
            parent.layoutParams = params
            subTitle.layoutParams = subTitleParams
            titleView.layoutParams = titleParams
        }
    }

}
