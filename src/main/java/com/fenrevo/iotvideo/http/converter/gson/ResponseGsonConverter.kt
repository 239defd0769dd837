/*
 * Parses a response body into the declared type, notifies any listener registered for the result's
 * exact class, and then returns the result.
 */
package com.fenrevo.iotvideo.http.converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import okhttp3.ResponseBody
import retrofit2.Converter
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ResponseGsonConverter<T : Any>(
    private val gson: Gson, private val adapter: TypeAdapter<T>, private val catchs: ConcurrentHashMap<KClass<*>, TypeCatchListener<Any>>
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        try {
            val reader: JsonReader = gson.newJsonReader(value.charStream())
            val result = adapter.read(reader)
            val listener = catchs[result::class]
            listener?.onCatch(result)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            value.close()
        }
        return null
    }
}
