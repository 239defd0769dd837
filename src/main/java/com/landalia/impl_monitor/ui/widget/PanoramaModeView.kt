/*
 * A panorama control that switches between two faces: a single watch-mode icon, and an arc menu of
 * five image items. Tapping the icon opens the arc menu and tapping the arc menu closes it; the
 * two are never shown together. Each item click reports a fixed position (1 to 5) to the
 * ItemClickListener and then marks only that item as selected. Any change to this view's own
 * visibility folds the arc menu back to the icon.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.landalia.arc_menu.ArcPopupMenuLayout
import com.landalia.impl_monitor.R
import logging.Logger2

class PanoramaModeView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var mIvWatchMode: ImageView
    private lateinit var mArcPanoramaMenuView: ArcPopupMenuLayout

    private val mContext: Context = context

    /**
     * Holds the five item views in the same order they are registered below, so selectItem can
     * walk them all.
     */
    private val menuImageViews = ArrayList<ImageView>()

    init {
        initViews()
    }

    /**
     * Read at click time rather than captured, so a listener set after construction still receives
     * clicks.
     */
    var mItemClickListener: ItemClickListener? = null
        set(value) {
            field = value
            Logger2.info(TAG, "set mItemClickListener")
        }


    private fun initViews() {
        addView(
            LayoutInflater.from(mContext).inflate(
                R.layout.layout7f0c0525, null,
                false
            ), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        mIvWatchMode = findViewById<ImageView>(R.id.id7f0908ab)!!
        mArcPanoramaMenuView = findViewById<ArcPopupMenuLayout>(R.id.id7f0906b2)!!

        val mItem5View: ImageView = findViewById<ImageView>(R.id.id7f0907af)!!
        val mItem3View: ImageView = findViewById<ImageView>(R.id.id7f0907b0)!!
        val mItem1View: ImageView = findViewById<ImageView>(R.id.id7f0907b1)!!
        val mItem4View: ImageView = findViewById<ImageView>(R.id.id7f0907b2)!!
        val mItem2View: ImageView = findViewById<ImageView>(R.id.id7f0907b3)!!

        menuImageViews.add(mItem5View)
        menuImageViews.add(mItem3View)
        menuImageViews.add(mItem1View)
        menuImageViews.add(mItem4View)
        menuImageViews.add(mItem2View)

        // Positions follow the item IDs, not list order; for example, the first list entry reports
        // 5.
        mItem5View.setOnClickListener {
            mItemClickListener?.onItemClick(it, 5)
            selectItem(it)
        }

        mItem3View.setOnClickListener {
            mItemClickListener?.onItemClick(it, 3)
            selectItem(it)
        }

        mItem1View.setOnClickListener {
            mItemClickListener?.onItemClick(it, 1)
            selectItem(it)
        }

        mItem4View.setOnClickListener {
            mItemClickListener?.onItemClick(it, 4)
            selectItem(it)
        }

        mItem2View.setOnClickListener {
            mItemClickListener?.onItemClick(it, 2)
            selectItem(it)
        }

        mIvWatchMode.setOnClickListener {
            switchViewMode(true)
        }

        mArcPanoramaMenuView.setOnClickListener {
            switchViewMode(false)
        }
    }

    /**
     * Selection is exclusive: for example, a tap on the item reporting 3 selects it and clears the
     * other four.
     */
    private fun selectItem(v: View) {
        menuImageViews.forEach {
            it.isSelected = v == it
        }
    }

    /**
     * isShowModeMenu为true 表示切换到扇形的菜单窗口,false表示切换到画面查看模式
     */
    fun switchViewMode(isShowModeMenu: Boolean) {
        val v = if (isShowModeMenu) VISIBLE else GONE
        // Only GONE or VISIBLE is compared, so a repeated request such as opening an already open
        // menu returns early, with no log and no animation.
        if (v ==mArcPanoramaMenuView.visibility){
            return
        }
        Logger2.info(TAG, "switchViewMode isShowModeMenu:${isShowModeMenu}")
        if (isShowModeMenu) {
            mArcPanoramaMenuView.setVisibilityAnimated(VISIBLE, true)
            mIvWatchMode.visibility = GONE
        } else {
            mArcPanoramaMenuView.setVisibilityAnimated(GONE, true)
            mIvWatchMode.visibility = VISIBLE
        }
    }

    /**
     * Only the icon follows the enabled flag; the arc menu items keep their own enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mIvWatchMode.isEnabled = enabled
    }

    /**
     * Reads the old value before super changes it, so the menu is reset only on a real change; for
     * example, VISIBLE to GONE closes an open arc menu.
     */
    override fun setVisibility(visibility: Int) {
        val oldVisibility = getVisibility()
        super.setVisibility(visibility)
        if (oldVisibility != visibility) {
            switchViewMode(false)
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    companion object {
        private const val TAG = "PanoramaModeView"
    }

}
