/*
 * OkHttp interceptor that wraps each response body so that every read from it reports the running
 * byte count to a ProgressListener. intercept swaps in a ProgressResponseBody, whose source()
 * wraps the original source once in a counting ForwardingSource and buffers it.
 */
package com.landalia.compo_impl_dev_setting.download_file

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source
import java.io.IOException

class ProgressInterceptor(private val listener: ProgressListener?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder().body(
            ProgressResponseBody(originalResponse.body, listener)
        ).build()
    }

    interface ProgressListener {
        /**
         * Called with the declared body length first and the bytes read so far second, on whatever
         * thread is reading the body.
         */
        fun onProgress(progress: Long?, total: Long)
    }

    companion object {
        class ProgressResponseBody(
            private val responseBody: ResponseBody?,
            private val listener: ProgressListener?
        ) : ResponseBody() {

            private var bufferedSource: BufferedSource? = null

            override fun contentLength(): Long {
                return responseBody!!.contentLength()
            }

            override fun contentType(): MediaType? {
                return responseBody?.contentType()
            }

            override fun source(): BufferedSource {
                // The wrapped source is built once and cached, so repeated calls share one byte
                // count.
                if (bufferedSource == null) {
                    bufferedSource = source(responseBody!!.source()).buffer()
                }
                return bufferedSource!!
            }


            private fun source(source: Source): Source {
                return object : ForwardingSource(source) {
                    var totalBytes: Long = 0

                    @Throws(IOException::class)
                    override fun read(sink: Buffer, byteCount: Long): Long {
                        val c = super.read(sink, byteCount)
                        // End of stream (-1) adds nothing but still triggers a report, so the
                        // listener gets a final call with the full count. For example, reads of
                        // 2048, 952 and -1 report 2048, 3000 and 3000.
                        totalBytes += if (c != -1L) c else 0
                        listener?.onProgress(
                            responseBody?.contentLength(),
                            totalBytes
                        )
                        return c
                    }
                }
            }
        }
    }
}
