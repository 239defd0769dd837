/*
 * Custom views for the device-ready connection screen. DeviceConnectView shows a title, a
 * flickering-light animation, a "light not flicking" link, and a bottom row whose behaviour
 * follows BottomType. Clicks are forwarded to callbacks that the host sets through the setter
 * methods. In DU_DU mode, the row's selected state records whether sound is playing, and each tap
 * flips it. In VIDEO mode, a tap is only forwarded.
 */
package com.landalia.compo_impl_confignet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.LayoutDeviceConnectBinding
import com.landalia.lib_utils.image.ImageLoadHelper
import com.landalia.res_shared.R as SharedR
import app.utils.DensityUtils

class DeviceConnectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var onPlaySoundListener: ((isPlay: Boolean) -> Unit)? = null
    private var onPlayVideoClickListener: (() -> Unit)? = null
    private var onLightNotFlickClickListener: (() -> Unit)? = null
    /**
     * Inflated with attachToRoot true, so the root is added here directly, unlike the other views
     * in this package, which call addView.
     */
    val binding: LayoutDeviceConnectBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_device_connect, this, true
    )

    /**
     * Stays NONE until setBottomType is called, and row clicks do nothing while it is NONE.
     */
    private var bottomType: BottomType = BottomType.NONE

    /**
     * Changing the type does not reset the row's selected state or stop a running sound animation.
     * NONE hides only the outer row.
     */
    fun setBottomType(type: BottomType) {
        bottomType = type
        when (type) {
            BottomType.DU_DU -> {
                binding.llDeviceDudu.visibility = VISIBLE
                binding.ivVideo.visibility = GONE
                binding.tvDeviceDudu.text = resources.getString(SharedR.string.dev_ready_dudu)
                binding.lottieDudu.visibility = VISIBLE

            }

            BottomType.VIDEO -> {
                binding.llDeviceDudu.visibility = VISIBLE
                binding.ivVideo.visibility = VISIBLE
                binding.tvDeviceDudu.text = resources.getString(SharedR.string.dev_ready_video)
                binding.lottieDudu.visibility = GONE
            }

            else -> {
                binding.llDeviceDudu.visibility = GONE
            }
        }
    }

    /**
     * This must stay below the binding declaration, because Kotlin runs property initializers and
     * init blocks in source order.
     */
    init {
        initViews()
    }

    private fun initViews() {
        binding.lottieLight.setAnimation("dev_ready_light_flick.json")
        binding.lottieLight.playAnimation()


        binding.llLightNotFlick.setOnClickListener {
            onLightNotFlickClickListener?.invoke()
        }
        binding.llDeviceDudu.setOnClickListener {
            when (bottomType) {
                BottomType.DU_DU -> {
                    // isSelected is read before it is flipped below, so true means sound is
                    // playing and this tap stops it.
                    if (it.isSelected) { // 关闭音频
                        onPlaySoundListener?.invoke(false)
                        binding.lottieDudu.setImageResource(R.drawable.ic_dev_ready_dudu)
                        binding.lottieDudu.cancelAnimation();

                    } else { // 播放音频
                        onPlaySoundListener?.invoke(true)
                        binding.lottieDudu.setAnimation("dev_ready_dudu.json")
                        binding.lottieDudu.playAnimation()
                    }
                    // Flipped after the callbacks, so the next tap takes the opposite branch.
                    binding.llDeviceDudu.isSelected = binding.llDeviceDudu.isSelected.not()

                }

                BottomType.VIDEO -> {
                    onPlayVideoClickListener?.invoke()
                }

                else -> {
                }

            }
        }
    }

    fun setConnectTitle(@StringRes resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setConnectTitle(title: CharSequence) {
        binding.tvTitle.text = title
    }

    /**
     * Unlike loadConnectImage, this does not cancel the flick animation started in initViews.
     */
    fun setConnectImage(@DrawableRes id: Int) {
        binding.lottieLight.setImageResource(id)
    }

    /**
     * The flick animation is cancelled first, so the loaded image is not replaced by the running
     * animation.
     */
    fun loadConnectImage(url: String?, @DrawableRes id: Int) {
        binding.lottieLight.cancelAnimation();
        ImageLoadHelper.loadWithResources(
            AppBuildInfo.application,
            url,
            id,
            id,
            binding.lottieLight
        )
    }

    /**
     * The light block gets a 16dp top margin only when the link above it is hidden, which keeps
     * the spacing when the link is gone.
     */
    fun setLightNotFlickVisible(visible: Boolean) {
        binding.llLightNotFlick.visibility = if (visible) VISIBLE else GONE
        val layoutParam = binding.llLight.layoutParams as ViewGroup.MarginLayoutParams
        if (visible) {
            layoutParam.topMargin = 0
        } else {
            layoutParam.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 16f)
        }
        binding.llLight.layoutParams = layoutParam
    }

    fun setDuDuVisible(visible: Boolean) {
        binding.ivDudu.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnLightNotFlickClickListener(listener: () -> Unit) {
        onLightNotFlickClickListener = listener
    }

    fun setOnPlaySoundListener(listener: (Boolean) -> Unit) {
        onPlaySoundListener = listener
    }

    fun setOnPlayVideoClickListener(listener: () -> Unit) {
        onPlayVideoClickListener = listener
    }
}
