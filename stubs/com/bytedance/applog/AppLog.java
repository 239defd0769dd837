package com.bytedance.applog;

import android.content.Context;

/**
 * AppLog (analytics SDK) stand-in: keeps the configuration it is started with. It registers with no
 * server, so it holds no device id.
 */
public class AppLog {
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static String getDid() {
        return "";
    }
}
