/*
 * Opens a recording-settings screen for one device. The companion's startActivity fetches that
 * device's info over HTTP through the account service and pads the fetch to at least one second.
 * It then rewrites a string "permission" under "raltara" as an integer and passes the JSON text,
 * the contact id and the autoFormat flag as intent extras. If no JSON comes back, no activity
 * starts and only a log line is written. In the started activity, initLiveData hands the JSON
 * extra to the view model, and initView builds the compose screen from the view model's deviceJson
 * and adds it to the root layout.
 */
package com.landalia.device_setting.tdevice.record.renew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.widget_common.immersive.applyImmersive
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.cmp.api_compose.IComposeApi
import com.gw.gwiotapi.entities.HttpResponse
import com.prinodex.cmp.impl_compose.entities.SingleDeviceInfo
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.PrinodexLayoutActivityNewRecordSettingBinding
import ui.loading.LoadingDialog
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.NumberParser
import com.google.gson.reflect.TypeToken

/**
 * 新版录制设置
 */
class NewRecordSettingActivity :
    ABaseMVVMDBActivity<PrinodexLayoutActivityNewRecordSettingBinding, NewRecordSettingVM>() {
    /**
     * Null when the activity was started without the JSON extra.
     */
    private val deviceJson by lazy { intent?.getStringExtra(KEY_DEVICE_JSON) }
    private val autoFormat by lazy { intent?.getBooleanExtra(KEY_AUTO_FORMAT, false) ?: false }

    companion object {
        private const val TAG = "NewRecordSettingActivit"
        private const val KEY_DEVICE_JSON = "KEY_DEVICE_JSON"
        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        private const val KEY_AUTO_FORMAT = "KEY_AUTO_FORMAT"

        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, contact: Contact, autoFormat: Boolean = false) {
            // An activity context gets its lifecycle scope, so the fetch is cancelled with it,
            // plus a loading dialog; any other context falls back to MainScope and shows no
            // dialog.
            val (scope, loading) = if (context is ComponentActivity) {
                context.lifecycleScope to LoadingDialog(context)
            } else {
                MainScope() to null
            }
            scope.launch {
                loading?.show()
                // The finally block dismisses the dialog even when the fetch throws or the
                // coroutine is cancelled.
                val deviceJson = try {
                    getDeviceJson(contact)
                } finally {
                    loading?.dismiss()
                }
                if (!deviceJson.isNullOrEmpty()) {
                    val intent = Intent(context, NewRecordSettingActivity::class.java).apply {
                        putExtra(KEY_DEVICE_JSON, deviceJson)
                        putExtra(KEY_DEVICE_ID, contact.contactId)
                        putExtra(KEY_AUTO_FORMAT, autoFormat)
                        // A non-activity context can only start an activity in a new task.
                        if (context !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                    context.startActivity(intent)
                } else {
                    Logger2.info(TAG, "deviceJson is null or empty:$deviceJson")
                }
            }
        }

        /**
         * Returns null when the account service or its HTTP service is absent, when the result is
         * not a success, or when there is no deviceInfo; those early returns skip the minimum
         * wait.
         */
        suspend fun getDeviceJson(
            contact: Contact,
            timeout: Duration = 1.seconds,
        ): String? {
            val timeMark = TimeSource.Monotonic.markNow()
            val deviceId = contact.contactId
            val accountApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
                ?: return null
            val httpService = accountApi.getAccountMgr()?.getHttpService()
                ?: return null
            val flow = httpService.queryDeviceInfo(NumberParser.parseLongSafe(deviceId))
            val result = flow2Bean<HttpResponse<SingleDeviceInfo>>(
                flow,
                object : TypeToken<HttpResponse<SingleDeviceInfo>>() {}
            )

            Logger2.info(TAG, "newRecordSettingScreen.action = $result")
            // 耗时不足 timeout 时补足等待
            val diff = timeout - timeMark.elapsedNow()
            if (diff.isPositive()) {
                delay(diff)
            }
            // The success payload is cast to the expected response type without a check.
            return (result as? HttpAction.Success<*>)?.data?.let {
                it as HttpResponse<SingleDeviceInfo>
            }?.data?.deviceInfo
                ?.let { deviceInfoObj ->
                    // 将 permission 统一为整型
                    deviceInfoObj.getAsJsonObject(
                        "raltara"
                    )?.let { raltara ->
                        raltara.getAsJsonPrimitive("permission")?.let {
                            // A string "2" becomes 2 and an unparsable string becomes 0, while a
                            // permission that is already numeric is left as it is.
                            if (it.isString) {
                                deviceInfoObj.getAsJsonObject("raltara").addProperty(
                                    "permission", it.asString
                                        .toIntOrNull() ?: 0
                                )
                            }
                        }
                    }
                    Logger2.debug(TAG, "deviceInfoObj:$deviceInfoObj")
                    // The returned text carries the rewritten permission and is what the activity
                    // later receives as KEY_DEVICE_JSON.
                    deviceInfoObj.toString()
                }
        }
    }

    override val layoutId: Int get() {
        return R.layout.prinodex_layout_activity_new_record_setting
    }

    override fun initView() {
        val composeView =
            ServiceLocator.getInstance()
                .getService(IComposeApi::class.java)?.newRecordSettingScreen(this, mViewModel.deviceJson,
                    autoFormat) {
                    onBackPressedDispatcher.onBackPressed()
                }
        // If the compose service is missing, nothing is added and the root layout stays empty.
        composeView?.let { mViewBinding.flRoot.addView(it) }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return NewRecordSettingVM::class.java as Class<T>
    }

    override fun onViewLoadFinish() {
        applyImmersive(true)
    }

    override fun initLiveData(viewModel: NewRecordSettingVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // The view model is only updated when the extra was present.
        deviceJson?.let {
            viewModel.updateDeviceJson(it)
        }
    }
}
