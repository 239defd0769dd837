/*
 * Wraps a search field with a clear button, inflated through data binding in init. The field's
 * text watcher toggles the clear button between INVISIBLE and VISIBLE and reports each finished
 * edit to an optional OnTextChangedListener. Unlike the account and password inputs, it has no
 * focus handling and no text getter or setter.
 */
package com.landalia.account.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.LayoutSearchAreaInputBinding

class SearchAreaInputLayout : LinearLayout {

    /**
     * Left unset in the layout editor, because init returns before inflating.
     */
    private lateinit var binding: LayoutSearchAreaInputBinding

    /**
     * Null until setTextListener runs, and a later call replaces the earlier listener.
     */
    private var listener: OnTextChangedListener? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context, set, defStyleAttr
    ) {
        init(context, set)
    }

    fun setTextListener(watcher: OnTextChangedListener) {
        this.listener = watcher
    }

    fun init(context: Context, set: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_search_area_input, this, true
        )

        binding.etSearchArea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    binding.ibSearchClear.visibility = View.INVISIBLE
                } else {
                    binding.ibSearchClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Reports the full, untrimmed text after each edit, including an empty string
                // after the clear button is used.
                listener?.onTextChanged3(s.toString())
            }
        })
        // Starts INVISIBLE, so the button's space is kept even before any text is typed.
        binding.ibSearchClear.visibility = View.INVISIBLE
        binding.ibSearchClear.setOnClickListener {
            // Setting the text to null empties the field, which runs the watcher and hides the
            // button again.
            binding.etSearchArea.text = null
        }
    }

    interface OnTextChangedListener {
        fun onTextChanged3(text: String)
    }

}
