/*
 * Shows a dialog whose picture, texts, width and outside-tap behaviour come from a Builder and are
 * applied in onCreate. The Builder's setters only store values, and build() hands the Builder
 * itself to the dialog. Values set on it after build() therefore still count if onCreate has not
 * yet run. The cancel text lives on the dialog: set before showing, it is applied in onCreate; set
 * afterwards, it updates the shown view directly.
 */
package com.landalia

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.landalia.res_shared.R

/**
 * The portrait free-video dialog: a picture on top, the free-video text, a confirm button (open
 * the cloud service) and a cancel button. Built through Builder.build(); cancel only dismisses
 * until setOnCancelClick gives it another action.
 */
class FreeDialog private constructor(private val builder: Builder) : Dialog(builder.context, builder.style) {

    private var cancelText: String? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onConfirmClick: (() -> Unit)? = null

    class Builder(val context: Context) {
        internal var confirmText: String? = null
        internal var cancelOutside = true
        internal var topImage = 0
        internal var content: String? = null
        internal var style = 0
        internal var width = 0

        fun setConfirmText(text: String) = apply { confirmText = text }
        fun setCancelOutside(cancel: Boolean) = apply { cancelOutside = cancel }
        fun setTopImage(resId: Int) = apply { topImage = resId }
        fun setContent(text: String) = apply { content = text }
        fun setStyle(styleId: Int) = apply { style = styleId }
        fun setWidth(px: Int) = apply { width = px }
        fun build(): Dialog = FreeDialog(this)
    }

    fun setCancelText(text: String) {
        cancelText = text
        // Before onCreate has set the layout this finds no view, so the stored text is applied in
        // onCreate instead.
        findViewById<TextView>(R.id.tv_cancel)?.text = text
    }

    fun setOnCancelClick(action: () -> Unit) {
        onCancelClick = action
    }

    fun setOnConfirmClick(action: () -> Unit) {
        onConfirmClick = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_free_video)
        setCanceledOnTouchOutside(builder.cancelOutside)
        // Width 0, the default, keeps the layout's own width; a positive value in pixels replaces
        // it.
        if (builder.width > 0) {
            window?.attributes = window?.attributes?.also { it.width = builder.width }
        }
        if (builder.topImage != 0) requireViewById<ImageView>(R.id.iv_top).setImageResource(builder.topImage)
        builder.content?.let { requireViewById<TextView>(R.id.tv_content).text = it }
        builder.confirmText?.let { requireViewById<TextView>(R.id.tv_confirm).text = it }
        cancelText?.let { requireViewById<TextView>(R.id.tv_cancel).text = it }
        // Elvis runs dismiss() only when no action is set, because invoke() returns non-null Unit.
        // A set action replaces dismissal for either button and has to close the dialog itself if
        // it should close.
        requireViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClick?.invoke() ?: dismiss() }
        requireViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClick?.invoke() ?: dismiss() }
    }
}
