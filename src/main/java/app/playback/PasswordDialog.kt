/*
 * Modal dialog for entering or editing a password, with a live strength bar and a hint line that
 * turns red on invalid input. The Save button is enabled only for valid text while the dialog is
 * not busy. Each text change goes through the watcher into isValidPassword, and the result drives
 * both the hint style and the Save state. Save hands the text to the confirm listener without
 * closing the dialog, and callers report progress with setBusy and failures with showErrorHint.
 * Cancel simply dismisses.
 */
package app.playback

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.utils.DensityUtils
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout
import com.landalia.res_shared.R
import com.prinodex.impl_main.R as ImplMainR
import com.prinodex.impl_main.databinding.PrinodexDialogNvrPwdBinding
import ui.dialog3.BaseDialog

class PasswordDialog(
    context: Context,
    private val initialAccount: String?,
    private val isEdit: Boolean
) : BaseDialog(context, R.style.p) {

    /**
     * Inflated without a parent; init then sets it as the dialog's content view.
     */
    private val binding: PrinodexDialogNvrPwdBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        ImplMainR.layout.prinodex_dialog_nvr_pwd,
        null,
        false
    )

    private var onConfirmListener: Function1<String, Unit>? = null
    /**
     * Combined with validity in updateSaveButton. While true, Save stays disabled even for a valid
     * password.
     */
    private var busy = false

    init {
        setContentView(binding.root)
        setupViews()
        // Fixes the window at 320dp wide and centred. The attributes are assigned back to the
        // window so the change takes effect.
        window?.attributes?.apply {
            width = DensityUtils.dp2px(context, 320)
            gravity = Gravity.CENTER
            window?.attributes = this
        }
        // Pans the window instead of resizing it when the keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        binding.etAccount.setText(initialAccount)
        binding.tvTitle.text = if (isEdit) context.getString(R.string.Aq) else context.getString(R.string.Y0)
        // The watcher is added only after setText, so the prefilled value triggers no callback.
        // These initial calls stand in for it, and the strength bar starts from empty until the
        // first edit.
        binding.llPass.updatePassStrength("")
        val passwordText = binding.etAccount.text.toString()
        val valid = isValidPassword(passwordText)
        // Empty text counts as fine for the hint, so a fresh dialog shows no error, but Save stays
        // disabled.
        updateHintStyle(valid || passwordText.isEmpty())
        updateSaveButton(valid)
        binding.llPass.setEditTextListener(binding.etAccount)
        binding.llPass.setStyle(PassStrengthLinearLayout.Style.ROUNDED)
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit first restores the default hint text, which also clears any message from
            // showErrorHint. The hint is then recoloured for the new text.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                val isEmpty = text.isEmpty()
                val isValid = isValidPassword(text)
                binding.llPass.updatePassStrength(text)
                showDefaultHint()
                updateHintStyle(isValid || isEmpty)
                updateSaveButton(isValid)
            }
        })

        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvSave.setOnClickListener { onSaveClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The dialog stays open and enabled; with no listener set the click does nothing.
     */
    private fun onSaveClick(view: View) {
        val newPassword = binding.etAccount.text.toString()
        onConfirmListener?.invoke(newPassword)
    }

    fun setOnConfirmListener(listener: Function1<String, Unit>) {
        this.onConfirmListener = listener
    }

    /**
     * Recomputes Save from the current text, so clearing busy re-enables Save only if the password
     * is still valid. Cancel is blocked while busy.
     */
    fun setBusy(busy: Boolean) {
        this.busy = busy
        val password = binding.etAccount.text.toString()
        updateSaveButton(isValidPassword(password))
        binding.tvCancel.isEnabled = !busy
    }

    /**
     * Checks run in order and stop at the first failure: empty, rejection by TextCharUtils, length
     * outside 8..16, then the letter, digit and symbol rule. For example, "abcd1234" has length 8
     * but, if it passes the earlier checks, has no character outside A-Z, a-z and 0-9. hasSymbol
     * is therefore false and it fails.
     */
    private fun isValidPassword(password: String): Boolean {
        // 1. 非空
        if (password.isEmpty()) {
            return false
        }

        // 2. 特殊字符
        if (TextCharUtils.containsSpecialChar(password)) {
            return false
        }

        val length = password.length

        // 3. 长度限制（8-16）
        if (length !in 8..16) {
            return false
        }

        // 4. 必须同时包含字母、数字和符号

        val hasLetter = password.matches(Regex(".*[A-Za-z].*"))
        val hasDigit = password.matches(Regex(".*\\d.*"))
        // Any character that is not an ASCII letter or digit counts as a symbol, including spaces
        // or non-Latin letters, unless TextCharUtils rejected it earlier.
        val hasSymbol = password.matches(Regex(".*[^A-Za-z0-9].*"))

        return hasLetter && hasDigit && hasSymbol
    }

    private fun showDefaultHint() {
        binding.tvAccountLimit.setText(R.string.yk)
        updateHintStyle(true)
    }

    /**
     * Null or empty messages are ignored and the current hint stays. The next keystroke replaces
     * any message with the default hint.
     */
    fun showErrorHint(message: String?) {
        if (TextUtils.isEmpty(message)) return
        binding.tvAccountLimit.text = message
        updateHintStyle(false)
    }

    private fun updateHintStyle(valid: Boolean) {
        if (valid) {
            binding.tvAccountLimit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvAccountLimit.setTextColor(
                ContextCompat.getColor(context, R.color.q)
            )
        } else {
            binding.tvAccountLimit.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.g4,
                0,
                0,
                0
            )
            binding.tvAccountLimit.setTextColor(
                ContextCompat.getColor(context, R.color.O0)
            )
        }
    }

    private fun updateSaveButton(valid: Boolean) {
        // A disabled Save is both unclickable and dimmed to half opacity.
        val enable = valid && !busy
        binding.tvSave.isEnabled = enable
        binding.tvSave.alpha = if (enable) 1f else 0.5f
    }

}
