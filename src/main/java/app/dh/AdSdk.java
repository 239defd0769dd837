/*
 * Entry point held as a lazily created singleton: init keeps the context, forwards all
 * configuration to the ApiClient singleton, passes the fixed xorKey to SharedPrefsUtils, and can
 * rebuild the HTTP client.
 */
package app.dh;

import android.content.Context;

public class AdSdk {
    public AdSdk() {
    }

    /**
     * The holder class is initialised on first access, so INSTANCE is created once, on demand,
     * under class-initialisation locking.
     */
    public static class InstanceHolder {
        public final static AdSdk INSTANCE = new AdSdk();

        public static AdSdk getInstance() {
            return AdSdk.InstanceHolder.INSTANCE;
        }
    }

    public final static AdSdk getInstance() {
        return AdSdk.InstanceHolder.getInstance();
    }

    public final String xorKey = "XOR_CRYPTO_KEY_PLACEHOLDER";

    public Context context;

    public void init(Context context, String appName, String appVersion, String appId, String userId
            , String region, String sdkVersion, String baseUrl, String secretIdPrefix, String secretKeyPrefix,String phoneModel,boolean doResetClient) {
        this.context = context;
        ApiClient.getInstance().init(context,appName, appVersion, appId, userId
                , region, sdkVersion, baseUrl, secretIdPrefix, secretKeyPrefix,phoneModel);
        SharedPrefsUtils.getInstance().setCryptoKey(xorKey);
        // With doResetClient false, the client built in the ApiClient constructor, which has no
        // LoggingInterceptor, stays in use.
        if (doResetClient) {
            resetClient();
        }
    }

    /**
     * Only the first call adds a LoggingInterceptor to the shared builder.
     */
    public void resetClient() {
        ApiClient.getInstance().rebuildClient();
    }

}
