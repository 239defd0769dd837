/*
 * Shows up to four system banner images in a data-bound list and reports each image's load result
 * to the two listeners. The init block and every later updateData call go through the overridden
 * updateData, which trims the list before the base adapter sees it. At bind time the picture URL
 * chooses between a GIF request and a bitmap request. Both requests use identical listeners: they
 * pass the bound banner to onLoadSuccess or onLoadFail, log the result, and let Glide finish
 * putting the image into ivBanner.
 */
package com.landalia.impl_dev_list.adapter

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.databinding.LayoutDevListBannerBinding
import com.landalia.t_saas.bean.http.SystemMessage
import app.banner.BannerErrorListener
import app.banner.BannerListener
import logging.Logger2

class PrinodexHomeBannerAdapter(
    banners: List<SystemMessage.Data.Banner>,
    val onLoadSuccess: BannerListener,
    val onLoadFail: BannerErrorListener
) : AbsDiffBDAdapter<LayoutDevListBannerBinding, SystemMessage.Data.Banner>() {

    private val layoutId = R.layout.layout_dev_list_banner

    init {
        // This call is dispatched to the override below, so the banners passed to the constructor
        // are already capped at BANNER_MAX_SIZE.
        updateData(banners)
    }

    override fun getLayoutId() = layoutId

    /**
     * filterIndexed keeps only indices below BANNER_MAX_SIZE. For example, six banners at indices
     * 0–5 become indices 0–3, and later items are dropped rather than paged.
     */
    override fun updateData(newData: List<SystemMessage.Data.Banner>, useDiifUtils: Boolean) {
        super.updateData(
            newData
                .filterIndexed { index, _ -> index < BANNER_MAX_SIZE },
            useDiifUtils
        )
    }

    override fun onBindViewHolder(binding: LayoutDevListBannerBinding, position: Int) {
        // A position with no data item returns without starting any Glide request.
        val b = getItemDataOrNull(position) ?: return
        val url = b.picUrl
        val context = binding.root.context
        // picUrl must be non-null here. The suffix check is case-sensitive, so a URL ending in
        // ".GIF" takes the bitmap branch.
        if (url!!.endsWith(".gif")) {
            Glide.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadFail.onBannerError(b, e)
                        Logger2.error("DevListBannerAdKits", "load system banner error:${e?.message}")
                        // Returning false leaves Glide to do its normal failure handling on the
                        // target after the error callback.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadSuccess.onBanner(b)
                        Logger2.info("DevListBannerAdKits", "load system banner success")
                        // Returning false lets Glide set the GifDrawable into ivBanner itself.
                        return false
                    }
                })
                .into(binding.ivBanner)
        } else {
            // Non-GIF URLs load as a still Bitmap with Glide's default disk cache strategy.
            Glide.with(context)
                .asBitmap()
                .load(b.picUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadFail.onBannerError(b, e)

                        Logger2.error("DevListBannerAdKits", "load system banner error:${e?.message}")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadSuccess.onBanner(b)
                        Logger2.info("DevListBannerAdKits", "load system banner success")
                        return false
                    }
                })
                .into(binding.ivBanner)
        }
    }

    /**
     * Runs once per created holder, so every recycled banner view keeps the 10f corner radius.
     */
    override fun onCreateViewHolder(binding: LayoutDevListBannerBinding) {
        binding.ivBanner.setRadius(10f)
    }

    companion object {
        private const val BANNER_MAX_SIZE = 4
    }

}
