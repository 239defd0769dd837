/*
 * Full-size panel that inflates its own layout, fills its parent with it and passes clicks on its
 * two buttons to an optional Introduce3EventListener. The listener field starts null, so taps
 * before setEventListener are dropped, and each later call replaces the previous listener.
 */
package com.landalia.impl_cloud_quatemex.free_service.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.compo_impl_cloud.R

class FreeServiceSuccessIntroduce3View(context: Context) : FrameLayout(context) {
    private val rootLayout: ConstraintLayout
    private val leftButton: TextView
    private val rightButton: TextView

    private val introduceView: TextView

    private var eventListener: Introduce3EventListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout =
            inflater.inflate(R.layout.y, null) as ConstraintLayout
        // The !! forces each lookup, so construction throws if the layout lacks one of these ids.
        leftButton = rootLayout.findViewById<TextView>(R.id.r1)!!
        rightButton = rootLayout.findViewById<TextView>(R.id.l1)!!
        introduceView = rootLayout.findViewById<TextView>(R.id.q1)!!

        // Inflating with a null parent gives the root no params, so match-parent is set here
        // before adding it.
        rootLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(rootLayout)

        leftButton.setOnClickListener {
            eventListener?.onLeftClick()
        }
        rightButton.setOnClickListener {
            eventListener?.onRightClick()
        }


    }

    fun setEventListener(eventListener: Introduce3EventListener) {
        this.eventListener = eventListener
    }

    interface Introduce3EventListener {
        fun onRightClick()
        fun onLeftClick()
    }
}
