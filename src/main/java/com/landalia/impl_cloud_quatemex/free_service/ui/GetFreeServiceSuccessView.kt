/*
 * Full-size panel that inflates its own layout, shows a device and service line in a detail text
 * view and forwards clicks on its two buttons to an optional listener. The listener stays null
 * until setEventListener is called, so earlier taps are dropped, and setting it again replaces it.
 */
package com.landalia.impl_cloud_quatemex.free_service.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.compo_impl_cloud.R
import app.ui2.ResourceUtils

class GetFreeServiceSuccessView(context: Context) : FrameLayout(context) {
    private val rootLayout: ConstraintLayout
    private val leftButton: TextView
    private val rightButton: TextView

    private val detailView: TextView

    private var eventListener: GetFreeServiceEventListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout = inflater.inflate(R.layout.z, null) as ConstraintLayout
        // These lookups are forced non-null, so a missing id fails during construction.
        leftButton = rootLayout.findViewById<TextView>(R.id.r1)!!
        rightButton = rootLayout.findViewById<TextView>(R.id.l1)!!
        detailView = rootLayout.findViewById<TextView>(R.id.Z0)!!

        // The root was inflated with a null parent and so has no params, which is why match-parent
        // is set by hand.
        rootLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(rootLayout)

        leftButton.setOnClickListener {
            eventListener?.onLeftClick()
        }
        rightButton.setOnClickListener {
            eventListener?.onRightClick()
        }
    }


    fun setDeviceServiceText(deviceName: String, serviceName: String){
        // Builds "device: service" and appends a shared string resource straight after the service
        // name with no separator, so "Cam" and "Cloud" give "Cam: Cloud" followed by that string.
        val detail = "$deviceName: $serviceName${ResourceUtils.getString3(com.landalia.res_shared.R.string.S3)}"
        detailView.text = detail
    }

    fun setEventListener(eventListener: GetFreeServiceEventListener) {
        this.eventListener = eventListener
    }

    interface GetFreeServiceEventListener {
        fun onLeftClick()
        fun onRightClick()
    }
}
