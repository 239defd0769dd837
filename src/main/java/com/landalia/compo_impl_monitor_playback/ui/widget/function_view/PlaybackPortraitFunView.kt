/*
 * Portrait control bar for playback: it inflates one layout, forwards each button tap to
 * mFunctionClickListener, and offers setters that the player calls to mirror its state back onto
 * the buttons. In edit mode there is no binding, so every setter and setEnabled return early and
 * no taps are wired. Taps never change the selected state of play, mute or three-cam; the caller
 * must echo each request back through the matching setter. setEnabled dims every button except
 * full screen, and updateSnapState and setPlayerLayoutType apply their own rules on top of it.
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
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackPortraitFunctionViewBinding
import com.landalia.res_shared.R.drawable
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_common.widget.AIDefinitionPopupItemView

class PlaybackPortraitFunView : LinearLayout {
    /**
     * Null only in edit mode, where the layout is inflated without data binding.
     */
    private var binding: LayoutPlaybackPortraitFunctionViewBinding? = null

    // 点击监听
    var mFunctionClickListener: PlayerEventListener? = null

    // 是否显示三目切换按钮
    private var threeCamVisible = false
    /**
     * When false, setEnabled(false) leaves the play/pause button enabled at full opacity.
     */
    var canDisablePlayIcon = true

    val vAIDefinitionPop: AIDefinitionPopupItemView?
        get() {
            return binding?.vAiDefinitionPop
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            View.inflate(context, R.layout.layout_playback_portrait_function_view, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_playback_portrait_function_view,
                this,
                true
            )
        }

        // Runs after inflation because the listeners need the bound views, and it is skipped in
        // edit mode.
        binding?.let { bindClickListeners(it) }
    }

    /**
     * 专门处理三目升高或者降低图标
     */
    fun updateThreeCamIcon(status: Boolean) {
        // Changes only the image; the selected state that the tap reads is left to
        // setThreeCamStatus.
        val binding = binding ?: return
        binding.ivThreeCamChange.setImageResource(
            if (status) {
                com.landalia.res_shared.R.drawable.ic_three_cam_on
            } else {
                com.landalia.res_shared.R.drawable.ic_three_cam_off
            }
        )
    }


    private fun bindClickListeners(binding: LayoutPlaybackPortraitFunctionViewBinding) {
        // 默认不可操作
        this.isEnabled = false
        binding.ivThreeCamChange.isSelected = true

        // 播放 / 暂停
        binding.ivPlayPause.setOnClickListener {
            mFunctionClickListener?.onPlayPause()
        }

        // 倍速切换
        binding.tvPlayRate.setOnClickListener {
            mFunctionClickListener?.onPlayRate(1, it)
        }

        // 全景开关
        binding.ivPanorama.setOnClickListener {
            mFunctionClickListener?.onPanorama(it)
        }

        // 音频开关
        binding.ivPlaybackMute.setOnClickListener {
            // Reports the current selected state as set by setMuteStatus; the tap itself does not
            // flip it.
            mFunctionClickListener?.onPlaybackMute(it.isSelected)
        }

        // 录像开关
        binding.ivRecord.setOnClickListener {
            mFunctionClickListener?.onRecord(it)
        }

        // 截图
        binding.ivPlaybackSnap.setOnClickListener {
            mFunctionClickListener?.onPlaybackSnap(it)
        }

        // 三目联动
        binding.ivThreeCamChange.setOnClickListener {
            // Passes the requested new state, the inverse of the current selection, which starts
            // as true, so the first tap requests false. The icon changes only through
            // setThreeCamStatus.
            mFunctionClickListener?.onThreeCamSplit(!it.isSelected)
        }

        // 全屏
        binding.ivFullScreen.setOnClickListener {
            mFunctionClickListener?.onFullScreen()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Returns before super.setEnabled when there is no binding, so in edit mode the layout's
        // enabled flag stays as it was.
        val binding = binding ?: return
        // 这里禁用或开启整个 layout 的按钮点击和透明度
        super.setEnabled(enabled)

        // 播放
        if (!enabled && canDisablePlayIcon) {
            binding.ivPlayPause.isEnabled = false
            binding.ivPlayPause.alpha = 0.5f
        } else {
            binding.ivPlayPause.isEnabled = true
            binding.ivPlayPause.alpha = 1f
        }

        //速率
        binding.tvPlayRate.isEnabled = enabled
        binding.tvPlayRate.alpha = if (enabled) 1f else 0.5f
        //全景
        binding.ivPanorama.isEnabled = enabled
        binding.ivPanorama.alpha = if (enabled) 1f else 0.5f
        //音频
        binding.ivPlaybackMute.isEnabled = enabled
        binding.ivPlaybackMute.alpha = if (enabled) 1f else 0.5f

        //录像
        binding.ivRecord.isEnabled = enabled
        binding.ivRecord.alpha = if (enabled) 1f else 0.5f

        //截图
        binding.ivPlaybackSnap.isEnabled = enabled
        binding.ivPlaybackSnap.alpha = if (enabled) 1f else 0.5f

        //三目
        binding.ivThreeCamChange.isEnabled = enabled
        binding.ivThreeCamChange.alpha = if (enabled) 1f else 0.5f

    }

    /**
     * 设置音频状态
     */
    fun setMuteStatus(volumeAble: Boolean) {
        val binding = binding ?: return
        binding.ivPlaybackMute.isSelected = volumeAble
    }

    /**
     * 设置倍速
     */
    fun setPlayRate(rate: String) {
        val binding = binding ?: return
        binding.tvPlayRate.text = rate
    }

    /**
     * 设置播放图标状态
     */
    fun setPlayStatus(play: Boolean) {
        val binding = binding ?: return
        binding.ivPlayPause.isSelected = play
    }

    /**
     * 设置屏幕类型
     */
    fun setPlayerLayoutType(type: CloudPlayerLayoutType) {
        val binding = binding ?: return
        // The full-screen icon is set to the same drawable for every layout type.
        binding.ivFullScreen.setImageResource(com.landalia.res_shared.R.drawable.ic_full_screen)
        // Visibility is restored from threeCamVisible first and then overridden by the when block.
        // Portrait full screen therefore always hides the button, and every other type brings back
        // the remembered state.
        binding.ivThreeCamChange.visibility =
            if (threeCamVisible) {
                VISIBLE
            } else GONE
        when (type) {
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                // 竖屏模式下关闭
                binding.ivThreeCamChange.visibility = GONE
            }

            else -> {
            }
        }
    }

    /**
     * 更新三目状态
     */
    fun setThreeCamStatus(threeCam: Boolean) {
        val binding = binding ?: return
        binding.ivThreeCamChange.isSelected = threeCam
    }

    /**
     * 更新截取图片状态
     */
    fun updateSnapState(snapEnable: Boolean, snapClickable: Boolean) {
        val binding = binding ?: return
        // Must run before the snap lines, because setEnabled sets the snap button to snapEnable
        // and the lines below override that.
        setEnabled(snapEnable)
        // 整体禁用时，snapClickable 为 true 仍可截图
        binding.ivPlaybackSnap.isEnabled = snapEnable || snapClickable
        binding.ivPlaybackSnap.alpha = if (snapEnable || snapClickable) {
            1f
        } else {
            0.5f
        }
    }

    fun updateRecordState(isRecording: Boolean, recordTime: String, isVisibility: Boolean) {
        val binding = binding ?: return
        // 0 is View.VISIBLE; while recording, the branch below then decides the final visibility
        // from isVisibility.
        binding.tvRecordTime.visibility = if (isRecording) 0 else View.GONE
        if (isRecording) {
            // Starts the animation only when it is not already running, so repeated calls that
            // refresh recordTime do not restart it.
            if (!binding.ivRecord.isAnimating) {
                binding.ivRecord.setAnimation("anim_recording.json")
                binding.ivRecord.playAnimation()
            }
            binding.tvRecordTime.text = recordTime
            binding.tvRecordTime.visibility = if (isVisibility) VISIBLE else View.GONE
        } else {
            binding.ivRecord.cancelAnimation()
            binding.ivRecord.setImageResource(drawable.w2)
        }
    }

    fun setPanoramaVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.ivPanorama.visibility = if (visible) VISIBLE else GONE
    }

    fun setThreeCamVisible(visible: Boolean) {
        val binding = binding ?: return
        this.threeCamVisible = visible
        binding.ivThreeCamChange.visibility = if (visible) VISIBLE else GONE
    }
}
