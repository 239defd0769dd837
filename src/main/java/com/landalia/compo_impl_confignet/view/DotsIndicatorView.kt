/*
 * Shows a horizontal, centred row of dots with one marked as selected. setDotCount rebuilds the
 * row and selects the first dot, and selectDot switches which dot shows its selected child;
 * selectedIndex lets repeated selections be skipped.
 */
package com.landalia.compo_impl_confignet.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.landalia.compo_impl_config_net.R

class DotsIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dots = mutableListOf<View>()
    private var selectedIndex = -1

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setDotCount(count: Int) {
        removeAllViews()
        dots.clear()
        // Reset so that the selectDot(0) below is not skipped by the equality guard when index 0
        // was already selected before the rebuild.
        selectedIndex = -1
        for (i in 0 until count) {
            val dotView = LayoutInflater.from(context).inflate(
                R.layout.a0, this, false
            )
            addView(dotView)
            dots.add(dotView)
        }
        if (count > 0) selectDot(0)
    }

    fun selectDot(index: Int) {
        if (index < 0 || index >= dots.size || index == selectedIndex) return
        selectedIndex = index
        dots.forEachIndexed { i, view ->
            val iv1 = view.findViewById<View>(R.id.o5)!!
            val iv2 = view.findViewById<View>(R.id.n5)!!
            if (i == index) {
                iv1.visibility = View.VISIBLE
                iv2.visibility = View.GONE
            } else {
                iv1.visibility = View.GONE
                iv2.visibility = View.VISIBLE
            }
        }
    }
}
