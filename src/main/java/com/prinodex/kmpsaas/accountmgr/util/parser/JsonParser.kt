/*
 * Turns an HTTP status and body into an Envelope: unparseable bodies become an empty object, each
 * field is tried under several names, and success is inferred when no explicit flag exists.
 */
package com.prinodex.kmpsaas.accountmgr.util.parser

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class JsonParser(
    private val json: Json = Json { ignoreUnknownKeys = true }
) : Parser {

    override fun parse(statusCode: Int, body: String): Envelope {
        val root = parseRoot(body)

        // 常见字段尝试抽取（兼容不同后端命名）
        val code = root.intOrNull("code", "ret", "resultCode", "errCode")
        val success = root.booleanOrNull("success", "isSuccess")
        val message = root.stringOrNull("msg", "message", "errMsg", "errorMsg")
        // An empty root gives null; any other root, even one holding only code and msg, becomes
        // the payload.
        val payload = root.objectOrNull("data")
            ?: root.objectOrNull("result")
            ?: root.objectOrNull("content")
            ?: root.takeIf { it.isNotEmpty() } // 有时候业务数据就在根对象

        val httpOk = statusCode in 200..299
        // Elvis binds tighter than &&, so non-2xx always fails; with 200, flag false fails, no
        // flag with code 0 passes, code 1 fails, neither passes.
        val finalSuccess = success ?: (code?.let { it == 0 } ?: httpOk) && httpOk

        return Envelope(
            success = finalSuccess,
            code = code,
            message = message,
            payload = payload,
            raw = body
        )
    }

    private fun parseRoot(body: String): JsonObject {
        if (body.isBlank()) return JsonObject(emptyMap())
        // Non-JSON text, arrays and primitives all fall back to an empty object, so body content
        // never makes parse throw.
        return runCatching { json.parseToJsonElement(body).jsonObject }.getOrElse { JsonObject(emptyMap()) }
    }


}
