package com.my.adpoymer.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.interfaces.MyInitListener;

/**
 * MY (Meiyue) ad SDK stand-in: the SDK's start. It keeps its app id and reaches no ad server; the
 * start succeeds on the main thread, and every ad request (SpreadAd, InsertManager, NativeManager,
 * VideoManager, BannerManager) reports no fill.
 */
public class MyAdEntrance {
    /** The stand-in's no-fill message (chosen; README). */
    public static final String NO_FILL = "no fill";

    private static final MyAdEntrance INSTANCE = new MyAdEntrance();
    private MyInitListener initListener;
    private String appId;

    public static MyAdEntrance getInstance() {
        return INSTANCE;
    }

    public void setMyInitListener(MyInitListener listener) {
        initListener = listener;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
        MyInitListener listener = initListener;
        if (listener != null) {
            post(listener::onInitSuccess);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
