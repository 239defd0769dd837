/*
 * Shows one bottom panel below playback, chosen by a BottomViewState. NONE hides the whole view;
 * any other state shows the view and only its matching child panel. Callers drive it through
 * updateState and may replace the two click callbacks, which start as no-ops. Taps on the format
 * link and on the no-event panel are forwarded to whichever callback is current at tap time.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackBottomBinding
import com.landalia.widget_common.ktx.setThrottledClickListener

class PlaybackBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot false and added once in init, so the root is never attached
     * twice.
     */
    private val binding: LayoutPlaybackBottomBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_playback_bottom, this, false)

    /**
     * Kept as a var and called through onFormatClick, so a listener set after init takes effect
     * without re-registering the click handler.
     */
    private var formatTFCardListener: () -> Unit = {
        defaultFormatClick()
    }

    private var emptyClickListener: () -> Unit = {
        defaultEmptyClick()
    }

    init {
        addView(binding.root)
        binding.layoutSdcardStatus.tvGoFormat.setThrottledClickListener { onFormatClick(it) }
        binding.layoutNoEvent.root.setThrottledClickListener { onEmptyClick(it) }
        // Starts hidden: NONE makes this view GONE and hides every child panel.
        updateState(BottomViewState.NONE)
    }

    private fun onFormatClick(view: View) {
        formatTFCardListener.invoke()
    }

    private fun onEmptyClick(view: View) {
        emptyClickListener.invoke()
    }

    private fun defaultEmptyClick() {

    }

    private fun defaultFormatClick() {

    }

    /**
     * Each call sets every panel's visibility from scratch, so at most one panel shows. For
     * example, SDCARD_NOT_INSERT shows the view and the SD-card panel, and hides the no-event and
     * benefit panels.
     */
    fun updateState(state: BottomViewState, res: SDCardRes? = null) {
        visibility = when (state) {
            BottomViewState.NONE -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        binding.layoutNoEvent.root.visibility = when (state) {
            BottomViewState.EMPTY_EVENT -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        binding.layoutVasBenefits.root.visibility = when (state) {
            BottomViewState.VAS_BENEFIT -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        // Both SD-card states share one panel; below, only SDCARD_ERROR shows the format button.
        binding.layoutSdcardStatus.root.visibility = when (state) {
            BottomViewState.SDCARD_ERROR -> {
                View.VISIBLE
            }
            BottomViewState.SDCARD_NOT_INSERT -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        if (state == BottomViewState.SDCARD_NOT_INSERT || state == BottomViewState.SDCARD_ERROR) {
            // With a null res, the panel is still shown, but its text, icon and format-button
            // visibility keep whatever an earlier call set.
            if (res != null) {
                binding.layoutSdcardStatus.tvSdcardStatus.text = res.statusTxt
                val formatVisibility = when (state) {
                    BottomViewState.SDCARD_ERROR -> View.VISIBLE
                    else -> View.GONE
                }
                binding.layoutSdcardStatus.tvGoFormat.visibility = formatVisibility
                // Lets tappable links inside statusTxt respond to taps.
                binding.layoutSdcardStatus.tvSdcardStatus.movementMethod =
                    LinkMovementMethod.getInstance()
                res.statusDrawableRes?.let {
                    // A null or 0 resource leaves the previous icon in place.
                    if (it != 0) {
                        binding.layoutSdcardStatus.ivSdcardStatus.setImageResource(it)
                    }
                }
            }
        }
    }

    fun setOnEmptyClickListener(onEmptyClickListener: () -> Unit) {
        emptyClickListener = onEmptyClickListener
    }

    fun setOnFormatTFCardListener(onFormatTFCardListener: () -> Unit) {
        formatTFCardListener = onFormatTFCardListener
    }
}
