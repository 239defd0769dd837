package dialog

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import app.toast.Toaster
import com.landalia.impl_monitor.R
import ui.dialog3.BaseDialog

/**
 * Dialog for naming one item (a preset, a prepoint): a title, the name field with an optional length
 * limit, cancel and confirm. Confirm with an empty name shows a toast and keeps the dialog open.
 */
class EditNameDialog(context: Context) : BaseDialog(context, com.landalia.res_shared.R.style.l) {

    interface EditNameDialogListener {
        fun onConfirmClick(content: String)

        fun onCancelClick()
    }

    private val tvTitle: TextView
    private val etName: EditText
    private val tvLimit: TextView
    private var listener: EditNameDialogListener? = null
    private var formatter: ((Int, Int) -> String)? = null

    init {
        setContentView(R.layout.dialog_edit_name)
        tvTitle = findViewById<TextView>(R.id.tv_edit_name_title)!!
        etName = findViewById<EditText>(R.id.et_edit_name)!!
        tvLimit = findViewById<TextView>(R.id.tv_edit_name_limit)!!
        findViewById<TextView>(R.id.tv_edit_name_cancel)!!.setOnClickListener {
            listener?.onCancelClick() ?: dismiss()
        }
        findViewById<TextView>(R.id.tv_edit_name_confirm)!!.setOnClickListener {
            val name = etName.text?.toString()?.trim()
            if (name.isNullOrEmpty()) {
                Toaster.showShortText(context.getString(com.landalia.res_shared.R.string.J3))
            } else {
                listener?.onConfirmClick(name)
            }
        }
    }

    /** Formats the length-limit line (a string resource with the limit as its argument). */
    fun setTextFormatter(formatter: (Int, Int) -> String) {
        this.formatter = formatter
    }

    fun setTitleText(title: String?) {
        tvTitle.text = title
    }

    fun setHintText(hint: String?) {
        etName.hint = hint
    }

    fun setInputText(text: String?) {
        etName.setText(text)
        etName.setSelection(etName.text?.length ?: 0)
    }

    fun setInputLimit(limit: Int) {
        etName.filters = arrayOf(InputFilter.LengthFilter(limit))
        tvLimit.text = formatter?.invoke(com.landalia.res_shared.R.string.N9, limit)
            ?: context.getString(com.landalia.res_shared.R.string.N9)
    }

    fun setOnEditListener(listener: EditNameDialogListener?) {
        this.listener = listener
    }
}
