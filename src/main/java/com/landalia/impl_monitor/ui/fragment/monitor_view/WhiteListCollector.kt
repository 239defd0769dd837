/*
 * Handles whitelist application responses one HttpAction at a time. On success it posts 1 to
 * loadDialogState and parses the JSON body as an HttpResult. Code 0 shows a toast, stops playback
 * and restarts it after one second on the main dispatcher; other codes show the server message if
 * there is one. On failure it posts 1 and logs the exception message, and other action kinds are
 * ignored.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Context
import com.google.gson.JsonObject
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.Logger2
import app.toast.Toaster

/**
 * 处理申请白名单接口的返回
 */
class WhiteListCollector(
    private val viewModel: MonitorViewVM,
    private val context: Context,
) : FlowCollector<HttpAction<JsonObject>> {
    private suspend fun handleWhiteListResponse(action: HttpAction<JsonObject>) {
        when (action) {
            is HttpAction.Success -> {
                val data = action.data
                Logger2.info("MonitorViewVM", "applyWhiteList data" + data)

                viewModel.loadDialogState.postValue(1)
                // If parsing returns null the code is null, so it takes the else branch, and with
                // no message nothing is shown.
                val resultBean = GsonKit.fromJson(data.toString(), HttpResult::class.java)
                val coCode = resultBean?.code
                if (coCode == 0) {
                    // 成功
                    val text2 =
                        context
                            .resources
                            .getString(R.string.vc)

                    Toaster.showShortText(text2)

                    viewModel.notifyStopPlay()
                    // The delay suspends this emit, so the upstream's next action is not handled
                    // until startPlay has been called.
                    withContext(Dispatchers.Main) {
                        delay(1000)
                        viewModel.startPlay()
                    }
                } else {
                    val msg = resultBean?.msg
                    if (msg != null) {
                        Toaster.showShortText(msg)
                    }
                }
            }

            is HttpAction.Fail -> {
                viewModel.loadDialogState.postValue(1)
                Logger2.debug("MonitorViewVM", "applyWhiteList fail:" + action.t.message)
            }

            else -> {}
        }
    }

    override suspend fun emit(value: HttpAction<JsonObject>) {
        handleWhiteListResponse(value)
    }
}
