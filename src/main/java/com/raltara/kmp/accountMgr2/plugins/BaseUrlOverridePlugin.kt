/*
 * A Ktor client plugin that, before each request is sent, builds a BaseUrlRequest snapshot of URL,
 * path, method, headers and body, and asks a suspend resolver for a replacement base URL. A null
 * answer leaves the request untouched. Otherwise the part of the path below the current base is
 * moved under the new base, keeping the query parameters and fragment. currentBaseUrl is read on
 * each request.
 */
package com.raltara.kmp.accountMgr2.plugins

import com.raltara.kmp.accountMgr2.entities.BaseUrlRequest
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import app.util3.withTrailingSlash

/**
 * 动态 BaseUrl 覆写插件
 */
fun baseUrlOverridePlugin(
    resolver: suspend (BaseUrlRequest) -> String?,
    currentBaseUrl: () -> String
) = createClientPlugin("BaseUrlOverride") {
    // 拦截onRequest并改写请求
    onRequest { request, body ->
        val info = createRequestInfo(
            request,
            body
        )
        // Returning null skips the rewrite, so the request goes out unchanged.
        val newBaseUrl = resolver(info) ?: return@onRequest
        rewriteRequestUrl(
            request = request,
            newBaseUrl = newBaseUrl,
            oldBaseUrl = currentBaseUrl()
        )
    }
}

// 创建请求信息
private fun createRequestInfo(
    request: HttpRequestBuilder,
    body: Any?
): BaseUrlRequest {

    val fullUrl = request.url.toString()
    val path = request.url.encodedPath
    val method = request.method.value

    // 收集Header
    val headers = mutableMapOf<String, List<String>>()
    // Gathers each header name with its full value list into a new map for the resolver.
    request.headers.entries().forEach { entry ->
        headers[entry.key] = entry.value
    }

    return BaseUrlRequest(
        url = fullUrl,
        path = path,
        method = method,
        headers = headers,
        body = body
    )
}

// 重写请求URL
private fun rewriteRequestUrl(
    request: HttpRequestBuilder,
    newBaseUrl: String,
    oldBaseUrl: String
) {
    val originalUrl = request.url
    // Trailing slashes are added so prefix matching strips whole segments, e.g. "/api/" won't
    // match "/apix".
    val oldUrl = URLBuilder().takeFrom(oldBaseUrl.withTrailingSlash()).build()
    val newUrl = URLBuilder().takeFrom(newBaseUrl.withTrailingSlash()).build()

    // 提取相对路径
    val relativePath = run {
        val originalPath = originalUrl.encodedPath
        val oldBasePath = oldUrl.encodedPath

        when {
            // For example, old base path "/api/" and request path "/api/user/info" give
            // "user/info". Unmatched paths are kept whole.
            originalPath.startsWith(oldBasePath) -> originalPath.removePrefix(oldBasePath)
            originalPath.isBlank() -> ""
            else -> originalPath
        }
    }

    // 构建最终路径（合并newUrl的路径部分）
    val finalPath = buildString {
        append(newUrl.encodedPath.removeSuffix("/")) // 去除尾部斜杠
        append("/")
        append(relativePath.trimStart('/'))          // 去除开头斜杠
    }

    // 构建最终URL
    val newRequestUrl = URLBuilder().takeFrom(newUrl.toString()).apply {
        encodedPath = finalPath // 设置相对路径
        // 保留原始查询参数
        originalUrl.parameters.entries().forEach { entry ->
            parameters.appendAll(entry.key, entry.value)
        }
        // 保留原始fragment
        fragment = originalUrl.fragment
    }

    // 更新请求URL
    request.url.parameters.clear()
    // Host, scheme, path, query and fragment are taken from the rebuilt URL.
    request.url.takeFrom(newRequestUrl.toString())
}
