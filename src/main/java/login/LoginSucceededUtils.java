/*
 * Applies a successful login result to local state. It resets the push-bind flag, stores recent
 * credentials and the session, fills the active account record from the result and syncs it. It
 * then starts app SDKs and a device sync whose completion broadcasts a refresh and updates VAS
 * state. The isReoprted flag threads through to skip GSDK registration and the main screen, and
 * every service fetched from ServiceLocator is null-checked, so a missing one just skips its step.
 */
package login;

import static app.app.AppBuildInfo.application;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.account.Account;
import app.account5.LoginPrefs;
import com.landalia.account.datasync.AccountDataSyncManager;
import app.accountname.AccountNameUtils;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import com.landalia.account.utils.VasTokenUtils;
import com.landalia.api_dev_list.api.ISyncDevTaskApi;
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.compo_api_push.api.IPushSPUtilsApi;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.lib_district_code.DistrictCodeList;
import com.cydara.entity.LoginResult;
import com.cydara.http.HttpRegistrant;

import contact.callback.TaskCallback;

public class LoginSucceededUtils {
    /**
     * Passes isReoprted as false, so this path always registers GSDK and opens the main screen.
     */
    public static void onLoginSucceeded(LoginResult loginResult, String loginAccountId, String loginPass, boolean isThirdLogin, int loginType, boolean isMobileLogin, DistrictCodeList.DistrictCodeBean selectDistrict, boolean isRememberPass) {
        handleLoginSucceeded(loginResult, loginAccountId, loginPass, isThirdLogin, loginType, isMobileLogin, selectDistrict, isRememberPass, false);
    }

    /**
     * @param isReoprted 为 true 时不注册 GSDK，也不打开主界面
     */
    public static void handleLoginSucceeded(LoginResult loginResult, String loginAccountId, String loginPass, boolean isThirdLogin, int loginType, boolean isMobileLogin, DistrictCodeList.DistrictCodeBean selectDistrict, boolean isRememberPass, boolean isReoprted) {
        Logger2.info("LoginSucceededUtils", "onLoginSucceeded: LoginResult=" + loginResult.toString()
                + ", accountName=" + loginAccountId
                + ", isThirdLogin=" + isThirdLogin
                + ", thirdType=" + loginType
                + ", isMobileLogin=" + isMobileLogin
                + ", districtCodeBean=" + selectDistrict
                + ", isRememberPwd=" + isRememberPass);

        // Clears the saved push-bind flag for the new session; nothing happens if the push service
        // is not registered.
        IPushSPUtilsApi pushSPUtilsApi = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class);
        if (pushSPUtilsApi != null) {
            pushSPUtilsApi.saveIsPushBind(false);
        }

        // Recent account and password are stored only for non-third-party logins. The account id
        // first goes through AccountNameUtils conversion when it needs it, so the stored value is
        // the converted form.
        if (!isThirdLogin) {

            if (AccountNameUtils.needsConversion(loginAccountId)) {
                loginAccountId = AccountNameUtils.convert(loginAccountId);
            }

            LoginPrefs.getInstance().setRecentAccountOrPhone(loginAccountId);
            LoginPrefs.getInstance().setRecentPassOrPhone(loginPass);

        }

        LoginPrefs.getInstance().setRememberPass(isRememberPass);
        HttpRegistrant.getInstance().saveUserIdAndSessionId(loginResult.getUserID(), loginResult.getSessionID());
        HttpRegistrant.getInstance().saveIsToLogin(true);
        VasTokenUtils.saveVasTokenFromLogin(loginResult);

        // Reuses the active account when one exists, so any field not assigned below keeps its
        // earlier value; otherwise it starts from a new Account.
        Account account = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        if (account == null) {
            account = new Account();
        }
        account.threeNumber = loginResult.getUserID();
        account.phone = loginResult.getPhoneNO();
        account.email = loginResult.getEmail();
        account.sessionId = loginResult.getSessionID();
        account.rCode1 = loginResult.getP2PVerifyCode1();
        account.rCode2 = loginResult.getP2PVerifyCode2();
        account.countryCode = loginResult.getCountryCode();
        // loginResult.getData() is dereferenced here and below without a check, so the result must
        // carry a data object.
        account.region = loginResult.getData().getArea();
        if (isThirdLogin) {
            // Maps third-party login types to stored codes: 1 to "1", 4 to "2", 5 to "3", 6 to
            // "4". Any other value, such as 2, leaves loginType as it was on the reused account,
            // or as a new Account starts it.
            switch (loginType) {
                case 1:
                    account.loginType = "1";
                    break;
                case 4:
                    account.loginType = "2";
                    break;
                case 5:
                    account.loginType = "3";
                    break;
                case 6:
                    account.loginType = "4";
                    break;
            }
            // For third-party logins the flag records only whether a head URL was returned;
            // password logins always store "0".
            if (loginResult.getData().getHeadUrl() != null) {
                account.headUrlFlag = "1";
            } else {
                account.headUrlFlag = "0";
            }
        } else {
            account.loginType = "0";
            account.headUrlFlag = "0";
        }

        account.sessionId2 = loginResult.getSessionID2();
        account.nickName = loginResult.getNickName();
        account.wxHeadImgUrl = loginResult.getData().getHeadUrl();

        account.iotVideoAccessId = loginResult.getData().getAccessId();
        account.iotVideoAccessToken = loginResult.getData().getAccessToken();
        account.expireTime = loginResult.getData().getExpireTime();
        account.terminalId = loginResult.getData().getTerminalId();

        VasTokenUtils.saveVasTokenFromLogin(loginResult);

        // A third-party account counts as bound when it has an email or a phone; password logins
        // are always bound.
        if (isThirdLogin) {
            if (TextUtils.isEmpty(loginResult.getEmail()) && TextUtils.isEmpty(loginResult.getPhoneNO())) {
                account.bindFlag = 0;
            } else {
                account.bindFlag = 1;
            }
        } else {
            account.bindFlag = 1;
        }

        account.regRegion = loginResult.getData().getRegRegion();
        // updateRegRegion is called only with a non-empty region; an empty value still lands in
        // account.regRegion and goes to the sync below.
        if (!TextUtils.isEmpty(account.regRegion)) {
            AccountSPApiImpl.getInstance().updateRegRegion(account.regRegion);
        }
        AccountDataSyncManager.INSTANCE.sync(account);

        IAppShellApi appShellApi = ServiceLocator.getInstance().getService(IAppShellApi.class);
        if (appShellApi != null) {
            appShellApi.initAdSdk();
            appShellApi.registerTSDK();
            // registerGSDK is the only SDK step skipped for isReoprted; the ad SDK, TSDK and crash
            // user id are set either way.
            if (!isReoprted) {
                appShellApi.registerGSDK();
            }

            appShellApi.setCrashUserId();
        }
        Logger2.info("LoginSucceededUtils", "onLoginSucceeded:" + account);
        ISyncDevTaskApi syncDevTaskApi = ServiceLocator.getInstance().getService(ISyncDevTaskApi.class);
        if (syncDevTaskApi != null) {
            // Only onCompleted acts. It broadcasts the refresh action, then asks for the VAS state
            // of the listed devices when the area supports VAS and the id string is non-empty.
            // onStart and onError are empty, so a failed sync sends no broadcast.
            syncDevTaskApi.syncAllDevise(new TaskCallback() {
                @Override
                public void onCompleted() {
                    Intent intent = new Intent();
                    intent.setAction("com.prinodex.loadding.contants");
                    application.sendBroadcast(intent);

                    IDevVasAndCloudApi vasApi = ServiceLocator.getInstance().getService(IDevVasAndCloudApi.class);
                    if (vasApi != null && vasApi.isAreaSupportVas()) {
                        String deviceIdsStr = vasApi.getDeviceIdsStr();
                        if (!TextUtils.isEmpty(deviceIdsStr)) {
                            IDevVasAndCloudApi devVasAndCloudApi = ServiceLocator.getInstance().getService(IDevVasAndCloudApi.class);
                            if (devVasAndCloudApi != null) {
                                devVasAndCloudApi.updateDevVasState(deviceIdsStr, null);
                            }
                        }
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onError(@Nullable String errorMsg, @Nullable Throwable t) {
                }
            });
        }

        // Opening the main screen does not depend on the sync callback above; it only needs the
        // shell service and isReoprted false.
        if (appShellApi != null && !isReoprted) {
            appShellApi.startMainActivity(application);
        }
    }
}
