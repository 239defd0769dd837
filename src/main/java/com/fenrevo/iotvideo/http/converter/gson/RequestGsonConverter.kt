/*
 * Serializes a request object into a UTF-8 JSON request body using the Gson adapter chosen by
 * GsonFactory.
 */
package com.fenrevo.iotvideo.http.converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import okio.Buffer
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.StandardCharsets

class RequestGsonConverter<T : Any>(
    private val gson: Gson, private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    /**
     * Created per converter instance; it marks every body as UTF-8 JSON.
     */
    private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer: Writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's buffered characters into the Buffer. Reading
        // the bytes before this would give a truncated or empty body.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
