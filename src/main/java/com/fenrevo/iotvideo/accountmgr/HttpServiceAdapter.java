/*
 * Builds the Retrofit client behind every HttpService call and keeps the request context stamped
 * on each request. The setters fill a header map and the access id, and build() turns them into an
 * OkHttp client whose first interceptor copies them onto each outgoing request at send time, so a
 * header change applies without a rebuild. The secret key is different: it reaches the signing
 * interceptor only when build() runs, which is why setSecretInfo and setBaseUrl both rebuild.
 * mHttpInterface stays null until setBaseUrl gets a non-empty URL, and the two rebuilding calls
 * work in either order.
 */
package com.fenrevo.iotvideo.accountmgr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrevo.iotvideo.http.PlatformData;
import com.fenrevo.iotvideo.http.converter.gson.GsonFactory;
import com.fenrevo.iotvideo.http.converter.gson.OnNetWorkError;
import com.fenrevo.iotvideo.http.converter.gson.TypeCatchListener;
import com.fenrevo.iotvideo.http.interceptor.AddCommonParamsInterceptor;
import com.fenrevo.iotvideo.http.interceptor.NetworkErrorCatchInterceptor;
import com.fenrevo.iotvideo.http.interceptor.flow.FlowAdapterFactory;
import com.fenrevo.iotvideo.http.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.KClass;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * What every HttpService implementation shares: the platform settings AccountMgr hands in (product,
 * app, language and regions, the access id, key and token) and mHttpInterface, the Retrofit client
 * of HttpInterface on the base URL. Each request carries the settings as x-iotvideo-* headers and
 * is signed with the key (AddCommonParamsInterceptor).
 */
abstract class HttpServiceAdapter implements HttpService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected String accessId;
    /**
     * Each rebuild replaces this with a new client. A reference kept from before a rebuild still
     * uses the old client and the old key.
     */
    protected HttpInterface mHttpInterface;

    /**
     * Header name to value, read on every request, so a put takes effect at once. Null or empty
     * values are left off the request instead of being sent blank.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * This converter and the error interceptor below are the same instances in every client
     * build() makes. Type caches and the error callback can therefore be set before or after the
     * base URL.
     */
    private final GsonFactory gsonFactory = new GsonFactory();
    private final NetworkErrorCatchInterceptor networkErrorCatch = new NetworkErrorCatchInterceptor();
    /**
     * AddCommonParamsInterceptor copies this value only when build() runs, so a new key needs a
     * rebuild. setSecretInfo does that rebuild itself.
     */
    private String secretKey = "";
    private String baseUrl = "";

    HttpServiceAdapter(String accessId) {
        this.accessId = accessId;
    }

    public void init(String productId, String pkgName, String appVersion, int terminalOs, boolean isGoogleVersion,
                     String language, String region) {
        headers.put("x-iotvideo-productid", productId);
        headers.put("x-iotvideo-pkgname", pkgName);
        headers.put("x-iotvideo-appversion", HttpUtils.getAppVersionParam(appVersion));
        headers.put("x-iotvideo-terminalos", String.valueOf(terminalOs));
        headers.put("x-iotvideo-googleversion", String.valueOf(isGoogleVersion));
        setLanguage(language);
        setRegion(region);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        build();
    }

    public void setSecretInfo(String secretId, String secretKey, String token) {
        // Replaces the constructor's access id. The request interceptor reads this field live, so
        // the new id goes out even before any rebuild.
        this.accessId = secretId;
        this.secretKey = secretKey;
        headers.put("x-iotvideo-token", token);
        build();
    }

    public void setGlobalUniqueId(String uniqueId) {
        headers.put("x-iotvideo-uniqueid", uniqueId);
    }

    /** An empty language stands for the phone's. */
    public void setLanguage(String language) {
        headers.put("x-iotvideo-language", TextUtils.isEmpty(language) ? HttpUtils.getLanguage() : language);
    }

    public void setRegion(String region) {
        headers.put("x-iotvideo-region", region);
    }

    public void setRegRegion(String regRegion) {
        headers.put("x-iotvideo-regregion", regRegion);
    }

    public void setUserArea(String userArea) {
        headers.put("x-iotvideo-userarea", userArea);
    }

    public void setPlatformInfo(PlatformData platformData) {
        headers.put("x-iotvideo-platform", platformData.getAppName());
        headers.put("x-iotvideo-platform-userid", platformData.getAppID());
        headers.put("x-iotvideo-platform-token", platformData.getAppToken());
    }

    public void setOnNetworkError(OnNetWorkError onNetWorkError) {
        networkErrorCatch.setOnCatch(onNetWorkError);
    }

    public <T> void registerTypeCache(KClass<T> type, TypeCatchListener<T> catchListener) {
        gsonFactory.registerTypeCache(type, catchListener);
    }

    /** The fields as a JSON body; null gives an empty object. */
    protected RequestBody getRequestBody(Map<String, ?> fields) {
        return RequestBody.create(new Gson().toJson(fields == null ? new HashMap<>() : fields), JSON);
    }

    private void build() {
        // Retrofit cannot be built without a base URL. If setSecretInfo comes first it only stores
        // its values, and the later setBaseUrl builds with them.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Each request gets a fresh nonce and timestamp. The timestamp is in whole
                    // seconds, e.g. 12_345_678 ms gives 12345.
                    Request.Builder request = chain.request().newBuilder()
                            .header("x-iotvideo-nonce", UUID.randomUUID().toString())
                            .header("x-iotvideo-timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    if (!TextUtils.isEmpty(accessId)) {
                        request.header("x-iotvideo-accessid", accessId);
                    }
                    // header() replaces any header of the same name already on the request, so
                    // these map values win over any set on the HttpInterface method.
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (!TextUtils.isEmpty(header.getValue())) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(new AddCommonParamsInterceptor(secretKey))
                .addInterceptor(networkErrorCatch)
                .build();
        // Retrofit requires a base URL ending in "/", so "host/api" becomes "host/api/".
        // FlowAdapterFactory is asked first, so return types it accepts go to it and the rest fall
        // through to the RxJava2 factory.
        mHttpInterface = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(FlowAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpInterface.class);
    }
}
