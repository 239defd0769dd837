/*
 * Watches whether the user returns to this app after leaving it, and whether a given package is
 * installed. It reports through MonitorListener and may write one row per run to a SQLite table.
 * The constructor casts the context to Activity and registers for Application activity callbacks.
 * startMonitor and every onActivityStarted schedule MontitorRunnable 2 seconds later on the main
 * looper. The runnable does its checks only while state is 1, which onActivityStopped sets. It
 * reposts itself every 2 seconds until recordPackage sets final_listener. destroy, which any
 * activity's onActivityDestroyed also triggers, drops the handler, listener and callbacks.
 */
package com.my.adpoymer.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.adpoymer.edimob.util.AppInstallUtil;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.database.MonitorDbHelper;

import java.lang.ref.WeakReference;

public class MonitorWindow implements Application.ActivityLifecycleCallbacks {


    private String packageName;
    private final Context context;
    private MonitorListener listener;
    private Handler handler;
    /**
     * 0 = back in this app with no watched package, 1 = stopped or back with a watched package, 2
     * = another app or no app on top, 3 = watched package not installed.
     */
    private int state = 0;
    private final SharedPreferences prefs;
    private boolean recordEnabled;
    private SQLiteOpenHelper dbHelper;
    /**
     * Once true, the runnable stops reposting itself.
     */
    private boolean final_listener;
    /**
     * Always true when the constructor runs, so registration always happens. setRegisterCallbacks
     * only decides whether destroy unregisters.
     */
    private boolean registered = true;

    /**
     * Holds this window only weakly, so a queued run does not keep the window alive.
     */
    private MontitorRunnable runnable =null;

    public MonitorWindow(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.runnable = new MontitorRunnable(this);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("PreferanceUtil", 0);
        if (registered){
            ((Activity)context).getApplication().registerActivityLifecycleCallbacks(this);
        }
        this.dbHelper = new MonitorDbHelper(context);
    }

    /**
     * The static accessors let the nested runnable read and change private state.
     */
    public static int getState(MonitorWindow window) {
        return window.state;
    }

    public static int setState(MonitorWindow window, int state) {
        window.state = state;
        return state;
    }

    public static MonitorListener getListener(MonitorWindow window) {
        return window.listener;
    }

    private void recordPackage() {
        // Set on every call, even when nothing is written, so one recordPackage ends monitoring.
        final_listener = true;
        // A row is written only with a watched package, a context and recording turned on. The
        // scheduled check is removed in either case.
        if (!TextUtils.isEmpty(this.packageName) && context != null && recordEnabled) {
            try {
                dbHelper = new MonitorDbHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("packageName", getPackageName());
                values.put("creatTime", System.currentTimeMillis());
                db.insert("monitorTableName", null, values);
                db.close();
                if (handler != null)
                    handler.removeCallbacks(runnable);
            } catch (Exception ignored) {
            }
        } else if (handler != null)
            handler.removeCallbacks(runnable);
    }

    public static void recordPackage(MonitorWindow window) {
        window.recordPackage();
    }

    public static boolean isFinished(MonitorWindow window) {
        return window.final_listener;
    }

    public static Handler getHandler(MonitorWindow window) {
        return window.handler;
    }

    public MonitorWindow setListener(MonitorListener listener) {
        this.listener = listener;
        return this;
    }

    public MonitorWindow watchPackage(String packageName, MonitorListener listener) {
        this.listener = listener;
        this.packageName = packageName;
        LogUtil.print("montitor mPackageName :" + packageName);
        return this;
    }


    public MonitorWindow setRegisterCallbacks(boolean registerCallbacks) {
        this.registered = registerCallbacks;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Synchronized so that repeated calls from several activity destroy events unregister at most
     * once.
     */
    public synchronized void destroy() {
        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
            this.handler.removeCallbacksAndMessages(null);
            listener = null;
            this.handler = null;
        }
        runnable = null;

        if (registered) {
            registered = false;
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        LogUtil.print("MonitorWindow destory");
    }


    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public MonitorWindow startMonitor() {
        if (handler != null) {
            // First check comes 2 seconds after this call, and only if destroy has not already
            // cleared the handler.
            handler.postDelayed(runnable, 2000);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Removes any pending run first so that at most one is queued. Each start restarts the
        // 2-second wait.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        state = 1;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        destroy();
    }

    public interface MonitorListener {

        void onResponse(int code, String result);

    }

    public static class MontitorRunnable implements Runnable {

        private final WeakReference<MonitorWindow> weakReference;

        public MontitorRunnable(MonitorWindow window) {
            this.weakReference = new WeakReference<>(window);
        }

        @Override
        public void run() {
            MonitorWindow monitorWindow = weakReference.get();
            if (monitorWindow != null) {
                if (monitorWindow.getContext() != null) {
                    try {
                        Context context = monitorWindow.getContext();
                        String phoneApppackageName = context.getPackageName();
                        String topActivityPackageName = ContextUtil.getTopPackageName(context);

                        // Nothing is checked until an activity has stopped, but the loop below
                        // keeps polling anyway.
                        if (getState(monitorWindow) == 1) {
                            if (!TextUtils.isEmpty(topActivityPackageName)) {
                                // The user is back in this app. With a watched package the state
                                // stays 1; without one it drops to 0, which later prevents
                                // recording.
                                if (topActivityPackageName.equals(phoneApppackageName)) {
                                    if (!TextUtils.isEmpty(monitorWindow.getPackageName())) { // 页面中是否携带了包名
                                        if (getListener(monitorWindow) != null) {
                                            getListener(monitorWindow).onResponse(1, topActivityPackageName);
                                        }
                                        setState(monitorWindow, 1);
                                    } else {
                                        if (getListener(monitorWindow) != null) {
                                            getListener(monitorWindow).onResponse(0, topActivityPackageName);
                                        }
                                        setState(monitorWindow, 0);
                                    }
                                } else {
                                    if (getListener(monitorWindow) != null) {
                                        getListener(monitorWindow).onResponse(1, "");
                                    }
                                    setState(monitorWindow, 2);
                                }
                            } else {
                                if (getListener(monitorWindow) != null) {
                                    getListener(monitorWindow).onResponse(1, "");
                                }
                                setState(monitorWindow, 2);
                            }

                            if (!TextUtils.isEmpty(monitorWindow.getPackageName())) { // 页面中是否携带了包名
                                // A missing package sets state 3 and reports it only when a
                                // listener exists. That case writes no row, so polling continues.
                                if (!AppInstallUtil.isInstalled(context, monitorWindow.getPackageName())) { // 判断广告是否安装
                                    if (getListener(monitorWindow) != null) {
                                        setState(monitorWindow, 3);
                                        getListener(monitorWindow).onResponse(3, "no Apk Installed");
                                    }
                                } else if (getState(monitorWindow) != 0) {
                                    recordPackage(monitorWindow);
                                }
                            } else {
                                if (getState(monitorWindow) != 0) {
                                    recordPackage(monitorWindow);
                                }
                            }
                        }

                        // An exception anywhere above, including after destroy has cleared the
                        // handler, is swallowed, and then nothing reposts.
                        if (!isFinished(monitorWindow)) {
                            getHandler(monitorWindow).postDelayed(this, 2000);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

    }

}
