package dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.landalia.res_shared.R
import ui.dialog3.BaseDialog

/**
 * Asks for a new name (a preset's, a point's): title, the name field limited to the input limit
 * (15 unless set, as the voice-name dialog), the limit text that the message formatter builds
 * from R.string.N9 and the limit, cancel and confirm. Confirm hands the field's text on; the
 * caller dismisses.
 */
class EditNameDialog(context: Context) : BaseDialog(context) {

    interface EditNameDialogListener {
        fun onConfirm(text: String?)
        fun onCancelClick()
    }

    private var title: String? = null
    private var hint: String? = null
    private var name: String? = null
    private var inputLimit = 15
    private var formatter: ((Int, Int) -> String)? = null
    private var listener: EditNameDialogListener? = null

    fun setTitleText(text: String) {
        title = text
    }

    fun setHintText(text: String) {
        hint = text
    }

    fun setName(text: String?) {
        name = text
        findViewById<EditText>(R.id.et_name)?.setText(text)
    }

    fun setInputLimit(limit: Int) {
        inputLimit = limit
    }

    fun setMessageFormatter(formatter: (Int, Int) -> String) {
        this.formatter = formatter
    }

    fun setOnEditNameListener(listener: EditNameDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_name)
        title?.let { requireViewById<TextView>(R.id.tv_title).text = it }
        val editText = requireViewById<EditText>(R.id.et_name)
        editText.filters = arrayOf(InputFilter.LengthFilter(inputLimit))
        hint?.let { editText.hint = it }
        editText.setText(name)
        requireViewById<TextView>(R.id.tv_limit).text =
            formatter?.invoke(R.string.N9, inputLimit) ?: context.getString(R.string.N9)
        requireViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.onCancelClick() ?: dismiss()
        }
        requireViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener?.onConfirm(editText.text?.toString())
        }
    }
}
