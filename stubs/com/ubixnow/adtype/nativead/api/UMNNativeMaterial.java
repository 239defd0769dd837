package com.ubixnow.adtype.nativead.api;

import android.view.View;
import android.view.ViewGroup;

/** Ubix ad SDK stand-in: a self-rendered native ad's material (the stand-in loads none). */
public interface UMNNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getIconImageUrl();

    String getMainImageUrl();

    View getAdMediaView(ViewGroup parent);
}
