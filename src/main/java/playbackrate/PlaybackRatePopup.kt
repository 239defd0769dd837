/*
 * Popup window offering four playback rates that reports the tapped rate through rateListener
 * without closing itself. The layout is inflated and measured once in init, so that showAbove can
 * place the window centered on an anchor view with its bottom aligned to the anchor's bottom.
 * Showing slides the content up from its own height to zero. dismiss plays the reverse slide and
 * calls PopupWindow's real dismiss only when that animation ends or is cancelled.
 * updateRateSelection recolors text and backgrounds so that the entry matching a given rate looks
 * selected.
 */
package playbackrate

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.WindowPlaybackRateBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.rate_view.PlaybackRate
import com.landalia.res_shared.R as SharedR
import logging.Logger2

class PlaybackRatePopup(private val context: Context) : PopupWindow(context) {

    companion object

    //设置最终回调监听
    var rateListener: ((playbackRate: PlaybackRate) -> Unit)? = null

    /**
     * Measured content height in pixels, used both for vertical placement and as the slide
     * distance; 0 means no measurement has been taken yet.
     */
    private var popupHeight: Int = 0

    private var popupWidth: Int = 0

    private lateinit var binding: WindowPlaybackRateBinding

    //初始化
    init {
        binding =  DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.window_playback_rate,
            null,
            false
        )

        // 设置布局
        contentView = binding.root

        // 设置宽度和高度
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置外部可触摸
        isOutsideTouchable = true

        //后获取window的高度
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )

        // Measuring with UNSPECIFIED specs gives the content its natural size before it is
        // attached, so placement can be computed before the first show.
        popupHeight = binding.root.measuredHeight
        popupWidth = binding.root.measuredWidth

        // 设置背景为透明色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //绑定监听器
        bindClickListeners()
    }

    /**
     * Each click handler only forwards its fixed rate; closing the popup is left to the listener.
     */
    private fun onEightSpeedClick(view: View) {
        rateListener?.invoke(PlaybackRate.RATE_8)
    }

    private fun onFourSpeedClick(view: View) {
        rateListener?.invoke(PlaybackRate.RATE_4)
    }

    private fun onTwoSpeedClick(view: View) {
        rateListener?.invoke(PlaybackRate.RATE_2)
    }

    private fun onOneSpeedClick(view: View) {
        rateListener?.invoke(PlaybackRate.RATE_1)
    }

    /**
     * 在指定视图处水平居中显示
     */
    fun showAbove(view: View) {
        // 确保在 view 已经被布局之后再显示 PopupWindow
        view.post {
            showAtAnchor(view)
        }
    }

    private fun showAtAnchor(view: View) {

        val location = IntArray(2)
        // Fills location with the anchor's screen x and y; e.g. an anchor at (100, 500) sized
        // 200×80 with a 120×300 popup gives window x = 100 + 100 − 60 = 140 and y = 500 − 300 + 80
        // = 280.
        view.getLocationOnScreen(location)

        Logger2.info(
            "PlaybackRatePopupWindow",
            "view locationX:${location[1]},popupHeight:${popupHeight}"
        )

        //尺寸未测量到时重新获取
        if (popupHeight == 0 || popupWidth == 0) {
            popupHeight = binding.root.measuredHeight
            popupWidth = binding.root.measuredWidth
        }

        // 显示 PopupWindow：在 view 处水平居中，底部与 view 底部对齐
        showAtLocation(
            view, Gravity.NO_GRAVITY,
            location[0] + (view.width / 2) - (popupWidth / 2),
            location[1] - popupHeight + view.height
        )

        // Content starts shifted down by its full height and slides up to its resting place over
        // 150 ms.
        createSlideAnimator(popupHeight.toFloat(), 0f).start()

    }

    /**
     * The window stays on screen until the hide animator ends or is cancelled.
     */
    override fun dismiss() {
        Logger2.info(
            "PlaybackRatePopupWindow",
            "window dismiss, show hide animation"
        )

        // 设置隐藏动画
        val hideAnimator = createSlideAnimator(
            0f, popupHeight.toFloat()
        )
        // 监听动画结束事件
        hideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Calls PopupWindow's own dismiss, since calling this class's dismiss here would
                // start yet another hide animation.
                super@PlaybackRatePopup.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Cancellation also closes the window, so it cannot stay open with its content
                // stuck mid-slide.
                super@PlaybackRatePopup.dismiss()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        hideAnimator.start()
    }

    // 创建平移动画
    private fun createSlideAnimator(startY: Float, endY: Float): ObjectAnimator {
        // Animates contentView's translationY, in pixels relative to its laid-out position.
        return ObjectAnimator.ofFloat(
            contentView,
            "translationY",
            startY,
            endY
        ).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
        }
    }

    private fun bindClickListeners() {
        // Method references adapt the View-taking handlers to OnClickListener.
        binding.tvEightSpeed.setOnClickListener(::onEightSpeedClick)
        binding.tvFourSpeed.setOnClickListener(::onFourSpeedClick)
        binding.tvTwoSpeed.setOnClickListener(::onTwoSpeedClick)
        binding.tvOneSpeed.setOnClickListener(::onOneSpeedClick)
    }

    /**
     * selectedRate is matched by exact Float equality against each PlaybackRate's rate; a value
     * that matches none leaves all four entries in the default look.
     */
    fun updateRateSelection(selectedRate: Float) {

        val colorSelect = context.resources.getColor(SharedR.color.text_selected)
        val colorDefault = context.resources.getColor(SharedR.color.text_default)
        context.resources.getColor(SharedR.color.bg_default)
        context.resources.getColor(SharedR.color.bg_selected)

        // These hold resource ids rather than resolved colors, because they are passed to
        // setBackgroundResource.
        val colorSelectBg = SharedR.color.bg_selected
        val colorDefaultBg = SharedR.color.bg_default

        binding.tvEightSpeed.setTextColor(
            if (PlaybackRate.RATE_8.rate == selectedRate) colorSelect else colorDefault
        )
        // The 8x and 1x entries use their own selected drawables, while 4x and 2x use the plain
        // selected color.
        binding.tvEightSpeed.setBackgroundResource(
            if (PlaybackRate.RATE_8.rate == selectedRate) SharedR.drawable.bg_rate_eight_selected else colorDefaultBg
        )

        binding.tvFourSpeed.setTextColor(
            if (PlaybackRate.RATE_4.rate == selectedRate) colorSelect else colorDefault
        )
        binding.tvFourSpeed.setBackgroundResource(
            if (PlaybackRate.RATE_4.rate == selectedRate) colorSelectBg else colorDefaultBg
        )

        binding.tvTwoSpeed.setTextColor(
            if (PlaybackRate.RATE_2.rate == selectedRate) colorSelect else colorDefault
        )
        binding.tvTwoSpeed.setBackgroundResource(
            if (PlaybackRate.RATE_2.rate == selectedRate) colorSelectBg else colorDefaultBg
        )

        binding.tvOneSpeed.setTextColor(
            if (PlaybackRate.RATE_1.rate == selectedRate) colorSelect else colorDefault
        )
        binding.tvOneSpeed.setBackgroundResource(
            if (PlaybackRate.RATE_1.rate == selectedRate) SharedR.drawable.bg_rate_one_selected else colorDefaultBg
        )
    }
}
