/*
 * Signs outgoing OkHttp requests that carry an access id header. It gathers the host, the three
 * x-iotvideo headers, any non-empty query parameters and, for POST or PUT, a SHA-256 hex of the
 * body into a sorted map. It passes that map with the secret key to HttpUtils.iotVideoSignature
 * and attaches the result as x-iotvideo-signature before the chain proceeds.
 */
package com.fenrevo.iotvideo.http.interceptor;

import android.text.TextUtils;

import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.IOException;
import java.util.Set;
import java.util.TreeMap;

import okio.Buffer;
import okio.BufferedSink;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddCommonParamsInterceptor implements Interceptor {
    public static final String TAG = "AddCommonParamsInterceptor";
    
    /**
     * Public and mutable; it is read on every intercept, so a new value applies to later requests.
     */
    public String secretKey;
    
    public AddCommonParamsInterceptor(String secretKey) {
        this.secretKey = secretKey;
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = addSignatureHeader(request);
        return chain.proceed(newRequest);
    }
    
    private Request addSignatureHeader(Request request) {
        // TreeMap keeps keys sorted. Equal keys overwrite, so a query parameter named Host would
        // replace the URL host.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("Host", request.url().host());
        String signature = "";
        Request newRequest;
        // Requests without an access id are passed through unsigned.
        if (TextUtils.isEmpty(request.header("x-iotvideo-accessid"))) {
            return request;
        }
        params.put("x-iotvideo-accessid", request.header("x-iotvideo-accessid"));
        params.put("x-iotvideo-nonce", request.header("x-iotvideo-nonce"));
        params.put("x-iotvideo-timestamp", request.header("x-iotvideo-timestamp"));
        
        HttpUrl httpUrl = request.url();
        Set<String> files = httpUrl.queryParameterNames();
        for (String key : files) {
            // queryParameter yields only the first value, so a repeated key contributes one value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(httpUrl.queryParameter(key))) {
                params.put(key, httpUrl.queryParameter(key));
            }
        }
        String requestBody = request.method();
        if (requestBody.equals("POST") || requestBody.equals("PUT")) {
            RequestBody body = request.body();
            String requestPayLoad = "";
            try {
                BufferedSink buffer = new Buffer();
                // A null body makes this throw. The exception is caught, and an empty payload
                // string is still put into the map and signed.
                body.writeTo(buffer);
                requestPayLoad = buffer.getBuffer().readUtf8();
                LogUtils.i("requestPayLoad", "requestPayload" + requestPayLoad);
                requestPayLoad = HttpUtils.sha256Hex(requestPayLoad);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("payload", requestPayLoad);
        }
        try {
            for (String key : params.keySet()) {
                LogUtils.i("SignatureParams",
                          "Signature key" + key + "-------Signature value" + ":" + params.get(key));
            }
            signature = HttpUtils.iotVideoSignature(true, params, secretKey, null, null);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        Request.Builder builder = request.newBuilder();
        // If signing failed, signature is still "" and the header is added with that empty value.
        builder.addHeader("x-iotvideo-signature", signature);
        newRequest = builder.build();
        return newRequest;
        
    }
}
