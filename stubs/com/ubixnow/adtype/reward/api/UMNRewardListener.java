package com.ubixnow.adtype.reward.api;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

/** Ubix ad SDK stand-in: a reward video ad's events. */
public interface UMNRewardListener {
    void onAdLoadSuccess(UMNAdInfo adInfo);

    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onError(UMNError error);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(UMNError error);

    void onVideoSkip();

    void onRewardVerify();
}
