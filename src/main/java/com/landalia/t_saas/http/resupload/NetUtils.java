/*
 * Performs raw HTTP transfers with OkHttp, separately from the P2P proxy. A blocking upload sends
 * a whole file and returns true only on a 2xx reply. An asynchronous download streams a response
 * body into a named file and reports its absolute path. An asynchronous key fetch delivers the raw
 * bytes on the Android main thread. Download and key-fetch failures reach an IResultListener with
 * one of two negative codes, while the upload signals failure by returning false.
 */
package com.landalia.t_saas.http.resupload;

import android.text.TextUtils;

import com.gw.player.listener.IResultListener;

import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetUtils {
    private static final String TAG = "NetUtils";
    /**
     * Shared client, used here only by getHlsSecretKey; upload and download each build their own
     * OkHttpClient.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();
    private static final String CHARSET = "utf-8";
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";
    private static final int TIME_OUT = 10 * 10000000; //超时


    /**
     * getHlsSecretKey reports both bad input and failed fetches with NET_ERROR_INPUT_PARAMS.
     */
    public static final int NET_ERROR_INPUT_PARAMS = -1;  //输入参数错误
    public static final int NET_ERROR_DOWNLOAD_EXCEPTION = -2;  //下载异常


    /**
     * 同步上传资料到服务器
     */
    public static boolean uploadFileWithSyn(String filePath, String requestUrl) {
        // Passing null as the method makes the three-argument version use POST.
        return uploadFileWithSyn(filePath,requestUrl,null);
    }


    /**
     * 同步上传资料到服务器
     *
     * @param requestUrl 资源地址
     * @param method  上传方式 PUT 或 POST(空默认为POST)
     */
    public static boolean uploadFileWithSyn(String filePath, String requestUrl,String method) {
        // A null or empty path or URL fails early with false, before any file or network access.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(requestUrl)) {
            Logger2.error(TAG, "uploadFileToServer failure:file path or requestURL is null");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Logger2.error(TAG, "uploadFileToServer failure:file is not exist");
            return false;
        }
        // execute below blocks the calling thread, and Android forbids network calls on its main
        // thread, so callers must run this in the background.
        OkHttpClient client = new OkHttpClient();
        // The whole file becomes the body with a fixed binary/octet-stream type, whatever its
        // content.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("binary/octet-stream"));

        Request.Builder builder = new Request.Builder();
        // Each request sends a new random UUID in the Authorization header.
        builder.header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(requestUrl);

        // Method matching ignores case: null, empty, "post" or "POST" choose POST, "put" chooses
        // PUT, and any other value such as "PATCH" returns false without sending anything.
        if (TextUtils.isEmpty(method)  ||  method.toUpperCase().equals("POST")) {
            builder.post(requestBody);
        } else {
            if (method.toUpperCase().equals("PUT")) {
                builder.put(requestBody);
            } else {
                Logger2.error(TAG, "uploadFileWithSyn invalid http method");
                return false;
            }
        }
        Request request = builder.build();

        Response response = null;
        try {
            // An IOException is logged and leaves response null, which leads to false below.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            Logger2.error(TAG, "uploadFileWithSyn exception:" + e.getMessage());
        }
        // The response is closed before isSuccessful is checked, which works because that check
        // reads only the status code.
        if (response != null) {
            response.close();
        }
        // Returns true only for status 200 to 299, so 201 gives true and 403 gives false.
        if (response != null  &&  response.isSuccessful()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 下载资料
     *
     * @param savePath   文件保存路径
     * @param saveName   文件保存名字
     * @param requestUrl 请求的url
     * @param listener   回调接口
     */
    public static void downloadFile(String requestUrl, String savePath, String saveName, final IResultListener<String> listener) {
        Logger2.debug(TAG, "downloadFile:" + requestUrl);
        // Any empty argument reports NET_ERROR_INPUT_PARAMS and returns before a request is made.
        if (TextUtils.isEmpty(requestUrl)  ||  TextUtils.isEmpty(savePath)  ||  TextUtils.isEmpty(saveName)) {
            Logger2.error(TAG, "synDownLoadTsFile failure:params invalid");
            if (listener != null) {
                listener.onError(NET_ERROR_INPUT_PARAMS, "input params invalid");
            }
            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        // enqueue returns at once, and OkHttp runs both callbacks on its own background threads,
        // so the listener is not called on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                if (listener != null) {
                    // Connection-level failures pass the exception message with
                    // NET_ERROR_DOWNLOAD_EXCEPTION, and no file is touched.
                    listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION,e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success = false;
                InputStream is = null;
                // Each loop pass copies up to 2048 bytes, so a 5000-byte body is read as 2048,
                // 2048 and 904 bytes before read returns -1.
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                File file = null;
                File parentFile = new File(savePath);
                // The target directory tree is created before the status check, so it exists even
                // if the download then fails.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                try {
                    // A non-2xx status is turned into an IOException such as "http status 404", so
                    // it takes the same catch path as write errors.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("http status " + response.code());
                    }
                    // If response.body() is null, an empty file is still created and reported as a
                    // success.
                    if (response.body() != null) {
                        is = response.body().byteStream();
                    }
                    file = new File(parentFile, saveName);
                    // An existing file with the same name is deleted and recreated, so new data
                    // never appends to old content.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);

                    if (is != null) {
                        int len;
                        while (true) {
                            len = is.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                    }
                    fos.flush();
                    success = true;
                } catch (Exception e) {
                    // An exception while writing is logged and reported to the listener through
                    // onError.
                    Logger2.error(TAG, "downloadFile failure:" + e.getMessage());
                    if (listener != null) {
                        listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, e.getMessage());
                    }
                    success = false;
                } finally {
                    //close文件流
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger2.error(TAG, "downloadFile stream close exception:" + e.getMessage());
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Logger2.error(TAG, "downloadFile close exception:" + e.getMessage());
                            // A failed output close clears success, so onSuccess is not called,
                            // and onError is not called either.
                            success = false;
                        }
                    }
                }

                // onSuccess gets the absolute path only if the copy finished and the output stream
                // closed without error.
                if (success  &&  listener != null  ) {
                    listener.onSuccess(file.getAbsolutePath());
                }
            }
        });
    }


    /**
     * 获取hls 密钥
     */
    public static void getHlsSecretKey(final String keyUrl, final IResultListener<byte[]> listener) {
        // A null listener is rejected along with an empty URL, because every result is delivered
        // through the listener.
        if (TextUtils.isEmpty(keyUrl)  ||  listener == null) {
            Logger2.error(TAG, "getHlsSecretKey failure:keyUrl is null");
            if (listener != null) {
                listener.onError(NET_ERROR_INPUT_PARAMS, "params is invalid");
            }
            return;
        }


        // The blocking request runs on the RxJava io scheduler, and results are observed on the
        // Android main thread, so both listener calls happen there.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                // data stays null after an exception, on an error status or when there is no body,
                // and an error is emitted instead.
                byte[] data = null;
                try {
                    Request request = new Request.Builder().url(keyUrl).build();
                    // This uses the shared okHttpClient, and the blocking execute is allowed
                    // because subscribe runs on the io scheduler.
                    Response response = okHttpClient.newCall(request).execute();

                    ResponseBody body = response.body();

                    // Key bytes are read only from a 2xx reply that has a body, and any other
                    // reply leaves data null.
                    if (body != null  &&  response.isSuccessful()) {
                        data = body.bytes();
                    }
                    response.close();
                } catch (MalformedURLException e) {
                    Logger2.error(TAG, "getHlsSecretKey url exception:" + e.getMessage());
                } catch (IOException e) {
                    Logger2.error(TAG, "getHlsSecretKey io exception:" + e.getMessage());
                }

                // Only one of onNext or onError is emitted, and the later onComplete after onError
                // has no effect because the stream has already ended.
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    emitter.onError(new Throwable("download key failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        listener.onSuccess(bytes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure, including exceptions thrown out of subscribe, reaches the
                        // listener as NET_ERROR_INPUT_PARAMS with the throwable's message.
                        listener.onError(NET_ERROR_INPUT_PARAMS, throwable.getMessage());
                    }
                });
    }


}
