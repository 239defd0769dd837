/*
 * Stand-in for the Tencent COS object storage SDK (cos-android), which Maven Central does not
 * serve: a client that stores and fetches objects over HTTP at CosXmlServiceConfig.endpoint (the
 * backend stand-in in tests and the start run) as <endpoint>/<bucket>/<key>, with the session
 * token of the credential provider. With no endpoint set, every request fails.
 */
package com.tencent.cos.xml

import android.content.Context
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class CosXmlServiceConfig private constructor(val region: String?, val https: Boolean) {
    class Builder {
        private var region: String? = null
        private var https = true
        fun setRegion(region: String?) = apply { this.region = region }
        fun isHttps(https: Boolean) = apply { this.https = https }
        fun builder() = CosXmlServiceConfig(region, https)
    }

    companion object {
        /** Where the objects are kept: the storage service this machine runs (a setting). */
        @JvmStatic
        var endpoint: String? = null
    }
}

class CosXmlService(context: Context, val config: CosXmlServiceConfig, private val credentialProvider: BasicLifecycleCredentialProvider) {

    /** Stores [file] under bucket/key; throws CosXmlClientException when it can't. */
    fun putObject(bucket: String, key: String, file: File) {
        val connection = open(bucket, key)
        connection.requestMethod = "PUT"
        connection.doOutput = true
        file.inputStream().use { input -> connection.outputStream.use { input.copyTo(it) } }
        finish(connection)
    }

    /** Fetches bucket/key into [file]; throws CosXmlClientException when it can't. */
    fun getObject(bucket: String, key: String, file: File) {
        val connection = open(bucket, key)
        finish(connection)
        file.parentFile?.mkdirs()
        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    private fun open(bucket: String, key: String): HttpURLConnection {
        val endpoint = CosXmlServiceConfig.endpoint ?: throw CosXmlClientException("no COS endpoint set")
        val credentials = credentialProvider.getCredentials()
        if (credentials.expiredTime * 1000 < System.currentTimeMillis()) throw CosXmlClientException("credentials expired")
        val connection = URL("$endpoint/$bucket/$key").openConnection() as HttpURLConnection
        connection.setRequestProperty("x-cos-security-token", credentials.token)
        return connection
    }

    private fun finish(connection: HttpURLConnection) {
        val code = connection.responseCode
        if (code !in 200..299) throw CosXmlClientException("COS answered $code")
    }
}
