package app.tag;

import android.text.TextUtils;

import com.landalia.base_gw_utils.version.VersionUtils;

import app.app.AppBuildInfo;
import zenrevan.ZenreVanAppConfig;
import logging.Logger2;

public class AppTagUtils {
    /**
     * volatile lets threads that skip the lock see a fully published tag.
     */
    public static volatile String cachedTag;
    public static final Object LOCK = new Object();

    /**
     * Builds the tag from the app id and cached version once, under double-checked locking. For
     * version "9999" it is rebuilt on every call and never cached. It stays null, and is retried,
     * while ZenreVanAppConfig is uninitialized.
     */
    public static String getAppTag() {
        if (cachedTag == null) {
            synchronized (LOCK) {
                if (cachedTag == null) {
                    String cachedVersion1 = VersionUtils.getCachedVersion(AppBuildInfo.versionName);
                    if (TextUtils.equals(cachedVersion1, "9999")) {
                        if(ZenreVanAppConfig.isInitialized()){
                            return ZenreVanAppConfig.getAppId() + "9999";
                        }else {
                            Logger2.debug("AppTagUtils","ZenreVanAppConfig is not init");
                        }
                    } else {
                        if(ZenreVanAppConfig.isInitialized()){
                            cachedTag = ZenreVanAppConfig.getAppId() + cachedVersion1;
                        }else {
                            Logger2.debug("AppTagUtils","ZenreVanAppConfig is not init");
                        }
                    }
                }
            }
        }
        return cachedTag;
    }
}
