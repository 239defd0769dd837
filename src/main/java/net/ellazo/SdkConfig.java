package net.ellazo;

import android.content.Context;
import android.text.TextUtils;

import com.cydara.http.HttpRegistrant;

import app.device.NetUtils2;
import app.device.PrefsStore;

/**
 * Singleton that keeps the context from the last initSdk call. Every preference method uses that
 * context, so calling them before initSdk passes a null context.
 */
public class SdkConfig {
    private Context context;

    private SdkConfig() {
    }

    private static class SdkConfigHolder {
        private static final SdkConfig instance = new SdkConfig();

        public static SdkConfig getInstance() {
            return instance;
        }
    }

    public static final SdkConfig getInstance() {
        return SdkConfigHolder.getInstance();
    }

    /**
     * 初始化SDK
     *
     * @param context     上下文
     * @param appId       第三方应用Id
     * @param appToke     第三方密钥
     * @param hostAddress 服务器地址
     */
    public void init3(Context context, String appId, String appToke, String hostAddress) {
        // Uses a new ten-element array of zeros as the customer IDs. This replaces any stored IDs
        // that differ from it.
        initSdk(context, appId, appToke, hostAddress, new int[10]);
    }

    /**
     * 初始化SDK
     *
     * @param context     上下文
     * @param appId       第三方应用Id
     * @param appToke     第三方密钥
     * @param hostAddress 服务器地址
     * @param range       客户ID
     */
    public void initSdk(Context context, String appId, String appToke, String hostAddress, int[] range) {
        // The context must be set before the save calls below, because they read this.context.
        this.context = context;
        HttpRegistrant.getInstance().init(context, appId, appToke, hostAddress);
        saveAppIdAndToken(appId, appToke, hostAddress);
        saveCustomerIds(range);
    }

    @Deprecated
    private void saveAppIdAndToken(String appId, String appToken, String hostAddress) {
        // --- 保存APPID和APPTOKEN
        PrefsStore storeInstance = PrefsStore.getInstance();

        String appId2 = storeInstance.getString2(context, "P2P_APPID");
        String appToken2 = storeInstance.getString2(context, "P2P_APPTOKEN");

        // Writes only when the stored value is empty or differs, which avoids rewriting
        // preferences on every init.
        if (TextUtils.isEmpty(appId2) || !appId2.equals(appId)) {
            storeInstance.putString(context, "P2P_APPID", appId);
        }
        if (TextUtils.isEmpty(appToken2) || !appToken2.equals(appToken)) {
            storeInstance.putString(context, "P2P_APPTOKEN", appToken);
        }
    }

    @Deprecated
    public void saveHostList(String hostListResult) {
        PrefsStore storeInstance = PrefsStore.getInstance();
        String hostListResult2 = storeInstance.getString2(context, "P2P_HOSTLIST");
        if (TextUtils.isEmpty(hostListResult2) || !hostListResult2.equals(hostListResult)) {
            storeInstance.putString(context, "P2P_HOSTLIST", hostListResult);
        }
    }

    public void saveCustomerIds(int[] ranges) {
        PrefsStore storeInstance = PrefsStore.getInstance();
        int[] ids = storeInstance.getIntArray(context, "P2P_CUSTOMERIDS");

        // The IDs are stored only when NetUtils2.sameIntSets reports a difference from what is
        // already saved.
        if (!NetUtils2.sameIntSets(ranges, ids)) {
            storeInstance.putIntArray(context, "P2P_CUSTOMERIDS", ranges);
        }
    }

    public int[] getCustomerIds(){
        return PrefsStore.getInstance().getIntArray(context, "P2P_CUSTOMERIDS");
    }

    public void setIsToLogin(boolean isToLogin) {
        HttpRegistrant.getInstance().saveIsToLogin(isToLogin);
    }

}
