/*
 * Builds and holds the Retrofit client for the SDK and signs every outgoing request. init must run
 * first: it stores the app identity fields and derives secretId and signKey from the prefixes and
 * appId. Each request method points Retrofit at baseUrl, creates an RxJava observable from
 * ApiService, and subscribes it through a ProgressSubscriber that has a one-shot retry hook. On
 * the OkHttp side, signingInterceptor calls signRequest, which gathers the request's parameters,
 * adds the common fields, signs the sorted map and copies the values into headers.
 */
package app.dh;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import api.ApiService;

import app.network.ApiConfig;
import app.network.JsonUtils;
import app.network.RequestSigner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.obdero.http.requestentity.AdvLoadTimesModel;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import okhttp3.Request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class ApiClient {
    public String baseUrl = ApiConfig.baseUrl;

    /**
     * Starts empty, so the first setBaseUrl call always rebuilds Retrofit, and later calls with
     * the same URL return early.
     */
    public String currentBaseUrl = "";
    public Retrofit retrofit;
    public Retrofit.Builder retrofitBuilder;
    public OkHttpClient.Builder okHttpBuilder;

    public ApiService apiService;

    public Context context;
    public String appName;
    public String packageName;
    public String appVersion;
    public String appId;
    public String userId;
    public String region;
    public String secretId;
    public String sdkVersion;
    public String platform;

    public String secretIdPrefix;
    public String secretKeyPrefix;
    public String signKey;
    public String phoneModel;

    public Interceptor signingInterceptor;

    public static ApiClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public final static ApiClient INSTANCE = new ApiClient();

        public static ApiClient getInstance() {
            return ApiClient.InstanceHolder.INSTANCE;
        }
    }

    /**
     * signingInterceptor must be assigned before initOkHttpBuilder, which registers it, and
     * initRetrofit needs okHttpBuilder, so this order is required.
     */
    public ApiClient() {
        signingInterceptor = chain -> {

            return chain.proceed(signRequest(chain.request()));
        };
        initOkHttpBuilder();
        initRetrofit();
    }

    public void rebuildClient() {
        boolean hasLogging = false;
        for (Interceptor interceptor : okHttpBuilder.interceptors()) {
            if (interceptor instanceof LoggingInterceptor) {
                hasLogging = true;
            }
        }
        if (!hasLogging) {
            // It is added after signingInterceptor, so OkHttp runs it second and it logs the
            // already signed headers.
            okHttpBuilder.addInterceptor(new LoggingInterceptor());
        }
        // A new OkHttpClient is built from the builder, so the interceptor change only takes
        // effect through this rebuild.
        initRetrofit();
    }

    public final void setBaseUrl(String baseUrl) {
        if (currentBaseUrl.equals(baseUrl)) {
            return;
        }
        currentBaseUrl = baseUrl;
        Logger2.error("DHSender", baseUrl);
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Runs inside signingInterceptor for every call. Names listed in the "unsigned" request header
     * are dropped from the map before signing, so this method neither signs them nor adds them as
     * headers.
     */
    public final Request signRequest(Request request) {
        //get unsigned params from header
        List<String> unsignedParams = request.headers("unsigned");
        TreeMap<String, Object> allParamsData = RequestSigner.collectParams(request);
        Logger2.debug("DHSender", "unsignedParams:" + unsignedParams.toString() + ",payLoad: " + allParamsData);

        addCommonParams(allParamsData, unsignedParams, request);
        Request.Builder newBuilder = request.newBuilder();

        for (String key : allParamsData.keySet()) {

            //never put into header
            if(TextUtils.equals(key,"payLoad") || allParamsData.get(key) == null) continue;

            // A header the request already has with a non-empty value wins, so the computed value
            // is only added when that header is absent or empty.
            String value = request.header(key);
            if(value == null || value.isEmpty()){
                newBuilder.addHeader(key, String.valueOf(allParamsData.get(key)));
            }
        }

        // header() replaces any existing Connection value, so each signed request asks for the
        // connection to be closed. Method and body carry over unchanged.
        Request newRequest  = newBuilder
                .method(request.method(), request.body())
                .header("Connection","close")
                .build();
        return newRequest;
    }

    /**
     * retryOnConnectionFailure(false) stops OkHttp from resending a request on its own after a
     * connection failure.
     */
    public final void initOkHttpBuilder() {
        okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(signingInterceptor)
                .retryOnConnectionFailure(false);
    }

    /**
     * Creates a fresh builder using baseUrl and a client built from okHttpBuilder, then replaces
     * retrofit and apiService.
     */
    public final void initRetrofit() {
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Changes params in place. The TreeMap keeps its keys sorted, and RequestSigner.sign receives
     * it in that form.
     */
    public final void addCommonParams(TreeMap<String, Object> params, List<String> unsignedParams, Request request) {

        params.put("appName", appName);
        params.put("packageName", packageName);
        params.put("appVersion", appVersion);

        params.put("lang", JsonUtils.getLanguageTag(context));

        params.put("userId", userId);
        params.put("region", region);
        params.put("secretId", secretId);
        params.put("sdkVersion", sdkVersion);
        params.put("appId", appId);
        params.put("platform", platform);

        // Milliseconds since the epoch, taken at signing time, so a retried call gets a new
        // reqTime and a new signature.
        params.put("reqTime", new Date().getTime());

        String channel = request.header("channel");
        String architecture = request.header("architecture");
        if (channel != null && !channel.isEmpty()) {
            params.put("channel", channel);
        }
        if (architecture != null && !architecture.isEmpty()) {
            params.put("architecture", architecture);
        }

        // This is a substring match on the path: /v1/adv/app/getSelfAdvAccess also leaves
        // phoneModel out of the signed fields.
        if(!isPathMatching(request,"/adv/app/getSelfAdvAccess")){
            params.put("phoneModel",phoneModel);
        }

        // Removal runs after all fields are set, so the unsigned header can drop common fields
        // too; for example, "unsigned: reqTime" keeps the timestamp out of both the signature and
        // the headers.
        for (String unsignedParam : unsignedParams) {
            params.remove(unsignedParam);
        }
        Logger2.info("DHSender", "before signature,allParamsData:" + params.toString());
        // If signing throws, the stack trace is printed and an empty signature is still attached,
        // so the request goes out anyway.
        String signature = "";
        try {
            signature = RequestSigner.sign(params, signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // It is put in after signing, so the signature itself is never part of the signed input.
        params.put("signature", signature);
    }

    public void postRequest(String url, String jsonMap
            , ResultCallback<JsonObject> callback, boolean useHandler) {
        setBaseUrl(baseUrl);
        Observable<JsonObject> observable = apiService.post(url, jsonMap);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber(callback, useHandler);
        // Subscribing the same Retrofit observable again issues the HTTP call a second time,
        // through the signing interceptor again.
        subscriber.setRetryCallback(() -> {
            subscribe2(observable, subscriber);
        });
        subscribe2(observable, subscriber);
    }

    public void getRequest(String url, String params
            , ResultCallback<JsonObject> callback, boolean useHandler) {
        setBaseUrl(baseUrl);
        Observable<JsonObject> observable = apiService.get(url, params);

        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber(callback, useHandler);
        subscriber.setRetryCallback(() -> {
            subscribe2(observable, subscriber);
        });
        subscribe2(observable, subscriber);
    }

    /**
     * Stores configuration only. Retrofit is not rebuilt here, because each request method applies
     * baseUrl through setBaseUrl.
     */
    public void init(Context context,String appName, String appVersion, String appId, String userId
            , String region, String sdkVersion, String baseUrl, String secretIdPrefix, String secretKeyPrefix,String phoneModel) {
        this.context = context;
        if(!TextUtils.isEmpty(appName)){
            try {
                Logger2.info("DHSender","before sigure:" + appName+","+region);
                // Encoded as UTF-8 URL form, so "My App" becomes "My+App". If encoding fails, the
                // name falls back to an empty string.
                appName = URLEncoder.encode(appName, "UTF-8");
                Logger2.info("DHSender","after sigure:" + appName+"; decode:"+URLDecoder.decode(appName,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                appName = "";
            }
        }
        this.appName = appName;
        // context must be non-null, since getPackageName is called on it directly.
        this.packageName = context.getPackageName();
        this.appVersion = appVersion;
        this.appId = appId;
        this.userId = userId;
        this.region = region;

        // Empty or null prefixes fall back to built-in defaults. With "abc" as both prefixes and
        // appId "42", secretId and signKey both become "abc_42".
        this.secretIdPrefix = TextUtils.isEmpty(secretIdPrefix) ? "SECRET_ID_PREFIX_PLACEHOLDER" : secretIdPrefix;
        this.secretKeyPrefix = TextUtils.isEmpty(secretKeyPrefix) ? "SECRET_KEY_PREFIX_PLACEHOLDER" : secretKeyPrefix;
        this.secretId = this.secretIdPrefix+"_"+appId;
        this.signKey = this.secretKeyPrefix+"_"+appId;

        this.sdkVersion = sdkVersion;
        this.phoneModel = phoneModel;
        this.platform = "1";


        // An empty baseUrl keeps the previous value, which starts as ApiConfig.baseUrl.
        if (!TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
        }
    }

    /**
     * Checks containment, not equality. A URL that java.net.URL cannot parse returns false, so
     * phoneModel is then included.
     */
    public boolean isPathMatching(Request req, String path) {
        try {
            URL url = new URL(req.url().toString());
            return url.getPath().contains(path);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * doOnSubscribe calls sendStart with the disposable. The call runs on the io scheduler, and
     * results are delivered on the Android main thread.
     */
    public final <T> void subscribe2(Observable<T> observable, ProgressSubscriber<T> subscriber) {
        observable.doOnSubscribe(disposable -> {
            subscriber.sendStart(disposable);
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void uploadAdvLoadTimes(List<AdvLoadTimesModel> list
            , ResultCallback<JsonObject> callback,boolean useHandler){
        setBaseUrl(baseUrl);
        JsonObject body = new JsonObject();
        // The list is serialised with JsonUtils and parsed back into a Gson JsonArray so it can be
        // nested under advLoadTimesModelList.
        JsonArray advLoadTimesModelList =
                JsonUtils.fromJson(JsonUtils.toJson(list),JsonArray.class);
        body.add("advLoadTimesModelList",advLoadTimesModelList);

        Observable<JsonObject> observable = apiService.uploadAdvLoadTimes(body);

        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber(callback,useHandler);
        subscriber.setRetryCallback(() -> {
            subscribe2(observable, subscriber);
        });
        subscribe2(observable, subscriber);
    }
}
