/*
 * Binds a list of integer event type values to icon views, one per item, through the quick-adapter
 * base class, which inflates the given layout and calls convert for each position. isLocalAlarm is
 * fixed at construction and sets both the icon size and which of two drawables is shown for each
 * type value, so one adapter instance renders a single style. getImageResIdWithType maps each
 * recognised type value to a pair of drawables and sends every other value to a default pair.
 */
package com.landalia.alarm_adapter

import androidx.appcompat.widget.AppCompatImageView
import app.utils.DensityUtils
import com.fenrano.widget_gw_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class EventTypeAdapter(private val isLocalAlarm: Boolean,datas: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout7f0c02e1, datas) {
    //根据事件类型值返回对应的图标资源
    private fun getImageResIdWithType(eventTypeValue: Int): Int {

        // Each branch returns its first drawable when isLocalAlarm is true and its second
        // otherwise. From 106 onward, some or all of a pair's drawables come from the res_shared
        // module instead of widget_gw_business.
        return when (eventTypeValue) {
            40 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.c0
                } else {
                    com.fenrano.widget_gw_business.R.drawable.b0
                }
            }
            54 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.F
                } else {
                    com.fenrano.widget_gw_business.R.drawable.E
                }
            }
            61 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.I
                } else {
                    com.fenrano.widget_gw_business.R.drawable.H
                }
            }

            63 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.R
                } else {
                    com.fenrano.widget_gw_business.R.drawable.Q
                }
            }

            103 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.L
                } else {
                    com.fenrano.widget_gw_business.R.drawable.K
                }
            }
            104 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.W
                } else {
                    com.fenrano.widget_gw_business.R.drawable.V
                }
            }
            105 -> {
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.O
                } else {
                    com.fenrano.widget_gw_business.R.drawable.N
                }
            }
            106 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.a3
                } else {
                    com.fenrano.widget_gw_business.R.drawable.C
                }
            }
            107 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.f3
                } else {
                    com.fenrano.widget_gw_business.R.drawable.T
                }
            }
            108 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.e3
                } else {
                    com.fenrano.widget_gw_business.R.drawable.S
                }
            }
            110 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.b3
                } else {
                    com.landalia.res_shared.R.drawable.c3
                }
            }
            111 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.g3
                } else {
                    com.landalia.res_shared.R.drawable.h3
                }
            }
            112 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.Y2
                } else {
                    com.landalia.res_shared.R.drawable.Z2
                }
            }
            113 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.z8
                } else {
                    com.landalia.res_shared.R.drawable.A8
                }
            }
            114 -> {
                if (isLocalAlarm) {
                    com.landalia.res_shared.R.drawable.B8
                } else {
                    com.landalia.res_shared.R.drawable.C8
                }
            }
            else->{
                // Unlisted values, including negatives and any type not matched above, fall
                // through to this default pair instead of failing.
                if (isLocalAlarm) {
                    com.fenrano.widget_gw_business.R.drawable.Z
                } else {
                    com.fenrano.widget_gw_business.R.drawable.Y
                }
            }
        }
    }


    /**
     * Called on every bind, including for recycled holders, so both size and image are reset each
     * time instead of relying on the inflated layout.
     */
    override fun convert(helper: BaseViewHolder, value: Int) {
        val iv = helper.getView<AppCompatImageView>(com.fenrano.widget_gw_business.R.id.q0)
        val layoutParams = iv.layoutParams
        // Example: local alarms get a 16f square and others a 20f square; width and height use the
        // same choice, so the icon stays square.
        layoutParams.width = DensityUtils.dp2px(
            mContext,
            if (isLocalAlarm) {
                16F
            } else {
                20F
            }
        )
        layoutParams.height = DensityUtils.dp2px(
            mContext,
            if (isLocalAlarm) {
                16F
            } else {
                20F
            }
        )
        // Reassigning layoutParams, rather than only mutating the existing object, makes the view
        // request a new layout with the changed size.
        iv.layoutParams = layoutParams

        // value is the raw type integer from the data list, passed straight to the lookup.
        iv.setImageResource(getImageResIdWithType(value))
    }

}
