package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Tencent ad SDK (GDT) stand-in: a native ad's events. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
