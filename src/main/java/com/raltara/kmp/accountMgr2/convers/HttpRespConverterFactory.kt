/*
 * Supplies a Ktorfit converter for suspend functions returning HttpResp<T>: it reads the body as
 * that type and hands it to HttpRespReceiver before returning it. Unlike the ApiResult2 factory,
 * errors are not wrapped. With a nullable return type, a transport or parsing failure becomes
 * null, while a non-null type rethrows it. The receiver is called only for bodies that were read,
 * and isSuccess is not checked here.
 */
package com.raltara.kmp.accountMgr2.convers

import com.raltara.kmp.accountMgr2.entities.HttpResp
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.Converter
import de.jensklingenberg.ktorfit.converter.KtorfitResult
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.client.statement.HttpResponse
import kotlin.reflect.KClass

class HttpRespConverterFactory(private val respReceiver: HttpRespReceiver) : Converter.Factory {

    override fun requestParameterConverter(
        returnType: KClass<*>,
        parameterType: KClass<*>
    ): Converter.RequestParameterConverter? {
        return super.requestParameterConverter(returnType, parameterType)
    }

    override fun responseConverter(
        data: TypeData,
        ktorfit: Ktorfit
    ): Converter.ResponseConverter<HttpResponse, *>? {
        return super.responseConverter(data, ktorfit)
    }

    override fun suspendResponseConverter(
        typeData: TypeData, ktorfit: Ktorfit
    ): Converter.SuspendResponseConverter<HttpResponse, HttpResp<*>?>? {
        // Only HttpResp with exactly one type argument is handled.
        if (typeData.typeInfo.type == HttpResp::class && typeData.typeArgs.size == 1) {

            return object : Converter.SuspendResponseConverter<HttpResponse, HttpResp<*>?> {

                override suspend fun convert(result: KtorfitResult): HttpResp<*>? {

                    when (result) {
                        is KtorfitResult.Failure -> {
                            // A transport failure yields null without notifying the receiver only
                            // for a nullable return type; otherwise it is rethrown.
                            if (typeData.isNullable) {
                                return null
                            } else {
                                throw result.throwable
                            }
                        }

                        is KtorfitResult.Success -> {
                            return try {
                                // A null body makes this cast throw, which lands in the catch
                                // below.
                                val resp = result.response.call.bodyNullable(typeData.typeInfo) as HttpResp<*>
                                respReceiver.onReceiver(resp)
                                resp
                            } catch (e: Throwable) {
                                // This catch also covers exceptions from the receiver, so with a
                                // nullable return type a failing receiver makes the call return
                                // null.
                                if (typeData.isNullable) {
                                    null
                                } else {
                                    throw e
                                }
                            }
                        }
                    }
                }
            }
        }

        // Other return types get null so Ktorfit can fall back to another converter.
        return null
    }
}
