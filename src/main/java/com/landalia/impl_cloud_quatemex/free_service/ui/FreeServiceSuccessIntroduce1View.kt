/*
 * Full-size panel that inflates its own layout, fills its parent with it, exposes a setter for the
 * introduce text and forwards clicks on its two buttons to an optional listener. The listener is
 * held in a nullable field, so taps made before setEventListener is called do nothing.
 */
package com.landalia.impl_cloud_quatemex.free_service.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.compo_impl_cloud.R

class FreeServiceSuccessIntroduce1View(context: Context) : FrameLayout(context) {
    private val rootLayout: ConstraintLayout
    private val leftButton: TextView
    private val rightButton: TextView

    private val introduceView: TextView

    private var eventListener: Introduce1EventListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout =
            inflater.inflate(R.layout.w, null) as ConstraintLayout
        // The !! makes construction fail at once if the layout lacks any of these ids.
        leftButton = rootLayout.findViewById<TextView>(R.id.r1)!!
        rightButton = rootLayout.findViewById<TextView>(R.id.l1)!!
        introduceView = rootLayout.findViewById<TextView>(R.id.q1)!!

        // Inflating with a null parent leaves the root without layout params, so they are set here
        // to fill this FrameLayout.
        rootLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(rootLayout)

        leftButton.setOnClickListener {
            eventListener?.onLeftClick()
        }
        rightButton.setOnClickListener {
            eventListener?.onRightClick()
        }

    }

    fun setEventListener(eventListener: Introduce1EventListener) {
        this.eventListener = eventListener
    }

    fun setServiceIntroduce(serviceIntroduce: String) {
        introduceView.text = serviceIntroduce
    }

    interface Introduce1EventListener {
        fun onRightClick()
        fun onLeftClick()
    }
}
