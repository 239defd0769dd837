/*
 * Glide listener that widens an ImageView so that a loaded bitmap keeps its aspect ratio at the
 * view's current height. It returns false from both callbacks, so Glide still delivers the result
 * to the target.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageSizeListener(private val view: ImageView) : RequestListener<Bitmap> {

    override fun onResourceReady(
        bitmap: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        bitmap.let {
            // Zero-height bitmaps are skipped to avoid dividing by zero, and the width is left
            // unchanged.
            if (it.height != 0) {
                // Example: with a view height of 60 and a 120x40 bitmap, the scale is 1.5 and the
                // new width is 180.
                val scale = view.height / (it.height * 1.0f)
                // 调整 ImageView 的宽度
                val layoutParams = view.layoutParams
                layoutParams.width = (it.width * scale).toInt()
                view.layoutParams = layoutParams
            }
        }
        return false
    }


    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
