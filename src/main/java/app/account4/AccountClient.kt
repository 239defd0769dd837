/*
 * Builds one Ktor HttpClient for the account API and a Ktorfit instance on top of it, and exposes
 * that Ktorfit's API through service. The client throws on non-2xx responses and times out after
 * one minute. It also applies a base URL override and an auth plugin, handles JSON, and logs all
 * traffic with Authorization masked. The converter factories pass each response and action result
 * to receivers that callers can set at any time. Construction order matters: httpClient must exist
 * before ktorfit, and ktorfit before service.
 */
package app.account4

import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.api.createAccountApi
import com.raltara.kmp.accountMgr2.convers.ActionReceiver
import com.raltara.kmp.accountMgr2.convers.HttpActionConverterFactory
import com.raltara.kmp.accountMgr2.convers.HttpRespConverterFactory
import com.raltara.kmp.accountMgr2.convers.HttpRespReceiver
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.Config
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.raltara.kmp.accountMgr2.plugins.baseUrlOverridePlugin
import com.raltara.kmp.accountMgr2.plugins.createAuthPlugin
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.ktorfit
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import app.util3.SinkLogger
import app.util3.getJson
import app.util3.withTrailingSlash
import io.ktor.http.HttpHeaders

/**
 * 账号管理的抽象层。
 */
class AccountClient(
    val config: Config,
    baseUrl: String,
) {
    /**
     * Both receivers start null, and until one is set the adapters below drop whatever they are
     * handed.
     */
    private var actionListener: ActionReceiver? = null
    private var respListener: HttpRespReceiver? = null
    private var baseUrl: String = baseUrl.withTrailingSlash()

    /**
     * Kotlin runs property initializers top to bottom, so httpClient must stay declared before
     * ktorfit, whose configuration reads client.httpClient.
     */
    private val httpClient: HttpClient = HttpClient {
        configureClient(this)
    }

    private var ktorfit: Ktorfit = createKtorfit(this.baseUrl)
    val service = HttpService(ktorfit.createAccountApi())

    private fun configureClient(httpClient: HttpClientConfig<*>) {
        // With this set, Ktor throws for non-2xx responses instead of returning them as ordinary
        // results.
        httpClient.expectSuccess = true

        httpClient.install(HttpTimeout) {
            configureTimeouts(this)
        }

        // currentBaseUrl is a lambda, so the plugin reads the field each time it calls it rather
        // than a value captured now.
        httpClient.install(baseUrlOverridePlugin(
            resolver = config.baseUrlOverride,
            currentBaseUrl = { baseUrl },
        ))

        // Here this is the AccountClient itself, handed to the plugin while its constructor is
        // still running.
        httpClient.install(createAuthPlugin(this))

        httpClient.install(ContentNegotiation) {
            configureContentNegotiation(this)
        }

        httpClient.install(Logging) {
            configureLogging(this)
        }
    }

    private fun configureTimeouts(timeouts: HttpTimeoutConfig) {
        // 60,000 ms is one minute, applied alike to the whole request, to connecting and to socket
        // inactivity.
        val timeout = 60_000L
        timeouts.requestTimeoutMillis = timeout
        timeouts.connectTimeoutMillis = timeout
        timeouts.socketTimeoutMillis = timeout
    }

    private fun configureContentNegotiation(install: ContentNegotiationConfig) {
        install.json(getJson())
    }

    private fun configureLogging(install: LoggingConfig) {
        install.logger = Logger2()
        // ALL logs headers and bodies as well, which is why Authorization is masked through
        // sanitizeHeader below.
        install.level = LogLevel.ALL
        install.sanitizeHeader {
            isSensitiveHeader(it)
        }
    }

    // Headers matched here are masked in the request logs.
    private fun isSensitiveHeader(header: String): Boolean {
        return header == HttpHeaders.Authorization
    }

    private fun configureKtorfit(baseUrl: String, client: AccountClient, builder: Ktorfit.Builder) {
        builder.baseUrl(baseUrl)
        builder.converterFactories(
            HttpActionConverterFactory(ActionListener(client)),
            HttpRespConverterFactory(RespListener(client)),
        )
        builder.httpClient(client.httpClient)
    }

    /**
     * Every Ktorfit built here shares this object's httpClient and forwarding adapters and differs
     * only in the base URL passed in.
     */
    fun createKtorfit(baseUrl: String): Ktorfit {
        return ktorfit {
            configureKtorfit(baseUrl, this@AccountClient, this)
        }
    }

    fun setActionReceiver(receiver: ActionReceiver) {
        actionListener = receiver
    }

    fun setRespReceiver(receiver: HttpRespReceiver) {
        respListener = receiver
    }

    class Logger2 : Logger {
        override fun log(message: String) {
            SinkLogger.logToFallback("AccountMgr2", message)
        }
    }

    private class RespListener(
        private val client: AccountClient
    ) : HttpRespReceiver {
        /**
         * Reads respListener on every call, so a receiver set after construction still gets
         * responses, and a null one means the response is skipped.
         */
        override suspend fun onReceiver(resp: HttpResp<*>) {
            client.respListener?.onReceiver(resp)
        }
    }

    private class ActionListener(
        private val client: AccountClient
    ) : ActionReceiver {
        override suspend fun onReceiver(result: ApiResult2<*>) {
            client.actionListener?.onReceiver(result)
        }
    }

    companion object {
        /**
         * Sets logging callbacks for the SDK.
         *
         * @param info Log callback for info messages.
         * @param error Log callback for error messages.
         */
        fun setLogListeners(
            info: (String, String) -> Unit,
            error: (String, String) -> Unit,
        ) {
            // info becomes the fallback sink, the one Logger2 writes to under the tag AccountMgr2,
            // and error becomes the main sink.
            SinkLogger.setFallbackSink(info)
            SinkLogger.setSink(error)
        }
    }
}
