/*
 * Scales ViewPager2 pages down as they move away from the centre, to a minimum of 0.85, and places
 * them lower in z-order. The pivot moves toward the edge that faces the centre page, so shrinking
 * pages stay close to their neighbour.
 */
package com.landalia.ui.anim

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DevListTransformer : ViewPager2.PageTransformer {
    private val mMinScale = DEFAULT_MIN_SCALE
    override fun transformPage(view: View, position: Float) {
        // Elevation becomes more negative with distance, so the centred page draws above the pages
        // beside it.
        view.elevation = -abs(position)
        val pageWidth = view.width
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        if (position < -1) {
            view.scaleX = mMinScale
            view.scaleY = mMinScale
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) {
            if (position < 0) {
                // Position -0.5 gives scale 0.5·0.15+0.85 = 0.925 and pivotX = width·(0.5+0.25) =
                // 0.75·width.
                val scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.pivotX = pageWidth * (DEFAULT_CENTER + DEFAULT_CENTER * -position)
            } else {
                val scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Position 0.5 gives pivotX = 0.25·width. At position 1 the pivot reaches the left
                // edge, which matches the off-screen branch below.
                view.pivotX = pageWidth * ((1 - position) * DEFAULT_CENTER)
            }
        } else {
            view.pivotX = 0f
            view.scaleX = mMinScale
            view.scaleY = mMinScale
        }
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
        const val DEFAULT_CENTER = 0.5f
    }
}
