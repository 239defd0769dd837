/*
 * Binds each VoiceIcon into an item_smart_voice row: name, tags joined with " | ", an enable-state
 * icon, a Glide-loaded voice image, a Lottie animation while playing, and a larger bottom margin
 * on the last row. Taps on the enable icon go to the adapter's item-child click listener, so
 * selection logic lives with whoever sets that listener.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_list

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.device_setting.entity.VoiceIcon
import com.landalia.device_setting.entity.VoiceOptional
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class SmartVoiceAdapter(dataList: List<VoiceIcon>) :
    BaseQuickAdapter<VoiceIcon, BaseViewHolder>(R.layout.item_smart_voice, dataList) {


    /**
     * A null item still binds: empty texts, the disabled icon, the placeholder image and a hidden
     * animation.
     */
    override fun convert(helper: BaseViewHolder, icon: VoiceIcon?) {
        helper.setText(R.id.tv_voice_name, icon?.voiceName ?: "")
        helper.setText(
            R.id.tv_voice_tag,
            icon?.voiceTag?.joinToString(" | ") ?: ""
        )
        val imageViewEnable = helper.getView<ImageView>(R.id.iv_voice_enable)
        // Only the OPTIONAL value shows the enabled drawable; any other value, or a null item,
        // shows the disabled one.
        if (icon != null
            && VoiceOptional.OPTIONAL.value == icon.enabled
        ) {
            imageViewEnable.setImageResource(com.landalia.res_shared.R.drawable.ic_voice_enable)
        } else {
            imageViewEnable.setImageResource(com.landalia.compo_impl_dev_setting.R.drawable.ic_voice_disable)
        }


        val imageViewIcon = helper.getView<ImageView>(R.id.iv_voice_icon)
        Glide.with(AppBuildInfo.application)
            .load(icon?.voiceIcon)
            .error(com.landalia.compo_impl_dev_setting.R.drawable.ic_voice_placeholder)
            .placeholder(com.landalia.compo_impl_dev_setting.R.drawable.ic_voice_placeholder)
            .into(imageViewIcon)
        imageViewEnable.isSelected = icon?.selected == true
        imageViewEnable.setOnClickListener() {
            onItemChildClickListener?.let {
                // The position is read when the tap happens, not when the row is bound.
                it.onItemChildClick(this, imageViewEnable, helper.layoutPosition)
            }
        }


        //试听接口处理
        val imageViewAnim = helper.getView<LottieAnimationView>(R.id.lav_voice_playing)
        val playing = icon?.playing ?: false
        helper.setVisible(R.id.lav_voice_playing,playing)
        // Both branches run on every bind because rows are reused, so a reused row must not keep
        // animating.
        if (playing){
            imageViewAnim.playAnimation()
        }else{
            imageViewAnim.cancelAnimation()
        }

        //ll_bg
        val childBg = helper.getView<LinearLayout>(R.id.ll_bg)
        val layoutParams = childBg.layoutParams as RecyclerView.LayoutParams
        // With 5 items, only position 4 gets 24dp; all others are reset to 0.
        if (helper.layoutPosition == data.size - 1) {
            layoutParams.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 24.0f)
        } else {
            layoutParams.bottomMargin = 0
        }
        childBg.layoutParams = layoutParams
    }
}
