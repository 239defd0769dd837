/*
 * Requests the scenarios file from HttpApi2 and, once the response body arrives, passes it to
 * ScenariosFileUtil to be written to disk. Both the network stage and the disk stage report start,
 * result and error only through log lines tagged DownloadScenariosUtil.
 */
package com.landalia.compo_impl_confignet.utils;

import app.http.subscriber.HttpListener;
import okhttp3.ResponseBody;
import logging.Logger2;
import net.ellazo.HttpApi2;

public class DownloadScenariosUtil {

    /**
     * Every callback here only logs, so callers get no success or failure signal. Writing the file
     * is delegated to ScenariosFileUtil.saveResponseBody.
     */
    public static void downloadScenarios() { // 下载情景模式文件
        HttpApi2.getInstance().downloadScenariosFile2(new HttpListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody response_body) {
                // method_name strings are only log labels; this stage is logged as
                // SubscriberListener.onFinish, although the callback is onNext.
                String method_name = "download(), SubscriberListener.onFinish(responseBody)";
                Logger2.info("DownloadScenariosUtil", method_name);
                // Saving starts only after a body arrives here. A failed request goes to onError
                // below, and then nothing is written.
                ScenariosFileUtil.saveResponseBody(response_body, new ScenariosFileUtil.ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        String method_name = "download(), DiskOperatorListener.onFinish(data)";
                        Logger2.info("DownloadScenariosUtil", method_name);
                    }

                    @Override
                    public void onError(String e) {
                        String method_name = "download(), DiskOperatorListener.onError(..), e = " + e;
                        Logger2.info("DownloadScenariosUtil", method_name);
                    }

                    @Override
                    public void onStart() {
                        String method_name = "download(), DiskOperatorListener.onStart()";
                        Logger2.info("DownloadScenariosUtil", method_name);
                    }
                });

            }

            @Override
            public void onError(String error_code, Throwable throwable) {
                // The error code and throwable are joined into one message; a null throwable
                // prints as "null".
                String method_name = "download(), SubscriberListener.onError(..), error_code = " + error_code + ", throwable = " + throwable;
                Logger2.info("DownloadScenariosUtil", method_name);
            }

            @Override
            public void onStart() {
                String method_name = "download(), SubscriberListener.onStart()";
                Logger2.info("DownloadScenariosUtil", method_name);
            }
        });
    }

}
