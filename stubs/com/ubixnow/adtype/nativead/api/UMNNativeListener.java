package com.ubixnow.adtype.nativead.api;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: a native ad request's result. */
public interface UMNNativeListener {
    void onLoaded(UMNNativeAdBean bean);

    void onError(UMNError error);
}
