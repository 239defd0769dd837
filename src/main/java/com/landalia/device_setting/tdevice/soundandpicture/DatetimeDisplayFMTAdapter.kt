/*
 * Adapter listing DatetimeDisplayEntity choices. Each row shows the entity's name and the current
 * time, formatted in that entity's 12- or 24-hour style as a preview. Calling setSingleSelectMode
 * installs a click listener that rebuilds the list so only the tapped entry is checked, and
 * records that entry in selectedItem. Until a click happens, selectedItem stays null.
 */
package com.landalia.device_setting.tdevice.soundandpicture

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.app.AppBuildInfo
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.datetime2.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import app.playback.DatetimeDisplayEntity
import text.StringFormatter
import app.utils.DensityUtils

class DatetimeDisplayFMTAdapter(items: List<DatetimeDisplayEntity>) : BaseQuickAdapter<DatetimeDisplayEntity, BaseViewHolder>(R.layout.d2, items) {

    var selectedItem: DatetimeDisplayEntity? = null
        private set

    fun setSingleSelectMode() {
        setOnItemClickListener { adapter, view, position ->
            if (-1 == position) return@setOnItemClickListener
            // Replaces the list with copies rather than editing the entities in place. For
            // example, tapping position 2 of four items gives checked flags false, false, true,
            // false.
            setNewData(data.mapIndexed { index, entity ->
                entity.copy(checked = index == position)
            })
            // Read after setNewData, so selectedItem holds the new checked copy, not the entity
            // that was tapped.
            selectedItem = data[position]
            notifyDataSetChanged()
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun convert(helper: BaseViewHolder, item: DatetimeDisplayEntity?) {
        val topContainer = helper.getView<LinearLayoutCompat>(R.id.Yb)
        helper.setText(R.id.Hq, item?.name)
        helper.setGone(R.id.Gq, true)
        // The time is read when the row binds, so the preview only changes on a rebind. 12-hour
        // entries use a US-locale pattern with AM/PM, and the rest use a 24-hour pattern through
        // DateUtils.
        val timeStr: String = if (item?.fmt12Hour == true) {
            SimpleDateFormat("yyyy-MM-dd h:mm:ss a", Locale.US).format(System.currentTimeMillis())
        } else {
            DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        }
        helper.setText(R.id.Gq, StringFormatter.format(topContainer.context.getString(com.landalia.res_shared.R.string.Gk), timeStr))
        helper.setChecked(R.id.C0, item?.checked ?: false)
        helper.setGone(R.id.Sc, false)
        helper.setGone(R.id.hv, helper.layoutPosition != itemCount - 1)
        helper.setGone(R.id.a9, false)
        val rightContainer = helper.getView<LinearLayoutCompat>(R.id.Db)
        rightContainer.setPadding(0, 0, 0, 0)
        rightContainer.gravity = Gravity.CENTER_VERTICAL
        val layoutParams = rightContainer.layoutParams as LinearLayout.LayoutParams
        layoutParams.apply {
            height = DensityUtils.dp2px(AppBuildInfo.application, 72f)
            marginStart = 0
        }.let {
            rightContainer.layoutParams = it
        }
    }
}
