/*
 * Wraps the confirm dialog's view binding so callers can set the title, message and confirm text
 * from strings or resources, hide the title, and attach a confirm click handler. Construction
 * applies the confirm background to the root view.
 */
package com.landalia.dialogx

import android.content.Context
import android.view.View
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogConfirmWithTitleBinding

data class DialogConfirmBindingWrapper(val binding: DialogConfirmWithTitleBinding) {
    init {
        binding.root.setBackgroundResource(R.drawable.bg_dialog_confirm)
    }

    fun setConfirmClickListener(onConfirm: () -> Unit) {
        // Replaces any click listener set earlier on the confirm text.
        binding.tvConfirm.setOnClickListener {
            onConfirm()
        }
    }

    val context: Context
        get() = binding.root.context

    fun setTitleText(text: String) {
        binding.tvTitle.text = text
    }

    fun setMsgText(text: String) {
        binding.tvMsg.text = text
    }

    fun setConfirmText(text: String) {
        binding.tvConfirm.text = text
    }

    fun setConfirmTextRes(resId: Int) {
        setConfirmText(context.getString(resId))
    }

    fun setTitleRes(resId: Int) {
        setTitleText(context.getString(resId))
    }

    fun setTitleHidden(hidden: Boolean) {
        binding.tvTitle.visibility = if(!hidden) View.VISIBLE else View.GONE
    }
}
