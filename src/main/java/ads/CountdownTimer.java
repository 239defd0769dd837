/*
 * Counts down in one-second steps on a java.util.Timer and reports the remaining milliseconds to a
 * listener on each tick, then 0 when done. start cancels any running timer, ticks at once and then
 * every 1000 ms, and each tick reports remainingMillis before subtracting 1000. When a handler is
 * set, listener calls are posted to it; otherwise they run on the timer's background thread.
 */
package ads;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

public class CountdownTimer {

    public Handler handler;
    public OnProgressListener listener;
    /**
     * start does not reset this, so a stopped countdown resumes from where it stopped.
     */
    public int remainingMillis;
    public Timer timer;

    public CountdownTimer(int remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    /**
     * Reports 0 and then stops the timer. The timer's own task calls this, and Timer.cancel may be
     * called from inside a running task.
     */
    public final void finish() {
        if (this.listener != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new Runnable() {

                    public void run() {
                        CountdownTimer.this.listener.onExecuteProgress(0);
                    }
                });
            } else {
                this.listener.onExecuteProgress(0);
            }
        }
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            Logger2.error("GwCountdownUtils", "onExecuteFinished exception", e);
        }
    }

    public final void notifyProgress(final int remainingTime) {
        if (this.listener != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new Runnable() {

                    public void run() {
                        CountdownTimer.this.listener.onExecuteProgress(remainingTime);
                    }
                });
            } else {
                this.listener.onExecuteProgress(remainingTime);
            }
        }
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        stop();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {

            public void run() {
                if (CountdownTimer.this.remainingMillis <= 0) {
                    CountdownTimer.this.finish();
                } else if (((int) ((((float) CountdownTimer.this.remainingMillis) / 1000.0f) + 0.5d)) <= 0) {
                    CountdownTimer.this.finish();
                } else {
                    CountdownTimer.this.notifyProgress(CountdownTimer.this.remainingMillis);
                    CountdownTimer.this.remainingMillis -= 1000;
                }
            }
        }, 0, 1000);
    }

    public void stop() {
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            Logger2.error("GwCountdownUtils", "stopCountdown exception", e);
        }
    }

    public interface OnProgressListener {

        void onExecuteProgress(int remainingMillis);
    }
}
