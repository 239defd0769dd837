/*
 * Signals a read with a 150 ms beep on the music stream and a 200 ms vibration. release frees the
 * tone generator, and both methods share the released flag under the instance lock.
 */
package com.fenrano.libzxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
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
    }

    public synchronized void release() {
        // Only the first call releases the generator; later calls do nothing.
        if (!released) {
            released = true;
            toneGenerator.release();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (!released) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        // The vibration still runs after release and is skipped only when there is no vibrator
        // service.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }
}
