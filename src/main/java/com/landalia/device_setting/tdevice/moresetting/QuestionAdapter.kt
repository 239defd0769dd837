/*
 * Binds QuestionItem rows that show a title and an explanation next to either a static image or a
 * blinking card. isAnimationRes picks which of the two is visible and moves the title's start
 * constraint onto it. animationLeve picks the blink speed from QuestionAnimationType.
 */
package com.landalia.device_setting.tdevice.moresetting

import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.landalia.res_shared.R as SharedR
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import logging.Logger2

class QuestionAdapter(list: MutableList<QuestionItem?>) :
    BaseQuickAdapter<QuestionItem, BaseViewHolder>(R.layout.item_question, list) {
    companion object {
        private const val TAG = "QuestionAdapter"
    }

    override fun convert(helper: BaseViewHolder, item: QuestionItem?) {
        Logger2.debug(TAG, "QuestionAdapter convert: $item")

        // A null item binds nothing, and the recycled view keeps what it showed before.
        item?.run {
            helper.setGone(R.id.iv_question, !item.isAnimationRes)
            helper.setGone(R.id.animation_layout, item.isAnimationRes)
            val layoutParams = helper
                .getView<AppCompatTextView>(R.id.tv_type).layoutParams as ConstraintLayout.LayoutParams
            // The title is anchored again on each bind, because a recycled view may have held the
            // other kind of row.
            layoutParams.startToEnd =
                if (item.isAnimationRes) R.id.animation_layout else R.id.iv_question
            helper.getView<AppCompatTextView>(R.id.tv_type)
                .layoutParams = layoutParams
            if (!item.isAnimationRes) {
                // A null imgResId keeps whatever image the view already shows.
                imgResId?.let {
                    helper.setImageResource(R.id.iv_question, it)
                }
            } else {

                val animatorView = helper.getView<CardView>(R.id.cv_animation)
                // Stops any blink from an earlier bind; TYPE_NO_BLINK or null start nothing, so
                // the card stays still.
                animatorView.clearAnimation()

                // 根据 level 设置不同的动画
                when (animationLeve) {
                    QuestionAnimationType.TYPE_500MS_BLINK -> {
                        val blink500Anim = AnimationUtils.loadAnimation(mContext, SharedR.anim.blink_500ms)
                        animatorView.startAnimation(blink500Anim)
                    }

                    QuestionAnimationType.TYPE_1000MS_BLINK -> {
                        val blink1000Anim = AnimationUtils.loadAnimation(mContext, SharedR.anim.blink_1000ms)
                        animatorView.startAnimation(blink1000Anim)
                    }

                    QuestionAnimationType.TYPE_2000MS_BLINK -> {
                        val blink2000Anim = AnimationUtils.loadAnimation(mContext, SharedR.anim.blink_2000ms)
                        animatorView.startAnimation(blink2000Anim)
                    }

                    else -> {}
                }

            }
            helper.setText(R.id.tv_type, tvType)
            helper.setText(R.id.tv_explain, tvExplain)
        }
    }
}
