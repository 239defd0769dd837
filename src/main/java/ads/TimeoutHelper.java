/*
 * Fires a one-shot timeout: start schedules a single TimerTask after timeoutMillis, and when that
 * task runs, the listener's onTimeOut is posted to the handler. The finished flag is set both by
 * the timeout and by cancel, and it keeps the callback from running after a cancel or more than
 * once.
 */
package ads;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

/**
 * 广告超时
 */

public class TimeoutHelper {

    public Handler handler;
    public TimeoutListener listener;

    public boolean finished;
    public long timeoutMillis;

    public Timer timer;
    /**
     * One task instance per helper. A TimerTask can be scheduled only once, so a second start hits
     * IllegalStateException inside schedule and returns false.
     */
    public TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            // Cancels the timer that ran this task so its thread ends. finished is checked again
            // on the handler thread because cancel may run after this post.
            Timer firedTimer = TimeoutHelper.this.timer;
            if (firedTimer != null) {
                firedTimer.cancel();
            }
            if (TimeoutHelper.this.handler == null || TimeoutHelper.this.listener == null) {
                return;
            }
            TimeoutHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TimeoutHelper.this.finished) {
                        return;
                    }
                    Logger2.error("TimeOutUtil", "gw self load time out");
                    TimeoutHelper.this.listener.onTimeOut();
                    TimeoutHelper.this.finished = true;
                }
            });
        }
    };

    public TimeoutHelper(Handler handler, long delay) {
        this.handler = handler;
        this.timeoutMillis = delay;
        this.finished = false;
    }

    public void cancel() {
        Logger2.debug("TimeOutUtil", "cancelTask");
        this.finished = true;
        if (this.timer != null) {
            try {
                this.timer.cancel();
                this.timeoutTask = null;
                this.timer = null;
            } catch (Exception e) {
                Logger2.error("TimeOutUtil", "cancelTask exception:" + e.getMessage());
            }
        }
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when the task was scheduled. After cancel or a fired timeout, finished is
     * true and nothing new is scheduled.
     */
    public boolean start() {
        Logger2.debug("TimeOutUtil", "startTiming");
        if (!this.finished) {
            if (this.timer == null) {
                this.timer = new Timer();
            }
            try {
                this.timer.schedule(this.timeoutTask, this.timeoutMillis);
                return true;
            } catch (IllegalStateException e) {
                Logger2.error("TimeOutUtil", "startTiming exception:" + e.getMessage());
                return false;
            }
        }
        Logger2.error("TimeOutUtil", "task is finished");
        return false;
    }

    public interface TimeoutListener {
        void onTimeOut();
    }
}
