package com.my.adpoymer.interfaces;

/** MY (Meiyue) ad SDK stand-in: the reward video's events. */
public interface VideoListener {
    void onAdShow();

    void onAdFailed(String s);

    void onAdClick();

    void onAdClose();

    void onRewardVerify(boolean verified, int amount, String name);

    void onAdVideoBarClick();

    void onRewardVideoCached();

    void onVideoComplete();

    void onAdReceive();
}
