/*
 * Shows toast messages with a custom layout, keeping at most one on screen. A single content view
 * is inflated once and held as static state. Each show call cancels the previous Toast, builds a
 * new one with the given duration, writes the text into that shared view and displays it at the
 * bottom, offset by Utils.dip2px(context, 64). The resource-id overloads resolve the string and
 * forward to the CharSequence version.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltara.GWAdSDK.R;

import logging.Logger2;

public class T {
    private static final String TAG = "TUtils";

    private static Toast toast;
    private static View mContentView;

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (mContentView == null) {
            // Inflated once from the application context of the first context given. Later calls
            // reuse the same view even with a different context.
            mContentView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.layout_custom_toast, null);
            Logger2.debug(TAG, "set toast content view");
        }
        if (mContentView == null) {
            Logger2.warn(TAG, "content view is null");
            return;
        }

        try {
            // Both branches build a new Toast; they differ only in whether a previous one exists
            // to cancel.
            if (toast == null) {
                Logger2.debug(TAG, "null == toast,message:" + text);
                toast = new Toast(context.getApplicationContext());
                toast.setDuration(duration);
                // Every toast reuses this one view, so setting its text also changes what an
                // earlier toast attached to it would show.
                TextView tv = mContentView.findViewById(R.id.tv_toast_content);
                tv.setText(text);
                toast.setView(mContentView);
            } else {
                Logger2.debug(TAG, "null != toast,message:" + text);
                // Cancelling first makes the new message replace the visible one instead of
                // queueing behind it.
                toast.cancel();

                toast = new Toast(context.getApplicationContext());
                toast.setDuration(duration);
                TextView tv = mContentView.findViewById(R.id.tv_toast_content);
                tv.setText(text);
                toast.setView(mContentView);
            }
            toast.setGravity(Gravity.BOTTOM, 0, Utils.dip2px(context, 64));
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(TAG, "exception,message:" + e.getMessage());
        }
    }

    public static void show(Context context, int resId, int duration) {
        // getString throws Resources.NotFoundException for an unknown id, before any toast work
        // starts.
        String message = context.getString(resId);
        show(context, message, duration);
    }

    public static void showLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

}
