/*
 * Wraps OkHttp for three transfers: an asynchronous download that writes a response body into a
 * chosen directory, an asynchronous fetch of an HLS key's raw bytes, and a blocking file upload by
 * POST or PUT. The download and the key fetch report through IResultListener callbacks, and the
 * upload returns a boolean. Only the key fetch uses the shared static client; the download and the
 * upload each build a new OkHttpClient per call. Key results are delivered on the Android main
 * thread, while download callbacks arrive on OkHttp's own callback threads.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetUtils {

    /**
     * Codes passed to IResultListener.onError by downloadFile. -1 means an empty argument and -2
     * means a transport failure, an unsuccessful response or a failed file write.
     */
    public static final int NET_ERROR_INPUT_PARAMS = -1;
    public static final int NET_ERROR_DOWNLOAD_EXCEPTION = -2;

    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";

    private static final String TAG = "NetUtils";
    private static final int TIME_OUT = 100000000;
    private static final String CHARSET = "utf-8";
    /**
     * Shared by getHlsSecretKey; being public and non-final, other code can replace it before a
     * key fetch.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();


    /**
     * 异步下载一个文件
     */
    public static void downloadFile(String downloadUrl, final String saveDirectoryPath, final String saveFileName,
                                    final IResultListener<String> listener) {

        LogUtils.i(TAG, "downloadFile:" + downloadUrl);

        // Any empty argument fails before a request is built: the listener gets code -1
        // synchronously on the caller's thread, and with a null listener the failure is only
        // logged.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(saveDirectoryPath) ||
                TextUtils.isEmpty(saveFileName)) {
            LogUtils.e(TAG, "synDownLoadTsFile failure:params invalid");
            if (listener != null) {
                listener.onError(NET_ERROR_INPUT_PARAMS, "input params invalid");
            }
            return;
        }
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        // enqueue returns at once and OkHttp runs the call on its dispatcher threads, so every
        // listener callback below arrives off the caller's thread and this method itself reports
        // nothing about the outcome.
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    // Connection, timeout and cancellation failures arrive here as IOException;
                    // the message passed on may be null because exception messages are optional.
                    listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-2xx status the response is closed before returning because its body is
                // never read on this path; the status goes into the message, for example "download
                // failure:404".
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, "download failure:" + response.code());
                    }
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                File downloadFile = null;
                boolean isSuccess = true;
                byte[] buffer = new byte[2048];
                File directory = new File(saveDirectoryPath);
                // mkdirs also creates missing parents; its result is not checked, so a directory
                // that cannot be made shows up later as an exception from createNewFile or the
                // stream, caught below.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                try {
                    // With no body, inputStream stays null and the copy loop is skipped, so an
                    // empty file is written and still reported as success.
                    if (null != response.body()) {
                        inputStream = response.body().byteStream();
                    }
                    downloadFile = new File(directory, saveFileName);
                    // An existing file of that name is replaced rather than appended to.
                    if (downloadFile.exists()) {
                        downloadFile.delete();
                    }
                    downloadFile.createNewFile();

                    fileOutputStream = new FileOutputStream(downloadFile);
                    if (null != inputStream) {
                        int len = -1;
                        // Copies in 2048-byte chunks; read returns -1 only at end of stream, and
                        // only len bytes of each chunk are written, so a short final read of 500
                        // bytes writes exactly 500.
                        while ((len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                    }
                    fileOutputStream.flush();

                } catch (Exception e) {
                    // Any failure while creating, opening, reading or writing lands here and
                    // becomes the write-failure error instead of an exception thrown out of
                    // onResponse.
                    LogUtils.e(TAG, "downloadFile failure:" + e.getMessage());
                    isSuccess = false;
                } finally {

                    // The input stream is closed first; a failed input close is only logged, while
                    // a failed output close marks the whole download as failed.
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, "downloadFile stream close exception:" + e.getMessage());
                        }
                    }

                    if (null != fileOutputStream) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, "downloadFile close exception:" + e.getMessage());
                            isSuccess = false;
                        }
                    }
                }

                if (isSuccess) {
                    if (null != listener) {
                        // The listener receives the absolute path of the saved file, that is, the
                        // directory joined with saveFileName.
                        listener.onSuccess(downloadFile.getAbsolutePath());
                    }
                } else if (null != listener) {
                    listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, "download file write failure");
                }
            }
        });
    }

    /**
     * 异步获取Hls解密key值
     *
     * @param keyUrl 密钥下载地址
     */
    public static void getHlsSecretKey(final String keyUrl, final IResultListener<byte[]> listener) {
        // A null listener is rejected along with an empty URL since there is nowhere to deliver
        // the key; with a listener present, the empty-URL error arrives synchronously with code
        // -1.
        if (TextUtils.isEmpty(keyUrl) || (null == listener)) {
            LogUtils.e(TAG, "getHlsSecretKey failure:keyUrl is null");
            if (null != listener) {
                listener.onError(-1, "params is invalid");
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                byte[] hlsSecretKeyByte = null;
                try {
                    Request request = new Request.Builder()
                            .url(keyUrl)
                            .build();
                    Call call = okHttpClient.newCall(request);
                    // execute blocks until the server answers, which is why subscribe is moved
                    // onto Schedulers.io() below.
                    Response response = call.execute();
                    ResponseBody body = response.body();
                    if (null != body && response.isSuccessful()) {
                        hlsSecretKeyByte = body.bytes();
                    }
                    // Closed both after bytes() has read the whole body and when the status failed
                    // and nothing was read.
                    response.close();
                } catch (MalformedURLException e) {
                    LogUtils.e(TAG, "getHlsSecretKey url exception:" + e.getMessage());
                } catch (IOException e) {
                    LogUtils.e(TAG, "getHlsSecretKey io exception:" + e.getMessage());
                }
                // An empty body gives an empty array, which still counts as success. Only a
                // missing body, an unsuccessful status or a caught IOException becomes an error.
                if (null != hlsSecretKeyByte) {
                    emitter.onNext(hlsSecretKeyByte);
                } else {
                    emitter.onError(new Throwable("download key failure"));
                }
                // After onError, RxJava ignores this onComplete, so the listener receives one
                // terminal callback, not two.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                               @Override
                               public void accept(byte[] hlsSecretKeyByte) {
                                   listener.onSuccess(hlsSecretKeyByte);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Every fetch failure reaches the listener with code -1, the same
                                // code used above for invalid input.
                                listener.onError(-1, throwable.getMessage());
                            }
                        });
    }


    /**
     * 同步上传文件到服务器,使用默认的Post方法
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL) {
        // Passing a null method selects POST in the overload below.
        return uploadFileWithSyn(filePath, requestURL, null);
    }

    /**
     * 同步上传文件到服务器，三方资源上传文件到用户配置的服务器上
     *
     * @param filePath   文件路径
     * @param requestURL 上传地址
     * @param httpMethod http上传方法(PUT或POST)
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL, String httpMethod) {

        boolean result = true;
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(requestURL)) {
            LogUtils.e(TAG, "uploadFileToServer failure:file path or requestURL is null");
            return false;
        }

        File videoFile = new File(filePath);
        // Only existence is checked here; the file's bytes are read when OkHttp writes the request
        // body during execute.
        if (!videoFile.exists()) {
            LogUtils.e(TAG, "uploadFileToServer failure:file is not exist");
            return false;
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(videoFile, MediaType.parse("binary/octet-stream"));
        Request.Builder builder = new Request.Builder();
        // A fresh random UUID goes into the Authorization header on every call, so each upload
        // sends a different value.
        builder.header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(requestURL);
        // Method matching ignores case: null, empty or "post" gives POST, "put" or "Put" gives
        // PUT, and anything else, such as "PATCH", returns false before any request is sent.
        if (TextUtils.isEmpty(httpMethod) || httpMethod.toUpperCase().equals("POST")) {
            builder.post(body);
        } else if (httpMethod.toUpperCase().equals("PUT")) {
            builder.put(body);
        } else {
            LogUtils.e(TAG, "uploadFileWithSyn invalid http method");
            return false;
        }
        Request request = builder.build();
        Response response = null;
        try {
            // Blocks the calling thread, so this belongs off the main thread, as ResUploadUtils
            // runs it on Schedulers.io(); an IOException leaves response null.
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(TAG, "uploadFileWithSyn exception:" + e.getMessage());
        }

        // Only a 2xx status counts as success; the response is closed either way and its body is
        // never read.
        if ((null == response) || !response.isSuccessful()) {
            result = false;
        }
        if (null != response) {
            response.close();
        }
        return result;
    }
}
