/*
 * Shows one of three panels (a notice, a cloud-save offer or an open-guard prompt) chosen by an
 * integer type code, and forwards button taps to a listener along with the contact last supplied.
 * The click handlers are installed once in the constructor and read viewType and contact only when
 * tapped. A later setViewType therefore changes what a tap does without re-registering anything.
 * setViewType stores both values, toggles which panel is visible, then fills that panel's text and
 * image.
 */
package com.landalia.widget_open_guard_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.contact.Contact
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.fenrano.widget_gw_business.R.layout
import com.fenrano.widget_gw_business.databinding.WidgetOpenGuardViewBinding
import logging.Logger2

class KeyBoardOpenGuardView : ConstraintLayout {


    /**
     * Delegates with null attributes, so both constructors inflate and wire the same layout.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the single child of this ConstraintLayout.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                layout.widget_open_guard_view,
                this,
                false
            )
        addView(binding.root)
        // Only TYPE_T_OPEN_UPLOAD routes to openUpload; every other code, including null before
        // setViewType runs, routes to openGuard.
        binding.btnOpen.setOnClickListener {
            Logger2.info(TAG, "viewType:${viewType}")
            if (viewType != TYPE_T_OPEN_UPLOAD) {
                onOpenClickListener?.openGuard(contact)
            } else {
                onOpenClickListener?.openUpload(contact)
            }
        }
        // The title is the fixed string only for TYPE_OPEN_CLOUD_SAVE; for TYPE_NEED_UPDATE_CLOUD,
        // the other type whose panel holds this button, null is passed.
        binding.btnOpenCloud.setOnClickListener {
            onOpenClickListener?.openCloudSave(
                contact,
                if (viewType != TYPE_OPEN_CLOUD_SAVE) {
                    null
                } else {
                    "智能守护_无报警消息_去开通"
                }
            )
        }
    }

    /**
     * Null until addOpenClickListener is called; until then taps do nothing because of the safe
     * calls.
     */
    private var onOpenClickListener: OnOpenClickListener? = null
    private var contact: Contact? = null
    private lateinit var binding: WidgetOpenGuardViewBinding

    /**
     * Read by both click handlers at tap time.
     */
    var viewType: Int? = null
        private set

    fun addOpenClickListener(onOpenClickListener: OnOpenClickListener?) {
        this.onOpenClickListener = onOpenClickListener
    }


    /**
     * Each code from 0 to 7 falls in exactly one of the three visibility groups, so exactly one
     * panel shows; null or any other code hides all three. Example: 7 (TYPE_NEED_UPDATE_CLOUD)
     * shows clOpenCloudSave and relabels its tip and button below.
     */
    fun setViewType(viewType: Int?, contact: Contact?) {
        this.contact = contact
        this.viewType = viewType
        binding.clNoMessage.visibility =
            if (viewType == TYPE_NO_MESSAGE || viewType == TYPE_NOT_SUPPORT_LOCATION || viewType == TYPE_NOT_SUPPORT_ALL) {
                VISIBLE
            } else {
                GONE
            }
        binding.clOpenCloudSave.visibility =
            if (viewType == TYPE_OPEN_CLOUD_SAVE || viewType == TYPE_NEED_UPDATE_CLOUD) {
                VISIBLE
            } else {
                GONE
            }

        binding.clOpenGuard.visibility =
            if (viewType == TYPE_G_OPEN_GUARD || viewType == TYPE_T_OPEN_GUARD || viewType == TYPE_T_OPEN_UPLOAD) {
                VISIBLE
            } else {
                GONE
            }
        // Only views of the visible panel are updated; hidden panels keep whatever text and image
        // an earlier call set.
        when (viewType) {
            TYPE_G_OPEN_GUARD -> {
                binding.tvGuard.text = context.getString(string.key_guard_g_open_title)
                binding.ivGuard.setImageResource(drawable.key_guard_devicelist_ic_g)
            }
            TYPE_T_OPEN_GUARD -> {
                binding.tvGuard.text = context.getString(string.key_guard_t_open_title)
                binding.ivGuard.setImageResource(drawable.key_guard_devicelist_ic_t)
            }
            TYPE_T_OPEN_UPLOAD -> {
                binding.tvGuard.text = context.getString(string.key_guard_t_upload_title)
                binding.ivGuard.setImageResource(drawable.key_guard_devicelist_ic_r)
            }
            TYPE_NO_MESSAGE -> {
                binding.ivNoMessage.setImageResource(drawable.key_guard_devicelist_ic_no_msg)
                binding.tvNoMessage.setText(string.key_guard_tips_no_msg)
            }
            TYPE_NOT_SUPPORT_LOCATION -> {
                binding.ivNoMessage.setImageResource(drawable.key_guard_devicelist_ic_unsupport)
                binding.tvNoMessage.text = context.getString(string.key_guard_tips_location)
            }
            TYPE_NOT_SUPPORT_ALL -> {
                binding.ivNoMessage.setImageResource(drawable.key_guard_devicelist_ic_unsupport_all)
                binding.tvNoMessage.text = context.getString(string.key_guard_tips_all)
            }
            TYPE_NEED_UPDATE_CLOUD -> {
                binding.tvCloudTip.text = context.getString(string.key_cloud_upgrade_title)
                binding.btnOpenCloud.text = context.getString(string.key_cloud_go_upgrade)
            }
            TYPE_OPEN_CLOUD_SAVE -> {
                binding.tvCloudTip.text = context.getString(string.key_cloud_t_open_needupgrade)
                binding.btnOpenCloud.text = context.getString(string.key_cloud_go_open_cloud)
            }

        }

    }


    /**
     * Contact may be null when setViewType was never called or was given null.
     */
    interface OnOpenClickListener {
        fun openCloudSave(contact: Contact?, title: String?)
        fun openGuard(contact: Contact?)
        fun openUpload(contact: Contact?)
    }

    companion object {
        private const val TAG = "KeyBoardOpenGuardView"
        /**
         * Codes for setViewType: 0 to 2 select the guard panel, 3 and 7 the cloud panel, 4 to 6
         * the notice panel.
         */
        const val TYPE_G_OPEN_GUARD = 0
        const val TYPE_T_OPEN_GUARD = 1
        const val TYPE_T_OPEN_UPLOAD = 2
        const val TYPE_OPEN_CLOUD_SAVE = 3
        const val TYPE_NO_MESSAGE = 4
        const val TYPE_NOT_SUPPORT_LOCATION = 5
        const val TYPE_NOT_SUPPORT_ALL = 6


        const val TYPE_NEED_UPDATE_CLOUD = 7

    }
}
