/*
 * Shows an event-type icon with a lock marker and a "new" badge, and lets callers swap the icon
 * background, tint it under theme colors and toggle both markers. The binding is inflated during
 * construction, so every member can use it at once.
 */
package com.landalia.widget_event_type_view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.skin.SkinViewHelper
import app.skin.ThemeColor
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ItemViewEventTypeBinding

class EventTypeItemView constructor(context: Context,private var mResId: Int?) :
    ConstraintLayout(context, null) {
    private lateinit var binding: ItemViewEventTypeBinding

    init {
        initView()
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand; a null mResId keeps the layout's
     * own icon background.
     */
    private fun initView(){
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_view_event_type,
            this,
            false
        )
        addView(binding.root)
        mResId?.let {
            binding.ivEventType.setBackgroundResource(it)
        }
    }

    fun applyThemeTint() {
        if (ThemeColor.isEnabled()) {
            SkinViewHelper.applySkinToImageView(binding.ivEventType)
        }
    }
    var lockVisibleState: Boolean
        get() {
            return binding.ivEventTypeLock.visibility == View.VISIBLE
        }
        set(value) {
            // Hiding uses INVISIBLE so the lock keeps its space, unlike the badge, which uses
            // GONE.
            binding.ivEventTypeLock.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    fun setBackGroundRes(resId: Int) {
        binding.ivEventType.setBackgroundResource(resId)
    }

    fun showNewICon(show: Boolean) {
        binding.ivSearchNew.visibility = if (show) View.VISIBLE else View.GONE
    }
}
