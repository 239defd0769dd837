/*
 * Logs the method, URL, each header and the request body, times the call, then logs the response
 * body without consuming it. Exceptions from the chain are logged and rethrown.
 */
package app.dh;

import android.text.TextUtils;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

import okhttp3.Interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import logging.Logger2;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        long t1 = System.currentTimeMillis();
        String bodyContent="";
        RequestBody requestBody = request.body();
        if(requestBody != null){
            // The body is written into a separate Buffer so its text can be logged, and the
            // original RequestBody is still passed on.
            BufferedSink sink = new Buffer();
            requestBody.writeTo(sink);
            bodyContent = sink.getBuffer().readUtf8();
        }
        Logger2.info("SampleAdHttp", String.format("HttpType:%s -- HttpUrl:%s",
               request.method(), request.url()));

        Headers headers = request.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            Logger2.info("SampleAdHttp", headers.name(i) + ":" + headers.value(i));
        }

        if(!TextUtils.isEmpty(bodyContent)){
            Logger2.info("SampleAdHttp", "bodyContent:" + bodyContent);
        }

        Response response;
        try {
            response = chain.proceed(request);
        }catch (Exception err){
            // The exception is logged, then rethrown so the failure still reaches the subscriber's
            // onError.
            Logger2.error("SampleAdHttp" , "Http failed:" + err.getMessage());
            throw err;
        }
        long t2 = System.currentTimeMillis();
        Logger2.info("SampleAdHttp", "endRequest HttpUrl:" + response.request().url());
        Logger2.info("SampleAdHttp", "requestTime:" + (t2 - t1) + "ms");

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body. Reading a clone of that buffer leaves the bytes unread for
            // whatever consumes the response later.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType contentType = responseBody.contentType();
            long contentLength = responseBody.contentLength();
            Charset charset = StandardCharsets.UTF_8;
            // The charset comes from Content-Type when it names one, otherwise UTF-8.
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // contentLength is -1 when unknown, so only a declared length of zero skips logging.
            if (0L != contentLength) {
                Logger2.info("SampleAdHttp", "response" + ":" + buffer.clone().readString(charset));
            }
        }
        return response;
    }
}
