/*
 * Shows one of three panels picked by an int view type: an open-guard prompt, a cloud-save prompt,
 * or a notice for empty or unsupported content. setViewType stores the type and contact, sets each
 * panel's visibility and fills the visible panel's text and image. The two button listeners read
 * those stored values at click time, so clicks only report a type and contact after setViewType
 * has run. All clicks go to one OpenGuardListener set through addOpenClickListener.
 */
package com.landalia.smart_guard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.contact.Contact
import com.landalia.res_shared.R
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.OpenGuardViewBinding
import logging.Logger2

class KeyBoardOpenGuardView : ConstraintLayout {
    /**
     * Assigned once in the constructor; the !! asserts that inflation returned a binding.
     */
    private var binding: OpenGuardViewBinding

    private var onOpenClickListener: OpenGuardListener? = null
    private var contact: Contact? = null
    /**
     * Null until setViewType runs, and a null type hides all three panels.
     */
    private var viewType: Int? = null

    companion object {
        private const val TAG = "KeyBoardOpenGuardView"

        /**
         * Types 0 to 2 use the open-guard panel, 3 and 7 the cloud panel, and 4, 5, 6 and 8 the
         * notice panel.
         */
        const val TYPE_G_OPEN_GUARD = 0
        const val TYPE_T_OPEN_GUARD = 1
        const val TYPE_T_OPEN_UPLOAD = 2
        const val TYPE_OPEN_CLOUD_SAVE = 3
        const val TYPE_NO_MESSAGE = 4
        const val TYPE_NOT_SUPPORT_LOCATION = 5
        const val TYPE_NOT_SUPPORT_ALL = 6
        const val TYPE_NEED_UPDATE_CLOUD = 7
        const val TYPE_SEARCH_EMPTY = 8
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater, layout.open_guard_view, this, false
        )!!
        addView(binding.root)
        // Type 2 (TYPE_T_OPEN_UPLOAD) calls openUpload; types 0 and 1, null and any other value
        // call openGuard.
        binding.btnOpen.setOnClickListener {
            Logger2.info(TAG, "viewType:${viewType}")
            if (viewType != null && 2 == viewType) {
                onOpenClickListener?.openUpload(contact)
            } else
                onOpenClickListener?.openGuard(contact)
        }

        // The fixed label is passed as tabId only for type 3; type 7 and every other type pass
        // null.
        binding.btnOpenCloud.setOnClickListener {
            onOpenClickListener?.openCloudSave(
                contact,
                if (viewType != null && 3 == viewType) "智能守护_无报警消息_去开通"
                else null
            )
        }

    }

    fun addOpenClickListener(onOpenClickListener: OpenGuardListener?) {
        this.onOpenClickListener = onOpenClickListener
    }

    /**
     * Returns the last type given to setViewType, or null if it has not been called.
     */
    fun getViewType() = viewType


    fun setViewType(viewType: Int?, contact: Contact?) {
        this.contact = contact
        this.viewType = viewType
        // For example, type 5 makes this panel visible, while both checks below give GONE, so only
        // the notice shows.
        binding.clNoMessage.visibility =
            if (viewType == null || TYPE_NO_MESSAGE != viewType && TYPE_NOT_SUPPORT_LOCATION != viewType && TYPE_NOT_SUPPORT_ALL != viewType && TYPE_SEARCH_EMPTY != viewType) View.GONE else View.VISIBLE
        binding.clOpenCloudSave.visibility =
            if (viewType == null || TYPE_OPEN_CLOUD_SAVE != viewType && TYPE_NEED_UPDATE_CLOUD != viewType) View.GONE else View.VISIBLE
        binding.clOpenGuard.visibility =
            if (viewType != null && TYPE_G_OPEN_GUARD == viewType || viewType != null && TYPE_T_OPEN_GUARD == viewType || viewType != null && TYPE_T_OPEN_UPLOAD == viewType) View.VISIBLE else View.GONE
        // This when has no else branch, so a value outside 0 to 8 (e.g. 9) hides all panels and
        // leaves earlier text and images in place.
        when (viewType) {
            TYPE_G_OPEN_GUARD -> {
                // Types 0, 1 and 2 share tvGuard and ivGuard and differ only in the string and
                // drawable set.
                binding.tvGuard.text = context.getString(R.string.guardViewUseShow)
                binding.ivGuard.setImageResource(R.drawable.ic_guard_use)
            }
            TYPE_T_OPEN_GUARD -> {
                binding.tvGuard.text = context.getString(R.string.guardViewGuardShow)
                binding.ivGuard.setImageResource(R.drawable.ic_guard_guard)
            }
            TYPE_T_OPEN_UPLOAD -> {
                binding.tvGuard.text = context.getString(R.string.guardViewUploadShow)
                binding.ivGuard.setImageResource(R.drawable.ic_guard_upload)
            }
            TYPE_NO_MESSAGE -> {
                binding.ivNoMessage.setImageResource(R.drawable.ic_no_message)
                binding.tvNoMessage.setText(R.string.PM0179)
            }
            // Types 3 and 7 share the cloud panel; here the tip and button label differ, and the
            // click handler differs only in the tabId it passes.
            TYPE_OPEN_CLOUD_SAVE -> {
                binding.tvCloudTip.text = context.getString(R.string.FE_QuateMex_10)
                binding.btnOpenCloud.text = context.getString(R.string.FE_QuateMex_goOpen)
            }
            TYPE_NOT_SUPPORT_LOCATION -> {
                binding.ivNoMessage.setImageResource(R.drawable.ic_no_position)
                binding.tvNoMessage.text = context.getString(R.string.FE_QuateMex_noPosition)
            }
            TYPE_NOT_SUPPORT_ALL -> {
                binding.ivNoMessage.setImageResource(R.drawable.ic_no_support)
                binding.tvNoMessage.text = context.getString(R.string.FE_QuateMex_noSupport)
            }
            TYPE_NEED_UPDATE_CLOUD -> {
                binding.tvCloudTip.text = context.getString(R.string.FE_QuateMex_smartUpload)
                binding.btnOpenCloud.text = context.getString(R.string.FE_QuateMex_updateCloud)
            }
            // Uses the same drawable as TYPE_NO_MESSAGE and differs only in the text.
            TYPE_SEARCH_EMPTY -> {
                binding.ivNoMessage.setImageResource(R.drawable.ic_no_message)
                binding.tvNoMessage.setText(R.string.FE_QuateMex_emptyTip)
            }
        }
    }

    /**
     * openCloudSave receives a non-null tabId only when the current type is 3.
     */
    interface OpenGuardListener {
        fun openGuard(contact: Contact?)
        fun openCloudSave(contact: Contact?, tabId: String?)
        fun openUpload(contact: Contact?)
    }


}
