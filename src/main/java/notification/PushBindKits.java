/*
 * Reports this device's push tokens to the server for the active account and records locally
 * whether the bind succeeded. bindThirdPush builds a language flag and a device-type code and
 * sends them with the tokens through HttpApi2. On an accepted response it saves a bound flag
 * through IPushSPUtilsApi. getInstance hands out one shared instance created under a class lock.
 */
package notification;

import android.content.Context;
import android.text.TextUtils;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_push.api.IPushSPUtilsApi;
import com.cydara.entity.HttpResult;

import app.account.Account;
import app.app.AppBuildInfo;
import app.device.NetUtils2;
import app.device3.DeviceInfo2;
import app.http.subscriber.HttpListener;
import app.componentlocator.ServiceLocator;
import net.ellazo.HttpApi2;

import logging.Logger2;

/**
 * @Description: push绑定工具类
 */
public class PushBindKits {
    private static final String TAG = "PushBindKits";
    public static PushBindKits instance;

    public static PushBindKits getInstance() {
        synchronized (PushBindKits.class) {
            if (instance == null) {
                instance = new PushBindKits();
            }
        }
        return instance;
    }

    /**
     * 谷歌Or第三方平台推送
     */
    public void bindThirdPush(Context context, String googleId, String jPushToken) {
        Logger2.info(TAG, "bindThirdPush googleId = " + googleId + ", JPushToken = " + jPushToken);
        AccountSPApi accountSPService = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account account = accountSPService.getActiveAccountInfo();
        // Without an active account that has a threeNumber, nothing is sent and no bind flag
        // changes.
        if (account == null || TextUtils.isEmpty(account.threeNumber)) {
            Logger2.error(TAG, "account is null");
            return;
        }
        // "1" when NetUtils2 reports Simplified Chinese, otherwise "0".
        String phoneCountry = NetUtils2.isSimplifiedChinese(AppBuildInfo.application) ? 1 + "" : 0 + "";
        String phoneOpenSys = "";
        String phoneGysdk = "";
        String phoneGydata = "";
        String phoneType = "";
        // The checks run in this order and the first match wins, so a device that passes more than
        // one check gets the earlier code; any other device gets "0".
        if (DeviceInfo2.isMeizu()) {
            Logger2.debug(TAG, "魅族手机");
            phoneType = "3";
        } else if (DeviceInfo2.isPhoneTypeTwo()) {
            phoneType = "2";
        } else if (DeviceInfo2.isPhoneTypeOne()) {
            phoneType = "1";
        } else {
            Logger2.debug(TAG, "其他手机");
            phoneType = "0";
        }
        HttpApi2.getInstance().bindThirdPush2(phoneCountry, phoneOpenSys, phoneGysdk, phoneGydata, phoneType,
               "", "1", jPushToken,googleId, new HttpListener<HttpResult>() {
                    @Override
                    public void onStart() {
                        Logger2.error(TAG, "bindThirdPush start");
                    }

                    @Override
                    public void onNext(HttpResult data) {
                        Logger2.info(TAG, "bindThirdPush onNext：" + data);
                        // These two error codes count as success; any other code, and onError,
                        // leave the saved bind flag unchanged.
                        if ("0".equals(data.getError_code())
                                || "10901070".equals(data.getError_code())
                        ) {
                            // In the test environment the flag follows whether googleId is
                            // non-empty; otherwise it follows jPushToken. So an empty token of the
                            // relevant kind records not-bound even after a successful call.
                            if (AppBuildInfo.isTestEnv) {
                                IPushSPUtilsApi servicePushSP = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
                                if (servicePushSP != null) {
                                    servicePushSP.saveIsPushBind(!TextUtils.isEmpty(googleId));
                                }
                            } else {
                                IPushSPUtilsApi servicePushSP = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
                                if (servicePushSP != null) {
                                    servicePushSP.saveIsPushBind(!TextUtils.isEmpty(jPushToken));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, Throwable t) {
                        Logger2.error(TAG, "bindThirdPush onError：" + code + "\t" + t);
                    }
                });
    }

}
