/*
 * Tracks whether the app process is in the foreground and fans process and component callbacks out
 * to a shared listener list. Call register once with the Application to hook both sources in.
 * ProcessLifecycleObserver turns process ON_PAUSE and ON_RESUME into onBackground and onForeground
 * calls. It also updates the static foreground, wasBackgrounded and backgroundTime state that
 * other code reads through the getters. AppComponentCallbacks forwards configuration and memory
 * callbacks to the same listeners.
 */
package com.landalia.base_lifecycle.process_lifecycle;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.lifecycle2.AppLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听进程的前后台状态
 */
public class ProcessLifecycleManager {
    /**
     * A copy-on-write list lets listeners be added or removed while a dispatch loop is iterating,
     * without a ConcurrentModificationException.
     */
    public final static List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Stays -1 until the first ON_PAUSE, then holds the wall-clock millis of the latest move to
     * background.
     */
    public static long backgroundTime = -1L;
    /**
     * Becomes true on the first ON_PAUSE, and nothing in this class sets it back to false.
     */
    public static boolean wasBackgrounded = false;
    /**
     * Starts as true, so isForeground reports foreground before any lifecycle event arrives.
     */
    public static boolean foreground = true;

    public static boolean setForeground(boolean bool) {
        foreground = bool;
        return foreground;
    }

    public static List getListeners() {
        return listeners;
    }

    public static boolean wasBackgrounded() {
        return wasBackgrounded;
    }

    public static boolean setWasBackgrounded(boolean bool) {
        wasBackgrounded = bool;
        return wasBackgrounded;
    }

    public static long setBackgroundTime(long time) {
        backgroundTime = time;
        return backgroundTime;
    }

    public static long getBackgroundTime() {
        return backgroundTime;
    }

    /**
     * Registered on the Application, it relays each configuration and memory callback to every
     * listener in order of addition.
     */
    public static class AppComponentCallbacks implements ComponentCallbacks, ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(@NonNull Configuration configuration) {
            List<AppLifecycleListener> listeners = getListeners();
            for (AppLifecycleListener listener : listeners) {
                listener.onConfigurationChanged(configuration);
            }
        }

        @Override
        public void onLowMemory() {
            List<AppLifecycleListener> listeners = getListeners();
            for (AppLifecycleListener listener : listeners) {
                listener.onLowMemory();
            }
        }

        @Override
        public void onTrimMemory(int level) {
            List<AppLifecycleListener> listeners = getListeners();
            for (AppLifecycleListener listener : listeners) {
                listener.onTrimMemory(level);
            }
        }
    }

    public static class ProcessLifecycleObserver implements LifecycleObserver {

        private ProcessLifecycleObserver() {}

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onBackground() {
            // The flag is set before listeners run, so a listener that calls isForeground already
            // sees false.
            setForeground(false);
            List<AppLifecycleListener> listeners = getListeners();
            for (AppLifecycleListener listener : listeners) {
                listener.onBackground();
            }

            if (!wasBackgrounded()) {
                setWasBackgrounded(true);
            }
            // The time is stamped after the listeners run, so during onBackground
            // getBackgroundTime still returns the previous value, or -1 the first time.
            setBackgroundTime(System.currentTimeMillis());

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onForeground() {
            setForeground(true);
            List<AppLifecycleListener> listeners = getListeners();
            for (AppLifecycleListener listener : listeners) {
                listener.onForeground();
            }
        }
    }


    /**
     * Each call adds a new observer and a new callbacks object, so calling this twice makes every
     * listener get each event twice.
     */
    public static void register(Application application) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
        application.registerComponentCallbacks(new AppComponentCallbacks());
    }

    public static boolean isForeground() {
        return foreground;
    }

    /**
     * The contains check uses equals, so a listener equal to one already present is not added a
     * second time.
     */
    public static void addListener(AppLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(AppLifecycleListener listener) {
        listeners.remove(listener);
    }

}
