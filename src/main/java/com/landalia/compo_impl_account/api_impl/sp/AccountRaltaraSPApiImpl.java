/*
 * Serves account-related preferences read from LoginPrefs, mostly as plain getters, with fallback
 * chains for the recently used login name and password and a day check on the saved traffic-view
 * time. The free video seconds can instead come from the plugin service. The instance is a lazily
 * created singleton reached through getInstance.
 */
package com.landalia.compo_impl_account.api_impl.sp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.account5.LoginPrefs;
import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;

public class AccountRaltaraSPApiImpl implements AccountRaltaraSPApi {
    private static final String TAG = "AccountRaltaraSPApiImpl";

    private static AccountRaltaraSPApiImpl sInstance = null;

    /**
     * Double-checked creation under the class lock; the constructor is private, so this is the
     * only way to obtain an instance.
     */
    public static AccountRaltaraSPApiImpl getInstance() {
        if(sInstance == null) {
            synchronized (AccountRaltaraSPApiImpl.class) {
                if(sInstance == null) {
                    sInstance = new AccountRaltaraSPApiImpl();
                }
            }
        }

        return sInstance;
    }

    private AccountRaltaraSPApiImpl() {

    }

    @Override
    public int getFreeVideoSecond(@Nullable String oemKey) {
        IPluginApi iPluginApi = ServiceLocator.getInstance()
                .getService(IPluginApi.class);
        // The OEM free time comes from the plugin only outside the Prinodex app and with a non-empty
        // key. In every other case, including a missing plugin service, the stored free cloud
        // seconds are used.
        if (iPluginApi != null && !iPluginApi.isPrinodexApp() && !TextUtils.isEmpty(oemKey)) {
            return iPluginApi.getOEMFreeEventTime(oemKey);
        }

        return LoginPrefs.getInstance().getFreeCloudSecond();
    }

    @Nullable
    @Override
    public String getFreeVideoUrl() {
        return LoginPrefs.getInstance().getFreeVideoUrl();
    }

    @Nullable
    @Override
    public String getRecentName() {
        // Tries the stored account-or-phone value first, then the recent name; null and empty both
        // count as missing, so an empty account value falls through.
        String recentName = LoginPrefs.getInstance().getRecentAccountOrPhone();

        if(recentName == null || "".equals(recentName)) {
            recentName = LoginPrefs.getInstance().getRecentName();
        }

        // When both are missing the recent email is returned as is, which may itself be null or
        // empty.
        if(recentName == null || "".equals(recentName)) {
            return LoginPrefs.getInstance().getRecentEmail();
        }

        return recentName;
    }

    @Nullable
    @Override
    public String getRecentPwd() {
        String recentPwd = LoginPrefs.getInstance().getRecentPassOrPhone();

        // Same fallback rule as getRecentName: the pass-or-phone value wins unless it is null or
        // empty, and then the plain recent password is used.
        if(recentPwd == null || "".equals(recentPwd)) {
            return LoginPrefs.getInstance().getRecentPass();
        }

        return recentPwd;
    }

    @Override
    public int getSDPlaybackEventDays() {
        return LoginPrefs.getInstance().getPlaybackDays();
    }

    @Override
    public boolean getTodayHaveShowUsingTrafficView() {
        long time = LoginPrefs.getInstance().getTrafficViewTime();
        // A stored time of 0 is treated as never saved and reads as false; any other value, as
        // written by saveShowUsingTrafficViewTime, is true only if it falls on today.
        if (time != 0) {
            return DateUtils.isToday(time);
        }
        return false;
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void saveShowUsingTrafficViewTime(long time) {
        LoginPrefs.getInstance().setTrafficViewTime(time);
    }
}
