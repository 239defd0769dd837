/*
 * Builds a password field with a clear button and a show/hide toggle, inflated through data
 * binding in init. Each text change goes to a function callback from onTextChanged, and each focus
 * change goes to focusListener before the container's selected state and the clear button are
 * updated. The toggle swaps the field's transformation method and puts the cursor back at the end.
 * Both callbacks default to no-op lambdas, so they are called without null checks.
 */
package com.landalia.account.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.LayoutPasswordInputBinding
import logging.Logger2

class PasswordInputLayout : LinearLayout {

    private lateinit var binding: LayoutPasswordInputBinding

    /**
     * Defaults to a no-op, so onTextChanged can always invoke it. setTextListener replaces it.
     */
    private var textListener: Function1<String, Unit> = { }

    /**
     * Defaults to a no-op, and setFocusListener replaces it.
     */
    private var focusListener: Function1<Boolean, Unit> = { }

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context, set, defStyleAttr
    ) {
        init(context, set)
    }

    fun setTextListener(watcher: Function1<String, Unit>) {
        textListener = watcher

    }

    fun init(context: Context, set: AttributeSet?) {
        // In the layout editor, binding stays unset, so getText, setText and the hint setters
        // would throw there.
        if(isInEditMode){
            return;
        }
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_password_input, this, true
        )
        binding.etPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (TextUtils.isEmpty(p0)) {
                    // Unlike AccountInputLayout, this uses GONE, so the row reflows when the
                    // button appears or disappears.
                    binding.ivPasswordClear.visibility = View.GONE
                } else {
                    binding.ivPasswordClear.visibility = View.VISIBLE
                }
                // Called from onTextChanged, so the listener gets the raw, untrimmed text on every
                // change, including the empty string after a clear.
                textListener.invoke(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        binding.etPasswordInput.setOnFocusChangeListener { view, hasFocus ->
            focusListener.invoke(hasFocus)
            binding.llPassword.isSelected = hasFocus
            if (!hasFocus) {
                binding.ivPasswordClear.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty((view as EditText).text.toString())) {
                    binding.ivPasswordClear.visibility = View.VISIBLE
                }
            }
        }

        binding.ivPasswordClear.visibility = View.GONE
        binding.ivPasswordClear.setOnClickListener {
            // Clearing runs the text watcher, which hides the button and passes an empty string to
            // textListener.
            binding.etPasswordInput.setText(null)
        }

        binding.viPasswordShow.setOnCheckedChangeListener { _, isChecked ->
            Logger2.info(TAG, "setOnCheckedChangeListener: isChecked = $isChecked")
            // When checked, the field shows plain text through HideReturnsTransformationMethod.
            // When unchecked, PasswordTransformationMethod masks the characters.
            val transformation = if (isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            binding.etPasswordInput.transformationMethod = transformation
            val text = binding.etPasswordInput.text
            // Puts the cursor at the end after the transformation swap. For an 8-character
            // password, the selection moves to index 8.
            binding.etPasswordInput.setSelection(text.length)
        }
    }

    fun setFocusListener(onFocusChange: Function1<Boolean, Unit>) {
        focusListener = onFocusChange
    }

    /**
     * Trims the text, so a password typed as " ab " is returned as "ab".
     */
    fun getText() = binding.etPasswordInput.text.toString().trim()

    fun setText(text: String?) {
        if (!text.isNullOrEmpty()) {
            binding.etPasswordInput.setText(text)
        } else {
            binding.etPasswordInput.setText("")
        }
    }

    /**
     * Takes a string resource id, while the overload below takes literal text.
     */
    fun setHintText(hint: Int) {
        binding.etPasswordInput.setHint(hint)
    }

    fun setHintText(text: String) {
        binding.etPasswordInput.hint = text
    }

    companion object {
        private const val TAG = "PasswordInputLayout"
    }
}
