/*
 * Keeps the signed-in account's fields and a few per-user flags in a key-value file registered by
 * the constructor, and forwards identity, token refresh, logout and region updates to
 * AccountDataSyncManager. getLocalAccountInfo rebuilds an Account from the stored keys and
 * clearAccount overwrites that same set. The user id from the sync manager is folded into the
 * pin-code and global switcher keys, so each user sees their own values. getToken and
 * getServerUserId derive their results from the active account and user id rather than from the
 * stored file.
 */
package com.landalia.compo_impl_account.api_impl.sp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.kvstore.KeyValueConfig;
import app.kvstore.KeyValueManager;
import app.kvstore.KeyValueStore;

import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.prinodex.yooseecompose.features.account.api.entities.LoginType;

import app.account.Account;
import app.account5.AccountStore;
import app.app.AppBuildInfo;
import app.bits.BitUtils;
import com.landalia.p2p.utils.ByteUtils;
import logging.Logger2;
import app.numparse.NumberParser;
import app.keyvalue.StorageManager;
import token.TokenInfo;

public class AccountSPApiImpl implements AccountSPApi {

    private static final String TAG = "AccountSPApiImpl";

    /**
     * 键值存储文件名
     */
    private static final String KV_FILE_ACCOUNT_SHARED = "account_shared";
    private static final String KEY_RESERVE = "Reserve";
    private static final String SESSIONID2 = "SessionId2";

    private static final String ACC_INFO_3C = "account_info_3c";
    private static final String ACC_INFO_PHONE = "account_info_phone";
    private static final String ACC_INFO_EMAIL = "account_info_email";
    private static final String ACC_INFO_COUNTRY_CODE = "account_info_country_code";
    private static final String ACC_INFO_SESSION_ID = "account_info_session_id";

    private static final String CODE1 = "code1";
    private static final String CODE2 = "code2";
    private static final String LOGINTYPE = "logintype";
    private static final String WXNICKNAME = "wxnickname";
    private static final String WXHEADIMGURL = "wxheadimgurl";
    private static final String WXAUTOID = "wxautoid";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USER_REGION = "keyUserRegion";
    private static final String KEY_EMAILVALID = "emailValided";
    // iot
    private static final String KEY_IOT_ACCESS_ID = "iotAccessId";
    private static final String KEY_IOT_ACCESS_TOKEN = "iotAccessToken";
    private static final String KEY_IOT_TOKEN_EXPIRED_TIME = "iotTokenExpiredTime";

    public static final String KEY_TERMINAL_ID = "terminalId";
    public static final String KEY_REG_REGION = "regRegion";

    // is show trouble dialog with device pin code.
    public static final String KEY_SHOULD_SHOW_PIN_CODE = "KEY_SHOULD_SHOW_PIN_CODE";

    //return fg-vss-oursys-switcher
    public final static String KEY_FG_VSS_ENTRY_SWITCHER = "KEY_FG_VSS_ENTRY_SWITCHER";

    //return global-switcher
    public final static String KEY_GLOBAL_SWITCHER = "KEY_GLOBAL_SWITCHER";

    /**
     * Set by every constructor call, so the instance built most recently, whether through
     * getInstance or directly, is the one getInstance returns.
     */
    private static volatile AccountSPApiImpl sInstance;

    private final KeyValueStore mKVService;

    public static AccountSPApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (AccountSPApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new AccountSPApiImpl();
                }
            }
        }
        return sInstance;
    }

    public AccountSPApiImpl() {
        KeyValueConfig config = new KeyValueConfig(
                AppBuildInfo.application,
                StorageManager.getKeyValuePath(),
                KV_FILE_ACCOUNT_SHARED,
                null,
                2
        );
        // The config is registered first and the store is then looked up by the same file name, so
        // both refer to the account_shared file.
        KeyValueManager.Companion.getInstance().addConfig(config);
        mKVService = KeyValueManager.Companion.getInstance()
                .findServiceByFileName(KV_FILE_ACCOUNT_SHARED);
        sInstance = this;
    }

    @Override
    public void clearAccount() {
        // Overwrites with null every key that getLocalAccountInfo reads, including the iot,
        // terminal and registration-region keys; the per-user pin-code flags, the fg-vss switcher
        // and the global switcher keys are left as they are.
        mKVService.put(ACC_INFO_3C, null);
        mKVService.put(ACC_INFO_PHONE, null);
        mKVService.put(ACC_INFO_EMAIL, null);
        mKVService.put(ACC_INFO_SESSION_ID, null);
        mKVService.put(CODE1, null);
        mKVService.put(CODE2, null);
        mKVService.put(ACC_INFO_COUNTRY_CODE, null);
        mKVService.put(SESSIONID2, null);
        mKVService.put(KEY_NICKNAME, null);
        mKVService.put(LOGINTYPE, null);
        mKVService.put(WXNICKNAME, null);
        mKVService.put(WXHEADIMGURL, null);
        mKVService.put(WXAUTOID, null);
        mKVService.put(KEY_EMAILVALID, null);
        mKVService.put(KEY_IOT_ACCESS_ID, null);
        mKVService.put(KEY_IOT_ACCESS_TOKEN, null);
        mKVService.put(KEY_IOT_TOKEN_EXPIRED_TIME, null);
        mKVService.put(KEY_RESERVE, null);
        mKVService.put(KEY_USER_REGION, null);
        mKVService.put(KEY_TERMINAL_ID, null);
        mKVService.put(KEY_REG_REGION, null);
    }

    @Override
    public void clearShowPinCodeDialogDeviceId(String deviceId) {
        // The key joins the prefix, current user id and device id, e.g. user "42" and device "abc"
        // give "KEY_SHOULD_SHOW_PIN_CODE42abc", matching the key written by
        // saveBindDeviceIdShouldShowPinCodeDialog and read by shouldShowPinCodeDialog.
        String key = KEY_SHOULD_SHOW_PIN_CODE + getUserId() + deviceId;
        mKVService.remove(key);
    }

    @Override
    public boolean fgVssEntryEnable() {
        Integer integer = getFgVssEntrySwitcher();
        // An unset switcher reads as null and so as disabled; only a stored value of exactly 1
        // enables the entry.
        if (integer == null) {
            return false;
        }
        return integer == 1;
    }

    @Override
    public boolean freeEventCloudServiceGuideEnabled() {
        // The switch is kept per user under the prefix plus user id and defaults to 0 when nothing
        // was saved for that user.
        String key = KEY_GLOBAL_SWITCHER + getUserId();
        int value = mKVService.getInt(key, 0);
        // 取全局开关的第 0 位
        return BitUtils.INSTANCE.getBit(value, 0) == 1;
    }

    @Override
    public Account getActiveAccountInfo() {
        return AccountDataSyncManager.getAccountInfo();
    }

    @Override
    public int getAlarmEventMonitorDuration() {
        // Reads a different store than mKVService; 30 is returned both when that store is
        // unavailable and when the key is absent.
        KeyValueStore kvStore = AccountStore.INSTANCE.getStore();
        if (kvStore == null) {
            return 30;
        }
        return kvStore.getInt("key_monitor_alarm_event_duration", 30);
    }

    @Nullable
    @Override
    public Integer getFgVssEntrySwitcher() {
        int value = mKVService.getInt(KEY_FG_VSS_ENTRY_SWITCHER, -1);
        // -1 is the sentinel for not set, so a stored -1 also reads back as null, the same as
        // after setFgVssEntrySwitcher(null).
        if (value == -1) {
            return null;
        }
        return value;
    }

    @Override
    public Account getLocalAccountInfo() {
        String threeNumber = mKVService.getString(ACC_INFO_3C, "");
        String phone = mKVService.getString(ACC_INFO_PHONE, "");
        String email = mKVService.getString(ACC_INFO_EMAIL, "");
        String sessionId = mKVService.getString(ACC_INFO_SESSION_ID, "");
        String code1 = mKVService.getString(CODE1, "");
        String code2 = mKVService.getString(CODE2, "");
        String countryCode = mKVService.getString(ACC_INFO_COUNTRY_CODE, "");
        // Defaults differ by field: loginType, wxAutoId and sessionId2 fall back to "0", reserve
        // to -1 and the emailValided flag to "1".
        String loginType = mKVService.getString(LOGINTYPE, "0");
        String wxNickName = mKVService.getString(WXNICKNAME, "");
        String wxHeadImgUrl = mKVService.getString(WXHEADIMGURL, "");
        String wxAutoId = mKVService.getString(WXAUTOID, "0");
        String sessionId2 = mKVService.getString(SESSIONID2, "0");
        String nickname = mKVService.getString(KEY_NICKNAME, "");
        int reserve = mKVService.getInt(KEY_RESERVE, -1);
        String emailValided = mKVService.getString(KEY_EMAILVALID, "1");
        String userRegion = mKVService.getString(KEY_USER_REGION, "");
        // All keys are read first, but without a stored threeNumber value no Account is built and
        // null is returned.
        if (TextUtils.isEmpty(threeNumber)) {
            return null;
        }

        Account account = new Account(
                threeNumber,
                email,
                phone,
                sessionId,
                code1,
                code2,
                countryCode,
                loginType,
                wxNickName,
                wxHeadImgUrl,
                wxAutoId,
                sessionId2,
                reserve,
                nickname,
                emailValided,
                userRegion
        );
        // The iot, terminal and registration-region fields are not constructor arguments and are
        // assigned afterwards; a missing expiry reads as 0.
        account.iotVideoAccessId = mKVService.getString(KEY_IOT_ACCESS_ID, "");
        account.iotVideoAccessToken = mKVService.getString(KEY_IOT_ACCESS_TOKEN, "");
        account.expireTime = mKVService.getInt(KEY_IOT_TOKEN_EXPIRED_TIME, 0);

        account.terminalId = mKVService.getString(KEY_TERMINAL_ID, "");
        account.regRegion = mKVService.getString(KEY_REG_REGION, "");
        return account;
    }

    @Override
    public String getLocalLoginType() {
        String loginType = mKVService.getString(LOGINTYPE, "1");
        // Falls back to "1" both for an absent key and for a null from the store, whereas
        // getLocalAccountInfo defaults the same key to "0".
        return loginType == null ? "1" : loginType;
    }

    @Override
    public LoginType getLoginType() {
        return AccountDataSyncManager.getLoginType();
    }

    @Nullable
    @Override
    public String getRegRegion() {
        // Taken from the sync manager's active account, not from the stored file; with no active
        // account an empty string is returned.
        Account account = getActiveAccountInfo();
        if (account != null) {
            return account.regRegion;
        }

        return "";
    }

    @Override
    public String getRegion() {
        Account account = getActiveAccountInfo();
        if (account != null) {
            return account.region;
        }

        return "";
    }

    @Nullable
    @Override
    public Integer getServerUserId() {
        String userId = getUserId();
        try {
            // OR-ing with 0x80000000 sets the sign bit, e.g. user id "123" gives 123 | 0x80000000
            // = -2147483525; an exception from the parse is logged and yields null.
            return NumberParser.INSTANCE.parseIntSafe(userId) | 0x80000000;
        } catch (Exception e) {
            Logger2.error(TAG, "getServerUserId error", e);
            return null;
        }
    }

    @Override
    public String getToken() {
        Account account = getActiveAccountInfo();
        Logger2.info(TAG, "getToken: hasAccount=" + (account != null));
        // A missing account, or an empty session id, either code or threeNumber value, yields an
        // empty token rather than a partial one.
        if (account == null
                || TextUtils.isEmpty(account.sessionId)
                || TextUtils.isEmpty(account.rCode1)
                || TextUtils.isEmpty(account.rCode2)
                || TextUtils.isEmpty(account.threeNumber)) {
            return "";
        }
        int nId = NumberParser.INSTANCE.parseIntSafe(account.threeNumber);
        int sessionId = NumberParser.INSTANCE.parseIntSafe(account.sessionId);
        int rCode1 = NumberParser.INSTANCE.parseIntSafe(account.rCode1);
        int rCode2 = NumberParser.INSTANCE.parseIntSafe(account.rCode2);
        // The token is the hex form of the id, session id, code 1 and code 2, concatenated in that
        // order.
        return ByteUtils.toHexString(nId) + ByteUtils.toHexString(sessionId) + ByteUtils.toHexString(rCode1) + ByteUtils.toHexString(rCode2);
    }

    @Override
    public String getUserId() {
        return AccountDataSyncManager.getUserId();
    }

    @Override
    public void logout() {
        AccountDataSyncManager.logout();
    }

    @Override
    public void onMount() {
    }

    @Override
    public void onUnmount() {
    }

    @Override
    public void refreshToken(@NonNull TokenInfo tokenInfo) {
        AccountDataSyncManager.refreshAccessToken(tokenInfo);
    }

    @Override
    public void saveBindDeviceIdShouldShowPinCodeDialog(String deviceId) {
        String key = KEY_SHOULD_SHOW_PIN_CODE + getUserId() + deviceId;
        // Only presence matters: 1 is written here, and shouldShowPinCodeDialog treats any stored
        // value other than -1 as show.
        mKVService.put(key, 1);
    }

    @Override
    public void setActiveAccount(Account account) {
        AccountDataSyncManager.refreshUserInfo();
    }

    @Override
    public void setFgVssEntrySwitcher(@Nullable Integer integer) {
        // Null removes the key, so getFgVssEntrySwitcher returns null again.
        if (integer == null) {
            mKVService.remove(KEY_FG_VSS_ENTRY_SWITCHER);
            return;
        }
        mKVService.put(KEY_FG_VSS_ENTRY_SWITCHER, integer);
    }

    @Override
    public boolean shouldShowPinCodeDialog(String deviceId) {
        int shouldShow = mKVService.getInt(KEY_SHOULD_SHOW_PIN_CODE + getUserId() + deviceId, -1);
        return shouldShow != -1;
    }

    @Override
    public void updateGlobalSwitcher(Integer globSwitcher) {
        String key = KEY_GLOBAL_SWITCHER + getUserId();
        // A null switcher leaves the user's previously stored value in place.
        if (globSwitcher != null) {
            mKVService.put(key, globSwitcher);
        }
    }

    @Override
    public void updateRegRegion(String regRegion) {
        AccountDataSyncManager.updateRegRegion(regRegion);
    }
}
