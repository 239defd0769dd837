/*
 * Glide listener that, when a bitmap arrives, widens the given image view so the bitmap keeps its
 * aspect ratio at the view's current height. Both callbacks return false, so the event is never
 * consumed and Glide still puts the result into its target.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class CornerLoadListener(private val imageView: AppCompatImageView) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (resource.height != 0) {
            val imageViewHeight = imageView.height
            // Example: a 40x20 bitmap in a view 30 pixels high gives scale 1.5 and width 60. A
            // view not yet laid out has height 0, so it gets width 0.
            val scale = imageViewHeight / (resource.height * 1.0f)
            val layoutParams = imageView.layoutParams
            layoutParams.width = (resource.width * scale).toInt()
            imageView.layoutParams = layoutParams
            return false
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load leaves the view's size unchanged.
        return false
    }
}
