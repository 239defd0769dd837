/*
 * Prepares every outgoing Ktor request for the account service by adding shared app parameters,
 * identity headers and a signature header. The onRequest hook chooses the access id (anonymous or
 * regular), stores it and any anonymous info as request attributes, and adds the headers. For GET
 * it then adds query parameters and signs right away. For POST with a JSON Map body,
 * transformRequestBody fills in missing body fields, serializes them and signs over the merged
 * map. Signing reads the access-id header, so addPublicHeader must run before addSignatureHeader.
 */
package com.raltara.kmp.accountMgr2.plugins

import app.account4.AccountClient
import io.ktor.client.request.HttpRequestBuilder
import com.raltara.kmp.accountMgr2.entities.AnonymousInfo
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.util.AttributeKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util3.CryptoUtil
import app.util3.RequestUtils
import app.util3.SinkLogger
import app.util3.toJsonString

/**
 * Carries the access id chosen in onRequest forward to transformRequestBody, which runs as a
 * separate stage and cannot recompute the choice.
 */
private val accessIdKey = AttributeKey<String>("ACCESSID_KEY")
/**
 * Set only in anonymous mode, so transformRequestBody can tell anonymous POSTs apart from normal
 * ones.
 */
private val anonymousInfoKey = AttributeKey<AnonymousInfo>("ANONYMOUS_INFO_KEY")

/**
 * Writes config values into the query string by assigning them, which replaces any parameter of
 * the same name already on the URL. Optional values that are null are left out.
 */
private suspend fun addGetPublicParam(accountMgr: AccountClient, request: HttpRequestBuilder) {
    val appParams = accountMgr.config.initInfo()
    val accessInfo = accountMgr.config.accessInfo()
    val platform = appParams.platform

    val parameters = linkedMapOf<String, Any?>()
    appParams.language?.let { parameters["language"] = it }
    appParams.terminalOS?.let { parameters["terminalOS"] = it }
    parameters["pkgName"] = appParams.pkgName
    parameters["appVersion"] = appParams.appVersion

    parameters["apiVersion"] = appParams.apiVersion
    parameters["platform"] = platform.value
    appParams.channel?.let { parameters["channel"] = it }

    // GetNeedAccessid works only as a marker. It is removed so it is neither sent nor signed, and
    // only its presence adds accessId to the query.
    if (request.headers.contains("GetNeedAccessid")) {
        request.headers.remove("GetNeedAccessid")
        accessInfo.accessId?.let { parameters["accessId"] = it }
    }

    parameters["appName"] = appParams.appName
    parameters["appId"] = appParams.appId
    parameters["appToken"] = appParams.appToken

    appParams.region?.let { parameters["region"] = it }
    appParams.regRegion?.let { parameters["regRegion"] = it }
    appParams.funcSupport?.let { parameters["funcSupport"] = it }

    for ((key, value) in parameters) {
        request.url.parameters[key] = value.toString()
    }
}

/**
 * Copies the caller's body and fills a key only when it is absent or null, so values the caller
 * set always win. Returns the JSON content together with the merged map so the signature is
 * computed over the same fields that are sent.
 */
private suspend fun addPostPublicParam(
    accountMgr: AccountClient,
    request: HttpRequestBuilder,
    originParams: Map<*, *>
): Pair<OutgoingContent, Map<*, *>> {
    val appParams = accountMgr.config.initInfo()
    val accessInfo = accountMgr.config.accessInfo()
    val platform = appParams.platform
    val accessId = request.attributes.getOrNull(accessIdKey)

    val params = LinkedHashMap<Any?, Any?>(originParams)

    if (appParams.language != null && params["language"] == null) {
        params["language"] = appParams.language
    }
    appParams.terminalOS?.let {
        if (params["terminalOS"] == null) {
            params["terminalOS"] = it
        }
    }
    if (params["pkgName"] == null) {
        params["pkgName"] = appParams.pkgName
    }
    if (params["appName"] == null) {
        params["appName"] = appParams.appName
    }
    // This fallback can only take effect when the config values applied above were null, because
    // pkgName and terminalOS were already filled from the config where possible.
    if (params.containsKey("androidCcsPkgName") && params.containsKey("androidCcsTerminalOS")) {
        if (params["pkgName"] == null) {
            params["pkgName"] = params["androidCcsPkgName"] ?: params["pkgName"]
        }
        if (params["terminalOS"] == null) {
            params["terminalOS"] = params["androidCcsTerminalOS"] ?: params["terminalOS"]
        }
    }

    if (params["appId"] == null) {
        params["appId"] = appParams.appId
    }
    if (params["appToken"] == null) {
        params["appToken"] = appParams.appToken
    }
    if (params["apiVersion"] == null) {
        params["apiVersion"] = appParams.apiVersion
    }
    if (params["platform"] == null) {
        params["platform"] = platform.value
    }
    if (appParams.channel != null && params["channel"] == null) {
        params["channel"] = appParams.channel
    }
    if (appParams.region != null && params["region"] == null) {
        params["region"] = appParams.region
    }
    if (appParams.regRegion != null && params["regRegion"] == null) {
        params["regRegion"] = appParams.regRegion
    }
    // The access id attribute is parsed as a number for the body: "12345" becomes 12345L, while a
    // missing or non-numeric id becomes 0L.
    if (params["accessId"] == null) {
        params["accessId"] = (accessId?.toLongOrNull() ?: 0L)
    }
    if (params["appVersion"] == null) {
        params["appVersion"] = appParams.appVersion
    }
    appParams.funcSupport?.let {
        if (params["funcSupport"] == null) {
            params["funcSupport"] = it
        }
    }

    val content = params.toJsonString()
    return TextContent(content, ContentType.Application.Json) to params
}

/**
 * The access id comes from the attribute and falls back to an empty string, which later makes
 * addSignatureHeader skip signing.
 */
private suspend fun addPublicHeader(accountMgr: AccountClient, request: HttpRequestBuilder) {
    val accessId = request.attributes.getOrNull(accessIdKey) ?: ""
    val appParams = accountMgr.config.initInfo()
    val accessInfo = accountMgr.config.accessInfo()

    request.headers["x-iotvideo-accessid"] = accessId
    request.headers["x-iotvideo-nonce"] = RequestUtils.generateRequestId
    request.headers["x-iotvideo-timestamp"] = RequestUtils.currentUnixSeconds
    request.headers["x-iotvideo-area"] = appParams.userArea ?: ""
    request.headers["x-iotvideo-appver"] = appParams.appVersion

    appParams.uniqueId?.let { request.headers["x-iotvideo-uniqueid"] = it }

    request.headers["x-iotvideo-appid"] = appParams.iotVideoAppId
    request.headers["x-iotvideo-accesstoken"] = RequestUtils.truncateAccessToken(accessInfo)

    accessInfo.gSessionId?.let { request.headers["sessionid"] = it }

    // GET drops Accept and defaults to a form content type. POST defaults to JSON and appends
    // Accept, so any Accept value that is already set is kept alongside it.
    when (request.method) {
        HttpMethod.Get -> {
            request.headers.remove("Accept")
            if (!request.headers.contains("Content-Type")) {
                request.headers["Content-Type"] = "application/x-www-form-urlencoded"
            }
        }

        HttpMethod.Post -> {
            if (!request.headers.contains("Content-Type")) {
                request.headers["Content-Type"] = "application/json"
            }
            request.headers.append("Accept", "application/json")
        }

        else -> {}
    }
}

/**
 * Gathers the signed fields into a map, sorts them by key and writes x-iotvideo-signature. It
 * reads the nonce and timestamp back from the headers, so those headers must already be present.
 */
private suspend fun addSignatureHeader(
    accountMgr: AccountClient,
    request: HttpRequestBuilder,
    anonymousInfo: AnonymousInfo?,
    body: Map<*, *>?
) {
    val keyAndValues = LinkedHashMap<String, String?>()
    keyAndValues["host"] = request.url.host

    val accessId = request.headers["x-iotvideo-accessid"]
    // Without an access id no signature header is added at all. The request only logs and
    // continues.
    if (accessId.isNullOrEmpty()) {
        SinkLogger.logToSink("AuthPlugin", "addSignatureHeader.accessId.isNullOrEmpty")
        return
    }
    keyAndValues["x-iotvideo-accessid"] = request.headers["x-iotvideo-accessid"]
    keyAndValues["x-iotvideo-nonce"] = request.headers["x-iotvideo-nonce"]
    keyAndValues["x-iotvideo-timestamp"] = request.headers["x-iotvideo-timestamp"]

    val xIotvideoAnonymous = request.headers["x-iotvideo-anonymous"]
    // Anonymous requests also sign the app id and app version headers.
    val needNs = !xIotvideoAnonymous.isNullOrEmpty()

    if (needNs) {
        keyAndValues["x-iotvideo-appid"] = request.headers["x-iotvideo-appid"]
        keyAndValues["x-iotvideo-appver"] = request.headers["x-iotvideo-appver"]
    }

    // GET signs each non-empty query key with its first value. A JSON request with a body signs a
    // single "payload" entry holding CryptoUtil's hex string of the serialized body. Any other
    // request signs only the header fields.
    if (request.method == HttpMethod.Get) {
        for ((key, values) in request.url.parameters.entries()) {
            if (key.isNotEmpty()) {
                keyAndValues[key] = values.firstOrNull() ?: ""
            }
        }
    } else if (request.contentType() == ContentType.Application.Json && body != null) {
        val payloadJson = body.toJsonString()
        val payloadDigest = CryptoUtil.toHexString(payloadJson)
        keyAndValues["payload"] = payloadDigest
    }

    // Sorting makes the order canonical: keys host, x-iotvideo-accessid and language sign as host,
    // language, x-iotvideo-accessid. A null value is written as "null" by the string template.
    val keys = keyAndValues.keys.sorted()
    val args = keys.map { k -> k to keyAndValues[k] }
    // Anonymous requests are signed locally with the anonymous secret key, all others through the configured signer.
    if (needNs && anonymousInfo != null) {
        request.headers["x-iotvideo-signature"] = signRequest(args, anonymousInfo.secretKey)
    } else {
        val accessInfo = accountMgr.config.accessInfo()
        val sign = calcNormalSignature(accountMgr, args, accessInfo.accessToken ?: "")
        request.headers["x-iotvideo-signature"] = sign
    }
}

/**
 * Builds the same canonical string as signRequest but leaves the signing to the config's
 * signEncrypt. The access token is empty when none is stored.
 */
private suspend fun calcNormalSignature(
    accountMgr: AccountClient,
    args: List<Pair<String, Any?>>,
    accessToken: String
): String {
    val input = buildSignatureString(args)
    return accountMgr.config.signEncrypt(input, accessToken)
}

private fun configureAuthPlugin(
    accountMgr: AccountClient,
    builder: ClientPluginBuilder<Unit>
) {
    builder.onRequest { request, _ ->
        val accessInfo = accountMgr.config.accessInfo()

        val xIotvideoAnonymous = request.headers["x-iotvideo-anonymous"]
        val needNs = !xIotvideoAnonymous.isNullOrEmpty()
        val anonymousInfo = if (needNs) {
            accountMgr.config.anonymousInfo()
        } else {
            null
        }

        val accessId = accessInfo.accessId ?: ""
        // In anonymous mode the anonymous access id replaces the user's, and it is empty if
        // anonymousInfo is null.
        val finalAccessId = if (needNs) {
            anonymousInfo?.accessId ?: ""
        } else {
            accessId
        }

        request.attributes.put(accessIdKey, finalAccessId)
        anonymousInfo?.let { request.attributes.put(anonymousInfoKey, it) }

        // Headers are added for every method here. POST signing is deferred because its final body
        // only exists in transformRequestBody.
        withContext(Dispatchers.IO) {
            addPublicHeader(accountMgr, request)
        }

        // Methods other than GET and POST get the headers but are not signed by either hook.
        if (request.method != HttpMethod.Get) {
            return@onRequest
        }

        withContext(Dispatchers.IO) {
            addGetPublicParam(accountMgr, request)
        }

        withContext(Dispatchers.IO) {
            addSignatureHeader(accountMgr, request, anonymousInfo, null)
        }
    }
    // Returning null leaves the body untouched, which happens for non-POST requests, non-JSON
    // content types and bodies that are not a Map.
    builder.transformRequestBody { request, content, _ ->
        if (request.method != HttpMethod.Post) return@transformRequestBody null

        val anonymousInfo = request.attributes.getOrNull(anonymousInfoKey)

        val payloadFormat = request.contentType()
        if (payloadFormat != ContentType.Application.Json) return@transformRequestBody null

        // Only a raw Map body is processed; content that is already serialized passes through
        // without extra fields or a signature.
        val originParams = content as? Map<*, *> ?: return@transformRequestBody null

        val (newContent, bodyMap) = withContext(Dispatchers.IO) {
            addPostPublicParam(accountMgr, request, originParams)
        }

        withContext(Dispatchers.IO) {
            // Signs with the merged bodyMap rather than originParams, so the payload entry covers
            // the fields that were added.
            addSignatureHeader(accountMgr, request, anonymousInfo, bodyMap)
        }

        return@transformRequestBody newContent
    }
}

/**
 * Creates the client plugin named "AuthPlugin" bound to one AccountClient, whose config supplies
 * all values on every request.
 */
fun createAuthPlugin(accountMgr: AccountClient): ClientPlugin<Unit> =
    createClientPlugin("AuthPlugin") {
        configureAuthPlugin(accountMgr, this)
    }

/**
 * The anonymous signature is an HMAC of the canonical string with the anonymous secret key,
 * returned as Base64 by CryptoUtil.
 */
private fun signRequest(
    args: List<Pair<String, Any?>>,
    secretKey: String
): String {
    val input = buildSignatureString(args)
    return CryptoUtil.hmacBase64(input, secretKey)
}

/**
 * Joins the pairs as key:value lines with no trailing newline, e.g.
 * [("host","h"),("x-iotvideo-nonce","n1")] gives "host:h\nx-iotvideo-nonce:n1".
 */
private fun buildSignatureString(args: List<Pair<String, Any?>>): String {
    return args.joinToString("\n") { "${it.first}:${it.second}" }
}
