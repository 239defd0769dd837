/*
 * Glide listener that puts a loaded drawable into the fragment's event image view itself and
 * switches that view to FIT_CENTER scaling.
 */
package com.landalia.impl_cloud_quatemex.event

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class EventImageLoadListener(private val fragment: GuardEventFragment) :
    RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.mViewBinding.ivEventImage.setImageDrawable(resource)
        fragment.mViewBinding.ivEventImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // Returning true marks the result as handled, so Glide does not also hand the drawable to
        // the target.
        return true
    }

    /**
     * Returning true consumes the failure, so Glide does not pass it on to the target.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = true
}
