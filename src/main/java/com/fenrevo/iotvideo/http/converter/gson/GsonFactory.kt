/*
 * Supplies Retrofit with Gson-based converters that turn requests into JSON bodies and parse JSON
 * responses, all through one shared Gson instance. The factory also keeps a concurrent
 * class-to-TypeCatchListener map. It hands that same map instance to every response converter, so
 * a listener registered later still sees results from converters created earlier.
 */
package com.fenrevo.iotvideo.http.converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import okhttp3.RequestBody
import okhttp3.ResponseBody

class GsonFactory(private val catchs: ConcurrentHashMap<KClass<*>, TypeCatchListener<Any>> = ConcurrentHashMap()) : Converter.Factory() {

    private val gson = Gson()

    /**
     * Registering the same class again replaces the earlier listener. Listeners match only a
     * result's exact runtime class, not its subclasses.
     */
    fun <T : Any> registerTypeCache(type: KClass<T>, listener: TypeCatchListener<T>) {
        @Suppress("UNCHECKED_CAST")
        catchs[type] = listener as TypeCatchListener<Any>
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return RequestGsonConverter(gson, adapter)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return ResponseGsonConverter(gson, adapter, catchs)
    }
}
