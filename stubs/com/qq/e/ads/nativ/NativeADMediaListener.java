package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Tencent ad SDK (GDT) stand-in: a native video ad's player events. */
public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
