/*
 * Landscape playback control bar. Each button forwards its click to mFunctionClickListener, and
 * the host pushes state back in through setters for mute, rate, play status, recording and the
 * divide and panorama icons. Enabling or disabling the view switches the controls on or off and
 * sets their alpha to 1 or 0.5. In edit mode binding stays null, so every method here does
 * nothing. The bar starts disabled with divide selected.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.function_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.player.events.PlayerEventListener
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackLandFunctionViewBinding
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.widget.AIDefinitionPopupItemView

class PlaybackLandFunView : LinearLayout {

    /**
     * Stays null when the view is inflated in edit mode. The safe calls below then skip all work.
     */
    private var binding: LayoutPlaybackLandFunctionViewBinding? = null

    /**
     * Set by the host. While it is null, clicks are ignored.
     */
    var mFunctionClickListener: PlayerEventListener? = null

    /**
     * When false, setEnabled(false) leaves play/pause usable at full alpha.
     */
    var canDisablePlayIcon: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            // 在编辑模式下，直接用View.inflate进行渲染
            View.inflate(context, R.layout.layout_playback_land_function_view, this)
        } else {
            // attachToParent is true, so the inflated root is added to this layout directly.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_playback_land_function_view, this, true
            )
        }
        setupClickListeners()
    }

    fun getVAIDefinitionPop(): AIDefinitionPopupItemView? {
        return binding?.vAiDefinitionPop
    }

    private fun setupClickListeners() {
        binding?.apply {

            // binding is already set here, so this goes through the overridden setEnabled and dims
            // the controls from the start.
            this@PlaybackLandFunView.isEnabled = false

            ivDivide.isSelected = true

            ivLandBack.setOnClickListener {
                mFunctionClickListener?.onQuitFullScreen()
            }

            tvPlayRate.setOnClickListener {
                // Passes the constant 2 along with the clicked view.
                mFunctionClickListener?.onPlayRate(2, it)
            }

            ivPanorama.setOnClickListener {
                mFunctionClickListener?.onPanorama(it)
            }

            ivPlayPause.setOnClickListener {
                mFunctionClickListener?.onPlayPause()
            }

            ivPlaybackMute.setOnClickListener {
                // Reports the button's current selected state. This click does not toggle it;
                // setMuteStatus does.
                mFunctionClickListener?.onPlaybackMute(it.isSelected)
            }

            ivRecord.setOnClickListener {
                mFunctionClickListener?.onRecord(it)
            }

            ivSnap.setOnClickListener {
                mFunctionClickListener?.onPlaybackSnap(it)
            }

            ivDivide.setOnClickListener {
                // The listener gets the state from before the flip. For example, selected true is
                // reported as true, and then the button becomes unselected.
                mFunctionClickListener?.onLandChangeViewType(it.isSelected)
                it.isSelected = !it.isSelected
            }
        }
    }

    /**
     * Restores the selected state that setupClickListeners sets at start.
     */
    fun selectDivide() {
        binding?.apply {
            ivDivide.isSelected = true
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.apply {
            // For example, enabled false with canDisablePlayIcon true disables play/pause at 0.5
            // alpha. With canDisablePlayIcon false, play/pause stays enabled at 1 alpha.
            if (!enabled && canDisablePlayIcon) {
                ivPlayPause.isEnabled = false
                ivPlayPause.alpha = 0.5f
            } else {
                ivPlayPause.isEnabled = true
                ivPlayPause.alpha = 1f
            }
            // Every other control follows enabled exactly.
            tvPlayRate.isEnabled = enabled
            tvPlayRate.alpha = if (enabled) 1f else 0.5f
            ivPanorama.isEnabled = enabled
            ivPanorama.alpha = if (enabled) 1f else 0.5f
            ivPlaybackMute.isEnabled = enabled
            ivPlaybackMute.alpha = if (enabled) 1f else 0.5f
            ivRecord.isEnabled = enabled
            ivRecord.alpha = if (enabled) 1f else 0.5f
            ivSnap.isEnabled = enabled
            ivSnap.alpha = if (enabled) 1f else 0.5f
            ivDivide.isEnabled = enabled
            ivDivide.alpha = if (enabled) 1f else 0.5f
        }
    }

    fun setMuteStatus(isMute: Boolean) {
        binding?.ivPlaybackMute?.isSelected = isMute
    }

    fun setPlayRate(rate: String) {
        binding?.tvPlayRate?.text = rate
    }

    fun setPlayStatus(isPlay: Boolean) {
        binding?.ivPlayPause?.isSelected = isPlay
    }

    fun setControlsEnabled(enabled: Boolean, canSnap: Boolean) {
        binding?.apply {
            this@PlaybackLandFunView.isEnabled = enabled
            // This must run after isEnabled is set, because setEnabled(false) just dimmed snap.
            // With enabled false and canSnap true, snap comes back to enabled at full alpha.
            ivSnap.isEnabled = enabled || canSnap
            ivSnap.alpha = if (enabled || canSnap) 1f else 0.5f
        }
    }

    fun showRecording(isRecording: Boolean, recordTimeStr: String, showTime: Boolean) {
        binding?.apply {
            // When recording, the showTime check below overrides this. When not recording, the
            // time stays GONE.
            tvRecordTime.visibility = if (isRecording) View.VISIBLE else View.GONE
            if (isRecording) {
                // Loads the named animation asset onto the record icon. Stopping cancels it and
                // puts back a static drawable.
                ivRecord.setAnimation("anim_recording.json")
                ivRecord.playAnimation()
                tvRecordTime.text = recordTimeStr
                tvRecordTime.visibility = if (showTime) View.VISIBLE else View.GONE
            } else {
                ivRecord.cancelAnimation()
                ivRecord.setImageResource(SharedR.drawable.w2)
            }
        }
    }

    fun updateDivideIcon(canDivide: Boolean, isSelected: Boolean) {
        binding?.apply {
            ivDivide.visibility = if (canDivide) View.VISIBLE else View.GONE
            // The icon is chosen from the isSelected argument, not from the button's own selected
            // flag.
            ivDivide.setImageResource(if (isSelected) SharedR.drawable.X5 else SharedR.drawable.k6)
        }
    }

    fun setPanoramaVisible(visible: Boolean) {
        binding?.apply {
            ivPanorama.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
