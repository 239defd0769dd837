/*
 * Turns Ktorfit responses for suspend functions returning ApiResult2<T> into Success or Fail
 * values instead of throwing. Ktorfit asks the factory for a converter per return type, and only
 * ApiResult2 with exactly one type argument gets one. A transport failure becomes Fail. A body is
 * read as T, and an HttpResp body is further split by its isSuccess flag. Every result built from
 * a body goes to the ActionReceiver before it is returned, transport failures are not reported to
 * it, and coroutine cancellation is rethrown rather than wrapped.
 */
package com.raltara.kmp.accountMgr2.convers

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.Converter
import de.jensklingenberg.ktorfit.converter.KtorfitResult
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.client.statement.HttpResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

class HttpActionConverterFactory(private val actionReceiver: ActionReceiver) : Converter.Factory {

    /**
     * Both overrides keep the interface defaults; this factory only supplies suspend response
     * converters.
     */
    override fun requestParameterConverter(
        returnType: KClass<*>, parameterType: KClass<*>
    ): Converter.RequestParameterConverter? {
        return super.requestParameterConverter(returnType, parameterType)
    }

    override fun responseConverter(
        data: TypeData, ktorfit: Ktorfit
    ): Converter.ResponseConverter<HttpResponse, *>? {
        return super.responseConverter(data, ktorfit)
    }

    override fun suspendResponseConverter(
        typeData: TypeData, ktorfit: Ktorfit
    ): Converter.SuspendResponseConverter<HttpResponse, ApiResult2<*>>? {

        // The body is read as the single type argument, e.g. ApiResult2<String> reads a String.
        if (typeData.typeInfo.type == ApiResult2::class && typeData.typeArgs.size == 1) {
            val typeArg = typeData.typeArgs.first()

            return object : Converter.SuspendResponseConverter<HttpResponse, ApiResult2<*>> {

                override suspend fun convert(result: KtorfitResult): ApiResult2<*> {
                    when (result) {
                        is KtorfitResult.Failure -> {
                            // Handle request failure
                            rethrowIfCancellation(result.throwable)
                            // Transport failures yield Fail without calling the receiver.
                            return ApiResult2.Fail<Any?>(result.throwable)
                        }

                        is KtorfitResult.Success -> {
                            return try {
                                val parsed = if (typeArg.typeInfo.type == HttpResp::class) {
                                    // If the body deserializes to null, the cast throws and the
                                    // catch below turns it into Fail.
                                    val body = result.response.call.bodyNullable(
                                        typeArg.typeInfo
                                    ) as HttpResp<*>
                                    // A false isSuccess still returns normally, as Fail carrying
                                    // the body so callers can read its fields; a null msg falls
                                    // back to the fixed text.
                                    if (body.isSuccess) {
                                        ApiResult2.Success(body)
                                    } else {
                                        ApiResult2.Fail(
                                            IllegalStateException(body.msg ?: "Request failed"),
                                            body
                                        )
                                    }
                                } else {
                                    val data = result.response.call.bodyNullable(typeArg.typeInfo)
                                    ApiResult2.Success(data)
                                }
                                // The receiver sees Success and Fail alike; if it throws, the
                                // catch replaces the result with Fail of that error.
                                actionReceiver.onReceiver(parsed)
                                parsed
                            } catch (e: Throwable) {
                                // Parsing and receiver errors become Fail, but cancellation must
                                // propagate so the calling coroutine stops.
                                rethrowIfCancellation(e)
                                ApiResult2.Fail<Any?>(e)
                            }
                        }
                    }
                }
            }
        }

        // Null signals that this factory does not handle the type, so Ktorfit can use another
        // converter.
        return null
    }

    /**
     * On the JVM, coroutine cancellation is this exception type, so it is thrown again instead of
     * being wrapped.
     */
    private fun rethrowIfCancellation(e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
    }
}
