/*
 * Glide-backed image loader that the picture selector library calls for full images, album covers
 * and grid thumbnails, and for pausing or resuming the requests tied to a context. Each load
 * method first asks ActivityCompatHelper whether the context can still take a request. If it
 * cannot, the method returns silently, so no Glide request is started for a host that is
 * finishing.
 */
package com.landalia.picture_select

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.DensityUtil

/**
 * 图片加载引擎
 *
 */
object GlideImageEngine : ImageEngine {
    /**
     * 加载图片
     */
    override fun loadImage(context:Context, url:String?, imageView:ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        val glide = Glide.with(context)
        glide.load(url).into(imageView)
    }

    /**
     * 加载相册封面
     */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Covers are decoded as bitmaps with a 180x180 target, which sizeMultiplier 0.5 shrinks to
        // about 90x90. They then get 8dp rounded corners, converted to pixels for this context.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(RoundedCorners(DensityUtil.dip2px(context, 8f)))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * 加载图片列表图片
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells request a 200x200 target and center-crop, so every thumbnail fills its square
        // cell.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }


    /**
     * 调整分辨率
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        var calculatedMaxHeight = maxHeight
        var calculatedMaxWidth = maxWidth
        // Glide treats Int.MIN_VALUE as the original size. A negative bound, for example maxWidth
        // -1, therefore loads that dimension unscaled while the other stays limited.
        if (calculatedMaxHeight < 0) {
            calculatedMaxHeight = Int.MIN_VALUE
        }
        if (calculatedMaxWidth < 0) {
            calculatedMaxWidth = Int.MIN_VALUE
        }
        Glide.with(context)
            .load(url)
            .override(calculatedMaxWidth, calculatedMaxHeight)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
}
