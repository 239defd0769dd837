/*
 * Builds Retrofit services backed by a new OkHttp client that carries a ProgressInterceptor for
 * the listener set with withListener. Call withListener before createService, because the listener
 * is read when the client is built. Timeouts and hostname checking come from DownloadConfig at
 * that moment.
 */
package com.landalia.compo_impl_dev_setting.download_file

import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ServiceFactory {
    private var listener: ProgressInterceptor.ProgressListener? = null
    fun withListener(l: ProgressInterceptor.ProgressListener?): ServiceFactory {
        listener = l
        return this
    }

    fun <T : Any?> createService(sClass: Class<T>): T {
        val baseUrl = "https://203.0.113.1"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(buildClient(listener))
            .build()
            .create(sClass)
    }

    /**
     * The DownloadConfig timeout values are applied with TimeUnit.SECONDS. The hostname verifier
     * accepts a host only when the flag is on and the platform's default verifier also accepts it,
     * so with the flag off every host is refused.
     */
    private fun buildClient(progressListener: ProgressInterceptor.ProgressListener?): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .retryOnConnectionFailure(false) // 连接失败后是否重新连接
            .addInterceptor(
                ProgressInterceptor(
                    progressListener
                )
            )
            .connectTimeout(
                DownloadConfig.connectTimeout,
                TimeUnit.SECONDS
            )
            .readTimeout(
                DownloadConfig.readTimeout,
                TimeUnit.SECONDS
            )
            .writeTimeout(
                DownloadConfig.writeTimeout,
                TimeUnit.SECONDS
            )
            .hostnameVerifier(HostnameVerifier { s, sslSession ->
                DownloadConfig.hostnameVerificationEnabled &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
            })
        return builder.build()
    }
}
