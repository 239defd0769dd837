package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * Every VasService method takes this as its last argument. Results and errors arrive only here,
 * since those methods return void.
 */
public interface SubscriberListener {
    /**
     * on ready to request.
     */
    void onStart();

    /**
     * on request success
     *
     * @param result the response result
     */
    void onSuccess(@NonNull final JsonObject result);

    /**
     * on request fail
     *
     * @param throwable the error info
     */
    void onFail(@NonNull final Throwable throwable);
}
