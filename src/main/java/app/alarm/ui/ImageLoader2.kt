/*
 * Loads a URL into an ImageView through Glide and then picks the view's scale type from the
 * drawable's shape. load builds the request with a UrlCacheKey signature and an ImageLoadListener.
 * On success the listener posts to the view, calls scaleImage and sets the drawable itself; on
 * failure it only switches the view to CENTER.
 */
package app.alarm.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.Key
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import java.security.MessageDigest
import com.bumptech.glide.request.target.Target
import util.MathUtil

class ImageLoader2 {
    companion object {
        /**
         * Created once by the companion; ImageLoadListener also reaches scaleImage through it.
         */
        val instance = ImageLoader2()
    }

    /**
     * Glide signature built from the URL's path and host only; scheme, port, query and fragment
     * take no part in equality, hash or digest.
     */
    class UrlCacheKey(val url: String?) : Key {
        override fun equals(other: Any?): Boolean {
            // A null or empty URL on either side never matches, not even an identical key.
            if (other !is UrlCacheKey || url.isNullOrEmpty() || other.url.isNullOrEmpty()) {
                return false
            }

            val uri = Uri.parse(other.url)
            val otherPath = uri.path
            val otherHost = uri.host

            val uriSrc = Uri.parse(url)
            val srcPath = uriSrc.path
            val srcHost = uriSrc.host

            return otherPath == srcPath && otherHost == srcHost
        }

        override fun hashCode(): Int {
            val uri = Uri.parse(url)
            // Path then host are joined into one string, so path /p.png and host a.com hash the
            // string /p.pnga.com.
            return (uri.path + uri.host).hashCode()
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // A null or empty URL adds nothing to the digest.
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                val path = uri.path + uri.host
                messageDigest.update(path.toByteArray(Charsets.UTF_8))
            }
        }
    }

    private class ImageLoadListener(
        private val view: ImageView,
        private val fit: Boolean,
        private val forceScale: Boolean,
        private val model: Any?,
        private val url: String?) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean): Boolean {
            // image load fail, set to center
            view.scaleType = ImageView.ScaleType.CENTER

            // Returning true tells Glide this listener handled the failure.
            return true
        }

        override fun onResourceReady(resource: Drawable,
                       model: Any,
                       target: Target<Drawable>?,
                       dataSource: DataSource,
                       isFirstResource: Boolean): Boolean {
            // this.model is the listener's own field, not the callback parameter of the same name;
            // post defers the work to the view's UI thread queue.
            view.post { applyDrawable(view, resource, fit, forceScale, this.model, url) }

            // Returning true stops Glide from setting the drawable itself, so applyDrawable
            // decides whether it is shown.
            return true
        }

        companion object {
            private fun applyDrawable(
                view: ImageView,
                resource: Drawable,
                fit: Boolean,
                forceScale: Boolean,
                model: Any?,
                url: String?
            ) {
                instance.scaleImage(view, resource, fit, forceScale)

                // With no model the drawable is always set; with a model it is set only when it
                // equals the URL, though the scale type has already changed.
                if (model == null || model == url) {
                    view.setImageDrawable(resource)
                }
            }
        }
    }

    fun load(
        context: Context,
        url: String?,
        placeholder: Int,
        imageView: ImageView,
        model: Any? = null,
        fit: Boolean = true,
        forceScale: Boolean = false
    ) {
        // The placeholder doubles as the error image; DiskCacheStrategy.RESOURCE keeps only the
        // decoded resource on disk, not the fetched source data.
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .signature(UrlCacheKey(url))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(ImageLoadListener(imageView, fit, forceScale, model, url))
            .into(imageView)
    }

    private fun scaleImage(
        view: ImageView,
        resource: Drawable,
        fit: Boolean,
        forceScale: Boolean
    ) {
        // Drawables without an intrinsic size report -1, so the current bounds are used instead.
        var width = resource.intrinsicWidth
        if (width <= 0) {
            width = resource.bounds.width()
        }

        var height = resource.intrinsicHeight
        if (height <= 0) {
            height = resource.bounds.height()
        }

        // forceScale skips the shape check: FIT_CENTER can enlarge, while CENTER_INSIDE only
        // shrinks.
        if (forceScale) {
            // apply scale and center
            val scaleType =
                if (fit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_INSIDE
            view.scaleType = scaleType
            return
        }

        // apply scale
        when {
            // Only drawables taller than wide keep their aspect ratio; landscape or square ones
            // fall to FIT_XY and are stretched.
            height > width -> {
                if (fit) {
                    view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    val matrix = Matrix()
                    // For a 300x600 view and a 100x400 drawable the ratios are 3 and 1.5; the
                    // chosen factor scales both axes from the top-left corner.
                    val factor = MathUtil.min(
                        view.width.toFloat() / width.toFloat(),
                        view.height.toFloat() / height.toFloat()
                    )
                    matrix.setScale(factor, factor)
                    matrix.postTranslate(0f, 0f)
                    view.scaleType = ImageView.ScaleType.MATRIX
                    view.imageMatrix = matrix
                }
            }
            else -> {
                view.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }
}
