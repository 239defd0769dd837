/*
 * Shows a frame animation that runs only while the view is visible. The constructor inflates the
 * layout attached to this view and keeps the AnimationDrawable used as the ivAnim background.
 * setVisibility then starts or stops that animation.
 */
package com.landalia.record

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.LayoutRecordingBinding

class RecordingAnimView : ConstraintLayout {

    private val binding: LayoutRecordingBinding

    private var annotation: AnimationDrawable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_recording,
            this,
            true
        )
        // A null background leaves annotation null, which turns start and stop into no-ops. A
        // background of another drawable type makes this cast throw.
        annotation = binding.ivAnim.background as AnimationDrawable?

    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            annotation?.start()
        } else {
            annotation?.stop()
        }
    }
}
