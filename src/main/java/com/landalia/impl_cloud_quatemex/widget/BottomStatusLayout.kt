/*
 * Shows one bottom status of an event list, chosen by setEventStatus from the sealed EventStatus
 * types: loading, search progress, no results, a prompt to open guard or cloud, an
 * unsupported-region notice or a load error. The most recent status is kept, so taps on the enter
 * text or the error button pass it to the listener set with setOnEnterClickListener. Before any
 * status is set, those taps do nothing.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.LayoutBottomStatusBinding
import com.landalia.res_shared.R.string
import com.landalia.widget_common.ktx.setThrottledClickListener
import app.app.AppBuildInfo
import logging.Logger2
import text.StringFormatter
import kotlin.time.Duration

class BottomStatusLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * The binding is inflated without attaching and is then added as this layout's child.
     */
    val binding: LayoutBottomStatusBinding

    /**
     * Null until the first setEventStatus call; taps are ignored while it is null.
     */
    private var eventStatus: EventStatus? = null
    /**
     * Defaults to a no-op until setOnEnterClickListener replaces it.
     */
    private var onEnterClickListener: (EventStatus) -> Unit = {}

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_bottom_status, this, false)
        addView(binding.root)
        // The enter text and the error button both call the same listener with the current status,
        // so the listener must branch on the status type. Clicks are throttled.
        binding.tvEnter.setThrottledClickListener {
            eventStatus?.let { onEnterClickListener(it) }
        }
        binding.btnEventLoadError.setThrottledClickListener {
            eventStatus?.let {
                onEnterClickListener(it)
            }
        }
    }

    fun setEventStatus(status: EventStatus) {
        Logger2.debug("BottomStatusLayout", "setBottomStatus: $status")
        this.eventStatus = status
        // Every call first hides all parts and resets the enter text, so each branch only turns on
        // what it needs. A new status branch must rely on this too.
        binding.eventLoading.visibility = GONE
        binding.eventLoadErrorLayout.visibility = GONE
        binding.searchLoading.visibility = GONE
        binding.tvStatus.visibility = GONE
        binding.tvEnter.visibility = GONE
        binding.ivStatus.visibility = GONE
        binding.tvEnter.text = AppBuildInfo.application.getString(string.enter)
        when (status) {

            is EventStatus.SearchLoading -> {
                binding.searchLoading.visibility = VISIBLE
                binding.tvStatus.visibility = VISIBLE
                // Shows elapsed whole seconds, truncated: a duration of 2.7 s shows 2.
                binding.tvStatus.text = StringFormatter.format(
                    AppBuildInfo.application.getString(string.searching_duration),
                    status.duration.inWholeSeconds
                )
            }

            is EventStatus.SearchNoEvent -> {
                binding.ivStatus.visibility = VISIBLE
                binding.ivStatus.setImageResource(R.drawable.ic_event_empty)
                binding.tvStatus.visibility = VISIBLE
                binding.tvStatus.text = AppBuildInfo.application.getString(string.search_no_event)
            }

            is EventStatus.EventLoading -> {
                binding.eventLoading.visibility = VISIBLE
            }

            is EventStatus.EventNothing -> {
                binding.ivStatus.visibility = VISIBLE
                binding.ivStatus.setImageResource(R.drawable.ic_event_empty)
                binding.tvStatus.visibility = VISIBLE
                binding.tvStatus.text = AppBuildInfo.application.getString(string.event_nothing)
            }

            is EventStatus.OpenGuard -> {
                binding.ivStatus.visibility = VISIBLE
                binding.tvStatus.visibility = VISIBLE
                // OpenGuard and OpenCloud are the only statuses that show the enter text.
                binding.tvEnter.visibility = VISIBLE
                binding.ivStatus.setImageResource(R.drawable.ic_open_guard)
                binding.tvStatus.text = AppBuildInfo.application.getString(string.open_guard_tip)
            }

            is EventStatus.OpenCloud -> {
                binding.ivStatus.visibility = VISIBLE
                binding.tvStatus.visibility = VISIBLE
                binding.tvEnter.visibility = VISIBLE
                binding.ivStatus.setImageResource(R.drawable.ic_open_cloud)
                binding.tvStatus.text = AppBuildInfo.application.getString(string.open_cloud_tip)
            }

            is EventStatus.RegionNotSupportVas -> {
                binding.ivStatus.visibility = VISIBLE
                binding.tvStatus.visibility = VISIBLE
                binding.tvEnter.visibility = GONE
                binding.ivStatus.setImageResource(com.landalia.res_shared.R.drawable.ic_region_not_support_vas)
                binding.tvStatus.text = AppBuildInfo.application.getString(string.region_not_support_vas)
            }

            is EventStatus.EventLoadError -> {
                // Only the error layout is shown, and its button also reaches the enter listener.
                binding.eventLoadErrorLayout.visibility = VISIBLE
            }
        }
    }

    fun setOnEnterClickListener(listener: (EventStatus) -> Unit) {
        onEnterClickListener = listener
    }

    companion object

    /**
     * SearchLoading is a class carrying the elapsed duration, while every other status is a single
     * object.
     */
    sealed interface EventStatus {
        class SearchLoading(val duration: Duration) : EventStatus
        data object SearchNoEvent : EventStatus
        data object EventLoading : EventStatus
        data object EventNothing : EventStatus
        data object OpenGuard : EventStatus
        data object OpenCloud : EventStatus
        data object RegionNotSupportVas : EventStatus
        data object EventLoadError : EventStatus
    }

}
