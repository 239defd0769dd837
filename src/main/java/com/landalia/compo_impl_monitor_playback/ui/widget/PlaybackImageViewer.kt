/*
 * Shows a list of image URLs in a swipeable ViewPager2. It keeps the page counter, the download
 * button state and the toolbar visibility in step with the selected page and the current screen
 * mode. The adapter asks this view for the scale type through getLoadedScaleType. A change of
 * screen mode or size posts refreshScaleTypes, so images re-apply the scale type after layout. A
 * swipe or setCurrentPage updates currentIndex first, and each button handler reads the URL
 * through getCurrentImageUrl, which returns null for an index out of range.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.WidgetPlaybackImageViewerBinding
import com.landalia.image.scale_img.PhotoView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 回放图片查看器
 * - 内部图片切换、手势缩放等逻辑自包含
 * - 通过属性参数和回调与外部交互
 */
class PlaybackImageViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    //控件
    private var binding: WidgetPlaybackImageViewerBinding

    //内部控制
    private val adapter: PlaybackImageAdapter
    /**
     * Chooses the scale type and which toolbar a single tap toggles. It starts as VERTICAL and is
     * changed only by setScreenMode.
     */
    private var screenMode: ScreenMode
    /**
     * Zero-based selected page, written by onPageSelected and setCurrentPage. setImages does not
     * reset it, so getCurrentImageUrl range-checks it before use.
     */
    private var currentIndex: Int = 0

    // 回调监听参数
    var onPageChangeCallback: ((Int) -> Unit)? = null//页径回调
    /**
     * The setter wraps the no-argument listener in the adapter's two-argument form and ignores the
     * PhotoView and the event. Setting null also clears the adapter's listener.
     */
    var onImageDoubleTapListener: (() -> Unit)? = null //双击
        set(value) {
            field = value
            adapter.onDoubleTapListener = value?.let {
                { _: PhotoView, _: MotionEvent? ->
                    it()
                }
            }
        }
    /**
     * Receives the clicked view, a non-empty URL and the current index, from either download
     * button.
     */
    var onDownloadClickListener: ((View, String, Int) -> Unit)? = null //下载图片
    /**
     * The first argument is false from the fullscreen button and true from the exit button.
     */
    var onFullscreenClickListener: ((Boolean, String, Int) -> Unit)? = null //全屏点击
    /**
     * Fires only in the two full-screen modes, after a single tap toggles a bar, with whether that
     * bar is now visible.
     */
    var onMenuVisibilityChangeListener: ((Boolean) -> Unit)? = null //菜单显示/隐藏变化


    /**
     * The binding and adapter must exist before setAdapter and the adapter hooks. bindListeners
     * runs last, so its handlers use a ready binding.
     */
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.widget_playback_image_viewer, this, true)
        adapter = PlaybackImageAdapter()
        screenMode = ScreenMode.VERTICAL
        //
        binding.vpImage.setAdapter(adapter)

        // 根据当前 screenMode 决定 ScaleType
        adapter.getLoadedScaleType = {
            getScaleTypeForCurrentState()
        }
        // 单击事件（由图片点击触发）：全屏模式下显示/隐藏菜单
        adapter.onSingleTapListener = { _, _ ->
            when (screenMode) {
                // Horizontal full screen toggles the top bar. For example, VISIBLE becomes GONE
                // and the listener gets false.
                ScreenMode.HORIZONTAL_FULL_SCREEN -> {
                    //全屏切换工具条显示隐藏
                    binding.llTopBar.let {
                        it.visibility = if (it.visibility == VISIBLE) GONE else VISIBLE
                        onMenuVisibilityChangeListener?.invoke(it.visibility == VISIBLE)
                    }
                }
                // Vertical full screen toggles the bottom bar instead.
                ScreenMode.VERTICAL_FULL_SCREEN -> {
                    binding.llBottomBar.let {
                        it.visibility = if (it.visibility == VISIBLE) GONE else VISIBLE
                        onMenuVisibilityChangeListener?.invoke(it.visibility == VISIBLE)
                    }
                }
                // In plain vertical mode a single tap does nothing.
                ScreenMode.VERTICAL -> {
                }
            }
           
        }
        bindListeners()
    }

    /**
     * Only VERTICAL_FULL_SCREEN uses FIT_CENTER. VERTICAL and HORIZONTAL_FULL_SCREEN both stretch
     * the image with FIT_XY.
     */
    private fun getScaleTypeForCurrentState(): ImageView.ScaleType {

        return if (screenMode == ScreenMode.VERTICAL_FULL_SCREEN) {
            ImageView.ScaleType.FIT_CENTER
        } else ImageView.ScaleType.FIT_XY
    }

    /**
     * Returns null for an empty list or an index outside 0 until itemCount. For example,
     * currentIndex 3 with 3 images gives null.
     */
    fun getCurrentImageUrl(): String? {
        if (adapter.itemCount <= 0) return null
        if(currentIndex < 0 || currentIndex >= adapter.itemCount) return null
        return adapter.getItemData(currentIndex)
    }

    fun getImageCount(): Int {
        return adapter.itemCount
    }
    /**
     * Posting lets the adapter re-apply scale types after the layout at the new size. Nothing is
     * posted when the size is unchanged.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            post { refreshScaleTypes() }
        }
    }

    /**
     * Gives callers direct access to the child views.
     */
    fun getBinding(): WidgetPlaybackImageViewerBinding {
        return binding
    }

    fun bindListeners() {
        binding.vpImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // currentIndex is set before refreshIndexText and updateDownloadButtons because both
            // read it. The outside callback fires last.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                refreshIndexText()
                updateDownloadButtons()
                onPageChangeCallback?.invoke(position)
            }
        })
        //下载点击 两个界面的下载按钮（全屏和竖屏统一处理）
        binding.ivDownload.let {
                // A click with a null or empty URL skips the callback but is still tracked.
                it.setOnClickListener { view ->
                    getCurrentImageUrl()?.let {url ->
                        if(url.isNotEmpty()) {
                            onDownloadClickListener?.invoke(view, url, currentIndex)
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
        }
        // The top-bar download button follows the same rule as the bottom one.
        binding.ivDownloadTop.let {
            it.setOnClickListener { view ->
                getCurrentImageUrl()?.let {url ->
                    if(url.isNotEmpty()) {
                        onDownloadClickListener?.invoke(view, url, currentIndex)
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }


        binding.ivFullscreen.let {
            // Unlike download, there is no empty check here, so an empty URL is still passed on.
            // Only a null URL skips the callback.
            it.setOnClickListener {view ->
                getCurrentImageUrl()?.let { url ->
                    onFullscreenClickListener?.invoke(false, url, currentIndex)

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        binding.ivExitFullScreen.let {
            it.setOnClickListener { view ->
                getCurrentImageUrl()?.let { url ->
                    onFullscreenClickListener?.invoke(true, url, currentIndex)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Cloud mode hides both download buttons and both index labels, but their click handlers stay
     * set.
     */
    fun setCloudMode(isCloud: Boolean) {
        binding.ivDownload.visibility = if (isCloud) GONE else VISIBLE
        binding.ivDownloadTop.visibility = if (isCloud) GONE else VISIBLE
        binding.tvImageIndexTop.visibility = if (isCloud) GONE else VISIBLE
        binding.tvImageIndex.visibility = if (isCloud) GONE else VISIBLE
    }

    /**
     * Refreshes the counter and the button state for the new count. currentIndex is not reset.
     */
    fun setImages(images: List<String>) {
        adapter.updateData(images)
        refreshIndexText()
        updateDownloadButtons()
    }

    fun setScreenMode(screenMode: ScreenMode) {
        this.screenMode = screenMode
        // Horizontal full screen shows only the top bar. The other modes show only the bottom bar.
        binding.llBottomBar.visibility = if (screenMode == ScreenMode.HORIZONTAL_FULL_SCREEN) View.GONE else View.VISIBLE
        binding.llTopBar.visibility = if (screenMode == ScreenMode.HORIZONTAL_FULL_SCREEN) View.VISIBLE else View.GONE
        // Posted so scale types are re-applied after the new bar visibility is laid out.
        post { refreshScaleTypes() }
    }

    fun setTimeLineHeight(bottomMargin: Int) {
        // LayoutParams here is FrameLayout's nested type, so the cast needs llBottomBar to sit in
        // a FrameLayout. Reassigning the params is skipped when the margin is unchanged.
        val lp = binding.llBottomBar.layoutParams as LayoutParams
        if (lp.bottomMargin != bottomMargin) {
            lp.bottomMargin = bottomMargin
            binding.llBottomBar.layoutParams = lp
        }
    }

    fun refreshScaleTypes() {
        adapter.refreshAllScaleTypes()
    }

    /**
     * An index out of range is ignored. The counter and buttons are updated here directly rather
     * than left to onPageSelected.
     */
    fun setCurrentPage(index: Int, smooth: Boolean) {
        if (index < 0 || index >= adapter.itemCount) return
        currentIndex = index
        binding.vpImage.setCurrentItem(index, smooth)
        refreshIndexText()
        updateDownloadButtons()
    }

    fun updateDownloadButtons() {
        // The buttons are disabled and dimmed to 0.4 alpha when the URL is null or empty.
        val hasImage = getCurrentImageUrl()?.isNotEmpty() == true
        binding.ivDownload.isEnabled = hasImage
        binding.ivDownload.alpha = if (hasImage) 1f else 0.4f
        binding.ivDownloadTop.isEnabled = hasImage
        binding.ivDownloadTop.alpha = if (hasImage) 1f else 0.4f
    }

    fun refreshIndexText() {
        val total = adapter.itemCount
        // Shows a one-based position: currentIndex 0 of 5 reads "1 / 5". An empty list shows blank
        // text.
        binding.tvImageIndex.text = if (total >= 1) "${currentIndex + 1} / $total" else ""
        binding.tvImageIndexTop.text = if (total >= 1) "${currentIndex + 1} / $total" else ""
    }
}
