/*
 * A view that inflates a data-bound layout and sends every button tap to one registered
 * OnCompleteViewCallBack. The quit-full button appears only in landscape and only while
 * showIvQuitFull is true. That rule is reapplied on configuration changes and each time the view
 * is made visible. Hiding the view with GONE leaves it INVISIBLE, so it still takes layout space.
 */
package com.landalia.event_play_complete

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.res_shared.R.string
import com.fenrano.widget_gw_business.R.layout
import com.fenrano.widget_gw_business.databinding.ViewPlayCompleteBinding
import logging.Logger2

class KeyboardPlayCompleteView : ConstraintLayout {
    companion object {
        private const val TAG = "KeyboardPlayCompleteView"
        const val TYPE_REPLAY = 0
        const val TYPE_FREE_OPEN = 1
        const val TYPE_EXPIRE_OPEN = 2
    }

    private lateinit var binding: ViewPlayCompleteBinding

    private var completeType: Int? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is false, so the root is added exactly once, by the explicit addView below.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layout.view_play_complete, this, false
        )
        addView(binding.root)
        binding.ivQuitFull.setOnClickListener {
            // Taps made before setOnCompleteViewCallBack is called do nothing, because the
            // callback is still null.
            onCompleteViewCallBack?.onQuitFull()
        }
        binding.btnOpenCloud.setOnClickListener {
            Logger2.info(TAG, "onBuyCloud type:$completeType")
            // Only TYPE_FREE_OPEN and TYPE_EXPIRE_OPEN map to a fixed label; TYPE_REPLAY, null or
            // any other completeType passes null to onBuyCloud.
            val label = when (completeType) {
                TYPE_FREE_OPEN -> "智能守护_视频体验结束_去开通"
                TYPE_EXPIRE_OPEN -> "智能守护_试用中_去开通"
                else -> null
            }
            onCompleteViewCallBack?.onBuyCloud(label)
        }
        binding.btnOpenCardPlayback.setOnClickListener {
            onCompleteViewCallBack?.onOpenCardPlayback()
        }
        binding.ivQuestion.setOnClickListener {
            onCompleteViewCallBack?.onQuestion()
        }
        binding.tvOpenTips.text =
            resources.getString(string.lg) + "\n" + resources.getString(string.mg)
    }

    /**
     * Shows or removes the card-playback button; GONE also frees the space the button takes.
     */
    fun freeEventCloudServiceGuideEnabled(enabled: Boolean) {
        binding.btnOpenCardPlayback.visibility = if (enabled) View.VISIBLE else GONE
    }

    interface OnCompleteViewCallBack {
        fun onBuyCloud(label: String?)
        fun onQuitFull()
        fun onOpenCardPlayback()
        fun onQuestion()
    }

    private var onCompleteViewCallBack: OnCompleteViewCallBack? = null
    /**
     * Read only when the quit-full visibility is recomputed, so a change made through
     * showIvQuitFull takes effect on the next configuration change or setVisibility call.
     */
    private var showIvQuitFull = true
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated like portrait and hides the quit-full button.
        if (newConfig != null && Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            binding.ivQuitFull.visibility = if (showIvQuitFull) VISIBLE else GONE
        } else {
            binding.ivQuitFull.visibility = GONE
        }
    }

    fun setOnCompleteViewCallBack(onCompleteViewCallBack: OnCompleteViewCallBack) {
        this.onCompleteViewCallBack = onCompleteViewCallBack
    }

    override fun setVisibility(visibility: Int) {
        if (View.GONE == visibility) {
            // GONE becomes INVISIBLE, so the panel keeps its size and position in the parent while
            // hidden.
            super.setVisibility(INVISIBLE)
        } else {
            // Applies the onConfigurationChanged rule using the current resources configuration,
            // so the quit-full state is right when the view is shown after a rotation or a
            // showIvQuitFull change.
            if (Configuration.ORIENTATION_LANDSCAPE == context.resources.configuration.orientation) {
                binding.ivQuitFull.visibility = if (showIvQuitFull) VISIBLE else GONE
            } else {
                binding.ivQuitFull.visibility = GONE
            }
            super.setVisibility(visibility)
        }
    }

    fun showIvQuitFull(show: Boolean) {
        showIvQuitFull = show
    }

}
