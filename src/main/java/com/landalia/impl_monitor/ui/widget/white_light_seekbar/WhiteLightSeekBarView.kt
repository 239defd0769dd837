/*
 * A compound brightness slider that inflates a layout holding a seek bar and three percentage
 * labels. Dragging the inner bar refreshes the brightness label and then notifies the one
 * registered listener. The setters push new values into both the labels and the inner bar, so the
 * text and the bar stay in step.
 */
package com.landalia.impl_monitor.ui.widget.white_light_seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutWhiteLightSeekbarBinding

class WhiteLightSeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAtr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAtr) {
    /**
     * Stays null until setOnProgressChangedListener is called; drags before then only update the
     * label.
     */
    private var onProgressChangedListener: OnProgressChangedListener? = null
    private var maxProgress = 100
    private var minProgress = 0
    private var presentProgress = 0
    private var mViewBinding: LayoutWhiteLightSeekbarBinding? = null

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // binding exists as soon as init finishes.
        mViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_white_light_seekbar,
            this@WhiteLightSeekBarView,
            true
        )
        // The label is redrawn before the outside listener runs, so the listener already sees the
        // new text.
        mViewBinding?.lightSeek?.setOnProgressChangedListener { progress ->
            showProgress(progress)
            onProgressChangedListener?.onProgressChanged(progress)

        }
        mViewBinding?.tvBrightness?.text = String.format("%d%%", presentProgress)
        mViewBinding?.tvSeekStart?.text = String.format("%d%%", minProgress)
        mViewBinding?.tvSeekEnd?.text = String.format("%d%%", maxProgress)
    }

    fun setOnProgressChangedListener(onProgressChangedListener: OnProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener
    }

    /**
     * Returns null if the binding is missing; otherwise it returns the inner bar's progress after
     * toInt().
     */
    fun getProgress(): Int? {
        return mViewBinding?.lightSeek?.progress?.toInt()
    }

    fun setProgress(progress: Int) {
        presentProgress = progress
        showProgress(progress)
        mViewBinding?.lightSeek?.setProgress(progress)
    }

    /**
     * The end label and the inner bar's upper bound change together; a value of 80 shows "80%".
     */
    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        mViewBinding?.tvSeekEnd?.text = String.format("%d%%", maxProgress)
        mViewBinding?.lightSeek?.setMaxProgress(maxProgress)
    }

    fun setMinProgress(minProgress: Int) {
        this.minProgress = minProgress
        mViewBinding?.tvSeekStart?.text = String.format("%d%%", minProgress)
        mViewBinding?.lightSeek?.setMinProgress(minProgress)
    }


    /**
     * "%d%%" prints the integer followed by a literal percent sign, so 42 becomes "42%".
     */
    private fun showProgress(progress: Int) {
        mViewBinding?.tvBrightness?.text = String.format("%d%%", progress)
    }

    interface OnProgressChangedListener{
        fun onProgressChanged(progress: Int)
    }
    companion object{
        private const val TAG = "WhiteLightSeekBarView"
    }

}
