/*
 * Draws the selection state over one video container and holds the AnimalPathView from its
 * inflated layout. CloudPlayerLayout adds one of these after each video view and sets its state
 * through setSelectType.
 */
package com.landalia.widget_cloud_player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.widget_common.widget.AnimalPathView
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.MonitorSelectViewBinding

class MonitorSelectView : ConstraintLayout {
    private var mViewBinding: MonitorSelectViewBinding
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val mViewBinding0: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.monitor_select_view, this, false
        )
        mViewBinding = mViewBinding0 as MonitorSelectViewBinding
        addView(mViewBinding.root)
    }

    /**
     * PTZ shows the PTZ icon and background and reports true. Small-video and unselect hide the
     * icon and report false, and unselect also removes the background. The callback runs on every
     * call, even when the state has not changed.
     */
    fun setSelectType(type: SelectType, monitorSelectTypeCallBack: ((Boolean) -> Unit)? = null) {
        when (type) {
            SelectType.SELECT_TYPE_PTZ -> {
                mViewBinding.ivPtzSelect.visibility = VISIBLE
                monitorSelectTypeCallBack?.invoke(true)
                mViewBinding.viewSelectBg.setBackgroundResource(R.drawable.bg_monitor_select_ptz)
            }

            SelectType.SELECT_TYPE_SMALL_VIDEO -> {
                monitorSelectTypeCallBack?.invoke(false)
                mViewBinding.ivPtzSelect.visibility = GONE
                mViewBinding.viewSelectBg.setBackgroundResource(R.drawable.bg_monitor_select_small_video)
            }

            SelectType.UNSELECT -> {
                monitorSelectTypeCallBack?.invoke(false)
                mViewBinding.ivPtzSelect.visibility = GONE
                mViewBinding.viewSelectBg.background = null
            }
        }
    }

    /**
     * Returns the same bound view on every call, which CloudPlayerLayout uses as a map key.
     */
    fun getAnimalPathView(): AnimalPathView = mViewBinding.vAnimalPath

    enum class SelectType{
        SELECT_TYPE_PTZ,SELECT_TYPE_SMALL_VIDEO,UNSELECT
    }

}
