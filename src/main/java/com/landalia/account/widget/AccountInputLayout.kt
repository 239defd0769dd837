/*
 * Wraps a text field, a clear button and an optional country-code area in a LinearLayout that data
 * binding inflates during init. The field's text watcher shows the clear button while there is
 * text and passes each finished edit to an OnTextChangedListener. The focus listener marks the
 * surrounding container as selected and hides the clear button when focus leaves. Callers read and
 * write the field through getText and setText, and every method that touches binding needs init to
 * have inflated it, which it skips in the layout editor.
 */
package com.landalia.account.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.LayoutAccountInputBinding
import logging.Logger2
import app.strings.StringResTypedArrayHook

class AccountInputLayout : LinearLayout {

    /**
     * Assigned only in init, after the edit-mode check, so in the layout editor it stays unset and
     * any member that reads it throws.
     */
    private lateinit var binding: LayoutAccountInputBinding

    /**
     * Stays null until setTextListener runs, and afterTextChanged then skips the call. A later
     * setTextListener call replaces the earlier listener.
     */
    private var textListener: OnTextChangedListener? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context, set, defStyleAttr
    ) {
        // The two-argument constructor delegates here with defStyleAttr 0, so both paths run init
        // exactly once.
        init(context, set)
    }

    fun setTextListener(watcher: OnTextChangedListener) {
        textListener = watcher
    }

    fun init(context: Context, set: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the inflated views become children of this layout rather
        // than a separate tree.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_account_input, this, true
        )

        val typedArray =
            context.obtainStyledAttributes(set, R.styleable.AccountInputLayout)
        // The hint is replaced only when the hook returns a non-null value for the hint attribute,
        // otherwise the layout file's own hint stays.
        StringResTypedArrayHook.getStringOrReplaced(typedArray, R.styleable.AccountInputLayout_hint)?.let {
            binding.etAccountInput.hint = it
        }
        // The typed array is recycled only after every attribute has been read from it.
        typedArray.recycle()
        binding.etAccountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses INVISIBLE rather than GONE, so the button keeps its space and the field
                // does not shift while typing.
                if (TextUtils.isEmpty(s)) {
                    binding.ivAccountClear.visibility = View.INVISIBLE
                } else {
                    binding.ivAccountClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The listener gets the untrimmed text, while getText trims it, so an input of "
                // ab " reaches the listener as "  ab " but getText returns "ab".
                textListener?.onTextChanged2(s.toString())
            }
        })
        binding.etAccountInput.setOnFocusChangeListener { view, hasFocus ->
            binding.llAccount.isSelected = hasFocus
            if (!hasFocus) {
                binding.ivAccountClear.visibility = View.INVISIBLE
            } else {
                // The view is the field this listener was set on, so the cast holds. The button
                // reappears on focus only if text is already present.
                if (!TextUtils.isEmpty((view as EditText).text.toString())) {
                    binding.ivAccountClear.visibility = View.VISIBLE
                }
            }
        }
        binding.etAccountInput.requestFocus()

        // Starts GONE, taking no space, until a text change or a focus gain with text makes it
        // VISIBLE. After that it toggles between VISIBLE and INVISIBLE.
        binding.ivAccountClear.visibility = View.GONE
        binding.ivAccountClear.setOnClickListener {
            // Clearing runs the text watcher, which hides the button and reports an empty string
            // to the listener.
            binding.etAccountInput.setText(null)
        }
    }

    fun getText() = binding.etAccountInput.text.toString().trim()

    /**
     * Null and empty input both end up as an empty field.
     */
    fun setText(text: String?) {
        if (!text.isNullOrEmpty()) {
            binding.etAccountInput.setText(text)
        } else {
            binding.etAccountInput.setText("")
        }
    }

    fun setCountryCodeVisible(visible: Boolean) {
        binding.llCountryCode.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCountryCode(countryCode: String) {
        binding.tvCountryCode.text = countryCode
    }

    interface OnTextChangedListener {
        fun onTextChanged2(text: String)
    }

    /**
     * Copies the focusable flag onto the inner field, so a non-focusable wrapper also keeps the
     * field itself from taking focus.
     */
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        Logger2.info(TAG, "setFocusable: focusable = $focusable")
        binding.etAccountInput.isFocusable = focusable
    }

    fun setHintText(text: String) {
        binding.etAccountInput.hint = text
    }

    fun setInputType(type: Int) {
        binding.etAccountInput.inputType = type
    }

    companion object {
        private const val TAG = "AccountInputLayout"
    }

}
