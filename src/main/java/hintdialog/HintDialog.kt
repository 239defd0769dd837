package hintdialog

import android.content.Context
import android.view.View
import dialog.CommDialog

/**
 * A hint of the add-device scan page: a title, an optional text and a confirm button (with a
 * cancel button unless it is single). The builder makes it; the caller shows it and closes it from
 * the confirm listener. Without a listener, confirm only closes it.
 */
class HintDialog private constructor(context: Context) : CommDialog(context) {

    interface OnConfirmClickListener {
        fun onConfirmClick()
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onLeftClick() {
                dismiss()
            }

            override fun onRightClick() {
                listener.onConfirmClick()
            }
        })
    }

    class Builder(private val context: Context) {
        private var singleButton = false
        private var title: CharSequence? = null
        private var content: CharSequence? = null

        fun setSingleButton(singleButton: Boolean) = apply { this.singleButton = singleButton }

        fun setTitle(title: CharSequence) = apply { this.title = title }

        fun setContent(content: CharSequence) = apply { this.content = content }

        fun build(): HintDialog = HintDialog(context).apply {
            title?.let { setTitle(it) }
            content?.let { setMessage(it) }
            if (singleButton) {
                setLeftButtonVisibility(View.GONE)
            }
        }
    }
}
