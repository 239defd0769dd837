/*
 * A text view that, after each layout, aligns text to the end when it fits on one line and to the
 * start when it wraps. Calling systemDefaultGravity(true) turns this off and leaves the gravity as
 * it was set.
 */
package com.landalia.widget_common.text

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class AlignTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mIsSystemDefaultGravity = false

    private fun adjustAlignment() {
        // The layout is null until the text has been laid out, so the gravity stays unchanged
        // before the first real layout.
        val textLayout = layout ?: return

        //当只有一行时文字往尾部对齐，当有多行时文字往首部对齐
        gravity = if (textLayout.lineCount == 1) {
            Gravity.END
        } else {
            Gravity.START
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mIsSystemDefaultGravity) return

        adjustAlignment()
    }

    fun systemDefaultGravity(isSystemDefaultGravity: Boolean) {
        mIsSystemDefaultGravity = isSystemDefaultGravity
    }
}
