/*
 * Shows a bottom-sheet feedback form for one device event, where the user ticks label tags and/or
 * types free text. The report goes out as a single HTTP request, then a follow-up query decides
 * whether to open a full-screen web page or just show a toast. `create` builds the dialog and
 * calls `show2`, which stores the activity's coroutine scope and shows a `BottomDialog` with this
 * object as its custom view. `onBind` wires the views (`initView`) before filling the tags
 * (`initData`). `selectedTypes` and `feedbackText` are the shared state read when submitting.
 * While shown, the object is registered for device-name changes, and it is unregistered on
 * dismiss.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_api_account.entity.WelfareShowBean
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_cloud.R
import com.landalia.dialogx.clearChildPaddingTop
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.widget_common.immersive.applyImmersive
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.landalia.widget_common.widget.FlowLayout
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.numparse.parseLong
import app.toast.Toaster
import logging.Logger2
import com.google.gson.reflect.TypeToken

/**
 * Only `create` can construct this, so every instance is shown as soon as it exists; the three
 * callbacks run after the dialog has already been dismissed by the matching icon.
 */
class IISFeedbackDialogX private constructor(
    private val deviceId: String,
    private val recordId: String?,
    private val iisId: String?,
    private val birds: List<Bird>?,
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val onEdit: () -> Unit
) : OnBindView<BottomDialog>(R.layout.dialog_event_feed_back),
    ConfigDeviceApi.DevNameChangeCallback {

    /**
     * Written by the text watcher on every edit and sent unchanged with the report; it stays null
     * until the first edit, and becomes an empty string after the clear icon is used.
     */
    var feedbackText: String? = null

    companion object {
        /**
         * Maps each display label, resolved from app resources once when the class is first
         * loaded, to the type code sent in the report; these tags are used only when no birds are
         * passed.
         */
        private val labelTypes: MutableMap<String, String> = mutableMapOf(
            AppBuildInfo.application.getString(string.wf) to "person",
            AppBuildInfo.application.getString(string.xf) to "face",
            AppBuildInfo.application.getString(string.yf) to "pet",
            AppBuildInfo.application.getString(string.zf) to "car",
            AppBuildInfo.application.getString(string.Af) to "package",
            AppBuildInfo.application.getString(string.Bf) to "numberplate",
            AppBuildInfo.application.getString(string.Cf) to "smoke",
            AppBuildInfo.application.getString(string.Df) to "fire",
            AppBuildInfo.application.getString(string.Ef) to "cry",
            AppBuildInfo.application.getString(string.va) to "dogsound",
            AppBuildInfo.application.getString(string.If) to "catsound",
            AppBuildInfo.application.getString(string.Ff) to "leafshake",
            AppBuildInfo.application.getString(string.Gf) to "nothing"
        )

        /**
         * `onEditListener` is the only required callback; `switchImmer` decides whether showing
         * and dismissing toggle the activity's immersive mode.
         */
        fun create(
            context: FragmentActivity,
            deviceId: String,
            recordId: String?,
            iisId: String?,
            birds: List<Bird>? = null,
            onBackListener: () -> Unit = { },
            onCloseListener: () -> Unit = { },
            onEditListener: () -> Unit,
            switchImmer: Boolean = true
        ): IISFeedbackDialogX {
            val dlg = IISFeedbackDialogX(
                deviceId,
                recordId,
                iisId,
                birds,
                onBackListener,
                onCloseListener,
                onEditListener
            )
            // `show2` has to run here because it sets `submitScope`, which the submit button needs
            // later.
            dlg.show2(
                context,
                switchImmer
            )
            return dlg
        }
    }

    /**
     * Set by `show2` and nulled by `dismiss`, so a second `dismiss` does nothing.
     */
    private var dialog: com.kongzue.dialogx.dialogs.BottomDialog? = null

    /**
     * This is only a placeholder; `initData` always overwrites it during bind.
     */
    private var questionType: QuestionType = QuestionType.IIS_FEEDBACK

    /**
     * Reads from `customView`, so the lazy views below must not be touched before binding; a
     * missing id throws because of the non-null assertion.
     */
    private fun <T : View> findViewById(@IdRes id: Int): T = customView.findViewById<T>(id)!!

    private val extraLayout: LinearLayout by lazy { findViewById(R.id.p0) }
    private val closeView: View by lazy { findViewById(R.id.H) }
    private val deviceLayout: LinearLayout by lazy { findViewById(R.id.w0) }
    private val useToText: TextView by lazy { findViewById(R.id.Y0) }
    private val feedbackEdit: EditText by lazy { findViewById(R.id.q) }
    private val inputContainer: LinearLayout by lazy { findViewById(R.id.k0) }
    private val clearIcon: ImageView by lazy { findViewById(R.id.G) }
    private val birdTags: FlowLayout by lazy { findViewById(R.id.w) }
    private val submitButton: TextView by lazy { findViewById(R.id.d) }
    private val editIcon: ImageView by lazy { findViewById(R.id.L) }
    private val backIcon: ImageView by lazy { findViewById(R.id.B) }
    private val progressView: View by lazy { findViewById(R.id.A) }

    /**
     * Holds the type codes of the checked tags. If two bird names share one type, checking both
     * adds that type twice, and unchecking one removes a single copy, so the code is still sent.
     */
    private val selectedTypes = mutableListOf<String>()

    /**
     * Assigned in `show2`; reading it before then throws.
     */
    private lateinit var submitScope: CoroutineScope

    /**
     * Falls back to the YOSEE account manager when the locator has no `AccountMgrApi`.
     */
    private val httpService by lazy {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService()
    }

    private val context by lazy {
        customView.context
    }

    /**
     * Submit is allowed once any tag is checked or the text is non-empty; a single space already
     * counts as text.
     */
    fun updateSubmitEnabled() {
        submitButton.isEnabled = selectedTypes.isNotEmpty() || feedbackEdit.text.toString().isNotEmpty()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun initData() {
        // Bird tags replace the fixed labels. Birds missing a name or type are skipped, a repeated
        // name keeps the last bird's type, and the "nothing" entry is appended last. If no bird
        // has both fields, only that one tag appears.
        val map = if (birds != null && birds.isNotEmpty()) {
            val frequentlyTypes = mutableMapOf<String, String>()
            birds.forEach {
                val name = it.birdDetail?.name
                val type = it.englishName
                if (!name.isNullOrEmpty() && !type.isNullOrEmpty()) {
                    frequentlyTypes[name] = type
                }
            }
            frequentlyTypes[AppBuildInfo.application.getString(string.Gf)] =
                "nothing"
            frequentlyTypes
        } else {
            labelTypes
        }

        val devPayApi = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
        val serviceType: IDevPayServerApi.ServerType? = devPayApi?.devVasServerStatus(deviceId)
        // Priority is birds, then a non-empty `iisId`, then an activated value-added service, then
        // device detection. An empty `iisId` counts the same as null.
        questionType = if (!birds.isNullOrEmpty()) {
            QuestionType.BIRD_FEEDBACK
        } else if (!iisId.orEmpty().isNullOrEmpty()) {
            QuestionType.IIS_FEEDBACK
        } else if (serviceType == IDevPayServerApi.ServerType.ACTIVATED) {
            QuestionType.CLOUD_FEEDBACK
        } else {
            QuestionType.DEV_DETECT_FEEDBACK
        }
        Logger2.info("IISFeedbackDialogX", "initData.questionType=${questionType}")

        // Inflates one checkbox tag per map entry in the map's insertion order; a tag layout
        // without the checkbox is skipped.
        map.forEach { (name, type) ->
            val tagView = LayoutInflater.from(context).inflate(R.layout.item_feedback_tag, birdTags, false)
            val checkBox = tagView.findViewById<CheckBox>(R.id.M0)
            checkBox ?: return@forEach

            checkBox.text = name
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedTypes.add(type)
                } else {
                    selectedTypes.remove(type)
                }
                updateSubmitEnabled()
            }

            birdTags.addView(tagView)
        }

        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val obtainDevInfo = devListApi?.obtainDevInfoWithDevId(deviceId)
        // Shows the device's use-to text, or its contact name when that is null.
        useToText.text = obtainDevInfo?.getUseTo() ?: obtainDevInfo?.contactName
    }

    private fun initView() {
        // The device row appears only when `Uint32Checker` reports the id outside the uint32
        // range.
        deviceLayout.visibility =
            if (Uint32Checker.isOutOfUint32Range(deviceId)) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps the header layout from shifting when there is no bird
        // list to return to.
        backIcon.visibility = if (birds.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        // No tags exist yet at this point, so this starts the button disabled unless text is
        // somehow present.
        updateSubmitEnabled()

        closeView.setOnClickListener {
            dismiss()
            onClose.invoke()
        }

        backIcon.setOnClickListener {
            dismiss()
            onBack.invoke()
        }

        clearIcon.setOnClickListener {
            feedbackEdit.setText("")
        }

        feedbackEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Keeps `feedbackText` in sync and shows the clear icon only while there is text, then
            // rechecks the submit state.
            override fun afterTextChanged(s: Editable?) {
                feedbackText=s?.toString()
                clearIcon.visibility =
                    if (s?.isNotEmpty() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                updateSubmitEnabled()
            }

        })

        feedbackEdit.setOnFocusChangeListener { v, hasFocus ->
            inputContainer.setBackgroundResource(
                if (hasFocus) {
                    drawable.Z7
                } else {
                    drawable.a8
                }
            )
        }

        // Device version, product id and use-to are read at click time, so a rename made while the
        // dialog is open is included.
        submitButton.setOnClickListener {
            val devConfigApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            val devVersion = devConfigApi?.getDevVersion(deviceId)
            val dev = devConfigApi?.getDevConst(deviceId)
            val productId = dev?.productInfo?.productID
            val aaQuestionType = recordId
            val devType = selectedTypes

            val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val obtainDevInfo = devListApi?.obtainDevInfoWithDevId(deviceId)
            val useTo = obtainDevInfo?.getUseTo()

            progressView.visibility = View.VISIBLE

            // `recordId` is passed as the second question field; an empty tag selection is
            // reported as the single type "other".
            val flow = httpService.aimisreportv2(
                deviceId.parseLong(),
                questionType.type,
                aaQuestionType,
                if (devType.isEmpty()) arrayOf("other") else devType.toTypedArray(),
                useTo,
                productId,
                devVersion,
                feedbackText,
                null,
            )
            // Collection runs in the activity's lifecycle scope, so it survives dismissing the
            // dialog but is cancelled if the activity is destroyed. Both failure and success go on
            // to `queryWelfareShow`, which hides the progress view; Loading is ignored.
            submitScope.launch{
                flow.collect(object : FlowCollector<HttpAction<JsonObject>> {
                    override suspend fun emit(value: HttpAction<JsonObject>) {
                        if (value is HttpAction.Loading) {

                        } else if (value is HttpAction.Fail) {
                            Logger2.error("IISFeedbackDialogX", "Failed to submit feedback:${value.t.message}")
                            queryWelfareShow(deviceId)
                        } else if (value is HttpAction.Success) {
                            queryWelfareShow(deviceId)
                        }
                    }
                })
            }
        }

        editIcon.setThrottledClickListener {
            onEdit.invoke()
        }
    }

    /**
     * `initView` runs first so the listeners exist before `initData` adds tags, whose check
     * changes call `updateSubmitEnabled`.
     */
    override fun onBind(dialog: com.kongzue.dialogx.dialogs.BottomDialog?, v: View?) {
        initView()
        initData()
    }

    /**
     * Runs after every finished submit. `flow2Bean` reduces the welfare flow to one action: a
     * failure hides progress, dismisses and toasts, while a success opens the returned page if
     * there is one and otherwise toasts.
     */
    private suspend fun queryWelfareShow(deviceId: String) {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java) ?: return
        val iWebViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java) ?: return
        val flow = accountMgrApi
            .getAccountMgr()
            .getHttpService()
            .welfareShow(deviceId)!!
        when (val action = flow2Bean(
            flow,
            object : TypeToken<WelfareShowBean>() {}
        )) {
            is HttpAction.Fail -> {
                progressView.visibility = View.GONE
                dismiss()
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.I2)
                Logger2.error("IISFeedbackDialogX", "queryWelfareShow fail e:${action.t}")
            }

            is HttpAction.Loading -> {
            }

            is HttpAction.Success -> {
                progressView.visibility = View.GONE
                dismiss()
                val data = action.data?.data
                val activity = context
                // The web page opens only when the view's context is a `FragmentActivity`, `show`
                // equals 1 and `popURL` is non-empty; any other case falls through to the toast.
                if (activity is FragmentActivity && data != null && data.show == 1L) {
                    val popURL = data.popURL
                    if (!popURL.isNullOrEmpty()) {
                        iWebViewApi.showFullScreenWebDialog(activity, popURL, null, deviceId)
                        return
                    }
                }
                // Fall back to a toast whenever no welfare page can be shown
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.I2)
            }
        }
    }

    /**
     * Listener events arrive for all devices, so only this dialog's device updates the text.
     */
    override fun onDevNameChange(deviceId: String, name: String, useTo: String) {
        if (deviceId == this.deviceId) {
            setUseTo(useTo)
        }
    }

    fun setUseTo(useTo: String) {
        useToText.text = useTo
    }

    // The keyboard counts as visible when it hides more than 15% of the root view's height
    private fun isKeyboardVisible(rootView: View): Boolean {
        val rect = Rect()
        rootView.getGlobalVisibleRect(rect)
        val screenHeight = rootView.rootView.height
        // The bottom of the visible rect is taken as the keyboard's top edge. Example: root height
        // 2000 with a visible bottom of 1600 gives 400, which is more than 300, so the keyboard
        // counts as visible.
        val keypadHeight = screenHeight - rect.bottom
        return keypadHeight > screenHeight * 0.15
    }

    fun show2(activity: FragmentActivity, switchImmer: Boolean) {
        // This must be set before the dialog shows, because submit clicks launch into this scope.
        submitScope = activity.lifecycleScope
        // Uses the view-based implementation with a fixed minimum height of 590 dp, and disables
        // scrolling for content taller than the visible range.
        dialog = BottomDialog.build()
            .setCancelable(true)
            .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
            .setAllowInterceptTouch(false)
            .setMinHeight(590.dp)
            .setScrollableWhenContentLargeThanVisibleRange(false)
            .setCustomView(this)
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
                // Mirrors `onShow`: restores the immersive mode if requested and removes the name
                // listener added there.
                override fun onDismiss(dialog: BottomDialog?) {
                    if (switchImmer) {
                        activity.applyImmersive(false)
                    }
                    val config =
                        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    config?.removeDevNameChangeListener(this@IISFeedbackDialogX)
                }

                override fun onShow(dialog: BottomDialog?) {
                    if (switchImmer) {
                        activity.applyImmersive(true)
                    }
                    // Strips the top padding of the dialog's child so the custom layout sits
                    // flush.
                    dialog?.clearChildPaddingTop()
                    val config =
                        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    config?.addDevNameChangeListener(this@IISFeedbackDialogX)
                }
            })
            .setOnBackPressedListener {
                // Hide the keyboard; the dialog only closes when the keyboard was not showing
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val windowToken = it.customView.windowToken
                val visible = isKeyboardVisible(it.customView)
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                // Returning true lets the dialog close. With the keyboard open, the first back
                // press only hides it and a second press closes the dialog.
                return@setOnBackPressedListener !visible
            }
            .show()
    }
}
