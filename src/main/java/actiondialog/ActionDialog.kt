package actiondialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prinodex.impl_main.R

/**
 * A dialog with an icon, a title, a message, one or two buttons and a close button; every tap is
 * handed to the ActionDialogListener, which decides whether the dialog goes.
 */
class ActionDialog(context: Context) : Dialog(context) {

    interface ActionDialogListener {
        fun onRightBtnClick()
        fun onLeftBtnClick()
        fun onClose()
    }

    private var listener: ActionDialogListener? = null

    init {
        setContentView(R.layout.dialog_action)
        requireViewById<View>(R.id.tv_right).setOnClickListener { listener?.onRightBtnClick() }
        requireViewById<View>(R.id.tv_left).setOnClickListener { listener?.onLeftBtnClick() }
        requireViewById<View>(R.id.iv_close).setOnClickListener { listener?.onClose() }
    }

    fun setActionListener(listener: ActionDialogListener) {
        this.listener = listener
    }

    fun setTitleText(text: String) {
        requireViewById<TextView>(R.id.tv_title).text = text
    }

    fun setIconRes(res: Int) {
        requireViewById<ImageView>(R.id.iv_icon).setImageResource(res)
    }

    fun setMessageText(text: String) {
        requireViewById<TextView>(R.id.tv_message).text = text
    }

    /** The right-hand button; the left one shows only once it has a text. */
    fun setButtonText(text: String) {
        requireViewById<TextView>(R.id.tv_right).text = text
    }

    fun setLeftText(text: String) {
        requireViewById<TextView>(R.id.tv_left).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }
}
