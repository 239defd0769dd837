/*
 * Sends an email or SMS verification code through the injected HttpService and, when the server
 * asks for human verification, opens a dialog web page and resends the same request with the
 * ticket and randstr that the page returns. send stores the request as pendingRequest, bumps
 * generation and launches executeSend. executeSend reports its busy state through onSendingChanged
 * and routes the result to onSent, onToast or openHumanVerifyWebView. Callbacks from the page run
 * handleHumanVerify, which resends at most once per page generation.
 */
package com.prinodex.yooseecompose.features.account.impl.verification

import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.common.webview.WebFromPage
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.common.webview.WebViewType
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA2169
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class RegisterCodeSender(
    private val scope: CoroutineScope,
    private val onToast: (String) -> Unit,
    private val onSendingChanged: (Boolean) -> Unit,
) {
    /**
     * Holds the last request given to send. It stays set after failures so that a later
     * verification can resend it, and it is cleared only when the server answers with code 0.
     */
    private var pendingRequest: PendingSend? = null

    // Bumped on every new send or verify page so stale callbacks are ignored.
    private var generation = 0
    /**
     * Set once a callback yields a usable ticket and randstr. It is reset on each send and on each
     * page opening, so repeated callbacks from one page trigger only one resend.
     */
    private var humanVerifyAccepted = false

    fun send(
        usage: CodeSendUsage,
        accountType: AccountType,
        account: String,
        mobileArea: String,
        onSent: () -> Unit,
    ) {
        val request = PendingSend(
            usage = usage,
            accountType = accountType,
            account = account,
            mobileArea = mobileArea,
            onSent = onSent,
        )
        pendingRequest = request
        // Invalidates callbacks from any verify page opened for an earlier request.
        generation += 1
        humanVerifyAccepted = false
        scope.launch {
            // The first attempt carries no ticket or randstr.
            executeSend(request, null, null)
        }
    }

    fun openHumanVerifyWebView() {
        val url = PrinodexDi.container.get(AccountMgrConfig::class, null, emptyDiParameters)
            .humanVerificationUrlProvider?.invoke().orEmpty()
        if (url.isBlank()) {
            onToast(PrinodexString.text("图形验证地址未配置"))
            return
        }
        // Each page captures its own generation. For example, a page opened at generation 3 keeps
        // 3, and if send later raises the counter to 4, that page's callback is ignored.
        val currentGeneration = ++generation
        humanVerifyAccepted = false
        WebView.openWebViewPage(
            url,
            WebViewType.DIALOG,
            WebFromPage.HUMAN_VERIFY,
        ) {
            // The page may invoke this callback more than once, and each invocation launches its
            // own coroutine.
            it.callback = { json ->
                scope.launch {
                    handleHumanVerify(currentGeneration, json)
                }
            }
        }
    }

    private suspend fun handleHumanVerify(generation: Int, json: String) {
        if (generation != this.generation || humanVerifyAccepted) {
            return
        }
        val pending = pendingRequest
        if (pending == null) {
            GWLog.w(TAG, "human verify callback ignored: no pending send")
            return
        }
        val values = try {
            val root = Json.parseToJsonElement(json).jsonObject
            // The callback comes either wrapped in a message envelope or as a bare result object.
            val container = if (root.containsKey("mesgType") || root.containsKey("mesgContent")) {
                // A return inside the try block exits handleHumanVerify entirely, so a malformed
                // envelope is dropped silently rather than logged.
                val content = root["mesgContent"]?.jsonObject ?: return
                val type = root["mesgType"]?.jsonPrimitive?.content
                if (type != "notificationOperation") {
                    return
                }
                val option = content["option"]?.jsonPrimitive?.content
                // A missing or non-integer result reads as null rather than 0, so it is rejected.
                if (option != "validationTencent" || content["result"]?.jsonPrimitive?.intOrNull != 0) {
                    return
                }
                content
            } else if (root.containsKey("result")) {
                val result = root["result"]?.jsonPrimitive?.intOrNull
                if (result != 0) {
                    return
                }
                root
            } else {
                // A bare object without a result key is used as it is, and the ticket check below
                // decides whether it is accepted.
                root
            }
            // Non-string values yield an empty string. For example, "ticket":123 or a JSON null
            // becomes "", and the callback is then dropped at the blank check.
            val ticket = (container["ticket"] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull.orEmpty()
            val randStr = (container["randstr"] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull.orEmpty()
            ticket to randStr
        } catch (error: Exception) {
            GWLog.w(TAG, "human verify callback parse failed: ${error.message}")
            return
        }
        val (ticket, randStr) = values
        if (ticket.isBlank() || randStr.isBlank()) {
            return
        }
        // This is set before the network call, so callbacks that arrive while the resend is in
        // flight find it true and stop.
        humanVerifyAccepted = true
        GWLog.i(TAG, "human verify callback accepted")
        executeSend(pending, ticket, randStr)
    }

    private suspend fun executeSend(pending: PendingSend, ticket: String?, randStr: String?) {
        // The finally block resets this to false on every path, including cancellation.
        onSendingChanged(true)
        try {
            val service = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
            when (val response = when (pending.accountType) {
                // Empty ticket and randstr values become null, so they are sent the same way as a
                // first attempt without verification.
                AccountType.MAIL_ID -> service.sendEmailCode(
                    pending.account,
                    "",
                    pending.usage.emailType,
                    ticket?.takeIf { it.isNotEmpty() },
                    randStr?.takeIf { it.isNotEmpty() },
                )

                AccountType.PHONE -> service.sendSmsCode(
                    pending.mobileArea,
                    pending.account,
                    pending.usage.smsType,
                    ticket?.takeIf { it.isNotEmpty() },
                    randStr?.takeIf { it.isNotEmpty() },
                )
            }) {
                is ApiResult2.Success -> {
                    val resp = response.data
                    GWLog.i(
                        TAG,
                        "sendCode response: accountType=${pending.accountType}, usage=${pending.usage}, transport=success, code=${resp?.code}, messagePresent=${!resp?.msg.isNullOrBlank()}, payloadPresent=${resp?.data != null}",
                    )
                    when (resp?.code) {
                        0 -> {
                            // Clearing this makes any verify callback that arrives later log and
                            // stop.
                            pendingRequest = null
                            pending.onSent()
                        }

                        // The server requires human verification before sending.
                        10902018 -> {
                            // Opening the page bumps generation again, so if the resend is once
                            // more answered with this code, a fresh page starts another round.
                            openHumanVerifyWebView()
                        }

                        else -> onToast(resp?.msg.orEmpty().ifBlank { PrinodexString.text("验证码发送失败") { AA2169 } })
                    }
                }

                is ApiResult2.Fail -> {
                    val resp = response.data
                    GWLog.w(
                        TAG,
                        "sendCode response: accountType=${pending.accountType}, usage=${pending.usage}, transport=fail, code=${resp?.code}, messagePresent=${!resp?.msg.isNullOrBlank()}, payloadPresent=${resp?.data != null}",
                    )
                    when (resp?.code) {
                        // The same verification code is honoured when the transport reports
                        // failure.
                        10902018 -> openHumanVerifyWebView()
                        else -> {
                            // The code may be null here when the failure carries no response body.
                            val errorString = NetWorkError.getErrorString(response.data?.code)
                            GWLog.w(TAG, "sendCode failed: ${response.error.message}")
                            onToast(errorString)
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // Cancellation is rethrown so that cancelling the scope stops this coroutine instead
            // of showing a toast.
            if (error is kotlinx.coroutines.CancellationException) {
                throw error
            }
            GWLog.w(TAG, "sendCode failed: ${error.message}")
            onToast(PrinodexString.text("验证码发送失败") { AA2169 })
        } finally {
            onSendingChanged(false)
        }
    }

    private companion object {
        const val TAG = "RegisterCodeSender"
    }
}
