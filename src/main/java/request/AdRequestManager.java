package request;

import com.google.gson.JsonObject;

import app.dh.ApiClient;
import app.dh.ProgressSubscriber;
import app.dh.ResultCallback;
import io.reactivex.Observable;

/**
 * The Weibo banner's ad request (widget/WbBannerView): asked of the ad layer's server through its
 * client (app/dh/ApiClient), as the own ads are.
 */
public class AdRequestManager {

    public static AdRequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final AdRequestManager INSTANCE = new AdRequestManager();
    }

    public void request(ResultCallback<JsonObject> callback, boolean useHandler) {
        ApiClient client = ApiClient.getInstance();
        client.setBaseUrl(client.baseUrl);
        Observable<JsonObject> observable = client.apiService.getWeiboAd();
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, useHandler);
        subscriber.setRetryCallback(() -> client.subscribe2(observable, subscriber));
        client.subscribe2(observable, subscriber);
    }
}
