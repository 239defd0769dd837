/*
 * Builds the app's single OkHttp and Retrofit client and rewrites each outgoing request through a
 * chain of interceptors. urlInterceptor first swaps scheme, host and port for requests tagged with
 * a url_name header. httpInterceptor then adds query parameters or a signed JSON body, depending
 * on that tag, and the logging interceptor records the result. initContext must run before any
 * request, because it stores the context the interceptors read prefs through and creates the
 * Retrofit builder. cutoverService sets the base URL and produces the instance that getRetrofit
 * returns.
 */
package com.cydara.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.app.AppBuildInfo;
import app.http.subscriber.ProgressSubscriber;
import app.locale2.DeviceUtils2;
import app.util2.AppUtils;
import app.util2.HttpPrefs;
import app.util2.Md5Digest;
import app.util2.SignUtil;
import app.util2.SignUtil2;

import com.landalia.base_gw_utils.version.VersionUtils;
import com.cydara.entity.HttpMode;

import io.reactivex.Observable;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger2;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpSender {

    public static final String KEY_HTTPMODE = "http_mode";
    public static final String KEY_HTTPDEBUG_HOST = "http_debug_host";
    private static final String TAG = "HttpSender";
    /**
     * Runs after urlInterceptor, so the host is already rewritten. Requests tagged "charge" or
     * "phoneCode" get their own parameter scheme, and any other tag is passed on untouched. Tagged
     * requests skip the public parameters and the redirect handling below.
     */
    private Interceptor httpInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            request.newBuilder();
            List<String> urlName = request.headers("url_name");
            // Only the first url_name value counts. A request tagged "wx" falls to the default
            // case and is sent without public parameters.
            if (urlName.size() > 0) {
                switch (urlName.get(0)) {
                    case "charge":
                        request = addChargePublicPara(chain.request());
                        return chain.proceed(request);
                    case "phoneCode":
                        request = addPhoneCodePublicPara(chain.request());
                        return chain.proceed(request);
                    default:
                        return chain.proceed(request);
                }
            }
            Request request1 = addPublicParameter(chain.request());
            Response originalResponse = chain.proceed(request1);

            int code = originalResponse.code();
            String location = originalResponse.headers().get("Location");

            // On 301, 302 or 307 with a non-empty Location, the first response is closed to
            // release its connection, then the request is re-sent. url(location) needs an absolute
            // http or https URL, or OkHttp's builder throws IllegalArgumentException. The new URL
            // replaces the whole old one, so the parameters added above survive only if Location
            // carries them.
            if ((code == 302 || code == 301 || code == 307) && !TextUtils.isEmpty(location)) {
                originalResponse.close();
                request1 = request1.newBuilder().url(location).build();
                return chain.proceed(request1);
            }
            return originalResponse;
        }
    };
    /**
     * First in the chain. It changes only scheme, host and port and keeps path and query. For
     * example, a request tagged "wx" for path /p on host A is sent to /p on the first configured
     * WX host.
     */
    private Interceptor urlInterceptor = new Interceptor() {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            HttpUrl baseUrl = null;

            Request.Builder newRequest = request.newBuilder();

            List<String> urlName = request.headers("url_name");
            if (urlName.size() > 0) {
                switch (urlName.get(0)) {
                    case "charge":
                        // "charge" requests always go to the fixed host written here, over plain
                        // HTTP.
                        baseUrl = HttpUrl.parse("http://uc.api.china-m2m.com/");
                        break;
                    case "wx":
                        List<String> wxPaths = ServicePath.getInstance().getPaths(ServicePath.WX_SERVICE);
                        // Falls back to ServicePath.WX_BASEURL when the WX host list is null or
                        // empty. HttpUrl.parse returns null for an unparsable string, and
                        // baseUrl.scheme() below would then throw.
                        baseUrl = HttpUrl.parse(wxPaths == null || wxPaths.isEmpty() ? ServicePath.WX_BASEURL : wxPaths.get(0));
                        break;
                    default:
                        // The request's own URL is used as the base, so the rebuild below copies
                        // it unchanged.
                        baseUrl = httpUrl;
                        break;
                }
            } else {
                baseUrl = httpUrl;
            }
            httpUrl = httpUrl.newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            return chain.proceed(newRequest.url(httpUrl).build());
        }
    };

    /**
     * Each log line goes to Logger2 under the tag RetrofitLog. initHttp sets the level to BODY, so
     * headers and full bodies are logged.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String s) {
            Logger2.info("RetrofitLog", "retrofitBack = " + s);
        }
    });

    private Context context;

    /**
     * In seconds, applied separately to connect, read and write.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    private HttpMode httpMode = HttpMode.RELEASE;
    private OkHttpClient.Builder httpBuilder;

    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    /**
     * addPhoneCodePublicPara reads index 0 as the access key and index 1 as the signing secret.
     * setSecretKey must supply at least two entries before any phoneCode request.
     */
    private String[] secretKeys;


    private String httpSerialNumber = "";

    /**
     * Stores the Md5Digest hash of the serial, not the raw value. addPublicParameter compares this
     * hash to decide whether to log the full URL.
     */
    public void setHttpSerialNumber(String serialNumber) {
        this.httpSerialNumber = new Md5Digest().hash(serialNumber);
    }

    public static class HttpSenderHolder {
        private static final HttpSender INSTANCE = new HttpSender();

        private HttpSenderHolder() {
        }
    }

    public static HttpSender getInstance() {
        return HttpSenderHolder.INSTANCE;
    }

    private HttpSender() {
    }

    /**
     * The context is stored first because the interceptors read prefs through it. HttpMethods gets
     * the same context, then the client is built. A repeated call replaces httpBuilder and
     * retrofitBuilder, which drops any base URL. getRetrofit keeps returning the old instance
     * until cutoverService runs again.
     */
    public void initContext(Context context) {
        this.context = context;
        HttpMethods.getInstance().initContext(context);
        initHttp(getSSLContext());
    }

    /**
     * Creates an "SSL" SSLContext with a custom X509TrustManager and a fresh SecureRandom. Returns
     * null, after printing the stack trace, when the algorithm is missing or init fails.
     */
    private static SSLContext getSSLContext() {
        SSLContext ssl;
        try {
            ssl = SSLContext.getInstance("SSL");
            ssl.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateNotYetValidException, CertificateExpiredException {
                    // Client chains that are null or empty are rejected, and each certificate must
                    // be inside its validity window, or checkValidity throws.
                    if (chain == null || chain.length == 0) {
                        throw new CertificateNotYetValidException("chain is null, please check");
                    }
                    for (X509Certificate x509 : chain) {
                        x509.checkValidity();
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
        return ssl;
    }

    private void initHttp(SSLContext sslContext) {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order they are added: URL rewrite, then parameters, then
        // logging. The logged request therefore shows the final host and parameters. The hostname
        // verifier delegates to OkHostnameVerifier, the check OkHttp applies by default.
        httpBuilder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(urlInterceptor)
                .addInterceptor(httpInterceptor)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                });

        // No base URL is set yet, and Retrofit.Builder.build() throws IllegalStateException
        // without one. retrofit stays null until cutoverService supplies a base URL.
        retrofitBuilder = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
    }

    public void setSecretKey(String[] secretKeys) {
        this.secretKeys = secretKeys;
    }

    /**
     * Each of these setters hands its host list to ServicePath and returns this for chaining.
     */
    public HttpSender setDomainNames(List<String> domainNames) {
        ServicePath.getInstance().setCloud_links_Service(domainNames);
        return this;
    }

    public HttpSender setAddedServerNames(List<String> addedServerNames) {
        ServicePath.getInstance().setVasSrvice(addedServerNames);
        return this;
    }

    public HttpSender setDoorbell_links_Services(List<String> doorbellServices) {
        ServicePath.getInstance().setDoorbellService(doorbellServices);
        return this;
    }

    public HttpSender setAppUpdateServices(List<String> appUpdateServices) {
        ServicePath.getInstance().setAppUpdateService(appUpdateServices);
        return this;
    }

    public static final String KEY_ADDED_SERVER_MODE = "added_server_mode";
    public static final String KEY_ADDED_SERVER_DEBUG_HOST = "added_server_debug_host";

    /**
     * Persists the mode and debug host in HttpPrefs under the two keys above and returns this for
     * chaining.
     */
    public HttpSender setAddedServerMode(String mode, String debugHost) {
        HttpPrefs.getInstance().putHttpMode(context, KEY_ADDED_SERVER_MODE, mode);
        HttpPrefs.getInstance().putHttpMode(context, KEY_ADDED_SERVER_DEBUG_HOST, debugHost);
        return this;
    }

    public HttpSender setMode(String mode, @Nullable String debugHost) {
        HttpPrefs.getInstance().putHttpMode(context, KEY_HTTPMODE, mode);
        HttpPrefs.getInstance().putHttpMode(context, KEY_HTTPDEBUG_HOST, debugHost);
        return this;
    }

    public HttpMode getHttpMode() {
        return getHttpMode(context);
    }

    public HttpMode getHttpMode(Context context) {
        this.context = context;
        return HttpMode.RELEASE;
    }

    public HttpSender setMode(HttpMode mode) {
        this.httpMode = mode;
        return this;
    }

    public HttpSender closeDebugMode() {
        this.httpMode = HttpMode.RELEASE;
        return this;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Sets the base URL on the shared builder and builds a new Retrofit. Retrofit throws
     * IllegalArgumentException if the URL's path does not end in "/". Services created from an
     * earlier instance keep its old base URL.
     */
    public void cutoverService(String wx_Service) {
        this.retrofitBuilder.baseUrl(wx_Service);
        retrofit = retrofitBuilder.build();
    }

    /**
     * doOnSubscribe sits upstream of subscribeOn(io), so sendStartMessage runs on an io thread,
     * not on the caller's thread. The subscription, its disposal and the work run on io. Results
     * and errors reach the subscriber on the Android main thread.
     */
    public <T> void toSubscribe(Observable<T> observable2, ProgressSubscriber<T> subscriber) {
        observable2.doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        subscriber.sendStartMessage();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * Appends the common query parameters and carries the method and body over unchanged.
     * addQueryParameter appends rather than replaces, so a parameter the caller already set is
     * sent twice. AppName and PackageName both carry the package name.
     */
    private Request addPublicParameter(Request request) {
        HttpUrl httpUrl = request.url();

        //url添加参数
        HttpUrl.Builder urlBuild = httpUrl.newBuilder()
                .addQueryParameter("AppID", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_APPID))
                .addQueryParameter("AppToken", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_APPTOKEN))
                .addQueryParameter("Language", DeviceUtils2.getLanguage(context))
                .addQueryParameter("AppOS", "3")
                .addQueryParameter("AppName", context.getPackageName())
                .addQueryParameter("AppVersion", VersionUtils.getCachedVersion(AppBuildInfo.versionName))
                .addQueryParameter("PackageName", context.getPackageName())
                .addQueryParameter("ApiVersion", "1");
        // UserID and SessionID are added only while the stored IS_TO_LOGIN flag is true.
        if (HttpPrefs.getInstance().getBoolean(context, HttpRegistrant.IS_TO_LOGIN)) {
            urlBuild.addQueryParameter("UserID", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_USERID));
            urlBuild.addQueryParameter("SessionID", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_SESSIONID));
        }
        // Adds the service token and JavaApiVersion when the request matches the VAS base path or
        // a debug VAS host. The match runs on request.toString(), which includes the URL among
        // other fields, not on the URL alone.
        if (request.toString().contains(ServicePath.VAS_BASEPATH) || ServicePath.getInstance().isVasDebugServerHost(request.toString())) {
            urlBuild.addQueryParameter("Token", HttpRegistrant.getInstance().getVasToken());
            urlBuild.addQueryParameter("JavaApiVersion", "V1");
        }
        // Prints the full built URL at error level only when the hashed serial set through
        // setHttpSerialNumber equals this fixed digest.
        if ("15AC56B9D04278CE86D888BE52667ABF".equals(httpSerialNumber)) {
            Log.e("httpsender", "\n\n------------------------------------\n\n" + urlBuild.build() + "\n\n------------------------------------\n\n");
        }
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(urlBuild.build()).build();
    }

    /**
     * Adds each entry of SignUtil.commonParams as a query parameter, then a sign value computed
     * from that same map, so the signature covers exactly the parameters sent.
     */
    private Request addChargePublicPara(Request request) {
        Map<String, String> publicparams = SignUtil.commonParams();
        HttpUrl httpUrl = request.url();
        //url添加参数
        HttpUrl.Builder urlBuild = httpUrl.newBuilder();
        for (String key : publicparams.keySet()) {
            urlBuild.addQueryParameter(key, publicparams.get(key));
        }
        urlBuild.addQueryParameter("sign", SignUtil.signParams(publicparams));
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(urlBuild.build()).build();
    }

    /**
     * Replaces the body with a signed JSON object and replaces the headers with signing headers.
     * The countryCode, phoneNumber and type fields are lifted out of the request's payload entry
     * to the top level, and the common app fields are added beside them.
     */
    private Request addPhoneCodePublicPara(Request request) {
        HttpUrl httpUrl = request.url();
        TreeMap params = SignUtil2.buildSignParams(request);

        String countryCode = "";
        String phoneNumber = "";
        String type = "";

        try {
            // optString returns "" for a missing key. On malformed JSON, all three fields stay at
            // their initial empty values, and the request is still signed and sent.
            String payloadStr = (String) params.get("payload");
            JSONObject jsonUtil = new JSONObject(payloadStr);

            countryCode = jsonUtil.optString("countryCode");
            phoneNumber = jsonUtil.optString("phoneNumber");
            type = jsonUtil.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload entry is removed so it is not repeated in the new body. Its three fields
        // were already copied out.
        params.remove("payload");

        // The nonce ranges from 0 to 9,999,999. The timestamp is whole seconds since the epoch,
        // cast to int, which holds values only up to 2,147,483,647.
        int nonce = new Random().nextInt(10000000);
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        String httpUrlHost = httpUrl.host();
        String appVersion = VersionUtils.getCachedVersion(AppBuildInfo.versionName);
        String appId = HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_APPID);
        // These lines throw NullPointerException if setSecretKey was never called, and
        // ArrayIndexOutOfBoundsException if fewer than two keys were given.
        String accessKey = secretKeys[0];
        String secret = secretKeys[1];

        params.put("AppID", appId);
        params.put("AppToken", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_APPTOKEN));
        params.put("Language", AppUtils.getLocaleTag(context));
        params.put("AppOS", "3");
        params.put("AppName", context.getPackageName());
        params.put("AppVersion", appVersion);
        params.put("PackageName", context.getPackageName());
        params.put("ApiVersion", "1");

        params.put("countryCode", countryCode);
        params.put("phoneNumber", phoneNumber);
        params.put("type", type);

        //携带用户id,sessionID信息
        if (HttpPrefs.getInstance().getBoolean(context, HttpRegistrant.IS_TO_LOGIN)) {
            params.put("UserID", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_USERID));
            params.put("SessionID", HttpPrefs.getInstance().getString(context, HttpRegistrant.HTTP_SESSIONID));
        }

        // params is a TreeMap, so the body fields come out in sorted key order. This exact jsonStr
        // is both sent and hashed below, so the body and the signature match byte for byte.
        String jsonStr = new JSONObject(params).toString();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Log.d(TAG, "requestBody：" + requestBody.toString());
        Log.d(TAG, "payLoad:" + params.toString());
        Log.d(TAG, "url:" + request.url().toString());

        // The signed set is a sorted TreeMap of the header values plus the SHA-256 hex of the
        // body. Each header value signed here must be sent below with the same value, or the
        // signature will not match.
        TreeMap needSign = new TreeMap();
        needSign.put("x-iotvideo-accessid", accessKey);
        needSign.put("x-iotvideo-nonce", String.valueOf(nonce));
        needSign.put("x-iotvideo-timestamp", String.valueOf(timeStamp));
        needSign.put("x-iotvideo-appid", appId);
        needSign.put("x-iotvideo-appver", appVersion);
        needSign.put("x-iotvideo-host", httpUrlHost);
        //必须加入Payload的sha256签名
        needSign.put("payload", SignUtil2.sha256Hex(jsonStr));
        String signatureCal = "";

        // If signing throws, signatureCal stays empty, and the request goes out with an empty
        // signature header.
        try {
            signatureCal = SignUtil2.sign(needSign, secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "signatureCal:" + signatureCal);

        Request.Builder newRequest = request.newBuilder();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-iotvideo-accessid", accessKey);
        headers.put("x-iotvideo-nonce", String.valueOf(nonce));
        headers.put("x-iotvideo-timestamp", String.valueOf(timeStamp));
        headers.put("x-iotvideo-signature", signatureCal);
        headers.put("x-iotvideo-appid", appId);
        headers.put("x-iotvideo-appver", appVersion);
        headers.put("x-iotvideo-host", httpUrlHost);

        // Request.Builder.headers replaces every existing header. Caller headers, including
        // url_name, are dropped, and only these seven are sent.
        newRequest.headers(Headers.of(headers));

        // The host rewritten earlier is kept, and the body is replaced. The request must use a
        // method that allows a body, such as POST, or OkHttp rejects it.
        return newRequest.method(request.method(), requestBody)
                .url(httpUrl).build();
    }
}
