/*
 * Counts down a millisecond budget in whole-second steps on a java.util.Timer and reports each
 * remaining value to one listener. startCountdown schedules a task that fires at once and then
 * every second. Each tick either reports the remaining time and subtracts 1000, or, once the
 * rounded seconds reach zero, reports 0 and cancels the timer. If a Handler was set, every
 * callback is posted to it; otherwise the listener runs on the timer's background thread. The task
 * reads both fields on every tick, so set them before startCountdown.
 */
package com.raltara.GWAdSDK.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

public class CountdownUtils {

    /**
     * Receives the remaining milliseconds; the end of the countdown arrives through this same
     * method as 0.
     */
    public interface CountdownLister {
        void onExecuteProgress(int duration);
    }

    private Timer mTimer;
    /**
     * Remaining time in milliseconds, decremented by the timer task and never reset, so stopping
     * and starting again resumes from what is left.
     */
    private int currentTime;
    private CountdownLister lister;
    private static final int COUNTDOWN_INTERVAL = 1 * 1000;
    private Handler mUiHandler;

    public void setLister(CountdownLister lister) {
        this.lister = lister;
    }

    public CountdownUtils(int currentTime) {
        this.currentTime = currentTime;
    }


    /**
     * 设置UI所在的Handler
     */
    public void setmUiHandler(Handler mUiHandler) {
        this.mUiHandler = mUiHandler;
    }

    /**
     * 倒计时相关内容
     */
    public void startCountdown() {
        // Cancels any earlier timer first so that two tasks never decrement currentTime together.
        stopCountdown();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (currentTime <= 0) {
                    onExecuteFinished();
                    return;
                }
                // Rounds to the nearest second: 400 ms gives (int)0.9 = 0 and ends the countdown,
                // while 600 ms gives (int)1.1 = 1 and is still reported. Starting from 3000, the
                // listener sees 3000, 2000, 1000 and then 0.
                int s = (int) ((((float) currentTime / 1000) + 0.5));// 四舍五入
                if (s <= 0) {
                    onExecuteFinished();
                    return;
                }
                // Reports before subtracting, so the first tick, which runs with no delay,
                // delivers the full starting value.
                onExecuteProgress(currentTime);
                currentTime = currentTime - 1000;
            }
        }, 0, COUNTDOWN_INTERVAL);
    }

    public void stopCountdown() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            Logger2.error("CountdownUtils", "stopCountdown exception", e);
        }
    }

    private void onExecuteFinished() {
        if (lister != null) {
            // Posting moves the callback onto the handler's thread; without a handler it runs on
            // the Timer thread.
            if (mUiHandler != null) {
                mUiHandler.post(() -> lister.onExecuteProgress(0));
            } else {
                lister.onExecuteProgress(0);
            }
        }
        try {
            // Timer allows cancel from inside its own running task, and that stops later ticks; a
            // cancelled Timer cannot be reused, so the reference is dropped.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            Logger2.error("CountdownUtils", "onExecuteFinished exception", e);
        }
    }

    private void onExecuteProgress(int duration) {
        if (lister != null) {
            if (mUiHandler != null) {
                mUiHandler.post(() -> lister.onExecuteProgress(duration));
            } else {
                lister.onExecuteProgress(duration);
            }
        }
    }
}
