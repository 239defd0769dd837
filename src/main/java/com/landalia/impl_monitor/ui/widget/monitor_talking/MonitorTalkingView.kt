/*
 * A ConstraintLayout that inflates the monitor talking layout and switches between three talk
 * states, changing icons, buttons, label margin and a Lottie animation. Each setter, and
 * setVisibility, stores its value, updates the bound views, then passes a fresh MonitorTalkingInfo
 * from getInfo to the one callback given to onInfoChange. Taps on the label and on the down arrow
 * both go to onShowWindowListener, but only while the arrow is not GONE. Changes made before
 * onInfoChange is called are not reported, because the callback starts as null.
 */
package com.landalia.impl_monitor.ui.widget.monitor_talking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ViewMonitorTalkingBinding
import logging.Logger2

class MonitorTalkingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    companion object {
        private const val TAG = "MonitorTalkingView"
    }

    enum class TalkingType {
        CALLING,//呼叫中
        TALKING_NOW,//正在对讲
        STOP_TALK//结束对讲
    }


    /**
     * Inflated with attachToRoot false and then added by hand in init, so binding.root becomes
     * this view's only child here.
     */
    private val binding: ViewMonitorTalkingBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_monitor_talking, this, false)

    init {
        addView(binding.root)
        // Hides the whole widget through the overridden setVisibility, so the change callback also
        // sees the new visibility.
        binding.ivClose.setOnClickListener {
            visibility = GONE
        }
        // Taps are ignored while the arrow is GONE, which setTalkingType does only for
        // TALKING_NOW; the listener gets this widget, not the tapped view.
        binding.tvVoiceMode.setOnClickListener { view ->
            if (View.GONE == binding.ivDown.visibility) return@setOnClickListener
            onShowWindowListener?.invoke(this)
        }
        binding.ivDown.setOnClickListener { view ->
            if (View.GONE == binding.ivDown.visibility) return@setOnClickListener
            onShowWindowListener?.invoke(this)
        }
    }

    /**
     * Null until setTalkingType is first called, so getInfo can report a null type.
     */
    private var talkingType: TalkingType? = null

    /**
     * Holds a single callback; registering again replaces the previous one.
     */
    private var onInfoChangeBlock: ((MonitorTalkingInfo) -> Unit)? = null

    /**
     * Loads "<interactCode>.json" synchronously, then resets progress to 0 before playing, so each
     * call restarts the animation from its first frame. A null result only logs a warning and any
     * exception is logged, leaving the view unchanged.
     */
    private fun showLocalLottieEffects(interactCode: String, lottieView: LottieAnimationView) {
        try {
            val lottieResult =
                LottieComposition.Factory.fromFileSync(
                    context,
                    interactCode + ".json"
                )
            if (lottieResult != null) {
                lottieView.cancelAnimation()
                lottieView.progress = 0f
                val lottie = lottieResult
                lottieView.setComposition(lottie)
                //播放动画
                lottieView.playAnimation()
            } else {
                Logger2.warn(TAG, "showLocalLottieEffects: Lottie json not found")
            }
        } catch (e: Exception) {
            Logger2.error(
                TAG,
                "启动本地动画   interactCode:" + interactCode + "出错",
                e
            )
        }
    }


    private var onShowWindowListener: ((View) -> Unit)? = null

    @DrawableRes
    private var downImgResId: Int? = null

    /**
     * Visibility and label text are read live from the views; the other values come from fields
     * kept by the setters.
     */
    fun getInfo(): MonitorTalkingInfo {
        return MonitorTalkingInfo(
            visibility,
            binding.tvVoiceMode.text.toString(),
            talkingType,
            downImgResId,
            onShowWindowListener
        )
    }


    fun onInfoChange(onInfoChange: (MonitorTalkingInfo) -> Unit) {
        onInfoChangeBlock = onInfoChange
    }


    /**
     * Keeps the id for getInfo as well as showing it on the arrow at once.
     */
    fun setDownImgResId(@DrawableRes resId: Int) {
        downImgResId = resId
        binding.ivDown.setImageResource(resId)
        onInfoChangeBlock?.invoke(getInfo())
    }

    fun setOnShowWindowListener(onShowWindowListener: ((View) -> Unit)?) {
        this.onShowWindowListener = onShowWindowListener
        onInfoChangeBlock?.invoke(getInfo())
    }


    /**
     * The text lives only in the TextView; getInfo reads it back as a String.
     */
    fun setSoundTxt(soundMode: CharSequence) {
        binding.tvVoiceMode.text = soundMode
        onInfoChangeBlock?.invoke(getInfo())
    }


    fun setTalkingType(type: TalkingType) {
        talkingType = type

        // The same params object is changed in the branches and assigned back after the when so
        // the new margin takes effect.
        var lp = binding.tvVoiceMode.layoutParams as LayoutParams
        // CALLING hides close, shows the arrow, margin 24 dp; TALKING_NOW hides both, margin 9 dp;
        // STOP_TALK shows both, margin 24 dp and hides the animation.
        when (type) {
            TalkingType.CALLING -> {
                binding.ivClose.visibility = GONE
                binding.ivDown.visibility = VISIBLE

                binding.ivMode.setImageResource(R.drawable.icon_monitor_calling)
                lp.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 24)
                binding.viewAnim.visibility = VISIBLE
                showLocalLottieEffects("monitor_talking", binding.viewAnim)
            }
            TalkingType.TALKING_NOW -> {
                binding.ivClose.visibility = GONE
                binding.ivDown.visibility = GONE

                binding.ivMode.setImageResource(R.drawable.icon_monitor_talking)
                lp.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 9)
                binding.viewAnim.visibility = VISIBLE
                showLocalLottieEffects("monitor_talking", binding.viewAnim)
            }
            TalkingType.STOP_TALK -> {
                binding.ivClose.visibility = VISIBLE
                binding.ivDown.visibility = VISIBLE

                binding.ivMode.setImageResource(R.drawable.icon_monitor_talking)
                lp.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 24)
                binding.viewAnim.visibility = GONE
                showLocalLottieEffects("monitor_talking", binding.viewAnim)
            }
        }
        binding.tvVoiceMode.layoutParams = lp
        onInfoChangeBlock?.invoke(getInfo())
    }

    /**
     * Reports every visibility change, including the close button's, after the new value is
     * applied.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        onInfoChangeBlock?.invoke(getInfo())
    }


}
