/*
 * Shows a row of five image options, each tied to a panorama display mode number, and keeps at
 * most one of them selected. initView builds the view-to-mode map and the list of views, then
 * gives every view a click handler. A click clears the selected state of all views, selects the
 * tapped one, forwards the view and its mode to the listener and reports the click to the
 * analytics tracker. setPanoramaMode selects an option from code without notifying the listener.
 */
package com.landalia.impl_monitor.ui.widget.panorama_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentPanorShowModeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PanoramaModelPortraitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
        private const val TAG = "PanoramaModelPortraitView"
    }
    /**
     * Inflated with attachToRoot false, so init must add the root by hand before initView reads
     * the bound views.
     */
    private val viewBinding: FragmentPanorShowModeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.fragment_panor_show_mode, this, false
    )
    private var imageViews: List<View>? = null
    private var panoramaModelListener: OnItemClickListener? = null
    fun interface OnItemClickListener {
        fun onItemClick(view: View, mode: Int)
    }
    private var imageViewToPanoramaModeMap: Map<ImageView, Int>? = null
    init {
        addView(viewBinding.root)
        initView()
    }
    /**
     * Clearing every option before selecting the tapped one keeps a single option highlighted; the
     * listener call is skipped if none has been set yet.
     */
    private fun handleImageViewClick(view: View, mode: Int) {
        imageViews?.forEach { imageView ->
            imageView.isSelected = false
        }
        view.isSelected = true
        panoramaModelListener?.onItemClick(view, mode)
    }
    private fun initView() {
        // panorama display mode of each option
        imageViewToPanoramaModeMap = mapOf(
            viewBinding.ivMultiView to 5,
            viewBinding.ivPanorTwoLattice to 3,
            viewBinding.ivPanorCenter to 1,
            viewBinding.ivPanorFourLattice to 4,
            viewBinding.ivCylindrical to 2
        )
        imageViews = listOf(
            viewBinding.ivMultiView,
            viewBinding.ivPanorTwoLattice,
            viewBinding.ivPanorCenter,
            viewBinding.ivPanorFourLattice,
            viewBinding.ivCylindrical
        )
        imageViewToPanoramaModeMap?.forEach { (key, value) ->
            key.setOnClickListener { view ->
                key.tag = value
                handleImageViewClick(view, value)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
    fun setOnFunctionClick(listener: OnItemClickListener) {
        this.panoramaModelListener = listener
    }
    /**
     * Matches by mode number, so a value with no matching option, such as 0, leaves every option
     * unselected.
     */
    fun setPanoramaMode(value: Int) {
        imageViewToPanoramaModeMap?.forEach { (key, mode) ->
            key.isSelected = mode == value
        }
    }
}
