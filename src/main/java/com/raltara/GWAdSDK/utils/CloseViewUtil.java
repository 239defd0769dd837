package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltara.GWAdSDK.R;

/**
 * Puts a close button in the top-right corner of an ad container. A tap empties the container
 * (the ad and the button) and tells the listener.
 */
public class CloseViewUtil {

    public interface OnCloseListener {
        void onClose();
    }

    public static void showCloseView(Context context, ViewGroup container, OnCloseListener listener) {
        TextView closeView = new TextView(context);
        closeView.setText(R.string.close);
        closeView.setOnClickListener(v -> {
            container.removeAllViews();
            if (listener != null) {
                listener.onClose();
            }
        });
        container.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
