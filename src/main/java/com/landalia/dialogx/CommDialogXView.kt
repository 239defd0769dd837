/*
 * Shows a two-button confirm dialog through DialogX's CustomDialog in view mode, behind a mask,
 * and it cannot be cancelled by the user. The caller passes a lambda that fills a
 * CommDialogXBuilder. onBind runs it on a fresh builder each time the layout is bound and copies
 * the texts, colours, bold state and visibility flags into DialogCommonBinding. A button tap
 * dismisses the dialog, then notifies the listener set by setClickListener or setOnClick. show()
 * attaches the dialog to the context when that context is an Activity.
 */
package com.landalia.dialogx

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.landalia.common.CommonDialog
import com.landalia.res_shared.R.color
import com.landalia.widget_common.ktx.dp
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogCommonBinding
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.lang.ref.WeakReference

class CommDialogXView(
    context: Context,
    builder: Function1<CommDialogXBuilder, Unit>
) :
    OnBindView<CustomDialog>(R.layout.dialog_common) {

    private val builder = builder
    private val contextRef = WeakReference(context)
    /**
     * The dialog is built at construction with cancelable set to false, so it closes only through
     * the buttons or dismiss().
     */
    private val customDialog = CustomDialog.build()
        .setCancelable(false)
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setMaskColor(context.getColor(color.colorIdo))
        .setCustomView(this)
    /**
     * onBind uses this for colours and show() uses it to pick an Activity. onBind falls back to
     * the bound view's context when it is null.
     */
    private val context: Context? = contextRef.get()
    private var clickListener: CommonDialog.OnDialogClickListener? = null

    fun onRightClick(view: View) {
        // The dialog is dismissed before the listener is notified. With no listener set, the tap
        // only dismisses.
        dismiss()
        clickListener?.onRightBtnClick()
    }

    fun onLeftClick(view: View) {
        dismiss()
        clickListener?.onLeftBtnClick()
    }

    fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }

    fun dismiss() {
        customDialog?.dismiss()
    }

    override fun onBind(dialog: CustomDialog?, v: View) {
        // A new builder on every bind means the lambda runs again each time, and no options carry
        // over from an earlier bind.
        val builder = CommDialogXBuilder()
        this.builder(builder)
        val binding = DataBindingUtil.bind<DialogCommonBinding>(v)
            ?: return
        val context = this.context ?: v.context
        binding.button1Text.text = builder.rightBtnTxt
        binding.contentText.text = builder.msg
        binding.titleText.text = builder.title
        binding.button2Text.text = builder.leftBtnTxt
        builder.isTvOkBold?.let {
            val fontType = if (it) Typeface.BOLD else Typeface.NORMAL
            binding.button1Text.setTypeface(Typeface.defaultFromStyle(fontType))
        }
        // -1 is the "not set" value from CommDialogXBuilder. Any other value is resolved as a
        // colour resource through the context.
        if (builder.rightBtnTxtColor != -1) {
            binding.button1Text.setTextColor(context.getColor(builder.rightBtnTxtColor))
        }
        if (builder.leftBtnTxtColor != -1) {
            binding.button2Text.setTextColor(context.getColor(builder.leftBtnTxtColor))
        }
        binding.rlNoRemind.isVisible = builder.noRemind
        setTitleHidden(builder.isNoTitle, binding)
        bindListeners(binding)
        setCancelVisible(builder.cancelBtnVisible, binding)
    }

    fun checkBox(binding: DialogCommonBinding): CheckBox {
        return binding.cbChoose
    }

    fun titleLayout(binding: DialogCommonBinding): RelativeLayout {
        return binding.dialogTitle
    }

    fun leftButtonText(binding: DialogCommonBinding): TextView {
        return binding.button2Text
    }

    fun contentText(binding: DialogCommonBinding): TextView {
        return binding.contentText
    }

    fun rightButtonText(binding: DialogCommonBinding): TextView {
        return binding.button1Text
    }

    fun titleText(binding: DialogCommonBinding): TextView {
        return binding.titleText
    }

    fun bindListeners(binding: DialogCommonBinding) {
        rightButtonText(binding).setOnClickListener { view ->
            onRightClick(
                view
            )
        }
        leftButtonText(binding).setOnClickListener { view -> onLeftClick(view) }
        checkBox(binding).setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChanged(
                buttonView,
                isChecked
            )
        }
    }

    fun setCancelVisible(cancelBtnVisible: Boolean, binding: DialogCommonBinding) {
        // One flag toggles both rlCancel and rlDiv together.
        binding.rlCancel.isVisible = cancelBtnVisible
        binding.rlDiv.isVisible = cancelBtnVisible
    }

    fun setTitleHidden(titleHidden: Boolean, binding: DialogCommonBinding) {
        titleLayout(binding).isVisible = !titleHidden
        val lp = contentText(binding).layoutParams as RelativeLayout.LayoutParams
        // Without a title, the message sits 32dp from the top instead of 16dp. The cast requires
        // contentText to sit in a RelativeLayout.
        lp.topMargin = if (titleHidden) 32.dp else 16.dp
        contentText(binding).layoutParams = lp
    }

    fun setClickListener(clickListener: CommonDialog.OnDialogClickListener?): CommDialogXView {
        this.clickListener = clickListener
        return this
    }

    fun setOnClick(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit
    ): CommDialogXView {
        // This wraps the two lambdas and replaces any listener set earlier.
        this.clickListener = DialogClickHandler(onRightClick, onLeftClick)
        return this
    }

    fun show(): CommDialogXView {
        val activity = this.context
        if (activity is Activity) {
            // When the context is an Activity, the dialog is shown in it. Otherwise DialogX's
            // show() is called without an Activity.
            customDialog?.show(activity)
        } else {
            customDialog?.show()
        }
        return this
    }

    /**
     * Adapts two lambdas to CommonDialog.OnDialogClickListener. Note that the constructor takes
     * the right-button action before the left.
     */
    internal class DialogClickHandler(
        private val onRightClick: () -> Unit,
        private val onLeftClick: () -> Unit
    ) : CommonDialog.OnDialogClickListener {

        override fun onLeftBtnClick() {
            onLeftClick()
        }

        override fun onRightBtnClick() {
            onRightClick()
        }
    }
}
