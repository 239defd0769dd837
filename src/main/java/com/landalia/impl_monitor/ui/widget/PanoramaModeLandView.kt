/*
 * Shows five panorama-mode image buttons in landscape, each mapped to a mode number from 1 to 5,
 * inside an inflated layout that also holds a LinearPopupMenuLayout. A tap notifies
 * mItemClickListener with the view and its number, marks only that button selected, then reports
 * the click to Sensors Data tracking. setPanoramaMode does the same selection from a number
 * through viewModeMap. setVisibility passes every visibility change on to the popup layout with
 * animation. initView runs from init, so all of this is wired when the constructor returns.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.landalia.impl_monitor.R
import com.landalia.linear_popup.LinearPopupMenuLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger2

class PanoramaModeLandView(
    private val context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var linearPopupMenuLayout: LinearPopupMenuLayout
    /**
     * Holds the five buttons in the order added; updateSelection walks it so that at most one
     * stays selected.
     */
    private val selectableViews= mutableListOf<ImageView>()
    /**
     * Stays null until initView fills it, so setPanoramaMode does nothing before then.
     */
    private var  viewModeMap: Map<ImageView, Int>? = null

    /**
     * With no listener set, taps still update the selection and tracking; each assignment is
     * logged.
     */
    var mItemClickListener: ItemClickListener? = null
        set(value) {
            field = value
            Logger2.info("PanoramaModeLandView","set mItemClickListener")
        }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // linearPopupMenuLayout is lateinit, so a call made before initView has assigned it throws
        // UninitializedPropertyAccessException.
        linearPopupMenuLayout.setVisibilityWithAnimation(visibility, true)
    }


    fun initView(){
        // Inflated with no parent, so the layout's root params are dropped and the explicit
        // MATCH_PARENT params below make it fill this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.layout7f0c0526, null, false)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        linearPopupMenuLayout= findViewById<LinearPopupMenuLayout>(R.id.id7f0906b6)!!

        // Each lookup ends in !!, so an id missing from the layout fails here with a
        // NullPointerException.
        val panoMode5: ImageView = findViewById<ImageView>(R.id.id7f0907af)!!
        val panoMode3: ImageView = findViewById<ImageView>(R.id.id7f0907b0)!!
        val panoMode1: ImageView = findViewById<ImageView>(R.id.id7f0907b1)!!
        val panoMode4: ImageView = findViewById<ImageView>(R.id.id7f0907b2)!!
        val panoMode2: ImageView = findViewById<ImageView>(R.id.id7f0907b3)!!

        // all selectable
        selectableViews.add(panoMode5)
        selectableViews.add(panoMode3)
        selectableViews.add(panoMode1)
        selectableViews.add(panoMode4)
        selectableViews.add(panoMode2)

        viewModeMap = mapOf(
            panoMode5 to 5,
            panoMode3 to 3,
            panoMode1 to 1,
            panoMode4 to 4,
            panoMode2 to 2
        )

        // The listener runs before updateSelection, so during onItemClick the buttons still show
        // the previous selection.
        panoMode5.setOnClickListener{ view  ->
            mItemClickListener?.onItemClick(view, 5)
            updateSelection(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        panoMode3.setOnClickListener{ view  ->
            mItemClickListener?.onItemClick(view, 3)
            updateSelection(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        panoMode1.setOnClickListener{ view  ->
            mItemClickListener?.onItemClick(view, 1)
            updateSelection(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        panoMode4.setOnClickListener{ view  ->
            mItemClickListener?.onItemClick(view, 4)
            updateSelection(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        panoMode2.setOnClickListener{ view  ->
            mItemClickListener?.onItemClick(view, 2)
            updateSelection(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    /**
     * Selects only the passed view, compared by equality; a view not in the list leaves all five
     * unselected.
     */
    fun updateSelection(selectedView: View) {
        selectableViews.forEach { view ->
            view.isSelected = (selectedView == view)
        }
    }

    /**
     * Selects by number instead: mode 3 selects only panoMode3, and a value outside 1 to 5, such
     * as 0, clears all five.
     */
    fun setPanoramaMode(mode: Int) {
        viewModeMap?.forEach { (view, value) ->
            view.isSelected = value == mode
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View, mode: Int)
    }


    /**
     * This block sits below the property initializers, which run first in declaration order, so
     * selectableViews already exists when initView adds to it; moving the block above them would
     * have initView touch an uninitialized list.
     */
    init {
        initView()
    }

}
