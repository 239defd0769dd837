/*
 * Title bar with a back button, an SD card tab, a cloud tab and a download entry. Each click
 * reports a Tab to the callback set through setTabListener, and tab clicks then update the
 * selection themselves. Selection lives in the views' isSelected flags, so clicking the tab that
 * is already selected does nothing. setSelectTab reads cloudTabVisible, so call setCloudTabVisible
 * first.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackTitleBinding

class PlaybackTitle : LinearLayout {

    /**
     * Assigned in the only constructor, so it is ready once the view exists.
     */
    lateinit var binding: LayoutPlaybackTitleBinding

    private var tabListener: ((Tab) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToParent false, so the root joins this layout only through the
        // addView call below.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_playback_title, this, false
        )
        addView(binding.root)
        setupListener()
    }

    /**
     * Defaults to false and is read by setSelectTab, so the SD card underline stays unselected
     * until the cloud tab is shown.
     */
    private var cloudTabVisible: Boolean = false

    enum class Tab {
        SDCARD, CLOUD, BACK, DOWNLOAD
    }

    private fun setupListener() {
        binding.llCloudTab.setOnClickListener {
            if (binding.tvCloudPlayback.isSelected) return@setOnClickListener
            // The listener runs before the selection changes, so it still sees the previous tab
            // selected.
            tabListener?.invoke(Tab.CLOUD)
            setSelectTab(Tab.CLOUD)
        }

        binding.llSdcardTab.setOnClickListener {
            if (binding.tvSdcardPlayback.isSelected) return@setOnClickListener
            tabListener?.invoke(Tab.SDCARD)
            setSelectTab(Tab.SDCARD)
        }

        binding.ivBack.setOnClickListener {
            tabListener?.invoke(Tab.BACK)
        }

        binding.llDownload.setOnClickListener {
            tabListener?.invoke(Tab.DOWNLOAD)
            // The badge is hidden only after the listener has been told.
            setDownloadRedPoint(false)
        }
    }

    /**
     * Index 0 holds the screen x of the badge and index 1 holds its screen y.
     */
    fun getPointLocation(): IntArray {
        val location = IntArray(2)
        binding.tvDownloadRedPoint.getLocationOnScreen(location)
        return location
    }

    fun setTabListener(listener: (Tab) -> Unit) {
        this.tabListener = listener
    }

    fun setCloudTabVisible(visible: Boolean) {
        cloudTabVisible = visible
        binding.llCloudTab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDownloadRedPoint(visible: Boolean, downloadCount: Int = 0) {
        // INVISIBLE keeps the badge's space in the layout. The count is written even when hiding,
        // and defaults to 0.
        binding.tvDownloadRedPoint.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
        binding.tvDownloadRedPoint.text = downloadCount.toString()
    }

    fun setSelectTab(tab: Tab) {
        binding.tvCloudPlayback.isSelected = tab == Tab.CLOUD
        binding.tvSdcardPlayback.isSelected = tab == Tab.SDCARD
        binding.viewCloudPlayback.isSelected = tab == Tab.CLOUD
        // For example, setSelectTab(SDCARD) while cloudTabVisible is false selects the text but
        // leaves its underline unselected.
        binding.viewSdcardPlayback.isSelected = tab == Tab.SDCARD && cloudTabVisible
        // Passing BACK or DOWNLOAD deselects both tabs and hides the download entry.
        binding.llDownload.visibility = if (tab != Tab.CLOUD) View.INVISIBLE else View.VISIBLE
    }


}
