/*
 * A FrameLayout that holds a ViewPager2 of banners and a row of indicator dots. updateBanners
 * fills both adapters, shows the dots only for more than one banner and calls enableLooping with
 * the given lifecycle. Page changes move the selected dot, and adapter load results are passed on
 * to callbacks set through setCallbacks. When adjustHeight is on, onMeasure sizes the inner
 * container to a quarter of the measured width and then measures again. In edit mode the layout is
 * inflated without data binding, so binding stays null and every step that uses binding is
 * skipped.
 */
package com.landalia.impl_dev_list.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerErrorListener
import app.banner.BannerListener
import com.landalia.base_gw_utils.adapter.OnItemClickListener
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.adapter.BannerIndicatorAdapter
import com.landalia.impl_dev_list.adapter.PrinodexHomeBannerAdapter
import com.landalia.impl_dev_list.databinding.PrinodexHomeBannerRvBinding
import com.landalia.t_saas.bean.http.SystemMessage
import com.landalia.widget_common.ktx.enableLooping
import ui.model.IndicatorBean

class PrinodexHomeBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The adapter's load callbacks read successCallback and failCallback when they fire. Callbacks
     * set later through setCallbacks therefore still take effect, and results that arrive before
     * then are dropped.
     */
    private val bannerAdapter: PrinodexHomeBannerAdapter = PrinodexHomeBannerAdapter(
        emptyList(),
        { banner ->
            successCallback?.onBanner(banner)
        },
        { banner, e ->
            failCallback?.onBannerError(banner, e)
        }
    )
    private var indicatorAdapter: BannerIndicatorAdapter = BannerIndicatorAdapter()
    private var successCallback: BannerListener? = null
    private var failCallback: BannerErrorListener? = null
    private var binding: PrinodexHomeBannerRvBinding? = null
    /**
     * Off by default. While it is false, onMeasure never changes the container height.
     */
    private var adjustHeight = false

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.prinodex_home_banner_rv, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.prinodex_home_banner_rv, this, true
            )
        }
        binding?.let { bindBinding(it) }
    }

    fun setAdjustHeight(adjust: Boolean) {
        adjustHeight = adjust
    }

    private fun bindBinding(binding: PrinodexHomeBannerRvBinding) {
        binding.vp2Banner.adapter = bannerAdapter
        binding.vp2Banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // First clears every selected dot, then selects the dot at position. If position
                // is past the end of the dot list, no dot is selected.
                val indicatorItems = indicatorAdapter.data.map {
                    if (it.selected) it.copy(selected = false) else it
                }.toMutableList()
                indicatorItems.getOrNull(position)?.let {
                    indicatorItems[position] = it.copy(selected = true)
                }
                indicatorAdapter.updateData(indicatorItems)
            }
        })
        binding.rvIndicator.adapter = indicatorAdapter
    }

    fun setOnBannerItemClickListener(block: OnItemClickListener<SystemMessage.Data.Banner>) {
        bannerAdapter.setOnItemClickListener(block)
    }

    fun setCallbacks(success: BannerListener, fail: BannerErrorListener) {
        successCallback = success
        failCallback = fail
    }

    fun updateBanners(lifecycle: Lifecycle, banners: List<SystemMessage.Data.Banner>) {
        bannerAdapter.updateData(banners)
        // Builds one dot per banner, with only the first one marked as selected.
        indicatorAdapter.updateData(banners.mapIndexed { index, _ ->
            IndicatorBean(index == 0)
        })
        // With one banner or none, the dots are hidden.
        binding?.rvIndicator?.visibility =
            if (banners.size > 1) View.VISIBLE else View.GONE
        binding?.vp2Banner?.enableLooping(
            lifecycle = lifecycle
        )
    }

    /**
     * Returns true only when it changed the height, which tells onMeasure to measure again.
     */
    private fun adjustContainerHeight(width: Int): Boolean {
        if (width <= 0) {
            return false
        }
        val container = binding?.layoutContainer ?: return false
        val layoutParams = container.layoutParams ?: return false
        // For example, a measured width of 1080 gives 270. Integer division drops the remainder,
        // so a width of 1001 gives 250.
        val targetHeight = width / 4
        if (layoutParams.height == targetHeight) {
            return false
        }
        layoutParams.height = targetHeight
        container.layoutParams = layoutParams
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The second pass picks up the new container height. When the height already matches, only
        // one pass runs.
        if (adjustHeight && adjustContainerHeight(measuredWidth)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
