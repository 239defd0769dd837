package com.fenrano.libzxing.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;

/**
 * Tells the user that a code was read: a short beep and a short vibration.
 */
public final class BeepManager {
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity activity;
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
    private boolean released;

    public BeepManager(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a == BeepManager.this.activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    release();
                }
            }
        });
    }

    private synchronized void release() {
        if (!released) {
            released = true;
            toneGenerator.release();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (!released) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }
}
