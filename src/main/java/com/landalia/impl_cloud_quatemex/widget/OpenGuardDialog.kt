/*
 * Shows a dialog that asks the user to accept a privacy policy before confirming. The layout is
 * inflated when the dialog is built, and the init block then wires up the views. The policy text
 * carries a clickable span that opens the policy page. The confirm button's colour and enabled
 * state follow the agree checkbox. Cancel closes the dialog, while confirm only forwards the tap
 * to the registered listener.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogQuateMexOpenGuardBinding
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.res_shared.R.style
import app.componentlocator.ServiceLocator
import ui.dialog3.BaseDialog
import logging.Logger2

class OpenGuardDialog(context: Context) : BaseDialog(context, style.dialog_style) {

    interface ConfirmClickListener {
        fun onConfirm()
    }

    var confirmClickListener: ConfirmClickListener? = null
    /**
     * The layout is inflated with no parent and is not attached. This property is declared above
     * the init block, so it is already set when setContentView and setupViews run.
     */
    val binding : DialogQuateMexOpenGuardBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.dialog_smart_guard_open_guard,null,false)
    init{
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews(){
        // The prefix and the policy name are joined into one string, and only the policy part
        // becomes clickable. For example, with a 10-character prefix and a 6-character policy
        // name, the span covers indices 10 to 16.
        var content = context.getString(string.privacy_agreement_prefix) + context.getString(string.privacy_policy)
        val spannableText = SpannableString(content)
        Logger2.debug("KeyboardOpenGuardDialog", "agreement:$content")
        val privateIndex = context.getString(string.privacy_agreement_prefix).length
        Logger2.debug("KeyboardOpenGuardDialog", "private index:$privateIndex")
        spannableText.setSpan(object : AgreementSpan() {
            override fun onClick(view: View) {
                // The policy API is looked up on every tap. If nothing is registered, the safe
                // call turns the tap into a no-op.
                ServiceLocator.getInstance().get(PrivatePolicyApi::class.java)?.gotoPrivacyPolicyPage()
            }
        }, privateIndex, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod, so this
        // must stay alongside the spanned text.
        binding.privateTv.movementMethod = LinkMovementMethod.getInstance()
        binding.privateTv.text = spannableText
        binding.cancel.setOnClickListener(this::onCancelClick)
        binding.getTv.setOnClickListener(this::onConfirmClick)
        binding.cb.setOnCheckedChangeListener(this::onAgreeCheckedChanged)

    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    /**
     * The dialog is not dismissed here, so the listener decides whether it closes. With no
     * listener set, the tap does nothing.
     */
    private fun onConfirmClick(view: View){
        confirmClickListener?.let {
            it.onConfirm()
        }
    }

    /**
     * Checking the box enables confirm and gives it the enabled colour. Unchecking disables it and
     * greys it out, so onConfirmClick can only fire while the box is checked.
     */
    private fun onAgreeCheckedChanged(compoundButton: CompoundButton, ischeckd: Boolean){
        if (ischeckd) {
            binding.getTv.setTextColor(context.resources.getColor(color.text_enabled))
            binding.getTv.setEnabled(true)
        } else {
            binding.getTv.setTextColor(context.resources.getColor(color.text_disabled))
            binding.getTv.setEnabled(false)
        }
    }

    fun setContent(content: String){
        binding.content.setText(content)
    }

    fun setOnConfirmClickListener(onConfirmClickListener: ConfirmClickListener){
        confirmClickListener = onConfirmClickListener
    }

    fun setTitleText(title: String){
        binding.title.setText(title)
    }

    //协议链接样式
    abstract inner class AgreementSpan : ClickableSpan() {
        /**
         * The policy text is drawn in the link colour without an underline. AgreementSpan is an
         * inner class so it can read the dialog's context for that colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            //设置文本颜色
            ds.color = context.resources.getColor(color.text_link)
            //设置下划线
            ds.isUnderlineText = false
        }
    }

    companion object
}
