package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Tencent ad SDK (GDT) stand-in: a native ad request. It reaches no ad server: a load reports no
 * fill on the main thread.
 */
public class NativeUnifiedAD {
    private final String positionId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String positionId, NativeADUnifiedListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdError.postNoFill(listener::onNoAD);
    }
}
