package com.landalia.account.widget.verify_code

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.input.InputCompleteListener

/**
 * The field for a verification code of [CODE_LENGTH] digits: the listener hears when the code is
 * whole, and when a whole code is edited away again.
 */
class VerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var listener: InputCompleteListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            private var wasComplete = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                wasComplete = s?.length == CODE_LENGTH
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s?.length == CODE_LENGTH) listener?.onInputComplete()
                else if (wasComplete) listener?.onInvalidContent()
            }
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        this.listener = listener
    }

    /** The code typed so far; null while the field is empty. */
    fun getEditContent(): String? = text?.toString()?.takeIf { it.isNotEmpty() }

    companion object {
        const val CODE_LENGTH = 6
    }
}
