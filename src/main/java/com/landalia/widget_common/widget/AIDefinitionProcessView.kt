/*
 * A progress view that sets the frame of lavBg (frames 1 to 65) and, over frames 11 to 57, fades
 * and scales a centre image in, holds it, then fades and shrinks it out. playLoading steps through
 * frames 1–20 and playSuccess through frames 52–65 on the main thread, 50 ms apart, each frame
 * passing through setProgress. A looping frame animation on the centre image is loaded lazily
 * within 11..57, runs only during frames 20–51, and is released when a frame falls outside 11..57
 * or the view is detached.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.R
import com.landalia.widget_common.databinding.PrinodexViewAiDefinitionProgressBinding
import com.landalia.widget_common.ktx.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AIDefinitionProcessView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    /**
     * The binding is inflated once, on first access; init touches it outside edit mode so the
     * child views exist before any frame is set.
     */
    private val bindingLazy = lazy { inflateBinding(context, this) }

    private val binding
        get() = bindingLazy.value


    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.prinodex_view_ai_definition_progress, this)
        } else {
            binding
        }
    }


    private fun setProgress(@IntRange(from = 1, to = 65) index: Int) {
        binding.lavBg.frame = index

        // 180 dp is the full size of the centre image during the hold frames 21–51.
        val imageIvRect = Size(180.dp, 180.dp)

        // 中心图仅在 11..57 帧显示
        if (index in 11..57) {
            binding.ivCenter.visibility = View.VISIBLE
        } else {
            binding.ivCenter.visibility = View.INVISIBLE
        }

        // 渐显、保持、渐隐
        binding.ivCenter.alpha = when (index) {
            in 11..20 -> {
                (index - 11f) / (20f - 11f)
            }

            in 21..51 -> {
                1f
            }

            in 52..57 -> {
                // The image fades out over frames 52 to 57, so frame 54 gives 1 - 2/5 = 0.6.
                1f - (index - 52f) / (57f - 52f)
            }
            else -> {
                0f
            }
        }

        val layoutParams = binding.ivCenter.layoutParams as FrameLayout.LayoutParams
        val width = imageIvRect.width
        val height = imageIvRect.height
        // Integer math grows the size over 11..20 and shrinks it over 52..57. If 180.dp is 540 px,
        // frame 14 gives 3*540/9 = 180 px.
        layoutParams.width = when (index) {
            in 11..20 -> (index - 11) * width / 9
            in 21..51 -> width
            in 52..57 -> width - (index - 52) * width / 5
            else -> 0
        }
        layoutParams.height = when (index) {
            in 11..20 -> (index - 11) * height / 9
            in 21..51 -> height
            in 52..57 -> height - (index - 52) * height / 5
            else -> 0
        }
        binding.ivCenter.layoutParams = layoutParams

        // Inside 11..57 the animation is loaded or reused; outside that range only an already
        // loaded one is handled, so nothing is loaded just to be released.
        val animation = if (index in 11..57) {
            loadAnimation() //加载动画
        } else {
            this.animation
        }

        if (animation != null) {
            if (index in 20..51) {
                if (!animation.isRunning) {
                    animation.start()
                }
            } else {
                if (animation.isRunning) {
                    animation.stop()
                }

                // In frames 11–19 and 52–57 the animation is stopped but kept, so its drawable
                // stays on the visible image.
                if (index in 11..57) return

                //释放动画如果非播放区间
                releaseAnimation()
            }
        }
    }

    private var animation: AnimationDrawable? = null
    private fun loadAnimation(): AnimationDrawable? {
        val animation = this.animation
        // The cached instance is reused, so each frame does not reload the drawable.
        if (animation != null) return animation
        val drawable = AppCompatResources.getDrawable(context, SharedR.drawable.anim_ai_definition_center)
        return if (drawable is AnimationDrawable) {
            drawable.also {
                // It loops until setProgress leaves 20..51 or the animation is released.
                it.isOneShot = false
                binding.ivCenter.setImageDrawable(it)
                this@AIDefinitionProcessView.animation = it
            }
        } else {
            null
        }
    }

    suspend fun playLoading() {
        withContext(Dispatchers.Main) {
            repeat(20) { index ->
                delay(50)
                setProgress(index + 1)
            }
        }
    }

    suspend fun playSuccess() {
        withContext(Dispatchers.Main) {
            repeat(14) { index ->
                delay(50)
                // This covers frames 52 to 65; frame 58 hides the centre image and releases its
                // animation.
                setProgress(index + 52)
            }
        }
    }

    private fun releaseAnimation() {
        animation?.stop()
        animation = null
        binding.ivCenter.setImageDrawable(null)
    }

    override fun onDetachedFromWindow() {
        releaseAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        private fun inflateBinding(
            context: Context, view: AIDefinitionProcessView
        ): PrinodexViewAiDefinitionProgressBinding {
            return DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.prinodex_view_ai_definition_progress, view, true
            )
        }
    }
}
