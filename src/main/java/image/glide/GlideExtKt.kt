/*
 * Extension that loads a URL into an ImageView through Glide, with one drawable as placeholder and
 * error image.
 */
package image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.landalia.res_shared.R
import com.bumptech.glide.request.target.Target

/** 实现功能: 网络图片加载
 */

fun ImageView.loadImage(url: String, @DrawableRes placeholder: Int = R.drawable.T8) {

    // RESOURCE disk caching stores only the decoded result, not the original downloaded data.
    Glide.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .listener(object : RequestListener<Drawable> {
            // Returning true consumes the failure, so Glide does not pass it on to the target; the
            // view keeps the loading placeholder, now drawn CENTER.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                this@loadImage.scaleType = ImageView.ScaleType.CENTER
                return true
            }

            // Returning true stops Glide from setting the drawable itself, which is why this
            // method scales it FIT_XY and sets it by hand.
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                this@loadImage.scaleType = ImageView.ScaleType.FIT_XY
                this@loadImage.setImageDrawable(resource)
                return true
            }

        }).into(this)
}
