/*
 * Builds a bottom paywall dialog whose pay view and title depend on the OpenBirdIdentifyDialogType
 * given at construction. onViewBound first fills the content through bindDialogContent, then wires
 * the pay view's pay callback and the close button. Close dismisses the dialog. A pay tap only
 * runs the listener stored by setPayListener, which does nothing until it is set.
 */
package com.landalia.impl_cloud_quatemex.widget

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.landalia.api_cloud_quatemex.entity.OpenBirdIdentifyDialogType
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogOpenBirdIdentidyBinding
import com.landalia.dialogx.BindingBottomDialog
import app.app.AppBuildInfo
import com.landalia.res_shared.R as SharedR

class OpenBirdIdentifyDialog(activity: FragmentActivity, private val dialogType: OpenBirdIdentifyDialogType) :
    BindingBottomDialog<DialogOpenBirdIdentidyBinding>(activity, R.layout.dialog_open_bird_identidy) {

    private var payListener: () -> Unit = {}

    override fun onViewBound() {

        // 初始化内容
        bindDialogContent()

        binding?.apply {
            viewPayInterests.setOnPayListener {
                onPayClick()
            }

            ivClose.setOnClickListener {
                onCloseClick()
            }
        }
    }

    private fun bindDialogContent() {
        // Both branches share the button background, text, text colour, small image and interests
        // text. IDENTIFY also sets a description, while SQUIRREL calls no setDesc and differs in
        // its big image and title.
        when(dialogType) {
            OpenBirdIdentifyDialogType.IDENTIFY -> {
                // Every call here is skipped when binding is null, and so is the title below.
                binding?.viewPayInterests?.apply {
                    setBtnBg(SharedR.drawable.bg_pay_button)
                    setBtnText(AppBuildInfo.application.getString(SharedR.string.pay_button_text))
                    setBtnTextColor(ContextCompat.getColor(AppBuildInfo.application, SharedR.color.pay_button_text_color))
                    setDesc(AppBuildInfo.application.getString(SharedR.string.bird_identify_desc))
                    setImgBig(SharedR.drawable.img_bird_identify_big)
                    setImgSmall(SharedR.drawable.img_pay_interests_small)
                    setInterestsText(AppBuildInfo.application.getString(SharedR.string.pay_interests_text))
                }
                binding?.tvTitle?.setText(SharedR.string.bird_identify_title)
            }
            OpenBirdIdentifyDialogType.SQUIRREL -> {
                binding?.viewPayInterests?.apply {
                    setBtnBg(SharedR.drawable.bg_pay_button)
                    setBtnText(AppBuildInfo.application.getString(SharedR.string.pay_button_text))
                    setBtnTextColor(ContextCompat.getColor(AppBuildInfo.application, SharedR.color.pay_button_text_color))
                    setImgBig(SharedR.drawable.img_squirrel_identify_big)
                    setImgSmall(SharedR.drawable.img_pay_interests_small)
                    setInterestsText(AppBuildInfo.application.getString(SharedR.string.pay_interests_text))
                }
                binding?.tvTitle?.setText(SharedR.string.squirrel_identify_title)
            }
        }

    }

    /**
     * The dialog is not dismissed here; closing after payment is left to the listener.
     */
    private fun onPayClick() {
        // 支付
        payListener.invoke()
    }

    private fun onCloseClick() {
        // 关闭
        dismiss()
    }

    /**
     * Replaces any earlier listener, so only the last one set runs.
     */
    fun setPayListener(listener: () -> Unit) {
        this.payListener = listener
    }

}
