/*
 * Binds an interval-hint row by showing an icon and the hint text, adjusting the icon's top margin
 * by whether the text wraps, and on a throttled click looking up the hint's device and opening its
 * event-recording settings. The margin depends on the text's line count, which exists only after
 * layout, so binding either adjusts it at once or waits for the next layout pass.
 */
package app.alarm.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import com.landalia.alarm_adapter.EventIntervalHint
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.fenrano.widget_gw_business.R
import logging.Logger2
import eventlist.EventListItem

/**
 * 事件间隔提示行：展示文本，点击后跳转设备设置的录像事件页。
 */
class EventIntervalHintAdapter(
    @DrawableRes private val iconRes: Int = R.drawable.drawable7f0804b9,
) : ItemBinding<ViewDataBinding, EventListItem>() {
    private val itemType = EventItemType.EventIntervalHint.type
    override val layoutId = R.layout.item_event_interval_hint

    override val viewType: Int get() = itemType

    override fun onBind(binding: ViewDataBinding, position: Int, data: EventListItem) {
        // Only EventIntervalHint items may reach this binder; any other item type makes the cast
        // throw.
        val item = data as EventIntervalHint
        val icon = binding.root.findViewById<AppCompatImageView>(R.id.iv_event_interval_hint)!!
        icon.setImageResource(iconRes)
        val textView = binding.root.findViewById<TextView>(R.id.tv_event_interval_hint)!!
        textView.text = item.text
        fun updateTopMargin() {
            // Before the text is laid out there is no layout, so it counts as one line and gets
            // 10dp; wrapped text, e.g. two lines, gets 4dp.
            val lineCount = textView.layout?.lineCount ?: 1
            val topDp = if (lineCount > 1) 4f else 10f
            val topPx = DensityUtils.dp2px(AppBuildInfo.application, topDp)
            val layoutParams = icon.layoutParams as? ViewGroup.MarginLayoutParams
            // Reassigning layoutParams only when the value differs avoids requesting another
            // layout on every bind.
            if (layoutParams != null && layoutParams.topMargin != topPx) {
                layoutParams.topMargin = topPx
                icon.layoutParams = layoutParams
            }
        }
        // When the row is already laid out with no layout pending, the line count is current and
        // the margin can be set now.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            updateTopMargin()
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the margin update run once per bind rather than
                    // after every later layout.
                    v.removeOnLayoutChangeListener(this)
                    updateTopMargin()
                }
            })
        }
        binding.root.setThrottledClickListener {
            startSettingFromHint(item, binding, it)
        }
    }

    companion object {
        fun startSettingFromHint(item: EventIntervalHint, binding: ViewDataBinding, view: View) {
            val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(item.deviceId)
            // A missing device-list service or no device info for the hint's deviceId both end
            // here without opening settings.
            if (contact == null) {
                Logger2.debug(EVENT_INTERVAL_HINT_TAG, "点击间隔提示：设备信息不存在，取消跳转")
                return
            }
            ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
                ?.startEventRecordSetting(binding.root.context, contact)
        }
    }
}
