/*
 * Shows a rename dialog with a text field, a hint about the name length limit, and cancel and
 * confirm buttons. The constructor inflates the layout and wires every handler. Callers then use
 * setListener and setOriginalName, which fills the field. A text watcher keeps the confirm button
 * enabled and colored only while the field is non-empty. Confirm hides the keyboard and handles
 * three cases: blank input shows a toast, a trimmed name equal to the original dismisses, and
 * anything else goes to the listener with the dialog left open for the caller to close.
 */
package dialog.voicename

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.toast.Toaster
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import ui.dialog3.BaseDialog

class VoiceModifyNameDialog(context: Context) : BaseDialog(context, R.style.l) {
    companion object {
        /**
         * Color state list resource used as the starting text color of both buttons.
         */
        val defaultColor: Int = R.color.r1

        val highlightColor: Int = R.color.s1
    }

    private lateinit var binding: com.landalia.compo_impl_dev_setting.databinding.DialogVoiceModifyNameBinding
    private var listener: ModifyNameListener? = null
    /**
     * Name the dialog opened with. Confirming the same trimmed text dismisses without calling the
     * listener. When null, any non-blank entry counts as a change.
     */
    private var originalName: String? = null

    interface ModifyNameListener {
        fun onNameChanged(name: String)

        fun onLeftBtnClick()
    }

    /**
     * Runs during construction, so the binding is ready before any public method can be called.
     */
    init {
        initUI(context, defaultColor, highlightColor)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        // The keyboard can only be hidden through the focused view's window token. With no focused
        // view, nothing is hidden.
        val view = currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun initUI(context: Context, defaultColor: Int, highlightColor: Int) {
        Logger2.info(
            "VoiceModifyNameDialog",
            "VoiceModifyNameDialog initUI, default color = " + defaultColor + ", " + highlightColor
        )
        binding = com.landalia.compo_impl_dev_setting.databinding.DialogVoiceModifyNameBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        this.setContentView(binding.root)
        binding.dialogTitle.text = context.getString(com.landalia.res_shared.R.string.I3)
        //约束
        val formatApi = ServiceLocator.getInstance().getService<IComposeIcuFormatApi>(IComposeIcuFormatApi::class.java)
        // If the locator returns no format service, the fallback shows the plain string without
        // the number filled in. The 15 is used here only in the hint text.
        val limitNameText = formatApi?.formatIcuText(
            com.landalia.res_shared.R.string.N9,
            context, 15
        ) ?: context.getString(com.landalia.res_shared.R.string.N9)
        binding.tvMaxLength.text = limitNameText


        // Both buttons start with this color list. The watcher below replaces the right button's
        // color on the first text change.
        binding.btnLeft.setTextColor(ContextCompat.getColorStateList(context, defaultColor))
        binding.btnRight.setTextColor(ContextCompat.getColorStateList(context, defaultColor))
        // Cancel notifies the listener but does not dismiss; closing is left to onLeftBtnClick.
        binding.btnLeft.setOnClickListener {
            hideKeyboard()
            if (listener != null) {
                listener!!.onLeftBtnClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The check is emptiness only, so whitespace-only text still enables confirm, and
                // the click handler then rejects it with a toast.
                binding.btnRight.isEnabled = !TextUtils.isEmpty(s?.toString())
                binding.btnRight.setTextColor(
                    if (TextUtils.isEmpty(s?.toString())) context.resources.getColor(
                        com.landalia.res_shared.R.color.T
                    ) else context.resources.getColor(
                        com.landalia.res_shared.R.color.O
                    )
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //确定
        binding.btnRight.setOnClickListener({
            hideKeyboard()
            val editable = binding.editName.text
            // Empty or blank input shows a toast and keeps the dialog open.
            if (editable == null || editable.isBlank()) {
                Toaster.showShortText(
                    context.getString(com.landalia.res_shared.R.string.J3)
                )
                // Each exit path records the click for analytics before returning.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // Example: original "Kitchen" with typed text " Kitchen " trims to "Kitchen", matches,
            // and simply dismisses.
            var newName = editable.toString().trim()
            if (newName == originalName) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (listener != null) {
                // The listener receives the trimmed field text; the dialog stays open here.
                listener!!.onNameChanged(newName)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
    }

    /**
     * Without a listener, confirming a new name only records the click and the dialog stays open.
     */
    fun setListener(listener: ModifyNameListener) {
        this.listener = listener
    }

    fun setOriginalName(name: String?) {
        originalName = name
        // setText fires the TextWatcher, so a non-empty name enables confirm. A null name leaves
        // the field empty and the button disabled.
        binding.editName.setText(originalName)
    }
}
