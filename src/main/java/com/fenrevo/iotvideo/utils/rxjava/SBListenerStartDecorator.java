/*
 * Wraps a SubscriberListener, passing onSuccess and onFail through unchanged but forwarding
 * onStart only while the remaining allowance is positive; each onStart call is logged with that
 * count.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import logging.Logger2;

// 仅在允许次数大于0时转发onStart事件，之后的start事件被屏蔽
public class SBListenerStartDecorator implements SubscriberListener {
    private static final String TAG = "SBListenerStartDecorator";

    SubscriberListener mListener;
    // allow times
    int mAllowCount;

    public SBListenerStartDecorator(SubscriberListener listener, int allowCount) {
        this.mListener = listener;
        this.mAllowCount = allowCount;
    }

    @Override
    public void onFail(@NonNull final Throwable throwable) {
        if (mListener != null) {
            mListener.onFail(throwable);
        }
    }

    @Override
    public void onStart() {
        Logger2.info(TAG, "onStart, allowCount:" + mAllowCount);
        if (mListener != null && mAllowCount > 0) {
            mListener.onStart();
        }
        // Decrements even when the call was not forwarded, so with allowCount 1 the first onStart
        // passes (1 > 0) and the second is dropped (0).
        mAllowCount--;
    }

    @Override
    public void onSuccess(@NonNull final JsonObject result) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }
}
