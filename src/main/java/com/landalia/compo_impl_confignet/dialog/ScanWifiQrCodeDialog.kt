/*
 * Shows a bottom-anchored dialog with a four-page guide carousel above two actions, searching for
 * a Wi-Fi password and uploading a QR code image, each forwarded to a Listener. Two sources call
 * advancePage: the adapter's end-of-animation callback and a main-thread timer set for the page's
 * duration plus 400 ms. Guards on autoAdvancing, userDragging and currentPage stop the two from
 * turning the page twice. Dragging pauses the page and its timer, and returning to idle replays
 * the page the pager settled on. show registers the page callback and posts a reset to page 0;
 * dismiss clears timers, unregisters the callback and stops all pages.
 */
package com.landalia.compo_impl_confignet.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.DialogScanWifiQrcodeBinding
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.immersive.applyLightBars

/**
 * 设备二维码提示弹框。
 *
 * - 顶部引导位：4 页 lottie 轮播，每页文案在进度区间内显示（showAt/hideAt 归一化进度）
 * - 底部两个操作入口：搜索 Wi-Fi 密码、上传二维码图片
 * - 关闭按钮
 *
 * 自动翻页：lottie 播放结束或到达时长 + 400ms 后跳到下一页；用户手动拖动时暂停，
 * 拖动停止后从当前页重新播放。
 */
class ScanWifiQrCodeDialog(context: Context, @StyleRes themeResId: Int) :
    Dialog(context, themeResId) {

    interface Listener {
        fun onClose()
        fun onSearchWifi()
        fun onUploadQrcode()
    }

    private lateinit var binding: DialogScanWifiQrcodeBinding
    private var guideAdapter: ScanWifiGuideAdapter? = null
    private var listener: Listener? = null

    /** 当前页 position。拖动 / 自动翻页 / selected 回调都以它为唯一事实源。 */
    private var currentPage = 0

    /** 用户开始拖动时所在的页，用于暂停该页动画。 */
    private var dragStartPage = 0
    /** 是否正在执行自动翻页，防止重复翻页。 */
    private var autoAdvancing = false

    /** 是否正在用户手势驱动，立即停掉自动翻页定时器 */
    private var userDragging = false

    /**
     * Uses the main looper, so the timer touches the pager on the UI thread; dismiss clears every
     * message on this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads currentPage when it runs rather than when posted, so only advancePage's other guards
     * can stop it.
     */
    private val autoPlayRunnable = Runnable { advancePage(currentPage) }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    userDragging = true
                    dragStartPage = binding.vp2ScanGuide.currentItem
                    // Removing the timer here keeps an auto-advance from turning the page under
                    // the user's finger.
                    handler.removeCallbacks(autoPlayRunnable)
                    guideAdapter?.pausePage(dragStartPage)
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // Only a settle that follows a drag acts here; after a programmatic
                    // setCurrentItem, playback is left to onPageSelected.
                    if (userDragging) {
                        userDragging = false
                        currentPage = binding.vp2ScanGuide.currentItem
                        autoAdvancing = false
                        playPageAt(currentPage)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // 到达目标页：更新 currentPage 并复位 autoAdvancing
            currentPage = position
            autoAdvancing = false
            binding.dotsScanGuide.selectDot(position)
            // playPageAt also restarts the timer, so the new page gets its own duration plus 400
            // ms.
            playPageAt(position)
        }
    }

    /**
     * Uses the shared base dialog style when no theme is given.
     */
    constructor(context: Context) : this(context, SharedR.style.BaseDialog)

    init {
        // The binding is created first because setupWindow and setupAdapter both read its views.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_scan_wifi_qrcode,
            null,
            false
        )
        setContentView(binding.root)
        setupWindow()
        setupAdapter()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        // The callback is registered on each show and removed in dismiss, so repeated show and
        // dismiss pairs do not stack callbacks.
        binding.vp2ScanGuide.registerOnPageChangeCallback(pageChangeCallback)
        // ViewPager2 首轮布局可能发生在 show 之后一帧，post 一次保证第一页 lottie 能启动
        binding.vp2ScanGuide.post { resetGuide() }
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        binding.vp2ScanGuide.unregisterOnPageChangeCallback(pageChangeCallback)
        guideAdapter?.stopAll()
        super.dismiss()
    }

    private fun setupAdapter() {
        // 每页的动画、文案及文案显示区间
        val items = listOf(
            ScanWifiGuideAdapter.ScanWifiGuideItem(
                animName = "scan_wifi_pwd_1.json",
                tipResId = SharedR.string.scan_wifi_pwd_tip_1,
                showAt = 0.32f,
                hideAt = 0.95f,
                durationMs = 3170L
            ),
            ScanWifiGuideAdapter.ScanWifiGuideItem(
                animName = "scan_wifi_pwd_2.json",
                tipResId = SharedR.string.scan_wifi_pwd_tip_2,
                showAt = 0.35f,
                hideAt = 0.95f,
                durationMs = 2070L
            ),
            ScanWifiGuideAdapter.ScanWifiGuideItem(
                animName = "scan_wifi_pwd_3.json",
                tipResId = SharedR.string.scan_wifi_pwd_tip_3,
                showAt = 0.46f,
                hideAt = 0.95f,
                durationMs = 2470L
            ),
            ScanWifiGuideAdapter.ScanWifiGuideItem(
                animName = "scan_wifi_pwd_4.json",
                tipResId = SharedR.string.scan_wifi_pwd_tip_4,
                showAt = 0.05f,
                hideAt = 0.91f,
                durationMs = 5100L
            )
        )
        // Whichever of this callback and the timer reaches advancePage first turns the page; that
        // call also removes the pending timer.
        guideAdapter = ScanWifiGuideAdapter(items) { position ->
            // lottie 播完后翻到下一页
            advancePage(position)
        }
        // The dot count comes from the same list, so dots and pages always match in number.
        binding.dotsScanGuide.setDotCount(items.size)
        binding.vp2ScanGuide.adapter = guideAdapter
    }

    private fun playPageAt(position: Int) {
        handler.removeCallbacks(autoPlayRunnable)
        guideAdapter?.playPage(position)
        // Example: page 1 lasts 3170 ms, so the timer fires at 3570 ms unless the Lottie end has
        // already advanced the page; a duration of 0 posts no timer.
        val duration = guideAdapter?.durationOf(position) ?: 0L
        if (duration > 0) {
            // 动画时长 + 400ms 后自动翻页
            handler.postDelayed(autoPlayRunnable, duration + 400L)
        }
    }

    /**
     * 自动翻到下一页，最后一页之后无动画回到第 0 页。
     *
     * 仅当未在翻页、未拖动、弹框显示中且 position 仍为当前页时生效；
     * [autoAdvancing] 在 [pageChangeCallback] 的 onPageSelected 中复位。
     */
    private fun advancePage(position: Int) {
        // A position that no longer matches currentPage means a late call for a page the user has
        // already left, so it is dropped.
        if (autoAdvancing || userDragging || !isShowing || position != currentPage) return
        if (binding.vp2ScanGuide.currentItem != position) return
        val pageCount = guideAdapter?.itemCount ?: 0
        if (pageCount <= 0) return

        autoAdvancing = true
        handler.removeCallbacks(autoPlayRunnable)
        // With 4 pages, position 3 wraps to 0, and smooth scrolling is off only for that jump, so
        // the pager snaps back instead of scrolling through every page.
        val next = if (position >= pageCount - 1) 0 else position + 1
        binding.vp2ScanGuide.setCurrentItem(next, next != 0)
    }

    private fun resetGuide() {
        // The view post can run after dismiss, and this guard keeps it from replaying on a closed
        // dialog.
        if (!isShowing) return
        autoAdvancing = false
        userDragging = false
        currentPage = 0
        binding.dotsScanGuide.selectDot(0)
        binding.vp2ScanGuide.setCurrentItem(0, false)
        // Called directly because the pager may already be on page 0, in which case onPageSelected
        // may not fire; playPageAt removes any earlier timer first.
        playPageAt(0)
    }

    private fun setupWindow() {
        // Anchors the window to the bottom of the screen at full width.
        window?.apply {
            attributes?.let {
                it.gravity = Gravity.BOTTOM
                it.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            setWindowAnimations(SharedR.style.BottomDialogAnimation)
        }
        binding.clCardBackground.setBackgroundResource(R.drawable.bg_dialog_card)
        applyLightBars()

        // Clicks only notify the listener: the dialog does not dismiss itself, and with no
        // listener set the clicks do nothing.
        binding.ivClose.setOnClickListener {
            listener?.onClose()
        }
        binding.llSearchWifiPwd.setOnClickListener {
            listener?.onSearchWifi()
        }
        binding.llUploadQrcodeBitmap.setOnClickListener {
            listener?.onUploadQrcode()
        }
    }
}
