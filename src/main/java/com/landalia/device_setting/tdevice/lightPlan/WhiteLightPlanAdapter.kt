/*
 * Binds two kinds of rows in a light-plan list: view type 0 rows are SettingBaseItem headers, and
 * view type 1 rows are SettingItem plan rows with a switch. Each plan row's L7 visibility depends
 * on the last bound row whose type is 0, held in allEnableItem, so that row must be bound before
 * the rows below it. Every switch toggle is passed to the one SwitchChangeListener set from
 * outside, along with the row's item and current position; this class changes no data itself.
 */
package com.landalia.device_setting.tdevice.lightPlan

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.app.AppBuildInfo
import app.playback.SettingBaseItem
import app.playback.SettingItem
import app.utils.DensityUtils
import com.landalia.device_setting.SwitchButton
import com.landalia.res_shared.R as SharedR
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import logging.Logger2
import eventlist.EventListItem

class WhiteLightPlanAdapter(
    datas: MutableList<EventListItem>
) : BaseMultiItemQuickAdapter<EventListItem, BaseViewHolder>(datas) {
    companion object{
        private const val TAG ="WhiteLightPlanAdapter"
    }
    /**
     * While this is null, toggles are dropped.
     */
    private var switchChangeListener: SwitchChangeListener? = null
    /**
     * Holds the last bound SettingItem with type 0. It is not cleared when the data is replaced,
     * so it points at the old item until that row is bound again.
     */
    private var allEnableItem: SettingItem? = null

    init {
        addItemType(0, R.layout.i2)
        addItemType(1, R.layout.g2)
    }
    fun setSwitchChangeListener(switchChangeListener: SwitchChangeListener) {
        this.switchChangeListener = switchChangeListener
    }
    interface  SwitchChangeListener {
        fun onSwitchChange(
            isOpen: Boolean, item: SettingItem, position: Int
        )
    }
    override fun convert(helper: BaseViewHolder, item: EventListItem?) {
        when (helper.itemViewType) {
            0 -> {
                val settingBaseItem = item as SettingBaseItem
                helper.setGone(R.id.ec,false)
                helper.setGone(R.id.ru,true)
                helper.setText(R.id.Js, settingBaseItem.text)
                helper.setTextColor(
                    R.id.Js, AppBuildInfo.application.resources.getColor(SharedR.color.O)
                )
                helper.setGone(R.id.fd, settingBaseItem.enabled)
                val linearLayout =
                    helper.getView<RelativeLayout>(R.id.ru)
                val lParams = linearLayout.layoutParams

                // The margin is set only when the parent gives LinearLayout params; any other
                // params keep their margin.
                if (lParams is LinearLayout.LayoutParams) {
                    lParams.topMargin = DensityUtils.dp2px(mContext, 8)
                }
            }

            //设置条目
            1 -> {
                val settingItem = item as SettingItem

                Logger2.debug(TAG,"settingItem$settingItem")
                helper.setText(R.id.Lq, settingItem.name)

                helper.setGone(R.id.Pp,!TextUtils.isEmpty(settingItem.explanation))
                helper.setText(R.id.Pp, settingItem.explanation)
                helper.setGone(R.id.f9, false)
                helper.setGone(
                    R.id.am, settingItem.needSwitch
                )
                helper.setGone(
                    R.id.h9, false
                )


                // This is the default taken from the item, and the branch below may override it.
                helper.setGone(
                    R.id.L7, settingItem.isVisible
                )
                // The type-0 row always shows L7 and records itself. Other rows use their own
                // isVisible only while that row's switchType is true, and are hidden otherwise.
                // For example, if the type-0 switchType is false, a type-3 row with isVisible true
                // is still hidden. If no type-0 row has been bound yet, the value set above stays.
                if (settingItem.type == 0) {
                    helper.setGone(
                        R.id.L7,true)

                    allEnableItem=settingItem

                } else {
                    if (allEnableItem != null) {
                        if (allEnableItem!!.switchType) {
                            helper.setGone(
                                R.id.L7, settingItem.isVisible
                            )
                        } else {
                            helper.setGone(
                                R.id.L7, false
                            )
                        }
                    }
                }


                val switchButton =
                    helper.getView<SwitchButton>(R.id.am)
                // The state is set before this bind's listener is attached, so that listener is
                // not called for this change.
                switchButton.setOpened(settingItem.switchType)
                // A new listener is made on each bind and captures this row's item.
                // adapterPosition is read at toggle time, so it reflects moves made since binding.
                switchButton.setOnStateChangedListener(object :
                    SwitchButton.OnStateChangedListener {
                    override fun toggleToOff(switchView: SwitchButton?) {
                        if (switchChangeListener != null) {
                            switchChangeListener!!.onSwitchChange(
                                false, settingItem, helper.adapterPosition
                            )
                        }
                    }

                    override fun toggleToOn(switchView: SwitchButton?) {
                        if (switchChangeListener != null) {
                            switchChangeListener!!.onSwitchChange(
                                true, settingItem, helper.adapterPosition
                            )
                        }
                    }


                })
            }
        }
    }
}
