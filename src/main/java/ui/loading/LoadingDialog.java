/*
 * Shows a modal loading box with an optional message and an optional timeout. show sizes the box
 * by whether the message is visible. showWithTimeout also posts a TimeOutTask on a main-thread
 * Handler; the task calls the listener and dismisses the box if the activity is still valid.
 * dismiss and cancelTimeout remove the pending task and clear the timeout state.
 */
package ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.appcompat.widget.AppCompatTextView;

import activity.ActivityUtils;

import app.utils.DensityUtils;

import com.fenrano.gw_dialog_business.R;

import java.lang.ref.WeakReference;

import logging.Logger2;

/**
 * Loading框
 */
public class LoadingDialog extends Dialog {

    /**
     * the loading message text view
     */
    public AppCompatTextView messageView;
    /**
     * Box whose size show sets: 112dp square with a visible message, 52dp without.
     */
    public RelativeLayout rootLayout;
    /**
     * the activity related to the dialog
     * 关于弹框的 activity
     */
    public WeakReference<Activity> activityRef;

    /**
     * 超时回调时间
     */
    public long timeoutMillis;
    /**
     * 超时回调处理
     */
    public Handler handler;
    /**
     * 超时任务
     */
    public TimeOutTask timeOutTask;
    /**
     * 超时回调
     */
    public OnTimeOutListener timeOutListener;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Only an Activity context is kept, weakly; for other contexts activityRef stays null and
        // a timeout never dismisses the dialog.
        activityRef = null;
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
            Logger2.info("LoadingDialog", "LoadingDialog Context class name:" + context.getClass().getSimpleName());
        }
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_loading_message);
        rootLayout = findViewById(R.id.rl_loading_content);

    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public String getMessage() {
        if (messageView != null && messageView.getText() != null) {
            return messageView.getText().toString();
        }
        return "";
    }

    public void setMessageTextSize(float size) {
        if (messageView != null) {
            messageView.setTextSize(size);
        }
    }

    public void setMessageVisible(boolean visible) {
        if (messageView != null) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show() {
        try {
            boolean visible = messageView != null && messageView.getVisibility() == View.VISIBLE;
            Logger2.info("LoadingDialog", "show visible:" + visible);
            // Size is chosen at each show, so message visibility must be set before show is called
            // to affect the box.
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            if (visible) {
                layoutParams.width = DensityUtils.dp2px(getContext(), 112);
                layoutParams.height = DensityUtils.dp2px(getContext(), 112);
            } else {
                layoutParams.width = DensityUtils.dp2px(getContext(), 52);
                layoutParams.height = DensityUtils.dp2px(getContext(), 52);
            }
            rootLayout.setLayoutParams(layoutParams);
            // A window token that is no longer valid makes super.show throw; that error is only
            // logged.
            super.show();
        } catch (WindowManager.BadTokenException | IllegalArgumentException badToken) {
            Logger2.error("LoadingDialog", "show failed: " + badToken);
        }
    }

    @Override
    public void dismiss() {
        try {
            Logger2.info("LoadingDialog", "dismiss");
            // Removes every pending callback, including a posted timeout task, then clears all
            // timeout state so a later showWithTimeout starts again from nothing; any exception
            // here is swallowed.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            timeoutMillis = 0;
            timeOutTask = null;
            timeOutListener = null;
            handler = null;
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs once when the timeout passes: the listener is called first, then the dialog is
     * dismissed only while the kept activity is still valid.
     */
    public class TimeOutTask implements Runnable {

        @Override
        public void run() {
            if (timeOutListener != null) {
                timeOutListener.onTimeOut();
            }
            if (activityRef != null && ActivityUtils.isActivityValid(activityRef.get())) {
                dismiss();
            }
        }
    }

    @MainThread
    public void showWithTimeout(long timeoutMillis, OnTimeOutListener timeOutListener) {
        // The dialog is shown first; a timeout of 0 or less stores the listener but schedules no
        // task.
        show();
        this.timeoutMillis = timeoutMillis;
        this.timeOutListener = timeOutListener;
        if (timeoutMillis > 0) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            if (timeOutTask == null) {
                timeOutTask = new TimeOutTask();
            }
            // Removing before posting makes a repeat call restart the countdown instead of queuing
            // a second run: after calls with 3000 then 5000 ms, only one task fires, 5000 ms after
            // the second call.
            handler.removeCallbacks(timeOutTask);
            handler.postDelayed(timeOutTask, this.timeoutMillis);
        }
    }

    @MainThread
    public void cancelTimeout() {
        // Acts only when a timeout was scheduled; the dialog stays shown, and the next
        // showWithTimeout creates a new task.
        if (handler != null && timeOutTask != null) {
            handler.removeCallbacks(timeOutTask);
            //清空
            timeOutTask = null;//timeOutTask task事件
            timeOutListener = null;//超时监听事件
            timeoutMillis = 0;
        }
    }

    /**
     * Called on the main thread when the timeout passes, before any dismiss.
     */
    public interface OnTimeOutListener {
        /**
         * 超时回调
         */
        void onTimeOut();
    }
}
