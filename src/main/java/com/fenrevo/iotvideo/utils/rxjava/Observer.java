package com.fenrevo.iotvideo.utils.rxjava;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 观察者
 */
public class Observer<T> extends BaseObserver<T> {
    /**
     * Fixed at true, so every non-null response goes through the code check in onSuccess.
     */
    private static final boolean NEED_CHECK_SERVICE_ERROR = true;

    private SubscriberListener mSubscriberListener;

    public Observer(final SubscriberListener subscriberListener) {
        mSubscriberListener = subscriberListener;
    }

    /**
     * Does nothing; results reach the listener only through onSuccess and onFail.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onFail(final Throwable throwable) {
        if (mSubscriberListener != null) {
            mSubscriberListener.onFail(throwable);
        }
    }

    @Override
    public void onStart() {
        if (mSubscriberListener != null) {
            mSubscriberListener.onStart();
        }
    }

    /**
     * The element must be a JsonObject, or the cast throws ClassCastException. A null element is reported
     * as "invalid data" through onFail. With no listener, the result is dropped.
     */
    @Override
    public void onSuccess(final T element) {
        if (mSubscriberListener == null) {
            return;
        }
        JsonObject jsonObject = (JsonObject) element;
        if (jsonObject != null) {
            if (NEED_CHECK_SERVICE_ERROR) {
                // a non-zero "code" field marks a service error
                final JsonElement field = jsonObject.get("code");
                // A response without a code field counts as success. When the field is present,
                // getAsInt() must return 0, or onFail gets the whole response text as its message.
                if (field != null) {
                    if (field.getAsInt() == 0) {
                        mSubscriberListener.onSuccess((JsonObject) element);
                    } else {
                        mSubscriberListener.onFail(new Throwable(jsonObject.toString()));
                    }
                } else {
                    mSubscriberListener.onSuccess((JsonObject) element);
                }
            }
        } else {
            mSubscriberListener.onFail(new Throwable("invalid data"));
        }
    }
}
