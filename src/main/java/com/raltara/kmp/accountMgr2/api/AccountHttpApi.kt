/*
 * Declares the account, registration, verification-code, AI chat, search and app-version endpoints
 * as Ktorfit suspend methods, which createAccountApi turns into a working client. Each JSON
 * endpoint takes a map that becomes the request body. Each returns
 * ApiResult2<HttpResp<JsonElement>>, which leaves the payload untyped for callers to parse. The
 * two streaming methods return an HttpStatement instead, and the caller must execute and read it.
 * Paths are relative to the Ktorfit base URL, except in downloadFile, where @Url replaces the base
 * URL.
 */
package com.raltara.kmp.accountMgr2.api

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp

import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.HeaderMap
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.POST
import de.jensklingenberg.ktorfit.http.Streaming
import de.jensklingenberg.ktorfit.http.Url

import io.ktor.client.statement.HttpStatement

import kotlinx.serialization.json.JsonElement

/**
 * The value type of each body map decides what a caller may put in it. The Map<String, String>
 * endpoints reject numbers or booleans at compile time. Map<String, Any?> also admits null values.
 */
interface AccountHttpApi {
    @GET
    @Streaming
    suspend fun downloadFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): HttpStatement

    /**
     * Email, userId and mobile login all use this endpoint, and the loginMode key in the body
     * tells the three apart. The x-iotvideo-anonymous header is a fixed value here and on every
     * other endpoint that carries it.
     */
    @POST("openapi/app/user/login/account")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun accountLogin(@Body body: Map<String, String>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/emailRegist")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun emailRegister(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/forgotPwd")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun forgotPwd(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Unlike its neighbours, this endpoint sends no Accept header, only the content type and the
     * anonymous header.
     */
    @POST("openapi/v2/user/ipAddrQuery")
    @Headers(
        "Content-Type: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun ipAddrQuery(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Has no fixed anonymous header. Whatever the caller puts in the header map is added on each
     * call, alongside the two fixed headers.
     */
    @POST("openapi/ai-butler/chat/stop")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun stopAiChat(
        @HeaderMap headers: Map<String, Any>,
        @Body body: Map<String, String>
    ): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/logout")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun logout(@Body body: Map<String, String>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Declares no fixed headers, unlike most methods here.
     */
    @POST("openapi/tms/app/version")
    suspend fun appVersion(@Body body: Map<String, String>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/login/oneKey")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun oneKeyLogin(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/thirdBind")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun thirdBind(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/login/thirdIsExist")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun thirdIsExist(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/login/third")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun thirdLogin(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/thirdRegist")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    /**
     * This is the only body typed Map<String, Any?>, so keys may be present with null values; the
     * thirdRegist request builders rely on that for the optional VO maps.
     */
    suspend fun thirdRegist(@Body body: Map<String, Any?>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/regist")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun register(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Not marked anonymous, and the refreshUserToken builder sends it an empty body.
     */
    @POST("openapi/app/user/refreshUserToken")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun refreshUserToken(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/sendSmsCodeSecure")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun sendSmsCode(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/sendEmailCode")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun sendEmailCode(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/verifyCode")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun verifyCode(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/getConfig")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "x-iotvideo-anonymous: anonymous"
    )
    suspend fun getConfig(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    @POST("openapi/app/user/infoQuery")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun infoQuery(@Body pars: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Uses the same path as thirdLogin but sends ThirdAccountHeader instead of the anonymous
     * header.
     */
    @POST("openapi/app/user/login/third")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "ThirdAccountHeader: ThirdAccount"
    )
    suspend fun thirdLoginWithHeader(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

    /**
     * Returns an unexecuted HttpStatement, like downloadFile. Keep-alive and an event-stream
     * Accept header are fixed, and per-call headers come from the map.
     */
    @POST("openapi/ai-butler/chat/stream")
    @Headers(
        "Connection: keep-alive",
        "Content-Type: application/json",
        "Accept: text/event-stream"
    )
    @Streaming
    suspend fun streamAiChat(
        @HeaderMap headers: Map<String, Any>,
        @Body body: Map<String, Any>
    ): HttpStatement

    /**
     * Also declares no fixed headers.
     */
    @POST("openapi/vpaasPlayback/vas/aievent/searchText")
    suspend fun searchText(@Body body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>>

}
