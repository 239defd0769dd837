/*
 * Keeps a process-wide cache of server-driven settings and refreshes it from the account service's
 * remember-password request. The constructor loads the hot-reboot ad interval from the key-value
 * store, defaulting to 60000 ms. syncRememberPwd later overwrites that interval and passes the
 * other response fields to LoginPrefs and to services looked up in ServiceLocator. A service the
 * locator does not return only skips its own setting. A failed request or an empty response leaves
 * every cached and stored value as it was.
 */
package app.account2;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.landalia.account.entity.RememberPwdEntity;
import com.landalia.api_cloud_quatemex.api.IQuateMexApi;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.lib_json_kit.GsonKit;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.account5.AccountStore;
import app.account5.LoginPrefs;
import app.componentlocator.ServiceLocator;
import net.ellazo.DeviceIdProvider;
import app.kvstore.KeyValueStore;

public class ConfigSyncManager {
    /**
     * May be null; every read and write below checks it first, so a missing store only loses
     * persistence.
     */
    public final KeyValueStore sharedPrefs = AccountStore.INSTANCE.getStore();
    /**
     * In milliseconds. It stays 60000 when the store is null or holds no saved value.
     */
    public int hotRebootAdTime = 60000;
    /**
     * The JVM creates the instance when this holder is first touched, which gives lazy,
     * thread-safe creation without locking. The constructor is public, so other instances can
     * still be made.
     */
    public static class InstanceHolder {
        /**
         * 静态内部类方式持有单例
         */
        public static final ConfigSyncManager instance = new ConfigSyncManager();

        public static ConfigSyncManager getInstance() {
            return instance;
        }
    }

    public ConfigSyncManager(){
        if (sharedPrefs != null) {
            // Picks up the value persisted by an earlier sync, so a restart uses the last server
            // setting before a new sync finishes.
            hotRebootAdTime = sharedPrefs.getInt("key_hot_reboot_ad_time", 60000);
        }
    }

    public static ConfigSyncManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getHotRebootAdTime() {
        return hotRebootAdTime;
    }

    /**
     * 同步异步配置项（ "Remember-PWD"请求）
     */
    public void syncRememberPwd() {
        // Prefers the account manager from the locator and falls back to the YOSEE instance when
        // no AccountMgrApi is registered.
        AccountMgrApi api = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        AccountMgr defaultAccountMgr = AccountMgrInstance.YOSEE.get();
        AccountMgr accountMgr = null;
        if (api != null) {
            accountMgr = api.getAccountMgr();
        } else {
            accountMgr = defaultAccountMgr;
        }
        // The device id is upper-cased before it is sent. onStart and onFail do nothing, so a
        // failed request changes no state.
        accountMgr.getHttpService().rememberPwd(DeviceIdProvider.getInstance().getDeviceId().toUpperCase(), new SubscriberListener() {
            public void onStart() {
            }

            public void onSuccess(@NonNull JsonObject value) {
                // A null entity or a null rememberPwd block skips every update below.
                RememberPwdEntity rememberPwdEntity = GsonKit.Companion.fromJson(value.toString(), RememberPwdEntity.class);
                if (rememberPwdEntity != null) {
                    RememberPwdEntity.RememberPwd remeberEntity = rememberPwdEntity.rememberPwd;
                    if (remeberEntity != null) {
                        // The server sends seconds; for example 30 becomes 30000 ms.
                        hotRebootAdTime = remeberEntity.hotRebootAdvSec * 1000;
                        if (sharedPrefs != null) {
                            // The event duration is stored unconverted, in seconds.
                            sharedPrefs.putInt("key_hot_reboot_ad_time", getHotRebootAdTime());
                            sharedPrefs.putInt("key_monitor_alarm_event_duration", rememberPwdEntity.rememberPwd.eventJumpControlSec);
                        }
                        boolean autoUploadLog = true;
                        int qlPlayerType = rememberPwdEntity.rememberPwd.playerType;
                        IDebugApi api2 = ServiceLocator.getInstance().getService(IDebugApi.class);
                        if (api2 != null) {
                            // Only a player type of 1 enables the QL player; any other value
                            // disables it.
                            api2.enableQLPlayer(1 == qlPlayerType);
                        }
                        int playbackDays = rememberPwdEntity.rememberPwd.cardPlayDays;
                        LoginPrefs.getInstance().setPlaybackDays(playbackDays);
                        LoginPrefs.getInstance().setFreeCloudSecond(rememberPwdEntity.rememberPwd.freeCloudServiceSecond);
                        if (rememberPwdEntity.rememberPwd.thirdFlowUrl != null) {
                            LoginPrefs.getInstance().setFreeVideoUrl(rememberPwdEntity.rememberPwd.thirdFlowUrl);
                        }
                        ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi.class);
                        if (configDeviceApi != null) {
                            // Auto upload stays true only when the field equals the AUTO_UPLOAD
                            // value; maxDayTimes is passed through unchanged.
                            if (rememberPwdEntity.rememberPwd.autoUploadLog != RememberPwdEntity.AutoUploadLog.AUTO_UPLOAD.getValue()) {
                                autoUploadLog = false;
                            }
                            configDeviceApi.setConfigFailedUploadLog(autoUploadLog, rememberPwdEntity.rememberPwd.maxDayTimes);
                        }
                        // A null URL keeps whatever guide URL was saved before.
                        if (rememberPwdEntity.rememberPwd.iisSearchLeadUrl != null) {
                            IQuateMexApi api3 = ServiceLocator.getInstance().getService(IQuateMexApi.class);
                            if (api3 != null) {
                                api3.saveIISGuideWebUrl(rememberPwdEntity.rememberPwd.iisSearchLeadUrl);
                            }
                        }
                        Integer fgVssEntrySwitcher = rememberPwdEntity.rememberPwd.fgVssEntrySwitcher;
                        AccountSPApi save2 = ServiceLocator.getInstance().getService(AccountSPApi.class);
                        if (save2 != null) {
                            // The boxed value can be null and is passed on as is.
                            save2.setFgVssEntrySwitcher(fgVssEntrySwitcher);
                        }
                        if (save2 != null) {
                            save2.updateGlobalSwitcher(rememberPwdEntity.rememberPwd.switcher);
                        }
                    }
                }
            }

            public void onFail(@NonNull Throwable e) {
            }
        });
    }
}
