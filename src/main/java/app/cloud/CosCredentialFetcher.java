/*
 * Requests a COS temporary credential for a did and type through HttpService and passes the result
 * to an HttpListener. Success JSON is parsed with Gson into CosCredential and handed to onNext; a
 * failure becomes an error code from HttpErrorParser and goes to onError with the throwable.
 */
package app.cloud;

import androidx.annotation.NonNull;

import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import com.google.gson.JsonObject;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.CosCredential;
import com.fenrevo.iotvideo.accountmgr.HttpService;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

/**
 * COS 临时密钥获取
 */
public class CosCredentialFetcher {


    public static void requestCredential(HttpService httpService, String did, int type, HttpListener<CosCredential> httpListener) {
        httpService.getCosCredential(did, type, new SubscriberListener() {
            // Nothing is forwarded here, so this adapter never calls the listener's onStart.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                CosCredential credential = GsonKit.Companion.fromJson(json.toString(), CosCredential.class);
                httpListener.onNext(credential);
            }


            @Override
            public void onFail(@NonNull Throwable throwable) {
                httpListener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });
    }
}
