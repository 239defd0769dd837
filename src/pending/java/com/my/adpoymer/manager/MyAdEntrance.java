/*
 * Performs one-time SDK setup from an Application. It stores the channel and init time, installs a
 * crash handler and activity lifecycle callbacks, and obtains an OAID. It then reports the outcome
 * to an optional listener and starts an ANR monitor. getInstance hands out one lazily created
 * shared object, and hasinit on it turns later init calls into no-ops. The listener must be set
 * before init, since init calls it synchronously.
 */
package com.my.adpoymer.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.my.adpoymer.config.ActivityCallbacks;
import com.my.adpoymer.interfaces.MyInitListener;
import com.my.adpoymer.monitor.LogcatMonitor;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.database.CrashHandler;
import com.my.adpoymer.util.oaid.OaidCallback;
import com.my.adpoymer.util.oaid.OaidHelper;

/**
 * 使用说明：
 * 需要在Application的onCreate中注册一下
 * MyAdEntrance.getInstance().init(this, channel); 需要传递渠道号
 */

public class MyAdEntrance {

    private static MyAdEntrance instance;

    private final boolean isSaveDataDB = true;
    private LogcatMonitor mMonitorLogcat;

    public MyAdEntrance() {
    }

    private String sdkv;

    /**
     * Returns a fixed string, not the sdkv field; InsertManager compares the same literal against
     * its cached version tag.
     */
    public String getSdkv() {
        return "5.5.10";
    }

    private String mOaid;

    /**
     * Null before init. After init it holds the cached OAID, possibly empty, until an asynchronous
     * fetch succeeds.
     */
    public String getmOaid() {
        return mOaid;
    }

    private boolean hasinit = false;

    /**
     * 初始化方法
     * @param context
     */
    public void init(Application context, String channel){
        if(!hasinit){
            // Set first, so an init that throws partway is not retried on this instance.
            hasinit = true;
            SpUtil.put(context, "init_time", System.currentTimeMillis());
            SpUtil.put(context, "appclentid", channel);
            // The channel is written both through SpUtil and to the "My_AD_KEY" preferences, which
            // PersonalRecommendSwitch also uses.
            SharedPreferences regSP = context.getSharedPreferences("My_AD_KEY", Context.MODE_PRIVATE);
            regSP.edit().putString("CHANNEL_KEY", channel).apply();
            // Replaces any default uncaught exception handler already installed in the process.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
            context.registerActivityLifecycleCallbacks(new ActivityCallbacks());
            mOaid = SpUtil.getString(context, "oaid");
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A fetch starts only on API 26 or later and only when no OAID is cached.
                    // onError does nothing, so the value stays empty and the next process start
                    // tries again.
                    if("".equals(SpUtil.getString(context, "oaid"))) {
                        OaidHelper.fetch(context, new OaidCallback() {
                            @Override
                            public void onSuccess(String oaid) {
                                mOaid = oaid;
                                SpUtil.put(context, "oaid", oaid);
                                // A newly fetched OAID clears the cached IMEI and MAC values.
                                SpUtil.put(context, "loc_imei", "");
                                SpUtil.put(context, "loc_mac", "");
                            }
                            @Override
                            public void onError(Exception ex) {

                            }
                        });
                    }
                }
                SpUtil.put(context, "SCREEN", false);
                SpUtil.put(context, "vivoinit", false);
                //初始化成功
                if (myInitListener != null) {
                    // Success is reported as soon as the steps above finish, before any OAID fetch
                    // completes.
                    myInitListener.onInitSuccess();
                }
                MonitorExceptionLogcat(context);
            } catch (Exception e) {
                //初始化失败
                if (myInitListener != null) {
                    myInitListener.onInitFail();
                }
                e.printStackTrace();
            }
        }
    }

    /***
     * 个性化广告推荐开关
     * @param context 上下文
     * @param switchState true：开，false：关
     */
    public void PersonalRecommendSwitch(Context context, boolean switchState) {
        try {
            SharedPreferences regSP = context.getSharedPreferences("My_AD_KEY", Context.MODE_PRIVATE);
            // Stored in the same preferences as the channel; a failure is only printed.
            regSP.edit().putBoolean("switchState", switchState).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the monitor once. On the first ANR callback it stops and drops the monitor, and
     * since only init calls this, ANR watching then ends for the process.
     */
    private void MonitorExceptionLogcat(Context context) {
        if (mMonitorLogcat == null) {
            mMonitorLogcat = new LogcatMonitor(context);
            mMonitorLogcat.configure()
                    .setAnrEnabled(true) // 添加ANR监听回调
                    .setAnrListener((message) -> {
                        LogUtil.log("ANR setMonitorANRListener");
                        mMonitorLogcat.stop();
                        mMonitorLogcat = null;
                    }).start();
        }
    }


    /**
     * 初始化master
     */
    public static MyAdEntrance getInstance() {
        // Created on first call without a lock; the public constructor can still make other,
        // separate instances.
        if (instance == null) {
            instance = new MyAdEntrance();
        }
        return instance;
    }

    public MyInitListener myInitListener;

    public void setMyInitListener(MyInitListener myInitListener) {
        this.myInitListener = myInitListener;
    }

}
