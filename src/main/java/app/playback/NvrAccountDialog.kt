/*
 * Dialog for editing an NVR account name. It prefills the given account, filters typed characters,
 * checks the text on every change, and enables Save only for valid text while not locked. The hint
 * under the field shows a default limit text in its valid look. It switches to the invalid look
 * for non-empty invalid text or for a message passed to showLimitMessage. Save hands the current
 * text to the account listener without dismissing, and locked disables both Save and Cancel.
 */
package app.playback

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.utils.DensityUtils
import com.landalia.res_shared.R
import com.prinodex.impl_main.databinding.PrinodexDialogNvrAccountBinding
import ui.dialog3.BaseDialog

class NvrAccountDialog(context: Context, private val account: String?): BaseDialog(context, R.style.p) {

    private var binding = DataBindingUtil.inflate<PrinodexDialogNvrAccountBinding>(
        LayoutInflater.from(context),
        com.prinodex.impl_main.R.layout.prinodex_dialog_nvr_account,
        null,
        false
    )

    /**
     * Setting locked re-evaluates Save from the current text, because updateSaveButton also checks
     * locked, and disables Cancel while true; unlocking restores Save only if the text is still
     * valid.
     */
    var locked: Boolean = false
        set(value) {
            field = value
            updateSaveButton(isAccountValid(binding.etAccount.text.toString()))
            binding.tvCancel.isEnabled = false == value
        }

    private var accountListener: Function1<String, Unit>? = null

    /**
     * Requires one or more ASCII letters or digits and nothing else.
     */
    private val NVR_USER_NAME_TEXT_LIMIT_REGEX = "[a-zA-Z0-9]+"

    init {
        setContentView(binding.root)
        bindViews()
        // Width fixed at 320 dp converted to pixels, with the window centred.
        window?.attributes = window?.attributes?.apply {
            width = DensityUtils.dp2px(context, 320)
            gravity = Gravity.CENTER
        }
        // Adjust-pan shifts the window so the focused field stays visible above the soft keyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun bindViews() {
        binding.etAccount.setText(account)
        // The filter rewrites each insertion to its allowed characters; the ignored arguments are
        // the destination text and its range.
        binding.etAccount.filters = arrayOf<InputFilter>(InputFilter {
            source, start, end, _, _, _ -> filterAccountInput(source, start, end)
        })
        val text = binding.etAccount.text.toString()
        val isValid = isAccountValid(text)
        // Empty initial text gets the valid-look hint, but Save stays disabled because an empty
        // account fails isAccountValid.
        updateHintStyle(isValid || TextUtils.isEmpty(text))
        updateSaveButton(isValid)
        binding.etAccount.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                val isEmpty = TextUtils.isEmpty(text)
                val validAccount = isAccountValid(text)
                // Resetting to the default hint first means a message from showLimitMessage is
                // cleared as soon as the user edits.
                showDefaultHint()
                updateHintStyle(validAccount || isEmpty)
                updateSaveButton(validAccount)
            }

        })

        binding.tvCancel.setOnClickListener(::onCancelClicked)
        binding.tvSave.setOnClickListener(::onSaveClicked)
    }

    // Keeps only the characters allowed in an account name
     private fun filterAccountInput(source: CharSequence, start: Int, end: Int): CharSequence? {
        // Skips whitespace, surrogate or supplementary characters, and kana or symbols as
        // TextCharUtils classifies them; for example, inserting "a b" keeps "ab".
        val builder = StringBuilder()
        for (i in start until end) {
            val ch = source[i]
            if (!Character.isWhitespace(ch)
                && ch != ' '
                && !TextCharUtils.isSurrogateOrSupplementary(ch)
                && !TextCharUtils.isKanaOrSymbol(ch)
            ) {
                builder.append(ch)
            }
        }
        // An empty string rejects the whole insertion and a non-empty one replaces it; both
        // branches return non-null, so the source is never accepted untouched.
        if (builder.isEmpty()) {
            return ""
        }
        return builder.toString()
    }

    fun setAccountListener(accountListener: Function1<String, Unit>) {
        this.accountListener = accountListener
    }

    fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Does not dismiss; whatever happens next is left to the listener.
     */
    fun onSaveClicked(view: View) {
        val account = binding.etAccount.text.toString()
        accountListener?.invoke(account)
    }

    /**
     * Valid means 1 to 14 characters, no special character per TextCharUtils, and only ASCII
     * letters and digits; for example, "cam01" passes, while "cam_01" and any 15-character name
     * fail.
     */
    private fun isAccountValid(account: String): Boolean {
        if (TextUtils.isEmpty(account)) {
            return false
        }
        if (account.length !in 1..14) {
            return false
        }
         if (TextCharUtils.containsSpecialChar(account)) {
             return false
         }
         return Regex(NVR_USER_NAME_TEXT_LIMIT_REGEX).matches(account)
    }

    private fun showDefaultHint() {
        binding.tvAccountLimit.setText(R.string.zk)
        updateHintStyle(true)
    }

    /**
     * Empty messages are ignored, so the current hint and style stay as they are.
     */
    fun showLimitMessage(message: String) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        binding.tvAccountLimit.text = message
        updateHintStyle(false)
    }

    /**
     * Switches the hint between the valid look (no icon, colour q) and the invalid look (icon g4
     * at the start, colour O0).
     */
    private fun updateHintStyle(valid: Boolean) {
        if (valid) {
            binding.tvAccountLimit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvAccountLimit.setTextColor(ContextCompat.getColor(context, R.color.q))
        } else {
            binding.tvAccountLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.g4, 0, 0, 0)
            binding.tvAccountLimit.setTextColor(ContextCompat.getColor(context, R.color.O0))
        }
    }

    private fun updateSaveButton(enabled: Boolean) {
        val saveEnabled = enabled && !locked
        binding.tvSave.isEnabled = saveEnabled
        // Disabled Save is drawn at half opacity.
        binding.tvSave.alpha = if (saveEnabled) 1f else 0.5f
    }
}
