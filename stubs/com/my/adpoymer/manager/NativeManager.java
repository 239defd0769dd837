package com.my.adpoymer.manager;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.interfaces.NativeListener;

/** MY (Meiyue) ad SDK stand-in: native (info flow) ads, requested when made; it reports no fill. */
public class NativeManager {
    public NativeManager(Context context, String spaceId, int count, NativeListener listener, float width, float height) {
        MyAdEntrance.post(() -> listener.onAdFailed(MyAdEntrance.NO_FILL));
    }

    public void NativeRender(View adView) {
    }

    public void NativeDestory(View adView) {
    }
}
