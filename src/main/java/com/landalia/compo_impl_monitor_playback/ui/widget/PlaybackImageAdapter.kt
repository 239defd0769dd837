/*
 * Shows a list of image URLs as zoomable PhotoView items, loading each with Glide and choosing
 * each view's scale type by whether its URL has finished loading. Binding stores the URL in the
 * view's tag. The Glide success callback records the URL in a shared set and, if the tag still
 * matches, applies the caller-supplied scale type in a task posted to the view. Attaching to a
 * window re-resolves the scale type from the tag and installs a tap listener that forwards single
 * taps, and double taps at minimum zoom, to the public callbacks; other double taps step the zoom.
 * refreshAllScaleTypes sends a marker payload, and the bind override answers it by only
 * re-resolving scale types.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackImageBinding
import com.landalia.image.scale_img.PhotoView
import com.landalia.res_shared.R as SharedR

class PlaybackImageAdapter : AbsDiffMultiBDAdapter<String>() {
    /**
     * 设置双击监听器
     */
    var onDoubleTapListener: ((photoView: PhotoView, event: MotionEvent?) -> Unit)? = null

    /**
     * 设置单击监听器
     */
    var onSingleTapListener: ((photoView: PhotoView, event: MotionEvent?) -> Unit)? = null

    // 已加载完成的 URL 集合
    private val mLoadedUrls = HashSet<String>()
    
    /**
     * 设置已加载图片的 ScaleType 获取回调
     */
    var getLoadedScaleType: (() -> ImageView.ScaleType)? = null
    
    /**
     * 检查 URL 是否已加载完成
     */
    fun isLoaded(url: String): Boolean = mLoadedUrls.contains(url)
    
    /**
     * 根据 URL 和加载状态确定图片的 ScaleType
     */
    private fun resolveScaleType(url: String?): ImageView.ScaleType {
        // A null or not-yet-loaded URL gets CENTER_INSIDE. A loaded URL gets getLoadedScaleType's
        // result, or CENTER_INSIDE when no callback is set.
        return if (url != null && isLoaded(url)) {
            getLoadedScaleType?.invoke() ?: ImageView.ScaleType.CENTER_INSIDE
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * 创建双击监听器
     * 处于最小缩放时交给外层双击回调处理，否则在中等、最大、最小倍数之间切换
     */
    private fun createDoubleTapListener(photoView: PhotoView): GestureDetector.OnDoubleTapListener {
        return object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // 单击事件：触发单击监听器
                val single = onSingleTapListener;
                // With no single-tap callback set, this returns false, so the tap is reported as
                // not handled.
                if (single != null) {
                    single.invoke(photoView, e)
                    return true
                }
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // 双击事件：交给外层处理或切换缩放倍数
                val minimumScale = photoView.minimumScale
                // The check below allows a 0.01 tolerance. For example, with a minimum of 1.0 a
                // current scale of 1.005 still counts as minimum, so the tap goes to the outer
                // callback instead of zooming.
                val currentScale = photoView.scale

                // 如果当前处于最小缩放，交给外层双击回调处理
                if (currentScale <= minimumScale + 0.01f) {
                    // 调用双击进入回调，把当前手势事件坐标传给外层
                    onDoubleTapListener?.invoke(photoView, e)
                    // The zoom is left unchanged here, so zooming in from minimum is up to
                    // onDoubleTapListener.
                    return true
                }

                // Any exception from setScale is swallowed, and the tap is still reported as
                // handled.
                try {
                    val x = e.x
                    val y = e.y

                    // The zoom steps in a cycle. With medium 2 and maximum 3, a scale of 1.5 goes
                    // to 2, 2.5 goes to 3, and 3 goes back to minimum; the next double tap then
                    // reaches the outer callback.
                    if (currentScale < photoView.mediumScale) {
                        // 如果缩放小于中等倍数，放大到中等倍数
                        photoView.setScale(
                            photoView.mediumScale,
                            x,
                            y,
                            true
                        )
                    } else if (currentScale < photoView.maximumScale) {
                        // 如果缩放小于最大倍数，放大到最大倍数
                        photoView.setScale(
                            photoView.maximumScale,
                            x,
                            y,
                            true
                        )
                    } else {
                        // 如果缩放大于等于最大倍数，恢复到最小倍数
                        photoView.setScale(
                            photoView.minimumScale,
                            x,
                            y,
                            true
                        )
                    }
                } catch (e: Exception) {
                    // 忽略异常
                }

                return true
            }

            /**
             * Returning false leaves the individual events within a double tap unconsumed here.
             */
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // 双击事件中的每个触摸事件
                return false
            }
        }
    }

    override fun areIdSame(old: String, new: String): Boolean {
        return true
    }

    /**
     * Every position uses TYPE_IMAGE, the same value PlaybackImageItemBinder declares as its
     * viewType.
     */
    override fun getItemViewType(position: Int): Int = TYPE_IMAGE

    /**
     * 普通图片类型
     */
    inner class PlaybackImageItemBinder : ItemBinding<ItemPlaybackImageBinding, String>() {

        override val viewType: Int = TYPE_IMAGE

        override val layoutId: Int = R.layout.item_playback_image

        override fun onBind(binding: ItemPlaybackImageBinding, index: Int, data: String) {
            // 设置图片加载
            binding.ivPlaybackImage.apply {
                // 设置 tag，用于加载完成后确认仍是同一张图片
                tag = data
                // 根据加载状态动态计算 ScaleType
                scaleType = this@PlaybackImageAdapter.resolveScaleType(data)
                // The placeholder shows until the load finishes. Both listener methods return
                // false, so Glide still handles the failure or sets the drawable itself.
                Glide.with(binding.root.context)
                    .load(data)
                    .placeholder(SharedR.drawable.image_placeholder)
                    .listener(object :
                        RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A recycled view may have been rebound to another URL before this
                            // load finished. The URL is recorded as loaded only while the tag
                            // still names it.
                            if (tag == data) {
                                // Nothing in this adapter removes entries, so a URL stays loaded
                                // for the adapter's lifetime.
                                mLoadedUrls.add(data)
                                // The tag is checked again inside the posted task, because the
                                // view can be rebound between this callback and the time the task
                                // runs.
                                post {
                                    // 确保应用的是当前对应的图片
                                    if (tag == data) {
                                        // On this path the fallback is FIT_XY when no scale-type
                                        // callback is set.
                                        val s = getLoadedScaleType?.invoke() ?: ImageView.ScaleType.FIT_XY
                                        scaleType = s
                                    }
                                }
                            }
                            return false
                        }
                    })
                    .into(this)
            }
        }

        /**
         * This runs once per created view. The attach listener registered here then fires on every
         * later attach.
         */
        override fun onCreate(binding: ItemPlaybackImageBinding) {
            val imageView = binding.ivPlaybackImage
            // 设置 PhotoView 的父容器拦截触摸事件，当到达边缘时允许父容器拦截
            imageView.setAllowParentInterceptOnEdge(true)
            
            // 附加到窗口时再设置 ScaleType 和双击监听器
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val photoView = v as PhotoView
                    // 检查并应用当前保存的 ScaleType
                    val data = photoView.tag as? String
                    // The tag holds the URL from the latest onBind. An untagged view resolves to
                    // CENTER_INSIDE.
                    imageView.scaleType = resolveScaleType(data)
                    // 此时应该已经有Window了，可以设置双击监听器
                    photoView.setOnDoubleTapListener(createDoubleTapListener(photoView))
                }
                
                override fun onViewDetachedFromWindow(v: View) {
                    // 不需要处理
                }
            })
        }
    }

    private val imageItemBinding = PlaybackImageItemBinder()

    /**
     * The single binder is the only entry, so every item is bound as an image.
     */
    override val itemBindings: List<ItemBinding<out ViewDataBinding, out String>> = listOf(imageItemBinding)

    companion object {
        private const val TYPE_IMAGE = 0
    }
    
    /**
     * 只刷新 scaleType 的 payload 标记
     */
    private val PAYLOAD_SCALE_TYPE_REFRESH = Any()
    
    /**
     * 刷新所有图片的 scaleType
     */
    fun refreshAllScaleTypes() {
        // The guard skips notifying an empty range when the list has no items.
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SCALE_TYPE_REFRESH)
        }
    }
    

    override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, position: Int, payloads: MutableList<Any>) {
        // contains relies on Any's identity equality, so only this adapter's own marker object
        // matches.
        if (payloads.contains(PAYLOAD_SCALE_TYPE_REFRESH)) {
            // 处理 payload，只刷新 scaleType
            val binding = holder.binding as? ItemPlaybackImageBinding
            if (binding != null) {
                val photoView = binding.ivPlaybackImage
                // 获取对应的 URL
                val url = photoView.tag as? String
                // Only the scale type is re-applied from the tag's URL. No new image load starts
                // on this path.
                photoView.applyScaleType(resolveScaleType(url))
            }
        } else {
            // Rebinds without the marker, including full rebinds with no payloads, go through the
            // base adapter.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
