/*
 * Shows a full-width dialog at the bottom of the screen where the user gives feedback on one alarm
 * record. The constructor loads the layout, sizes the window, binds the listeners and adds one
 * checkbox per entry from getLabels(). Each check change updates selectedOptions. The submit
 * button is enabled or disabled from that list and the typed text. Submitting sends the options
 * and text through the account manager's HttpService and shows a loading dialog. On success or
 * failure, both dialogs close and a toast is shown.
 */
package com.landalia.smart_guard.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.immersive.applyLightBars
import com.landalia.widget_common.widget.FlowLayout
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.accountmgr.HttpService
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.impl_main.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.dialog3.BaseDialog
import ui.loading.LoadingDialog
import app.toast.Toaster
import app.playback.getLabels
import app.devicecache.DeviceInfoUtils
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils

class FeedbackDialog(context: Context, private val alarmRecord: AlarmRecord) :
    BaseDialog(context, SharedR.style.k) {

    /**
     * Despite its name, this is the view whose click closes the dialog. It is the only view looked
     * up without !!, so a missing id just leaves it without a listener.
     */
    private val rootView: View? by lazy { findViewById(R.id.iv_feedback_close) }
    private val inputLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_feedback_input)!!
    }
    private val inputEditText: EditText by lazy { findViewById<EditText>(R.id.et_feedback_input)!! }
    private val clearInput: ImageView by lazy { findViewById<ImageView>(R.id.iv_feedback_clear)!! }
    private val flowLayout: FlowLayout by lazy {
        findViewById<FlowLayout>(R.id.fl_feedback_options)!!
    }
    private val submitButton: Button by lazy { findViewById<Button>(R.id.btn_feedback_submit)!! }
    /**
     * Holds the values of the checked options, not their display text, in the order they were
     * checked. An entry of "other" makes the text box required.
     */
    private val selectedOptions = ArrayList<String>()
    /**
     * Latest text of the input box, updated on every edit. It keeps its value when "other" is
     * unchecked and the box is hidden.
     */
    private var feedbackText: String? = null
    /**
     * Built on first use, which is the first submit.
     */
    private val httpService: HttpService by lazy { createHttpService() }
    private var layoutParams: WindowManager.LayoutParams? = null
    private val dialogContext by lazy { context }

    init {
        // Must run before anything else, because every lazy view property calls findViewById on
        // this layout.
        setContentView(R.layout.dialog_alarm_feedback)
        layoutParams = window?.attributes
        val screenWidth = DensityUtils.getScreenWidth(context)
        // Only the width is changed, so the dialog spans the screen width; the gravity below pins
        // it to the bottom.
        layoutParams?.width = screenWidth
        val window = window

        if (window != null) {
            window.setAttributes(layoutParams)
            window.setWindowAnimations(SharedR.style.C)
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.3f)
        }
        applyLightBars()
        setCanceledOnTouchOutside(true)
        // Listeners are bound before the options exist; each checkbox gets its own listener in
        // addOptions.
        bindListeners()
        addOptions()
    }

    private fun createHttpService(): HttpService {
        val accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi::class.java)
        // Falls back to the YOSEE account manager when the locator has no AccountMgrApi or it
        // returns no manager.
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        return accountMgr.getHttpService()
    }

    private fun addOptions() {
        val labels = getLabels()

        // Each label entry becomes one checkbox. The key is its text, and the value is what goes
        // into selectedOptions.
        for ((key, value) in labels) {
            val inflate = layoutInflater.inflate(R.layout.item_feedback_option, flowLayout, false)
            // An inflated item without the checkbox is skipped and never added.
            val checkbox = inflate.findViewById<CheckBox>(R.id.cb_feedback_option) ?: continue
            checkbox.setText(key)
            checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                onOptionChecked(value, compoundButton, isChecked)
            }
            flowLayout.addView(inflate)
        }
    }

    private fun bindListeners() {
        // Starts disabled because no option is selected yet.
        submitButton.isEnabled = false;
        rootView?.setOnClickListener { onCloseClick(it) }
        clearInput.setOnClickListener { onClearClick(it) }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the box, including through the clear icon's setText(""), also lands here.
            // That hides the clear icon and rechecks the submit state.
            override fun afterTextChanged(s: Editable?) {
                feedbackText = s?.toString()
                if (TextUtils.isEmpty(feedbackText)) {
                    clearInput.visibility = View.GONE
                } else {
                    clearInput.visibility = View.VISIBLE
                }
                updateSubmitState()
            }
        })
        submitButton.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * With "other" selected, submit needs non-empty text: ["other"] with "" gives disabled.
     * Otherwise any selection is enough: ["x"] with no text gives enabled. An empty list gives
     * disabled.
     */
    private fun updateSubmitState() {
        submitButton.isEnabled = if (selectedOptions.contains("other")) {
            !TextUtils.isEmpty(feedbackText)
        } else {
            selectedOptions.isNotEmpty()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onClearClick(view: View) {
        inputEditText.setText("")
    }

    private fun onOptionChecked(option: String, button: CompoundButton, checked: Boolean) {
        if (checked) {
            selectedOptions.add(option)
        } else {
            selectedOptions.remove(option)
        }
        val optionOther = selectedOptions.contains("other")
        updateSubmitState()
        if (optionOther) {
            // Keeps the typed text when another option is toggled while "other" stays checked. The
            // text is reset only when the box first appears.
            if (inputLayout.visibility == View.VISIBLE) return
            inputEditText.setText("")
            inputLayout.visibility = View.VISIBLE
        } else {
            inputLayout.visibility = View.GONE
        }
    }

    private fun onSubmitClick(view: View) {
        val deviceId = alarmRecord.deviceId
        // A device id that is not a number ends the submit with no request, and the button stays
        // enabled.
        val id = deviceId.toLongOrNull() ?: return
        val proConst = DeviceInfoUtils.getInstance().getProConst(id.toString())
        val swVersion = DeviceInfoUtils.getInstance().getSwVersion(id.toString())
        val productID = proConst?.productInfo?.productID;
        // Disabled to block repeated submits until the request answers.
        view.isEnabled = false
        // remove("other") changes selectedOptions itself, so the array holds only the other option
        // values, and the typed text goes separately as feedbackText. productID is null when no
        // product info is cached for the device.
        val flow = httpService.aimisreportv2(
            id, alarmRecord.alarmId,
            selectedOptions.apply { remove("other") }.toTypedArray(),
            productID,
            swVersion,
            feedbackText, null
        )
        val loadingDialog = LoadingDialog(dialogContext)
        loadingDialog.setMessageVisible(false)
        loadingDialog.show()
        // Loading emissions are ignored. Any action that is neither Fail nor Success leaves both
        // dialogs open.
        MainScope().launch {
            flow.collect {
                if (it !is HttpAction.Loading) {
                    // Both outcomes re-enable the button and close the loading and feedback
                    // dialogs; they differ only in the toast string.
                    if (it is HttpAction.Fail) {
                        view.isEnabled = true
                        loadingDialog.dismiss()
                        dismiss()
                        Toaster.showShortResAlt(SharedR.string.R0)
                    } else if (it is HttpAction.Success) {
                        view.isEnabled = true
                        loadingDialog.dismiss()
                        dismiss()
                        Toaster.showShortResAlt(SharedR.string.vc)
                    }
                }
            }
        }
    }

    override fun show() {
        super.show()
        // Set after super.show(), so the window resizes for the soft keyboard rather than leaving
        // the input under it.
        getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
