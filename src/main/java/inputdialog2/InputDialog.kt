/*
 * A reusable text-input dialog configured by its Builder. The constructor copies the title, button
 * labels, hint and initial text into the bound layout, installs input filters, and wires the
 * buttons and a text watcher. The right button and the clear icon follow whether the trimmed text
 * is empty. Callers set the left and right callbacks after creation; until then, clicks on those
 * buttons do nothing.
 */
package inputdialog2

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogCommonInputBinding
import ui.dialog2.DialogBuilder

// 公共输入框
class InputDialog(
    context: Context,
    themeResId: Int,
    builder: Builder
) : Dialog(context, themeResId) {

    /**
     * Receives the trimmed text; stays null until setRightListener is called.
     */
    private var rightListener: ((String) -> Unit)? = null
    private var leftListener: ((String) -> Unit)? = null
    private val binding: DialogCommonInputBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_common_input, null, false)

    init {
        setContentView(binding.root)
        // Starts disabled and half transparent so an empty dialog cannot be confirmed; the
        // initial-text block below may re-enable it.
        binding.tvRight.isEnabled = false
        binding.tvRight.alpha = 0.5f
        // Initial text is cut to the length limit and, when not blank, enables the right button
        // here directly, because the filters and the text watcher are set later and do not see
        // this setText.
        builder.getText()?.let {
            // For example, a width of 5 turns "abcdefg" into "abcde"; a negative width is treated
            // as 0, which leaves empty text.
            val text = builder.getWidth()?.let { w -> it.take(w.coerceAtLeast(0)) } ?: it
            binding.tvEdit.setText(text)
            val enabled = text.isNotBlank()
            binding.tvRight.isEnabled = enabled
            binding.tvRight.alpha = if (enabled) 1f else 0.5f
        }

        builder.getHint()?.let {
            binding.tvEdit.hint = it
        }

        builder.leftText?.let {
            binding.tvLeft.text = it
        }

        builder.rightText?.let {
            binding.tvRight.text = it
        }

        builder.title?.let {
            binding.tvTitle.text = it
        }
        builder.iconRes?.let {
            window?.attributes?.width = it
        }
        val filters = ArrayList<InputFilter>()
        // The same width caps typed and pasted input through a LengthFilter.
        builder.getWidth()?.let { filters.add(InputFilter.LengthFilter(it)) }
        // 过滤首空格
        if (!builder.isTrimSpaces()) {
            // Added only when isTrimSpaces() returns false. For input landing at the start of the
            // field, it drops leading spaces from the inserted text: pasting "  ab" there inserts
            // "ab", and inserting only spaces inserts nothing. Returning null keeps the input
            // unchanged. Input placed elsewhere is never altered, so inner spaces stay. Only the
            // space character is checked, not tabs.
            filters.add(InputFilter { source, start, end, dest, dstart, dend ->
                if (dstart == 0) {
                    var firstNonSpaceIndex = start
                    while (firstNonSpaceIndex < end && source[firstNonSpaceIndex] == ' ') {
                        firstNonSpaceIndex++
                    }
                    return@InputFilter if (firstNonSpaceIndex == start) {
                        null // 无需过滤
                    } else {
                        source.subSequence(firstNonSpaceIndex, end)
                    }
                }
                null
            })
        }
        binding.tvEdit.filters = filters.toTypedArray()

        binding.tvLeft.setOnClickListener {
            // The left callback gets the text as typed, untrimmed; the right callback below gets
            // it trimmed.
            leftListener?.invoke(binding.tvEdit.text?.toString() ?: "")
        }
        binding.tvRight.setOnClickListener {
            rightListener?.invoke(binding.tvEdit.text?.trim().toString())
        }
        binding.ivClear.setOnClickListener {
            // Clearing fires the text watcher, which hides this icon and disables the right
            // button.
            binding.tvEdit.setText("")
        }

        binding.tvEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Checks the trimmed text, so a field holding only spaces counts as empty: "   "
                // hides the clear icon and disables the right button.
                val text = s?.trim()?.toString()
                binding.ivClear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (text.isNullOrEmpty()) {
                    binding.tvRight.isEnabled = false
                    binding.tvRight.alpha = 0.5f
                } else {
                    binding.tvRight.isEnabled = true
                    binding.tvRight.alpha = 1f
                }
            }
        })
    }

    fun setLeftListener(leftListener: (String) -> Unit) {
        this.leftListener = leftListener
    }

    fun setRightListener(rightListener: (String) -> Unit) {
        this.rightListener = rightListener
    }

    /**
     * Holds the input-specific options, while the title, button labels, context and theme come
     * from DialogBuilder. create() passes this builder to the dialog, which reads it once in its
     * constructor.
     */
    class Builder(context: Context) : DialogBuilder(context) {

        private var width: Int? = null
        private var hint: CharSequence? = null
        private var text: CharSequence? = null
        /**
         * Defaults to true, in which case the leading-space filter is not installed.
         */
        private var trimSpaces = true

        fun setText(hint: CharSequence?): Builder {
            this.text = hint
            return this
        }

        fun setWidth(width: Int?): Builder {
            this.width = width
            return this
        }

        fun getWidth(): Int? {
            return this.width
        }

        fun setHint(appName: CharSequence?): Builder {
            this.hint = appName
            return this
        }


        fun getText(): CharSequence? {
            return this.text
        }

        fun getHint(): CharSequence? {
            return this.hint
        }

        fun setTrimSpaces(trimSpaces: Boolean): Builder {
            this.trimSpaces = trimSpaces
            return this
        }

        fun isTrimSpaces(): Boolean {
            return this.trimSpaces
        }

        override fun create(): InputDialog {
            return InputDialog(context, theme, this)
        }
    }
}
