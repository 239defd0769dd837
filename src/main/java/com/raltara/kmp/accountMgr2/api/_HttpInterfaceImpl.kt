/*
 * Turns each account, config, AI-chat and search call of AccountHttpApi into an HTTP request
 * against baseUrl. Every method builds a request lambda on HttpRequestBuilder that sets the
 * method, URL, headers and body. It hands that lambda, with the expected result type, to the
 * shared KtorfitConverterHelper, which turns it into the result. All methods except downloadFile
 * are POSTs with a map body. Most return ApiResult2 wrapping HttpResp of a raw JsonElement, while
 * downloadFile and streamAiChat return a Ktor HttpStatement.
 */
package com.raltara.kmp.accountMgr2.api

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import de.jensklingenberg.ktorfit.internal.InternalKtorfitApi
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.JsonElement

/**
 * Ktorfit's generated implementation of [AccountHttpApi] (written by hand in the generator's shape: no KSP runs in this build).
 */
@OptIn(InternalKtorfitApi::class)
class _HttpInterfaceImpl(
    private val baseUrl: String,
    private val httpClient: HttpClient,
    private val _helper: KtorfitConverterHelper,
) : AccountHttpApi {
    /**
     * A url starting with "http" (so "https" too) is used whole, and any other url is appended to
     * baseUrl, so "files/a.bin" becomes baseUrl followed by "files/a.bin". The caller's headers
     * are appended as given, with no default headers added.
     */
    override suspend fun downloadFile(url: String, headers: Map<String, String>): HttpStatement {
        // Inside this lambda the unqualified url and headers name the method's parameters, because
        // parameters win over the builder's members. this.url and this.headers reach the request
        // itself.
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("GET")
            this.url.takeFrom(if (url.startsWith("http")) url else baseUrl + url)
            headers.forEach { this.headers.append(it.key, it.value) }
        }
        // The type-name string must spell the same type as typeInfo, and a change of return type
        // must change both. The !! turns a null from the helper into a NullPointerException
        // instead of a null result.
        return _helper.suspendRequest<HttpStatement>(httpClient, _ext, typeInfo<HttpStatement>(), "io.ktor.client.statement.HttpStatement")!!
    }

    /**
     * POSTs the login map to openapi/app/user/login/account and asks for JSON back, with only the
     * fixed headers set here.
     */
    override suspend fun accountLogin(body: Map<String, String>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                // baseUrl is joined with no separator, so it must end in a slash: a baseUrl ending
                // in "v1" would give "v1openapi/app/user/login/account".
                takeFrom(baseUrl + "openapi/app/user/login/account")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                // x-iotvideo-anonymous goes on the login, register, code, config, password and
                // lookup calls. downloadFile, logout, refreshUserToken, infoQuery, thirdBind,
                // thirdLoginWithHeader, appVersion, searchText and both AI chat calls omit it.
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        // Returns the reply with its data left as an untyped JsonElement, so each caller decodes
        // the payload itself. The same pattern and the same !! rule hold for every ApiResult2
        // method below.
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Built the same way as accountLogin, but the body map takes Any values, so entries may be
     * numbers or other non-string values. How those values are written depends on the client's
     * serializer.
     */
    override suspend fun emailRegister(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/emailRegist")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Anonymous JSON POST to openapi/app/user/forgotPwd. The map is sent unchanged, so any keys
     * the server requires are the caller's to supply.
     */
    override suspend fun forgotPwd(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/forgotPwd")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * The only call on the openapi/v2 path. Every other account call goes under openapi/app.
     */
    override suspend fun ipAddrQuery(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/v2/user/ipAddrQuery")
            }
            headers {
                append("Content-Type", "application/json")
                // Unlike its neighbours, this request sets no Accept header, so the reply's format
                // is left to the server's default.
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Sends the caller's header map after the two fixed JSON headers, turning each value into text
     * with toString, so a number 42 becomes "42".
     */
    override suspend fun stopAiChat(headers: Map<String, Any>, body: Map<String, String>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/ai-butler/chat/stop")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                // The unqualified headers here is the Map parameter, not the builder. append adds
                // a value, so a caller entry named Content-Type or Accept becomes a second value
                // rather than replacing the fixed one.
                headers.forEach { append(it.key, it.value.toString()) }
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Posts JSON with only Content-Type and Accept set. Anything else the server needs must come
     * in the body map or from httpClient's own defaults.
     */
    override suspend fun logout(body: Map<String, String>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/logout")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    override suspend fun appVersion(body: Map<String, String>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                // There is no headers block, so neither Content-Type nor Accept is set here, and
                // how the map body is labelled and encoded rests on httpClient's configuration.
                takeFrom(baseUrl + "openapi/tms/app/version")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Anonymous JSON POST to the one-key login path. Apart from the path and its Any-valued body,
     * it is built exactly like accountLogin.
     */
    override suspend fun oneKeyLogin(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/login/oneKey")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Posts to openapi/app/user/thirdBind without the anonymous header, sending the same two
     * headers as logout and refreshUserToken.
     */
    override suspend fun thirdBind(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/thirdBind")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Anonymous lookup on the login/thirdIsExist path. Like the others, its result arrives as a
     * raw JsonElement inside HttpResp.
     */
    override suspend fun thirdIsExist(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/login/thirdIsExist")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Shares its path with thirdLoginWithHeader. This method sends the anonymous header, while the
     * other sends ThirdAccountHeader instead.
     */
    override suspend fun thirdLogin(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/login/third")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * The only method whose body map allows null values, so entries holding null reach setBody.
     * Whether they are written or dropped depends on the serializer.
     */
    override suspend fun thirdRegist(body: Map<String, Any?>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/thirdRegist")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Anonymous JSON POST to openapi/app/user/regist, a different path from emailRegister's
     * emailRegist.
     */
    override suspend fun register(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/regist")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Sent without the anonymous header, so the refresh data travels only in the body map.
     */
    override suspend fun refreshUserToken(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/refreshUserToken")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * The path is sendSmsCodeSecure, which is not derived from the method name. The two are tied
     * only by this string.
     */
    override suspend fun sendSmsCode(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/sendSmsCodeSecure")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Built like sendSmsCode, but on the sendEmailCode path.
     */
    override suspend fun sendEmailCode(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/sendEmailCode")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Anonymous JSON POST in which only the body map varies between calls, while the path and
     * headers are fixed.
     */
    override suspend fun verifyCode(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/verifyCode")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Fetches config by POST rather than GET, carrying the query values in the JSON body map.
     */
    override suspend fun getConfig(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/getConfig")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                append("x-iotvideo-anonymous", "anonymous")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * The parameter is named pars but serves as the body just as body does elsewhere. No anonymous
     * header is sent.
     */
    override suspend fun infoQuery(pars: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/infoQuery")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
            }
            setBody(pars)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    override suspend fun thirdLoginWithHeader(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/app/user/login/third")
            }
            headers {
                append("Content-Type", "application/json")
                append("Accept", "application/json")
                // ThirdAccountHeader: ThirdAccount takes the place of x-iotvideo-anonymous. This
                // header is the only difference from thirdLogin's request.
                append("ThirdAccountHeader", "ThirdAccount")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }

    /**
     * Asks for a text/event-stream reply over a keep-alive connection. It returns the
     * HttpStatement rather than a decoded body, so the caller reads the stream itself.
     */
    override suspend fun streamAiChat(headers: Map<String, Any>, body: Map<String, Any>): HttpStatement {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/ai-butler/chat/stream")
            }
            headers {
                append("Connection", "keep-alive")
                append("Content-Type", "application/json")
                append("Accept", "text/event-stream")
                // Caller headers come last and are turned into text with toString. A caller entry
                // named Accept or Connection adds a second value rather than replacing the fixed
                // one.
                headers.forEach { append(it.key, it.value.toString()) }
            }
            setBody(body)
        }
        // Takes the same helper path as downloadFile, with both the type name and typeInfo naming
        // HttpStatement.
        return _helper.suspendRequest<HttpStatement>(httpClient, _ext, typeInfo<HttpStatement>(), "io.ktor.client.statement.HttpStatement")!!
    }

    /**
     * Posts to the vpaasPlayback path with no headers block, so, as in appVersion, the content
     * type and Accept rest on httpClient's configuration.
     */
    override suspend fun searchText(body: Map<String, Any>): ApiResult2<HttpResp<JsonElement>> {
        val _ext: HttpRequestBuilder.() -> Unit = {
            method = HttpMethod.parse("POST")
            url {
                takeFrom(baseUrl + "openapi/vpaasPlayback/vas/aievent/searchText")
            }
            setBody(body)
        }
        return _helper.suspendRequest<ApiResult2<HttpResp<JsonElement>>>(httpClient, _ext, typeInfo<ApiResult2<HttpResp<JsonElement>>>(), "com.raltara.kmp.accountMgr2.entities.ApiResult2<com.raltara.kmp.accountMgr2.entities.HttpResp<kotlinx.serialization.json.JsonElement>>")!!
    }
}
